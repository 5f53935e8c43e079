/*
 * Shows a list of pictures as BaskItem rows, each loaded from its image address with GlideLoader.
 * A tap opens GalleryActivity with a copy of the adapter's whole item list and the tapped
 * position.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.GalleryActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.util.ArrayList;

/**
 * <p>名称：BaskAdapter</p>
 */
public class BaskAdapter extends AppRecyclerAdapter {

    public BaskAdapter(Context context) {
        super(context);
        addItemHolder(BaskItem.class, BaskView.class);
    }

    public static class BaskItem extends Item {

        /**
         * Image address handed to GlideLoader for this row.
         */
        public String image;

    }

    public static class BaskView extends ViewHolder<BaskItem> {

        @BoundView(R.id.bask_image)
        private ImageView image;

        public BaskView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(final int position, final BaskItem item) {
            GlideLoader.getInstance().get(object, item.image, image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "images" extra carries a shallow clone of the adapter's list, taken at
                    // tap time; it holds BaskItem objects, not bare addresses. "position" is the
                    // tapped index, so the gallery can start on that picture.
                    context.startActivity(new Intent(context, GalleryActivity.class)
                            .putExtra("images", (ArrayList) adapter.getList().clone())
                            .putExtra("position", position));
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_bask;
        }
    }
}
