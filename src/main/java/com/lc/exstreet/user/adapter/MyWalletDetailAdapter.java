/*
 * Renders wallet transaction rows in a RecyclerView through the helper adapter. RushItem carries
 * the row's string fields, and the constructor registers RushView as the holder for that class, so
 * RushView.load binds each such item. load picks a label, a signed amount and an icon shape from
 * the type code. It then fills the balance and time from the item.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class MyWalletDetailAdapter extends AppRecyclerAdapter {
    public MyWalletDetailAdapter(Context context) {
        super(context);

        // Pairs the item class with the holder class that binds it.
        addItemHolder(RushItem.class, RushView.class);


    }

    public static class RushView extends ViewHolder<RushItem> {

        /**
         * Each field is tied by id to a view in the layout that resourceId returns.
         */
        @BoundView(R.id.item_mywalletdetail_title)
        private TextView title;
        @BoundView(R.id.item_mywalletdetail_detail)
        private TextView detail;
        @BoundView(R.id.item_mywalletdetail_balance)
        private TextView balance;
        @BoundView(R.id.item_mywalletdetail_time)
        private TextView time;
        @BoundView(R.id.item_mywalletdetail_line)
        private View line;
        @BoundView(R.id.item_mywalletdetail_img)
        private View img;

        public RushView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_mywallet_detail;
        }

        @Override
        public void load(int i, RushItem rushItem) {
            // The divider is hidden only on the last row. With 5 items, index 4 equals size - 1
            // and gets GONE, while indexes 0 to 3 stay VISIBLE. Both cases are set because holders
            // are reused.
            line.setVisibility(i == adapter.getList().size() - 1 ? View.GONE : View.VISIBLE);


            // type_id is compared as a string, so only the exact texts "1" to "16" match. Any
            // other code leaves title, detail and img untouched in this bind.
            switch (rushItem.type_id) {
                // Credit codes prefix the price with "+" and debit codes with "-". The price is
                // printed as received.
                case "1":
                    title.setText("充值");
                    detail.setText("+" + rushItem.price);
                    // Code 1 uses the recharge shape, codes 2, 14 and 15 the deposit shape, and
                    // every other listed code the consume shape.
                    img.setBackgroundResource(R.drawable.shape_mywalletdetail_recharge);
                    break;
                case "2":
                    title.setText("提现");
                    detail.setText("-" + rushItem.price);
                    img.setBackgroundResource(R.drawable.shape_mywalletdetail_deposit);
                    break;
                case "3":
                    title.setText("消费");
                    detail.setText("-" + rushItem.price);
                    img.setBackgroundResource(R.drawable.shape_mywalletdetail_consume);
                    break;

                // Codes 4, 6 and 7 are debits shown with "-", while 5 and 8 to 13 are credits
                // shown with "+".
                case "4":
                    title.setText("拍卖");
                    detail.setText("-" + rushItem.price);
                    img.setBackgroundResource(R.drawable.shape_mywalletdetail_consume);
                    break;
                case "5":
                    title.setText("退款");
                    detail.setText("+" + rushItem.price);
                    img.setBackgroundResource(R.drawable.shape_mywalletdetail_consume);
                    break;
                case "6":
                    title.setText("平台扣除");
                    detail.setText("-" + rushItem.price);
                    img.setBackgroundResource(R.drawable.shape_mywalletdetail_consume);
                    break;

                case "7":
                    title.setText("转账");
                    detail.setText("-" + rushItem.price);
                    img.setBackgroundResource(R.drawable.shape_mywalletdetail_consume);
                    break;
                case "8":
                    title.setText("收到转账");
                    detail.setText("+" + rushItem.price);
                    img.setBackgroundResource(R.drawable.shape_mywalletdetail_consume);
                    break;
                case "9":
                    title.setText("充值返利");
                    detail.setText("+" + rushItem.price);
                    img.setBackgroundResource(R.drawable.shape_mywalletdetail_consume);
                    break;
                case "10":
                    title.setText("注册赠送");
                    detail.setText("+" + rushItem.price);
                    img.setBackgroundResource(R.drawable.shape_mywalletdetail_consume);
                    break;
                case "11":
                    title.setText("免单");
                    detail.setText("+" + rushItem.price);
                    img.setBackgroundResource(R.drawable.shape_mywalletdetail_consume);
                    break;
                case "12":
                    title.setText("推广红包");
                    detail.setText("+" + rushItem.price);
                    img.setBackgroundResource(R.drawable.shape_mywalletdetail_consume);
                    break;
                case "13":
                    title.setText("提现驳回");
                    detail.setText("+" + rushItem.price);
                    img.setBackgroundResource(R.drawable.shape_mywalletdetail_consume);
                    break;
                // Code 14 is a debit, and 15 and 16 are credits.
                case "14":
                    title.setText("付款");
                    detail.setText("-" + rushItem.price);
                    img.setBackgroundResource(R.drawable.shape_mywalletdetail_deposit);
                    break;
                case "15":
                    title.setText("收款");
                    detail.setText("+" + rushItem.price);
                    img.setBackgroundResource(R.drawable.shape_mywalletdetail_deposit);
                    break;
                case "16":
                    title.setText("提现到余额");
                    detail.setText("+" + rushItem.price);
                    img.setBackgroundResource(R.drawable.shape_mywalletdetail_consume);
                    break;
            }

            // Balance and time are set after the switch, so every row shows them whatever its type
            // code.
            balance.setText("余额 : " + rushItem.balance);
            time.setText(rushItem.create_time);
        }
    }

    /**
     * Row data, all held as strings. The holder never reads id.
     */
    public static class RushItem extends Item {
        public String id;
        public String type_id;
        public String price;
        public String balance;
        public String create_time;


    }
}
