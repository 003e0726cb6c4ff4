// Stand-in for the aldupport gallery widget's builder: lists a folder's pictures into a GalleryView.
package com.aldupport.gallery;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryBuilder {

    private final String folder;
    private float frameFactorWidth = 1, frameFactorHeight = 1;
    private GalleryView galleryView;
    private int placeholder, frame;
    private OnGalleryImageClick listener;

    private GalleryBuilder(String folder) {
        this.folder = folder;
    }

    public static GalleryBuilder from(String folder) {
        return new GalleryBuilder(folder);
    }

    /** The screen's width divided by this factor is a cell's width. */
    public GalleryBuilder frameFactorWidth(float factor) {
        frameFactorWidth = factor;
        return this;
    }

    /** The screen's height divided by this factor is a cell's height. */
    public GalleryBuilder frameFactorHeight(float factor) {
        frameFactorHeight = factor;
        return this;
    }

    public GalleryBuilder to(GalleryView galleryView) {
        this.galleryView = galleryView;
        return this;
    }

    public GalleryBuilder placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public GalleryBuilder frame(int resId) {
        frame = resId;
        return this;
    }

    public GalleryBuilder withListener(OnGalleryImageClick listener) {
        this.listener = listener;
        return this;
    }

    /** Files that do not decode as pictures are left out; a missing folder gives an empty grid. */
    public void build() {
        List<String> paths = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), bounds);
                if (bounds.outWidth > 0) {
                    paths.add(file.getPath());
                }
            }
        }
        DisplayMetrics screen = galleryView.getResources().getDisplayMetrics();
        int cellWidth = (int) (screen.widthPixels / frameFactorWidth);
        final GalleryAdapter adapter = new GalleryAdapter(paths, cellWidth,
                (int) (screen.heightPixels / frameFactorHeight), placeholder, frame);
        galleryView.setColumnWidth(cellWidth);
        galleryView.setNumColumns(GalleryView.AUTO_FIT);
        galleryView.setAdapter(adapter);
        galleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onImageClick(position, adapter.getItem(position));
            }
        });
        galleryView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onImageLongClick(position, adapter.getItem(position));
                return true;
            }
        });
    }
}
