// Stand-in for the aldupport gallery widget's adapter: one framed cell for each picture file.
package com.aldupport.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {

    private final List<String> paths;
    private final int cellWidth, cellHeight, placeholder, frame;

    GalleryAdapter(List<String> paths, int cellWidth, int cellHeight, int placeholder, int frame) {
        this.paths = paths;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.placeholder = placeholder;
        this.frame = frame;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    /** The picture's file path. */
    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void removeItem(int position) {
        paths.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(parent.getContext());
            cell.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
            cell.setBackgroundResource(frame);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setCropToPadding(true);
            int border = cellWidth / 12;
            cell.setPadding(border, border, border, border);
        }
        Picasso.with(parent.getContext()).load(new File(getItem(position))).placeholder(placeholder).into(cell);
        return cell;
    }
}
