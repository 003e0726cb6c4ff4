// Stand-in for the aldupport gallery widget: the grid that shows the pictures.
package com.aldupport.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GalleryView extends GridView {

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
