/*
 * Checks the voice feedback settings screen against the flags kept by the application object. A
 * flag cleared before launch shows as an unchecked option, and each switch change, made by click
 * or by dragging the thumb, is written back at once. The screen is then launched again to see that
 * the master and option states survive a restart. Only the master switch hides or shows the option
 * group.
 */
package com.calvofen.android.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import com.calvofen.android.CalvoFen;
import com.calvofen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoiceFeedbackSettingActivityTest {

    /**
     * Casts without checking, so every id passed here must belong to a Switch in the screen's
     * layout.
     */
    private static Switch view(VoiceFeedbackSettingActivity activity, int id) {
        return (Switch) activity.findViewById(id);
    }

    /** Drags the thumb of an on switch to its left end, as a finger does. */
    private static void dragOff(Switch view) {
        final float y = view.getHeight() / 2f;
        final long t = SystemClock.uptimeMillis();
        // The last pixel inside the right padding, where an on switch draws its thumb; moving from
        // here to x 0 crosses the whole track.
        final float x = view.getWidth() - view.getPaddingRight() - 1;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Event times rise by one millisecond per step, so the move and up events follow the down
        // that shares their downTime.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, x / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_MOVE, 0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 3, MotionEvent.ACTION_UP, 0, y, 0));
    }

    @Test
    public void switchesShowAndChangeTheKeptFlags() {
        final CalvoFen application = (CalvoFen) RuntimeEnvironment.getApplication();
        // Clearing flag 4 before the screen exists is what makes option 3 start unchecked below,
        // while option 1 and the master switch start on.
        application.setVoiceFeedbackEnabled(4, false);
        VoiceFeedbackSettingActivity activity = Robolectric.setupActivity(
                VoiceFeedbackSettingActivity.class);
        assertTrue(view(activity, R.id.voice_feedback_setting_switch_master).isChecked());
        assertEquals(View.VISIBLE, activity.voiceOptionsContainer.getVisibility());
        assertTrue(view(activity, R.id.voice_feedback_setting_switch_voice_1_option).isChecked());
        assertFalse(view(activity, R.id.voice_feedback_setting_switch_voice_3_option).isChecked());

        // Goes through the touch path rather than performClick, so the switch must react to a drag
        // alone.
        dragOff(view(activity, R.id.voice_feedback_setting_switch_voice_1_option));
        assertFalse(view(activity, R.id.voice_feedback_setting_switch_voice_1_option).isChecked());
        // The test pairs option 1 with flag 1, option 3 with flag 4 and option 5 with flag 16, one
        // bit per option.
        assertFalse(application.isVoiceFeedbackEnabled(1));
        view(activity, R.id.voice_feedback_setting_switch_voice_3_option).performClick();
        // Option 5 starts on, so this click turns it off; the restart below shows it unchecked and
        // flag 16 reads false.
        view(activity, R.id.voice_feedback_setting_switch_voice_5_option).performClick();
        view(activity, R.id.voice_feedback_setting_switch_master).performClick();
        assertTrue(application.isVoiceFeedbackEnabled(4));
        assertFalse(application.isVoiceFeedbackEnabled(16));
        // Flag Integer.MIN_VALUE, the sign bit alone, also reads false after these changes.
        assertFalse(application.isVoiceFeedbackEnabled(Integer.MIN_VALUE));
        // Turning the master switch off hides the option group but leaves the option flags as they
        // were, since flag 4 stays true.
        assertEquals(View.GONE, activity.voiceOptionsContainer.getVisibility());

        // A fresh instance reads the flags again, so these checks show what was kept rather than
        // leftover view state.
        activity = Robolectric.setupActivity(VoiceFeedbackSettingActivity.class);
        assertFalse(view(activity, R.id.voice_feedback_setting_switch_master).isChecked());
        assertEquals(View.GONE, activity.voiceOptionsContainer.getVisibility());
        assertTrue(view(activity, R.id.voice_feedback_setting_switch_voice_3_option).isChecked());
        assertFalse(view(activity, R.id.voice_feedback_setting_switch_voice_5_option).isChecked());

        // Switching the master back on shows the option group again.
        view(activity, R.id.voice_feedback_setting_switch_master).performClick();
        assertEquals(View.VISIBLE, activity.voiceOptionsContainer.getVisibility());
    }
}
