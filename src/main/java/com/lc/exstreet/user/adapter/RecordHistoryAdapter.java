/*
 * Lists points-exchange records, one row per redeemed good, with exchange time, shipping status,
 * quantity and points spent. A row's buttons depend on its status: unshipped records hide the
 * bottom bar, shipped ones show a confirm-receipt button and a logistics button, and received ones
 * show only the logistics button. Confirming receipt goes through one request object that the
 * adapter owns and all rows share. On a 200 reply it asks the callback registered for the
 * exchange-history screen to reload. The logistics button opens the tracking screen with the
 * record's count, image and express fields.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.LogisticsInfoActivity;
import com.lc.exstreet.user.activity.RecordHistoryActivity;
import com.lc.exstreet.user.conn.ConfirmReceiptGet;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class RecordHistoryAdapter extends AppRecyclerAdapter {

    public RecordHistoryAdapter(Context mContext) {
        super(mContext);
        addItemHolder(RecordShopItem.class, RecordShopView.class);
    }


    /**
     * One exchange record. number and integral are strings shown as they arrive, and number must
     * parse as an int for the logistics button to work.
     */
    public static class RecordShopItem extends Item {
        public String picUrl;
        public String title;
        public String number;
        public String integral;
        public String express_value;//物流类型
        public String tracking_number;//物流单号
        public String status;//1未发货 2已发货 3已收货
        public String id;
        public String create_time;
    }

    public static class RecordShopView extends AppRecyclerAdapter.ViewHolder<RecordShopItem> {

        @BoundView(R.id.my_record_good_image)
        private ImageView picUrl;

        @BoundView(R.id.my_record_good_name)
        private TextView name;

        @BoundView(R.id.my_record_good_content)
        private TextView content;

        @BoundView(R.id.my_record_good_number)
        private TextView number;

        @BoundView(R.id.my_record_good_price)
        private TextView price;

        @BoundView(R.id.my_record_bottom_count)
        private TextView count;

        @BoundView(R.id.my_record_bottom_total)
        private TextView total;

        @BoundView(R.id.order_my_record_view_createtime)
        private TextView createtime;

        @BoundView(R.id.order_my_record_view_state)
        private TextView state;

        @BoundView(R.id.record_bottom_ll)
        private LinearLayout ll;

        @BoundView(R.id.record_function_bar_logistics)
        private TextView logistics;

        @BoundView(R.id.record_function_bar_take)
        private TextView take;

        /**
         * The owning adapter, kept so that taps can reach its shared confirmReceiptGet request.
         */
        private RecordHistoryAdapter recordHistoryAdapter;

        public RecordShopView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
            // This cast requires the holder to be created by a RecordHistoryAdapter.
            recordHistoryAdapter = (RecordHistoryAdapter) adapter;
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_record_history;
        }

        @Override
        public void load(int position, final RecordShopItem item) {
            createtime.setText("兑换时间 : " + item.create_time);
            // Any status other than "1" or "2" is shown as received.
            state.setText(item.status.equals("1") ? "未发货" : item.status.equals("2") ? "已发货" : "已收货");
            GlideLoader.getInstance().get(object, item.picUrl, picUrl);
            name.setText(item.title);
            number.setText("x" + item.number);
            // integral is the points cost. The total below repeats it as it is, not multiplied by
            // number, while the summary text shows the quantity.
            price.setText(item.integral + "积分");
            count.setText("共" + item.number + "件商品  合计:");
            total.setText(item.integral + "积分");
            // Unshipped records have no bottom bar, so neither button can be reached for them.
            ll.setVisibility(item.status.equals("1") ? View.GONE : View.VISIBLE);
            // Shipped records show the confirm button and draw logistics in grey. Every other
            // status hides confirm and draws logistics in the yellow style. Both branches set the
            // styles because a reused row may carry the other state.
            if (item.status.equals("2")) {
                take.setVisibility(View.VISIBLE);
                logistics.setTextColor(context.getResources().getColor(R.color.s72));
                logistics.setBackgroundResource(R.drawable.shape_gray_stroke_corners);
                take.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The shared request is reused, so its id is set right before each
                        // execute. The result arrives in the callback at the bottom of this class.
                        recordHistoryAdapter.confirmReceiptGet.id = item.id;
                        recordHistoryAdapter.confirmReceiptGet.execute(context);
                    }
                });
            } else {
                take.setVisibility(View.GONE);
                logistics.setTextColor(context.getResources().getColor(R.color.e7));
                logistics.setBackgroundResource(R.drawable.shape_yellow_stroke_corners);
            }
            logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // number is parsed to an int here, so a non-numeric value throws when the
                    // button is tapped.
                    context.startActivity(new Intent(context, LogisticsInfoActivity.class)
                            .putExtra("number", Integer.parseInt(item.number))
                            .putExtra("picUrl", item.picUrl)
                            .putExtra("express_value", item.express_value)
                            .putExtra("express_number", item.tracking_number));
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * A single request shared by every row. On success it shows the server message and, for code
     * 200, calls onDateChange on the callback registered for RecordHistoryActivity. Any exception
     * from that lookup, cast or call is caught and ignored, so the toast still shows.
     */
    public ConfirmReceiptGet confirmReceiptGet = new ConfirmReceiptGet(new AsyCallBack<ConfirmReceiptGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object info, ConfirmReceiptGet.Info t) throws Exception {
            UtilToast.show(t.message);
            if (t.code == 200) {
                try {//找到当前的回调
                    ((RecordHistoryActivity.CallBakc) BaseApplication.INSTANCE.getAppCallBack(RecordHistoryActivity.class)).onDateChange();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onFail(String resul, int what) throws Exception {
            // Every failure is reported as a network problem (请检查网络连接, check the network
            // connection).
            UtilToast.show("请检查网络连接");
        }
    });
}
