/*
 * Robolectric tests of the gallery screen, plus helpers the other screen tests reuse: writing test
 * pictures, opening the gallery from home, reaching its grid, choosing a context-menu entry and
 * checking a share intent. Before each test the app folder gets two PNGs and a text file; the text
 * file must never appear in the grid. The tests cover listing, the tap that hands the picture to
 * the finished screen, delete with its media-store row and its failure toast, sharing, and back.
 */
package com.zennenor.photoeditor.activities;

import static com.zennenor.photoeditor.activities.MainActivityTest.assertWentHome;
import static com.zennenor.photoeditor.activities.MainActivityTest.launch;
import static com.zennenor.photoeditor.activities.MainActivityTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.animation.ScaleAnimation;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.aldupport.gallery.GalleryAdapter;
import com.aldupport.gallery.GalleryView;
import com.zennenor.photoeditor.R;
import com.zennenor.photoeditor.util.AppConstant;
import com.zennenor.photoeditor.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * first is 40x30 and second 800x400; after sorting by name they sit at positions 0 and 1.
     */
    File first, second;

    /** Two pictures and a file that is no picture in the app's folder. */
    @Before
    public void writePictures() throws Exception {
        File folder = photoFolder();
        first = picture(folder, "a.png", 40, 30);
        second = picture(folder, "b.png", 800, 400);
        try (FileWriter notes = new FileWriter(new File(folder, "notes.txt"))) {
            notes.write("not a picture");
        }
    }

    /** The app's folder in this test's external storage, which FileProvider has not cached yet. */
    static File photoFolder() throws ReflectiveOperationException {
        // FileProvider keeps parsed path roots in a static map that outlives a test; clearing it
        // makes the provider read its roots again against this test's external storage directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File folder = new File(Environment.getExternalStorageDirectory(), AppConstant.PHOTO_FOLDER_NAME);
        // The result of mkdirs is ignored, so an existing folder is fine.
        folder.mkdirs();
        return folder;
    }

    /**
     * Writes a blank ARGB_8888 image of the given size as PNG; the quality argument has no effect
     * on PNG output.
     */
    public static File picture(File folder, String name, int width, int height) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Home -> Gallery, up to the gallery's onCreate. */
    static ActivityController<GalleryActivity> createGallery() {
        MainActivity main = launch();
        main.findViewById(R.id.main_gallery_btn).performClick();
        return Robolectric.buildActivity(GalleryActivity.class, started(main, GalleryActivity.class)).create();
    }

    static GalleryActivity openGallery() {
        // Drives the remaining lifecycle steps in the order Android runs them, ending with the
        // window visible.
        return createGallery().start().postCreate(null).resume().visible().get();
    }

    static GalleryView grid(GalleryActivity gallery) {
        return gallery.findViewById(R.id.gallery);
    }

    /** Long-presses the picture at position and picks title from the context menu the activity builds. */
    static void pick(GalleryActivity gallery, int position, String title) {
        GalleryView grid = grid(gallery);
        // Calls the listener directly with a null view; the activity is expected to build its menu
        // from position alone.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
        // The dialog is shown through the main looper, so it exists only after idle.
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // If no entry has the given title nothing is clicked, so a wrong title shows up only in
        // the test's later assertions.
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(((MenuItem) items.getItemAtPosition(i)).getTitle())) {
                items.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void listsPicturesAndOpensTappedOne() throws Exception {
        ActivityController<GalleryActivity> screen = createGallery();
        // The fly-in runs out and is cleared once the grid is drawn.
        assertTrue(grid(screen.get()).getAnimation() instanceof ScaleAnimation);
        GalleryActivity gallery = screen.start().postCreate(null).resume().visible().get();
        GalleryAdapter adapter = (GalleryAdapter) grid(gallery).getAdapter();
        // Two, not three: notes.txt does not decode as a picture and is left out.
        assertEquals(2, adapter.getCount());
        assertEquals(first.getPath(), adapter.getItem(0));
        assertEquals(second.getPath(), adapter.getItem(1));
        // Lets the stub banner's posted failure run; the activity then removes the ad view.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(gallery.findViewById(R.id.activity_gallery_adview));

        // Cleared first so the assertion below proves the tap is what set it.
        AppConstant.FROM_GALLERY = false;
        grid(gallery).performItemClick(null, 1, 1);
        assertTrue(AppConstant.FROM_GALLERY);
        Global global = (Global) gallery.getApplication();
        assertEquals("file://" + second.getPath(), global.getGalleryPicturePath());
        Field picture = Global.class.getDeclaredField("galleryPicture");
        picture.setAccessible(true);
        Bitmap shown = (Bitmap) picture.get(global);
        int screenWidth = gallery.getResources().getDisplayMetrics().widthPixels;
        // second is 800x400, so fitted to the screen width it keeps its 2:1 ratio; a 320 px wide
        // screen gives 320x160.
        assertEquals(screenWidth, shown.getWidth());
        assertEquals(screenWidth / 2, shown.getHeight());
        assertEquals("gallery", started(gallery, FinishedActivity.class).getStringExtra("activity"));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void deleteRemovesFileMediaRowAndCellAfterCancelKeepsAll() {
        // Robolectric's media provider deletes by id alone: record what the gallery asks instead.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        GalleryActivity gallery = openGallery();
        GalleryAdapter adapter = (GalleryAdapter) grid(gallery).getAdapter();
        // Cancel must leave both the file and the cell in place.
        pick(gallery, 0, "Cancel");
        assertEquals(2, adapter.getCount());

        // Delete removes the file, then the cell, and asks the media store to drop the row whose
        // DATA column equals the file's path.
        pick(gallery, 0, "Delete");
        assertFalse(first.exists());
        assertEquals(1, adapter.getCount());
        assertEquals(second.getPath(), adapter.getItem(0));
        ShadowContentResolver.DeleteStatement row =
                shadowOf(gallery.getContentResolver()).getDeleteStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(MediaStore.Images.Media.DATA + "=?", row.getWhere());
        assertArrayEquals(new String[]{first.getPath()}, row.getSelectionArgs());
    }

    @Test
    public void failedDeleteShowsToastAndKeepsCell() {
        GalleryActivity gallery = openGallery();
        // With the file already gone the removal fails, so the toast must show and the cell must
        // stay.
        first.delete();
        pick(gallery, 0, "Delete");
        assertEquals("Remove unsuccessful.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, grid(gallery).getAdapter().getCount());
    }

    @Test
    public void shareSendsContentUri() {
        GalleryActivity gallery = openGallery();
        // Position 1 is b.png, so the intent must point at second.
        pick(gallery, 1, "Share Picture");
        assertShares(shadowOf(gallery).getNextStartedActivity(), second);
    }

    /** An image/* ACTION_SEND whose data and stream are FileProvider's uri for the file. */
    static void assertShares(Intent share, File file) {
        // The provider authority, then the external_files root, then the folder and file name; the
        // share intent must carry exactly this uri as both data and stream.
        Uri uri = Uri.parse("content://com.zennenor.photoeditor.provider/external_files/"
                + AppConstant.PHOTO_FOLDER_NAME + "/" + file.getName());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(uri, share.getData());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backFromHomeGoesHomeClearingTask() {
        GalleryActivity gallery = openGallery();
        // The gallery was opened from home with "main", so back returns home with the task
        // cleared.
        gallery.onBackPressed();
        assertWentHome(gallery);
    }
}
