package com.lc.exstreet.user.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.BonusDetailPost;

import java.util.List;

public class BounsDetailAdapter extends BaseQuickAdapter<BonusDetailPost.Datas, BaseViewHolder> {
    public BounsDetailAdapter(List<BonusDetailPost.Datas> data) {
        super(R.layout.item_bouns_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BonusDetailPost.Datas item) {
        // Type "1" is a credit, shown with "+" in red. Every other type, including unknown ones,
        // is shown as "-". A null type throws.
        if (item.type.equals("1")){
            helper.setText(R.id.jifen,"+"+item.price).setTextColor(R.id.jifen, Color.parseColor("#e73c0d"));
        }else {
            helper.setText(R.id.jifen,"-"+item.price);
        }
    // Concatenating with "" turns a null time or info into the text "null" instead of throwing.
    helper.setText(R.id.time,""+item.time)
            .setText(R.id.beizhu,""+item.info);

    }
}
