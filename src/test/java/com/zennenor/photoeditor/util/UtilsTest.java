/*
 * Checks that Utils.loadBitmap fits a large picture inside the bounds keeping its proportions, and
 * leaves a picture that already fits at its own size.
 */
package com.zennenor.photoeditor.util;

import static com.zennenor.photoeditor.activities.GalleryActivityTest.picture;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void loadBitmapFitsLargePictureInBoundsKeepingProportions() throws IOException {
        File folder = Environment.getExternalStorageDirectory();
        // 100x400 into 200x200 gives scale min(2.0, 0.5) = 0.5, so 50x200.
        Bitmap tall = Utils.loadBitmap(picture(folder, "tall.png", 100, 400).getPath(), 200, 200);
        assertEquals(50, tall.getWidth());
        assertEquals(200, tall.getHeight());
        // 40x30 already fits inside 200x200, so it is returned unscaled.
        Bitmap small = Utils.loadBitmap(picture(folder, "small.png", 40, 30).getPath(), 200, 200);
        assertEquals(40, small.getWidth());
        assertEquals(30, small.getHeight());
    }
}
