/*
 * Adapts an array of drawable resource ids for an adapter-backed list or grid, showing each id in
 * its own inflated sticker row. getView builds a row from the layout once and keeps its image
 * views in a ViewHolder set as the row's tag. Recycled rows reuse that holder, so only the image
 * resource changes per position.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class EffectsAdapter extends BaseAdapter {
    public static boolean[] frameId = {true, true, true, true, true, true, true, true};
    LayoutInflater mInflater;
    Context context;
    int[] alImage;

    /**
     * The resource id array is kept as passed, so getCount, getItem and getView all read whatever
     * the caller's array holds.
     */
    public EffectsAdapter(Context context, int[] al) {

        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.alImage = al;


    }

    public int getCount() {

        return alImage.length;
    }

    public Object getItem(int position) {
        return alImage[position];
    }

    /**
     * Every position returns the same id 0, so callers cannot tell items apart by id and must use
     * the position.
     */
    public long getItemId(int position) {
        return 0;
    }

    private class ViewHolder {
        public ImageView textureImages, lockedImage;
    }

    @SuppressLint("WrongConstant")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A fresh row is inflated without attaching it to the parent and its views are looked up
        // once; storing the holder as the tag lets a recycled row skip findViewById.
        if (convertView == null) {
            try {
                convertView = this.mInflater.inflate(R.layout.adapter_sticker_item, parent, false);
                holder = new ViewHolder();

                holder.textureImages = convertView.findViewById(R.id.img_sticker);
                holder.lockedImage = convertView.findViewById(R.id.locked_view);

                convertView.setTag(holder);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } else {
            try {
                holder = (ViewHolder) convertView.getTag();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        // The position indexes straight into the resource id array, so position 2 shows the third
        // id.
        holder.textureImages.setImageResource(alImage[position]);

        return convertView;
    }
}
