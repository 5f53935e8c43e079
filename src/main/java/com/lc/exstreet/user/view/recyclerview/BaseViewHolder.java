package com.lc.exstreet.user.view.recyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Row holder of BaseRecyclerAdapter. Views are looked up by id once and kept; the tag is the
 * adapter position the row was last bound at.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private int tag;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setImageByGlide(Context context, int id, String url) {
        return setImageByGlide(context, id, url, -1);
    }

    /**
     * Loads url into the ImageView with that id; type 1 draws it as a circle (avatars, logos), any
     * other type as it is.
     */
    public BaseViewHolder setImageByGlide(Context context, int id, String url, int type) {
        final ImageView imageView = getView(id);
        if (type == 1) {
            Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                    circle.setCircular(true);
                    imageView.setImageDrawable(circle);
                }
            });
        } else {
            Glide.with(context).load(url).into(imageView);
        }
        return this;
    }

    /**
     * Tap on the whole row.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    /**
     * The adapter position this row shows.
     */
    public int getTag() {
        return tag;
    }

    void setTag(int tag) {
        this.tag = tag;
    }
}
