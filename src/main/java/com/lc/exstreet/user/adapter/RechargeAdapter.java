/*
 * Shows recharge offers as selectable rows and highlights one row at a time. The selected position
 * starts at 0, so the first row is highlighted until setItemSel picks another. convert then draws
 * each row's icon, price text and colours from the bean and its position.
 */
package com.lc.exstreet.user.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.bean.RechargeBean;
import com.zcx.helper.glide.GlideLoader;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeBean,BaseViewHolder> {
    private int mSelectedPos = 0;
    private boolean tag = true;

    public RechargeAdapter(List<RechargeBean> data) {
        super(R.layout.item_recharge, data);
    }

    /**
     * Redraws every row, not only the old and new ones, so the previous selection loses its
     * highlight.
     */
    public void setItemSel(int pos) {
        mSelectedPos = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean item) {
        // A null or empty picUrl falls back to a bundled image. Otherwise picUrl is treated as a
        // path relative to the server host.
        if(TextUtils.isEmpty(item.picUrl)){
            ((ImageView)helper.getView(R.id.ivIcon)).setImageResource(R.mipmap.cpt_02);
        }else {
            GlideLoader.getInstance().get("http://app.example/"+item.picUrl, (ImageView) helper.getView(R.id.ivIcon));
        }
        // For types "1" the row reads 充X元 / 返现Y元 (recharge X, cash back Y). For types "2" it shows
        // 充值X元 with the bean's title as content. For example, price 100 and acture_price 10 with
        // type "1" give 充100元 and 返现10元.
        if("1".equals(item.types)){
            helper.setText(R.id.tvPrice,"充"+item.price+"元")
                    .setText(R.id.tvContent,"返现"+item.acture_price+"元");
        }else if("2".equals(item.types)){
            helper.setText(R.id.tvPrice,"充值"+item.price+"元")
                    .setText(R.id.tvContent,item.title);
        }
        // Runs only for the first row bound by this adapter instance and tags its select_bg view.
        // The selection check below still sets that row's final background and colours.
        if(tag){
            helper.setTag(R.id.select_bg,true)
                    .setBackgroundRes(R.id.select_bg, R.drawable.shape_e7)
                    .setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.e7))
                    .setTextColor(R.id.tvContent, mContext.getResources().getColor(R.color.e7));
            tag = false;
        }
        // Compares against the row's layout position. After setItemSel(2), row 2 gets the e7
        // background and text colour, and every other row gets the grey background and light black
        // text.
        if (mSelectedPos== helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.select_bg,R.drawable.shape_e7)
                    .setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.e7))
                    .setTextColor(R.id.tvContent, mContext.getResources().getColor(R.color.e7));
        } else {
            helper.setBackgroundRes(R.id.select_bg,R.drawable.shape_hui)
                    .setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.text_black_light))
                    .setTextColor(R.id.tvContent, mContext.getResources().getColor(R.color.text_black_light));
        }

    }
}
