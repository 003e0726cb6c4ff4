package com.zennenor.photoeditor.util;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * The application object; it carries the picture that is handed from one screen to the next.
 */
public class Global extends Application {

    /**
     * These live only in memory on the application object, so after the process restarts they are
     * gone and read as null.
     */
    private String galleryPicturePath;
    private String finishedPicturePath;
    private Bitmap galleryPicture;

    public String getGalleryPicturePath() {
        return galleryPicturePath;
    }

    public void setGalleryPicturePath(String galleryPicturePath) {
        this.galleryPicturePath = galleryPicturePath;
    }

    public String getFinishedPicturePath() {
        return finishedPicturePath;
    }

    public void setGalleryPicture(Bitmap galleryPicture) {
        this.galleryPicture = galleryPicture;
    }
}
