/*
 * Supplies a ViewPager with one card page per WalletCard in the given list. Position 0 is the
 * balance card, which opens the recharge screen when tapped; every later position is a commission
 * card that opens a withdrawal dialog for that card's money. Each page is inflated fresh in
 * instantiateItem, added to the container and returned as its own key, and destroyItem removes it
 * again.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.RechargeActivity;
import com.lc.exstreet.user.entity.WalletCard;
import com.lc.exstreet.user.view.MoneyUtils;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * @ClassName CardPagerAdapter
 * @Description 卡片适配器
 */
public class CardPagerAdapter extends PagerAdapter {

    /**
     * The list is held by reference and getCount reads its live size, so any change to it needs
     * notifyDataSetChanged on this adapter.
     */
    private List<WalletCard> list;
    private Context mContext;

    public CardPagerAdapter(Context context, List<WalletCard> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(mContext, R.layout.item_card_view, null);
        final WalletCard walletCard = list.get(position);
        // The inflated tree goes through the scaling helper before its children are looked up and
        // filled.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);

        RelativeLayout rl_bg;//卡片背景
        TextView tv_destribution;//卡片描述
        TextView tv_number;//卡片金额
        LinearLayout ll_bg;//卡片下部分背景

        rl_bg = view.findViewById(R.id.card_rl_bg);//卡片背景
        tv_destribution = view.findViewById(R.id.card_tv_destribution);//卡片描述
        tv_number = view.findViewById(R.id.card_tv_number);//卡片金额
        // The bottom bar must have an ImageView as its first child and a TextView as its second,
        // since both are cast by index below.
        ll_bg = view.findViewById(R.id.card_bottom_ll_bg);//卡片下部分背景

        //布局根据不同的position加载不同的背景 和 文本
        if (position==0){
            //充值卡片
            rl_bg.setBackgroundResource(R.mipmap.new_mywallet_yue_bg);//不同背景
            ((ImageView)ll_bg.getChildAt(0)).setImageResource(R.mipmap.card_cz);
            ((TextView)ll_bg.getChildAt(1)).setText("充值");
            tv_destribution.setText("当前余额 (元)");
            rl_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                }
            });
        }else {
            //佣金卡片
            rl_bg.setBackgroundResource(R.mipmap.new_mywallet_yj_bg);//不同背景
            ((ImageView)ll_bg.getChildAt(0)).setImageResource(R.mipmap.card_tx);
            ((TextView)ll_bg.getChildAt(1)).setText("提现");
            tv_destribution.setText("佣金余额 (元)");
            rl_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    //展示提现dialog
                    new DepositDialog(mContext, walletCard.money).show();
                }
            });

        }

        //卡片金额
        tv_number.setText(MoneyUtils.setMoney2(walletCard.money));

        // The layout was inflated without a parent, so it is attached here before being returned.
        container.addView(view);
        return view;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 86% of the pager width, so part of the next card shows beside the
        // current one. On a 1000 px wide pager, a page is 860 px.
        return 0.86f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
