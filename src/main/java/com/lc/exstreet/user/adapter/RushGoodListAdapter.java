/*
 * Binds a rush-sale list that mixes two row kinds: status headers (NewRimeItem) with a countdown
 * view, and product rows (RushItem). A header picks its two captions from its states string and
 * hands the adapter's tag to the countdown view. A product row fills its image, texts and three
 * prices. It then uses the item's status and its bought-versus-offered counts to show one of three
 * looks: a sold percentage with a buy button, a sold-out look, or a plain status label. Taps open
 * NormalGoodDetailsActivity with the same item object.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.recycler.item.RushItem;
import com.lc.exstreet.user.view.CountDownFourView;
import com.lc.exstreet.user.view.MoneyUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.text.NumberFormat;

public class RushGoodListAdapter extends AppRecyclerAdapter {

    /**
     * Every header bind reads this and passes it to the countdown view, so set it before the list
     * binds; a later change only reaches rows bound after it.
     */
    public String tag;

    public RushGoodListAdapter(Context context) {
        super(context);
        // Each item class is paired with the holder that inflates and fills it, so one list can
        // hold both RushItem and NewRimeItem rows.
        addItemHolder(RushItem.class, SalesView.class);
        addItemHolder(NewRimeItem.class, NewRimeView.class);
    }

    public static class NewRimeItem extends Item {
        public String states;
        public int time;
    }

    public static class NewRimeView extends ViewHolder<NewRimeItem> {
        @BoundView(R.id.new_rush_tv_status)
        private TextView status;
        @BoundView(R.id.new_rush_tv_show)
        private TextView show;
        @BoundView(R.id.item_one_cutdown)
        private CountDownFourView countDownFourView;

        public NewRimeView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_new_rush;
        }

        @Override
        public void load(int position, NewRimeItem newRimeItem) {
            countDownFourView.setTimerTag(((RushGoodListAdapter) adapter).tag);
            // Only these three exact strings change the captions; any other value leaves the text
            // the recycled row showed before.
            if ("抢购中".equals(newRimeItem.states)) {
                status.setText("抢购中,先下单先得哦");
                show.setText("距离结束");
            } else if ("即将开始".equals(newRimeItem.states)) {
                status.setText("抢购即将开始");
                show.setText("距离开始");
            } else if ("已结束".equals(newRimeItem.states)) {
                status.setText("抢购已结束");
                show.setText("已结束");
            }
        }
    }


    public static class SalesView extends ViewHolder<RushItem> {

        @BoundView(R.id.sales_image)
        private ImageView image;
        @BoundView(R.id.sales_title)
        private TextView title;
        @BoundView(R.id.sales_content)
        private TextView content;
        @BoundView(R.id.orcal_price)
        private TextView normalPrice1;
        @BoundView(R.id.sales_price)
        private TextView price;
        @BoundView(R.id.vip_price)
        private TextView vipPrice;
        @BoundView(R.id.sales_into)
        private TextView into;
        @BoundView(R.id.sales_isshow)
        private TextView shownumber;
        @BoundView(R.id.item_lc_pb)
        private ProgressBar progressBar;

        public SalesView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
            // The strike-through is set once per holder, not per bind, because the same TextView
            // is reused for every item it shows; an exception is swallowed and leaves the price
            // unstruck.
            try {
                normalPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                normalPrice1.getPaint().setAntiAlias(true);
            } catch (Exception ex) {

            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_sales;
        }

        @Override
        public void load(int position, RushItem goodItem) {
            GlideLoader.getInstance().get(object, goodItem.thumb_img, image);
            title.setText(goodItem.title);
            content.setText(goodItem.describe);
            // The details screen receives this same object, so it sees state "0" from this list,
            // while SalePriceAdapter writes "1".
            String state = "0";
            goodItem.state = state;

            normalPrice1.setText("¥" + goodItem.market_price);

            price.setText(MoneyUtils.setSalemoney("¥" + goodItem.price));
            vipPrice.setText("¥" + goodItem.member_price);

            // Only rows in this status get click listeners; the bar is made visible again because
            // a recycled row may have been hidden by the other branch.
            if ("抢购中".equals(goodItem.status)) {
                progressBar.setVisibility(View.VISIBLE);
                into.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NormalGoodDetailsActivity.StartActivity(context, goodItem);
                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NormalGoodDetailsActivity.StartActivity(context, goodItem);
                    }
                });
                // With zero fraction digits the percentage is formatted as a whole number, so the
                // Integer.parseInt below gets a plain integer string.
                NumberFormat number = NumberFormat.getInstance();
                number.setMaximumFractionDigits(0);

                // Stock remains while fewer units were bought than offered; equal or larger counts
                // go to the sold-out branch.
                if (goodItem.purchase_number < goodItem.number) {
                    into.setTextColor(context.getResources().getColor(R.color.white));
                    into.setBackgroundResource(R.drawable.shape_red_solid_corners);
                    into.setClickable(true);
                    into.setText("立即抢购");
                    progressBar.setProgressDrawable(content.getResources().getDrawable(R.drawable.my_progressbar));
                    // Example: 30 bought of 120 gives 0.25, formatted as "25", so the bar is set
                    // to 25 and the label shows 25 percent sold; 1 of 3 gives 33.33, which becomes
                    // "33".
                    float fp = (float) goodItem.purchase_number / (float) goodItem.number;

                    String str = number.format(fp * 100f);
                    int a = Integer.parseInt(str);
                    progressBar.setProgress(a);
                    shownumber.setText("已售" + str + "%");
                } else {
                    into.setTextColor(context.getResources().getColor(R.color.s66));
                    into.setBackgroundResource(R.drawable.shape_e5_solid_corners);
                    // The listeners set above stay attached, but making both views unclickable
                    // keeps taps from reaching them.
                    into.setClickable(false);
                    itemView.setClickable(false);
                    progressBar.setProgressDrawable(content.getResources().getDrawable(R.drawable.my_progressbar_complete));
                    into.setText("已抢光");
                    progressBar.setProgress(100);
                    shownumber.setText("已售100%");
                }

            } else {
                // Any other status is shown as the button text itself, with no progress bar and an
                // empty sold label.
                into.setTextColor(context.getResources().getColor(R.color.white));
                into.setBackgroundResource(R.drawable.shape_grenn_solid_corners);
                into.setText(goodItem.status);
                progressBar.setVisibility(View.GONE);
                shownumber.setText("");
                // Both listeners are cleared so a recycled row cannot still open the item it
                // showed before.
                into.setOnClickListener(null);
                itemView.setOnClickListener(null);
            }

        }
    }
}
