/*
 * Checks that Compass draws its dial rotated by minus the azimuth after it gets one accelerometer
 * reading and one magnetic-field reading. The expected azimuth comes from
 * SensorManager.getRotationMatrix and getOrientation applied to the same two readings, converted
 * to degrees. RecordingCanvas adds up every rotate(float) call that draw makes, so the test
 * compares the total turn.
 */
package com.calvofen.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;

import com.calvofen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Records the rotation the dial is drawn with.
     */
    static class RecordingCanvas extends Canvas {
        float rotation;

        RecordingCanvas() {
            super(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void rotate(float degrees) {
            // Summing instead of keeping the last value lets several rotations in one draw add up
            // to the single total the test checks.
            this.rotation += degrees;
            super.rotate(degrees);
        }
    }

    private static void send(Compass compass, int type, float... values) {
        compass.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(type)).setValues(values).build());
    }

    @Test
    public void dialIsDrawnRotatedByTheAzimuth() {
        final Compass compass = new Compass(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.frame, "@android:drawable/ic_menu_compass")
                .addAttribute(R.attr.dial, "@android:drawable/ic_menu_directions").build());
        // Gives the view the same 200x100 bounds as the RecordingCanvas bitmap before it is drawn.
        compass.layout(0, 0, 200, 100);

        // Gravity only along z puts the device flat and face up. The field's x and y parts (30 and
        // 10) then set the horizontal direction that the azimuth is taken from.
        final float[] gravity = {0f, 0f, 9.81f}, field = {30f, 10f, -40f};
        send(compass, Sensor.TYPE_ACCELEROMETER, gravity);
        send(compass, Sensor.TYPE_MAGNETIC_FIELD, field);

        final float[] r = new float[9], orientation = new float[3];
        SensorManager.getRotationMatrix(r, null, gravity, field);
        SensorManager.getOrientation(r, orientation);
        final float azimuth = (float) Math.toDegrees(orientation[0]);

        final RecordingCanvas canvas = new RecordingCanvas();
        compass.draw(canvas);
        // The 0.01 degree tolerance absorbs float rounding between the two calculations.
        assertEquals(-azimuth, canvas.rotation, 0.01f);
    }
}
