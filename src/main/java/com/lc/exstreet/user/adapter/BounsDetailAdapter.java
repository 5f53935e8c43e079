/*
 * Renders bonus detail rows with BaseQuickAdapter. Type "1" shows the amount as a red "+price",
 * and any other type shows "-price" in the view's original colour. Each row then shows its time
 * and info text.
 */
package com.lc.exstreet.user.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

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
        TextView jifen = helper.getView(R.id.jifen);
        // The first bind saves the TextView's original ColorStateList as a tag keyed by its own
        // id. Rows are recycled, so a view turned red for a "+" entry must get this saved colour
        // back when it later shows a "-" entry.
        if (jifen.getTag(R.id.jifen) == null) {
            jifen.setTag(R.id.jifen, jifen.getTextColors());
        }
        if (item.type.equals("1")){
            helper.setText(R.id.jifen,"+"+item.price).setTextColor(R.id.jifen, Color.parseColor("#e73c0d"));
        }else {
            helper.setText(R.id.jifen,"-"+item.price);
            jifen.setTextColor((ColorStateList) jifen.getTag(R.id.jifen));
        }
    // Prefixing with an empty string turns a null time or info into the text "null" instead of
    // passing null to setText.
    helper.setText(R.id.time,""+item.time)
            .setText(R.id.beizhu,""+item.info);

    }
}
