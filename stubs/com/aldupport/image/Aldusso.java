// Stand-in for the Aldusso image loader: shows the placeholder, then the picture decoded from a file.
package com.aldupport.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;

public class Aldusso {

    private String path;
    private int placeholder;

    public static Aldusso with(Context context) {
        return new Aldusso();
    }

    /** A file:// uri or a plain file path. */
    public Aldusso from(String path) {
        this.path = path;
        return this;
    }

    public Aldusso placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    /** The placeholder stays when there is no picture at the path. */
    public void into(final ImageView imageView) {
        imageView.setImageResource(placeholder);
        imageView.setTag(path);
        if (path == null) {
            return;
        }
        final String wanted = path;
        final String file = path.startsWith("file://") ? Uri.parse(path).getPath() : path;
        // Robolectric's decoder leaves an empty file behind for a missing path.
        if (!new File(file).isFile()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(file);
                // A recycled grid cell may have been handed another picture meanwhile.
                if (bitmap != null && wanted.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }
}
