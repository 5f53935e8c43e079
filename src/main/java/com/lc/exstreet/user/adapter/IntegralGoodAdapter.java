/*
 * Shows goods that can be bought with points, taken from IntergalGet IntergalBean entries, and
 * also registers GoodDetailsAdapter introduce rows. Each good row shows the image, the title, the
 * points cost built from price through MoneyUtils.setIntegral, and market_price as a
 * struck-through yen amount. IntegralGoodItem is a separate Serializable model with its own
 * fields.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.IntergalGet;
import com.lc.exstreet.user.view.MoneyUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

public class IntegralGoodAdapter extends AppRecyclerAdapter {
    public IntegralGoodAdapter(Context context) {
        super(context);
        addItemHolder(IntergalGet.Info.DateBean.IntergalBean.class, IntegralGoodView.class);
        addItemHolder(GoodDetailsAdapter.IntroduceItem.class, GoodDetailsAdapter.IntroduceView.class);
    }

    /**
     * A plain Serializable record; number is an int count, while both prices are strings.
     */
    public static class IntegralGoodItem extends Item implements Serializable {
        public String id;
        public String title;
        public String content;
        public String create_time;
        public String picUrl;
        public String price;
        public String market_price;
        public int number;
    }

    public static class IntegralGoodView extends ViewHolder<IntergalGet.Info.DateBean.IntergalBean> {

        @BoundView(R.id.ittegral_good_picurl)
        private ImageView picurl;

        @BoundView(R.id.ittegral_good_title)
        private TextView title;

        @BoundView(R.id.ittegral_good_integral)
        private TextView intergal;

        @BoundView(R.id.ittegral_good_price)
        private TextView price;

        public IntegralGoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

            try {
                // Paint flags on the TextView apply to all the text it later shows, so setting
                // them once per holder covers every load. setFlags replaces all paint flags, which
                // is why anti-aliasing is turned back on right after.
                price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                price.getPaint().setAntiAlias(true);//去锯齿
            } catch (Exception e) {
            }
        }

        @Override
        public void load(int position, IntergalGet.Info.DateBean.IntergalBean item) {
            GlideLoader.getInstance().get(context, item.picUrl, picurl);
            title.setText(item.title);
            // In this bean, price holds the points cost, shown after a "points" label;
            // market_price is the cash price that appears crossed out.
            intergal.setText(MoneyUtils.setIntegral("积分 " + item.price));
            price.setText("¥" + item.market_price);
        }

        @Override
        public int resourceId() {
            return R.layout.item_integral_good;
        }
    }


}
