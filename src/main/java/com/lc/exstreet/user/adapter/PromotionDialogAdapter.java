/*
 * Shows a list of promotion goods, each row with an image, a title and a buy button. Pressing buy
 * opens that good's detail screen and then finishes the activity that hosts the list.
 */
package com.lc.exstreet.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

public class PromotionDialogAdapter extends AppRecyclerAdapter {

    public PromotionDialogAdapter(Context mContext) {
        super(mContext);
        addItemHolder(PromotionDialogItem.class, PromotionView.class);
    }

    public static class PromotionView extends AppRecyclerAdapter.ViewHolder<PromotionDialogItem> {
        @BoundView(R.id.promotion_dialog_image)
        private ImageView image;
        @BoundView(R.id.promotion_dialog_title)
        private TextView title;
        @BoundView(R.id.promotion_dialog_buy)
        private View buy;

        public PromotionView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_promotion_dialog;
        }

        @Override
        public void load(int position, final PromotionDialogItem item) {
            GlideLoader.getInstance().get(object, item.picUrl, image);
            title.setText(item.title);
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the good's id and picUrl, with the first argument left empty.
                    NormalGoodDetailsActivity.StartActivity(context, "", item.id, item.picUrl);
                    ((Activity) context).finish();
                }
            });
        }
    }

    /**
     * Data for one row. It is Serializable so that instances can be carried as Serializable extras
     * in an Intent or Bundle.
     */
    public static class PromotionDialogItem extends Item implements Serializable {
        public String picUrl;
        public String title;
        public String id;
    }

}
