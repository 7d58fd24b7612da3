package com.calvofen.framework.ui.android.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A network image drawn inside a circle, such as an avatar.
 */
public class CircularImageView extends NetworkImageView {

    private final Path clip = new Path();

    /**
     * Set once a file is shown, whose bitmap the network image would replace on layout.
     */
    private boolean fromFile;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the image file at the path, such as a freshly cropped avatar.
     */
    public void setImageBitmap(final String path) {
        this.fromFile = true;
        this.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!this.fromFile) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float w = this.getWidth(), h = this.getHeight();
        this.clip.reset();
        this.clip.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(this.clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
