/*
 * Binds each GoodItem to one hot_detail_item row for a BaseQuickAdapter list. The item's thumbnail
 * is loaded into iv_icon through GlideLoader, and its title is shown in tvContent. The layout id
 * passed to the superclass is the row layout that convert fills for each item.
 */
package com.lc.exstreet.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.zcx.helper.glide.GlideLoader;

import java.util.List;

public class HotDetailAdapter extends BaseQuickAdapter<GoodItem, BaseViewHolder> {

    public HotDetailAdapter(List<GoodItem> data) {
        super(R.layout.hot_detail_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, GoodItem item) {
        ImageView icon = helper.getView(R.id.iv_icon);
        GlideLoader.getInstance().get(item.thumb_img, icon);
        helper.setText(R.id.tvContent, item.title);
    }
}
