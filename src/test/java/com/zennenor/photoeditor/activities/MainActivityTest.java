/*
 * Robolectric tests of the home screen, plus helpers shared by all screen tests: launch() starts
 * home, started() pops the next intent an activity started and checks its target, and
 * assertWentHome() checks the cleared-task return to home. Because started() consumes intents one
 * at a time, callers must check them in the order the clicks produced them.
 */
package com.zennenor.photoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zennenor.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app's launcher activity, as the launcher does. */
    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent resolved from the manifest is passed in, but the activity class
        // built is MainActivity whatever that intent names.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** The intent the activity started last, checked to open the given screen. */
    static Intent started(Activity from, Class<?> screen) {
        // Removes and returns the oldest intent the activity started; with none it is null and the
        // next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The activity went home with the task cleared, and closed. */
    static void assertWentHome(Activity from) {
        // Exact equality, so any extra flag on the home intent fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                started(from, MainActivity.class).getFlags());
        assertTrue(from.isFinishing());
    }

    @Test
    public void homeLeadsToGalleryAndAbout() {
        MainActivity main = launch();
        main.findViewById(R.id.main_gallery_btn).performClick();
        assertEquals("main", started(main, GalleryActivity.class).getStringExtra("activity"));
        main.findViewById(R.id.main_about_btn).performClick();
        // Only the target is checked; this intent carries no extra.
        started(main, AboutActivity.class);
    }
}
