/*
 * Fills the right-hand category pane with three row kinds: a banner image, a section title, and
 * subcategory tiles with an image and a name. The constructor binds each item class to its holder.
 * A banner tap opens a web page, a goods detail page or a shop page, chosen by skip_type, with
 * linkUrl as the target. A tile tap opens GoodListActivity with the tile's id and classfi_id.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.GoodListActivity;
import com.lc.exstreet.user.activity.HelpCenterWebActivity;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

public class ClassilyRightAdapter extends AppRecyclerAdapter {

    public ClassilyRightAdapter(Context context) {
        super(context);

        addItemHolder(AdverItem.class, AdverView.class);
        addItemHolder(TitleItem.class, TitleView.class);
        addItemHolder(ClassilyItem.class, ClassilyView.class);

    }

    /**
     * skip_type picks where a banner tap leads, and linkUrl is the key handed to that destination.
     */
    public static class AdverItem extends Item {
        public String skip_type;
        public String ad_img;
        public String linkUrl;
    }

    /**
     * Only title is displayed by TitleView, and the other fields are not read in this file.
     */
    public static class TitleItem extends Item {
        public String title;
        public String picUrl;
        public String parenTid;
        public String id;
    }

    public static class AdverView extends ViewHolder<AdverItem> {

        @BoundView(R.id.item_classily_right_adver)
        private ImageView adver;

        public AdverView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public boolean reuse() {
            return false;
        }

        @Override
        public int resourceId() {
            return R.layout.item_classily_right_adver;
        }

        @Override
        public void load(int i, final AdverItem v) {
            GlideLoader.getInstance().get(context, v.ad_img, adver);
            adver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only "url", "goods" and "shop" lead anywhere; any other skip_type makes the
                    // tap do nothing.
                    switch (v.skip_type){
                        case "url"://cms
                            // For "url", linkUrl travels as the "id" extra, and the page title is
                            // always the fixed string given here.
                            context.startActivity(new Intent(context, HelpCenterWebActivity.class)
                                    .putExtra("id",v.linkUrl)
                                    .putExtra("title","详情介绍"));

                            break;
                        case "goods"://商品
                            // For "goods", the first argument is empty, linkUrl goes second and
                            // the banner image third.
                            NormalGoodDetailsActivity.StartActivity(context, "",v.linkUrl,v.ad_img);

                            break;
                        case "shop"://店铺
                            ShopDetailsActivity.StartActivity(context,v.linkUrl);
                            break;
                    }
                }
            });
        }
    }

    public static class TitleView extends ViewHolder<TitleItem> {

        @BoundView(R.id.item_classily_right_title)
        private TextView title;

        public TitleView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_classily_right_title;
        }

        @Override
        public void load(int i, TitleItem v) {
            title.setText(v.title);
        }

    }

    public static class ClassilyView extends ViewHolder<ClassilyItem> {

        @BoundView(R.id.item_classily_right_classily_image)
        private ImageView image;
        @BoundView(R.id.item_classily_right_classily_name)
        private TextView name;

        public ClassilyView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_classily_right_classily;
        }

        @Override
        public void load(int i, final ClassilyItem v) {
            name.setText(v.title);
            GlideLoader.getInstance().get(object, v.picUrl, image);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The middle argument is always empty, so only id and classfi_id vary per
                    // tile.
                    GoodListActivity.StartActivity(context, v.id, "", v.classfi_id);
                }
            });

        }
    }

    /**
     * This nested type is separate from recycler.item.ClassilyItem, which the other category
     * adapters use, and it adds classfi_id.
     */
    public static class ClassilyItem extends Item implements Serializable{
        public  String classfi_id;
        public String title;
        public String picUrl;
        public String parenTid;
        public String id;
    }

}
