package com.zennenor.photoeditor.util;

/**
 * FROM_GALLERY is a mutable static: it keeps its value until code resets it.
 */
public class AppConstant {

    // The folder under external storage that holds the app's pictures.
    public static final String PHOTO_FOLDER_NAME = "PhotoEditor";

    // Set when the finished screen is opened with a picture from the gallery.
    public static boolean FROM_GALLERY = false;
}
