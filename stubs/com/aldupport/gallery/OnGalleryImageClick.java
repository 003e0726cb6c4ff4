// Stand-in for the aldupport gallery widget's tap and long-press listener.
package com.aldupport.gallery;

public interface OnGalleryImageClick {

    void onImageClick(int position, String path);

    void onImageLongClick(int position, String path);
}
