/*
 * Draws a compass whose dial turns against the device heading, built from optional frame and dial
 * drawables set in XML. Attaching to a window registers this view for accelerometer and magnetic
 * field updates at UI rate, and detaching unregisters them. Each sensor event updates one reading
 * array; when both arrays yield a rotation matrix, the orientation angles are converted to degrees
 * and a redraw is requested. onDraw draws the frame fixed and the dial rotated by minus the
 * azimuth, both inside a centred square.
 */
package com.calvofen.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;

import com.calvofen.R;

public class Compass extends View implements SensorEventListener {

    /**
     * Latest three-axis readings per sensor; each event overwrites only its own array, and both
     * arrays are combined every time, so a new reading is paired with the most recent one from the
     * other sensor.
     */
    private final float[]  accelerometerValues = new float[3];
    private final float[]  magnetometerValues  = new float[3];
    private SensorManager  sensorManager;
    private Sensor         accelerometer;
    private Sensor         magnetometer;
    private final Drawable frameDrawable;
    private final Drawable dialDrawable;

    /**
     * Orientation angles in degrees, set together in onSensorChanged; onDraw reads only azimuth.
     */
    private float          azimuth             = 0;
    private float          pitch               = 0;
    private float          roll                = 0;

    public Compass(Context context) {
        this(context, null);
    }

    public Compass(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Compass(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Both drawables are read from one TypedArray, which is recycled right after as the
        // framework requires.
        final TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.Compass);

        // Either drawable is null when unset.
        this.frameDrawable = ta.getDrawable(R.styleable.Compass_frame);
        this.dialDrawable = ta.getDrawable(R.styleable.Compass_dial);

        ta.recycle();
    }

    /**
     * Picks one dimension from a measure spec: EXACTLY keeps the offered size, AT_MOST takes the
     * smallest of intrinsic, offered and maximum, and UNSPECIFIED takes intrinsic capped by
     * maximum. For example an intrinsic 200 gives 150 under AT_MOST 150 and 200 under UNSPECIFIED.
     */
    private int measureSize(final int intrinsicSize,
            final int maximumSize, final int measureSpec) {
        final int mode = View.MeasureSpec.getMode(measureSpec);
        int result = View.MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case View.MeasureSpec.AT_MOST:
                result = Math.min(Math.min(intrinsicSize, result),
                        maximumSize);
                break;
            case View.MeasureSpec.UNSPECIFIED:
                result = Math.min(intrinsicSize, maximumSize);
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor,
     *      int)
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        // An UnsupportedOperationException here is swallowed, so the view still attaches and
        // draws, and azimuth keeps its current value.
        try {
            this.sensorManager = (SensorManager) getContext()
                    .getSystemService(Context.SENSOR_SERVICE);

            this.accelerometer = this.sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            this.magnetometer = this.sensorManager
                    .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

            this.sensorManager.registerListener(this, this.accelerometer,
                    SensorManager.SENSOR_DELAY_UI);
            this.sensorManager.registerListener(this, this.magnetometer,
                    SensorManager.SENSOR_DELAY_UI);
        }
        catch (UnsupportedOperationException e) {
        }

        super.onAttachedToWindow();

        // Drawables follow the view's visibility; passing false for restart keeps any animation
        // from starting over.
        if (null != this.frameDrawable) {
            this.frameDrawable.setVisible(getVisibility() == View.VISIBLE, false);
        }
        if (null != this.dialDrawable) {
            this.dialDrawable.setVisible(getVisibility() == View.VISIBLE, false);
        }
    }

    /**
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        // The null check covers a detach when the service lookup in onAttachedToWindow never
        // completed.
        if (null != this.sensorManager) {
            this.sensorManager.unregisterListener(this, this.accelerometer);
            this.sensorManager.unregisterListener(this, this.magnetometer);
        }

        super.onDetachedFromWindow();

        if (null != this.frameDrawable) {
            this.frameDrawable.setVisible(false, false);
        }
        if (null != this.dialDrawable) {
            this.dialDrawable.setVisible(false, false);
        }
    }

    /**
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The shorter side sets a centred square; for a 300x200 view, size is 200, halfsize 100,
        // and the bounds run from (50,0) to (250,200).
        final int width = getWidth(), height = getHeight();
        final int dx = width >> 1, dy = height >> 1;

        final int size = width > height ? height : width;
        final int halfsize = size >> 1;

        // save and restore confine the rotation to this draw, and the frame is drawn before
        // rotating so only the dial turns.
        canvas.save();

        if (null != this.frameDrawable) {
            this.frameDrawable.setBounds(dx - halfsize, dy - halfsize, dx + halfsize, dy
                    + halfsize);
            this.frameDrawable.draw(canvas);
        }

        // Rotating by minus the azimuth about the centre turns the dial against the heading; at an
        // azimuth of 90 it is drawn turned 90 degrees counterclockwise.
        canvas.rotate(-azimuth, dx, dy);

        if (null != this.dialDrawable) {
            this.dialDrawable.setBounds(dx - halfsize, dy - halfsize, dx + halfsize, dy
                    + halfsize);
            this.dialDrawable.draw(canvas);
        }

        canvas.restore();
    }

    /**
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Intrinsic size comes from the frame if set, else the dial, else 0; with an unbounded
        // maximum, UNSPECIFIED gives exactly that intrinsic size.
        final int maximumWidth = Integer.MAX_VALUE, maximumHeight = Integer.MAX_VALUE;

        int width = 0, height = 0;

        if (null != this.frameDrawable) {
            width = this.frameDrawable.getIntrinsicWidth();
            height = this.frameDrawable.getIntrinsicHeight();
        }
        else if (null != this.dialDrawable) {
            width = this.dialDrawable.getIntrinsicWidth();
            height = this.dialDrawable.getIntrinsicHeight();
        }

        width = measureSize(width, maximumWidth, widthMeasureSpec);
        height = measureSize(height, maximumHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from any other sensor type return before anything is computed.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                System.arraycopy(event.values, 0, accelerometerValues, 0, 3);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                System.arraycopy(event.values, 0, magnetometerValues, 0, 3);
                break;
            default:
                return;
        }

        // getRotationMatrix fills the 3x3 arrays and returns false when the readings give no
        // usable matrix, in which case the angles and drawing stay as they were.
        final float[] R = new float[9], I = new float[9], values = new float[3];
        if (SensorManager.getRotationMatrix(R, I, accelerometerValues, magnetometerValues)) {
            SensorManager.getOrientation(R, values);

            // getOrientation gives azimuth, pitch and roll in radians; degrees suit canvas.rotate,
            // so 1.5708 becomes about 90.
            for (int i = 0; i < values.length; i++) {
                values[i] = (float) Math.toDegrees(values[i]);
            }

            this.azimuth = values[0];
            this.pitch = values[1];
            this.roll = values[2];
            // Requests onDraw so the dial shows the new azimuth.
            invalidate();
        }
    }
}
