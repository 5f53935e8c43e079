/*
 * Lists shops, each row showing a logo, name, description and a marker whose visibility depends on
 * the shop type. The constructor maps FindShopItemItem data to FindShopItemView, which binds the
 * fields in load. Tapping the logo opens the shop's detail page keyed by member_id. setDate binds
 * a single goods thumbnail that opens the goods detail page when tapped.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeFindShopItemAdapter extends AppRecyclerAdapter {

    public HomeFindShopItemAdapter(Context context) {
        super(context);
        addItemHolder(FindShopItemItem.class, FindShopItemView.class);
    }

    public static class FindShopItemItem extends Item {

        public String title;
        public String logo;

        /**
         * Starts as an empty list, so list.size() in load works when no thumbnails were supplied.
         */
        public List<HomeFindShopBean> list = new ArrayList<>();
        public String member_id;
        public String description;
        public String type;

        public static class HomeFindShopBean {
            public String id;
            public String member_id;
            public String thumb_img;
        }
    }

    public static class FindShopItemView extends ViewHolder<FindShopItemItem> {
        @BoundView(isClick = true, value = R.id.item_findShop_iv_shopLogo)
        private ImageView shoplogo;
        @BoundView(R.id.item_findShop_tv_shopName)
        private TextView name;
        @BoundView(R.id.item_findShop_tv_description)
        private TextView desripition;
        @BoundView(R.id.item_findShop_tv_type)
        private View shopType;

        public FindShopItemView(AppRecyclerAdapter adapter, Context context, View itemview) {
            super(adapter, context, itemview);
        }

        @Override
        public void load(int position, FindShopItemItem rushItem) {
            Log.e("load: ", rushItem.title + rushItem.list.size());
            // The logo loads asynchronously into the image view declared as clickable in its
            // BoundView annotation.
            GlideLoader.getInstance().get(object, rushItem.logo, shoplogo);
            shoplogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopDetailsActivity.StartActivity(context,rushItem.member_id);
                }
            });
            desripition.setText(rushItem.description);

            // Only type "1" shows the marker, and any other string hides it. The explicit GONE in
            // the else is needed because a recycled row may have shown it.
            if (rushItem.type.equals("1")){
                shopType.setVisibility(View.VISIBLE);
            }else  {
                shopType.setVisibility(View.GONE);
            }
            name.setText(rushItem.title);
        }

        /**
         * Hides the image view when thumb_img is null or empty. Otherwise it loads the image and
         * makes a tap open goods detail with shopId and the thumbnail. Any exception during
         * binding is caught and ignored.
         */
        public void setDate(String thumb_img, String  shopId, ImageView iv) {
            try {
                if (TextUtils.isEmpty(thumb_img)) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                    GlideLoader.getInstance().get(object, thumb_img, iv);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NormalGoodDetailsActivity.StartActivity(context, "", shopId, thumb_img);
                        }
                    });
                }
            } catch (Exception e) {
            }

        }


        @Override
        public int resourceId() {
            // Layout inflated for each shop row.
            return R.layout.item_findshop;
        }
    }
}
