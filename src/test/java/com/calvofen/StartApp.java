/*
 * Launches one activity of the app under Robolectric and prints its class name, its title and the
 * visible text of its view tree to standard output. The activity comes from the "activity" system
 * property, or from the package's launch intent when that property is absent or empty. start
 * builds and sets up the activity and drains the main looper, then hands the decor view to print,
 * which walks the tree depth first.
 */
package com.calvofen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its Android host, Robolectric, and prints the text its screen shows:
 * {@code mvn -q test -Dtest=StartApp} launches the manifest's launcher activity, and
 * {@code -Dactivity=.coach.ui.CoachActivity} (a class name, or one relative to the package) another.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final String name = System.getProperty("activity");
        final Intent intent;
        if (null == name || name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            // A leading dot is resolved against the app's package name: for a package p, ".x.Y"
            // becomes "p.x.Y".
            final String className = name.startsWith(".") ? context.getPackageName() + name : name;
            intent = new Intent(context, Class.forName(className));
        }
        // getLaunchIntentForPackage returns null when no activity is declared as a launcher, while
        // an explicit class always yields an intent.
        if (null == intent) {
            throw new IllegalStateException("The manifest has no launcher: name one with -Dactivity=");
        }

        // Both branches go through the intent's component, and asSubclass throws
        // ClassCastException for a class that is not an Activity.
        final Class<? extends Activity> activityClass = Class.forName(intent.getComponent()
                .getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Idling runs the messages posted during setup, so text filled in by posted work is also
        // printed.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + activityClass.getName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(final View view) {
        // A view that is invisible or gone ends that branch of the walk, so none of its children
        // are printed either.
        if (View.VISIBLE != view.getVisibility()) {
            return;
        }
        // Empty texts are skipped, so blank labels add no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
