/*
 * Lists goods that can be exchanged for points and gates the exchange button on the user's points
 * and the stock. setDate stores the address-and-points data in a static field, so every adapter
 * instance shares it. Each holder's click handler reads that field when the click happens, not
 * when the row is bound, so a click does nothing until setDate has stored a non-null value.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.CreditsExChangeActivity;
import com.lc.exstreet.user.conn.IntergalGet;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.util.UtilToast;

public class IntergalDetailAdapter extends AppRecyclerAdapter {

    public IntergalDetailAdapter(Context context) {
        super(context);
        addItemHolder(IntergalGet.Info.DateBean.IntergalBean.class, CommisionDetailView.class);
    }


    /**
     * Static, so the last setDate call from any instance wins; it is null until the first call.
     */
    public static IntergalGet.Info.AddressBean addressBean;

    public void setDate(IntergalGet.Info.AddressBean addressBean) {
        IntergalDetailAdapter.addressBean = addressBean;
    }


    public static class CommisionDetailView extends ViewHolder<IntergalGet.Info.DateBean.IntergalBean> {

        public CommisionDetailView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @BoundView(R.id.item_integral_iv)
        private ImageView image1;

        @BoundView(R.id.item_integral_tv_content)
        private TextView content;

        @BoundView(R.id.item_integral_tv_integral)
        private TextView integral;
        @BoundView(R.id.item_integral_exchange)
        private ViewGroup exchange;


        @Override
        public void load(int position, final IntergalGet.Info.DateBean.IntergalBean promotionItem) {

            content.setText(promotionItem.title);
            // The image address is built by putting a fixed base in front of picUrl.
            GlideLoader.getInstance().get(object, "http://app.example/" + promotionItem.picUrl, image1);
            // price is the points cost of the good.
            integral.setText("积分 : " + promotionItem.price);
            exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in this order: with no stored addressBean, nothing happens. A
                    // points cost above myIntergal shows an "insufficient points" toast.
                    // Otherwise, number > 0 opens CreditsExChangeActivity with both beans under
                    // the keys "IntergalBean" and "AddressBena", and any other number shows an
                    // "insufficient quantity" toast. For example, price "500" with myIntergal
                    // "300" shows the points toast, and price "300" with myIntergal "300" and
                    // number 0 shows the quantity toast. parseDouble throws on a null or
                    // non-numeric string.
                    if (IntergalDetailAdapter.addressBean != null) {
                        if (Double.parseDouble(promotionItem.price) > Double.parseDouble(IntergalDetailAdapter.addressBean.myIntergal)) {
                            UtilToast.show("您的积分不足,无法兑换");
                            return;
                        } else if (promotionItem.number > 0) {
                            context.startActivity(new Intent(context, CreditsExChangeActivity.class).
                                    putExtra("IntergalBean", promotionItem).
                                    putExtra("AddressBena", IntergalDetailAdapter.addressBean));
                        } else {
                            UtilToast.show("商品数量不足,无法兑换");
                        }
                    }
                }
            });

        }

        @Override
        public int resourceId() {
            return R.layout.item_integal_detail;
        }
    }
}
