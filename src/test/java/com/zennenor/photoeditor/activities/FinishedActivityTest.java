/*
 * Robolectric tests of the screen that shows a picture picked in the gallery, reached by launching
 * home, opening the gallery and tapping its only cell. Each step builds the next activity from the
 * intent the previous one really started, so the "activity" extras passed between screens are
 * exercised as well. They cover showing and sharing the picture, the home button, where back
 * leads, and a gallery opened from this screen.
 */
package com.zennenor.photoeditor.activities;

import static com.zennenor.photoeditor.activities.GalleryActivityTest.assertShares;
import static com.zennenor.photoeditor.activities.GalleryActivityTest.grid;
import static com.zennenor.photoeditor.activities.GalleryActivityTest.openGallery;
import static com.zennenor.photoeditor.activities.GalleryActivityTest.pick;
import static com.zennenor.photoeditor.activities.GalleryActivityTest.photoFolder;
import static com.zennenor.photoeditor.activities.GalleryActivityTest.picture;
import static com.zennenor.photoeditor.activities.MainActivityTest.assertWentHome;
import static com.zennenor.photoeditor.activities.MainActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.zennenor.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FinishedActivityTest {

    /**
     * The one 60x40 picture in the app folder, so it is position 0 in the gallery grid.
     */
    File shown;

    @Before
    public void writePicture() throws Exception {
        shown = picture(photoFolder(), "a.png", 60, 40);
    }

    /** Home -> Gallery -> tap the picture. */
    static FinishedActivity openFinished() {
        GalleryActivity gallery = openGallery();
        // Tapping position 0 makes the gallery store the picture in Global and start the finished
        // screen; started() then pops that intent.
        grid(gallery).performItemClick(null, 0, 0);
        return Robolectric.buildActivity(FinishedActivity.class, started(gallery, FinishedActivity.class)).setup().get();
    }

    /** Finished screen -> Gallery button; the finished screen closes. */
    static GalleryActivity galleryFromFinished() {
        FinishedActivity finished = openFinished();
        finished.findViewById(R.id.done_gallery_btn).performClick();
        // The gallery must be told it was opened from the finished screen with "finished", and the
        // finished screen must close itself.
        Intent toGallery = started(finished, GalleryActivity.class);
        assertEquals("finished", toGallery.getStringExtra("activity"));
        assertTrue(finished.isFinishing());
        return Robolectric.buildActivity(GalleryActivity.class, toGallery).setup().get();
    }

    @Test
    public void showsGalleryPictureAndSharesIt() throws InterruptedException {
        FinishedActivity finished = openFinished();
        ImageView image = finished.findViewById(R.id.imgDisplay);
        // Picasso decodes on its own threads and hands the picture over after a short delay.
        for (int i = 0; i < 100 && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() != 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // 60 is the file's own width, not the screen-wide copy the gallery puts in Global, so the
        // image must come from the file.
        assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        finished.findViewById(R.id.done_share_btn).performClick();
        assertShares(shadowOf(finished).getNextStartedActivity(), shown);
    }

    @Test
    public void homeButtonGoesHome() {
        FinishedActivity finished = openFinished();
        finished.findViewById(R.id.done_home_btn).performClick();
        assertWentHome(finished);
    }

    @Test
    public void backGoesToGalleryOrHome() {
        FinishedActivity finished = openFinished();
        // The gallery tagged this screen with "gallery", and back reopens the gallery tagged
        // "main".
        finished.onBackPressed();
        assertEquals("main", started(finished, GalleryActivity.class).getStringExtra("activity"));
        assertTrue(finished.isFinishing());

        // Built straight from an intent carrying only the "selected_image" extra; with that value
        // back goes home instead of to the gallery.
        FinishedActivity edited = Robolectric.buildActivity(FinishedActivity.class,
                new Intent().putExtra("activity", "selected_image")).setup().get();
        edited.onBackPressed();
        assertWentHome(edited);
    }

    @Test
    public void galleryOpenedHereGoesBackHere() {
        GalleryActivity gallery = galleryFromFinished();
        gallery.findViewById(R.id.gallery_back_button).performClick();
        // A gallery opened from the finished screen returns to it on back, tagging the intent
        // "gallery", and closes.
        assertEquals("gallery", started(gallery, FinishedActivity.class).getStringExtra("activity"));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void galleryOpenedHereGoesHomeAfterDeleteAttempt() {
        GalleryActivity gallery = galleryFromFinished();
        // Removing the file first makes the delete fail, yet after the attempt back still goes
        // home rather than to the finished screen.
        shown.delete();
        pick(gallery, 0, "Delete");
        gallery.onBackPressed();
        assertWentHome(gallery);
    }
}
