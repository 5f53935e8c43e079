/*
 * Recycler adapter for attaching photos: the constructor registers a button row and a photo row
 * and adds one ButtonItem up front. Tapping the button calls the subclass's onPhone, and tapping a
 * photo's delete icon reports that row's position through a static listener. This adapter never
 * adds or removes PhoneItems itself.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public abstract class PictureAdapter extends AppRecyclerAdapter {

    public PictureAdapter(Context context) {
        super(context);
        addItemHolder(ButtonItem.class, ButtonView.class);
        addItemHolder(PhoneItem.class, PhoneView.class);
        // The button item is added at construction, before a caller can add any photo.
        addItem(new ButtonItem());
    }

    public static class PhoneItem extends Item {
        public String path;
    }

    public static class ButtonItem extends Item {

    }


    public static class ButtonView extends ViewHolder<ButtonItem> {

        public ButtonView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_evaluate_phone_button;
        }

        @Override
        public void load(int i, ButtonItem buttonItem) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PictureAdapter) adapter).onPhone();
                }
            });
        }
    }

    public static class PhoneView extends ViewHolder<PhoneItem> {

        @BoundView(R.id.evaluate_delete)
        private ImageView delete;

        @BoundView(R.id.evaluate_image)
        private ImageView image;

        public PhoneView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_evaluate_phone;
        }

        @Override
        public void load(final int i, PhoneItem phoneItem) {
            // i is captured at bind time and passed unchanged to the delete listener.
            GlideLoader.getInstance().get(object, phoneItem.path, image);

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemDeleteListener != null) {
                        onItemDeleteListener.onItemDelete(i);
                    }
                }
            });
        }
    }

    /**
     * Static, so one listener serves every PictureAdapter instance and each call to
     * setOnItemDeleteListener replaces it. With none set, delete taps do nothing.
     */
    public static onItemDeleteListener onItemDeleteListener;


    public static void setOnItemDeleteListener(PictureAdapter.onItemDeleteListener listener) {
        onItemDeleteListener = listener;
    }

    public interface onItemDeleteListener {
        void onItemDelete(int position);
    }

    /**
     * Called on a button tap; each subclass decides how a photo is obtained.
     */
    public abstract void onPhone();
}
