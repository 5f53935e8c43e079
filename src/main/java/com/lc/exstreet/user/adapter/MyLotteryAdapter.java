/*
 * Binds a list of won lottery prizes to rows: each MyLotteryItem is drawn by MyLotteryView, which
 * shows the prize image and title and reveals a set of action buttons chosen by the item's status.
 * Status "0" opens ConfirmLotteryOrderActivity with the whole serializable item. Status "1" offers
 * a logistics lookup and a confirm-receipt request through ConfirmLotteryGetGoodsGet; on code 200
 * that request notifies the callback registered for MyLotteryActivity. Status "2" offers the
 * logistics lookup only, and any other status leaves every button hidden.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.ConfirmLotteryOrderActivity;
import com.lc.exstreet.user.activity.LogisticsInfoActivity;
import com.lc.exstreet.user.activity.MyLotteryActivity;
import com.lc.exstreet.user.conn.ConfirmLotteryGetGoodsGet;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.Serializable;

public class MyLotteryAdapter extends AppRecyclerAdapter {

    public MyLotteryAdapter(Context context) {
        super(context);
        // Pairing the item class with its holder class lets the base adapter draw every
        // MyLotteryItem added to it with MyLotteryView.
        addItemHolder(MyLotteryItem.class, MyLotteryView.class);
    }

    public static class MyLotteryView extends AppRecyclerAdapter.ViewHolder<MyLotteryItem>{

        @BoundView(R.id.lottery_good_image)
        private ImageView pic ;
        @BoundView(R.id.lottery_good_title)
        private TextView title ;
        @BoundView(R.id.lottery_good_price)
        private TextView price ;
        @BoundView(value = R.id.lottery_bar_pay,isClick = true)
        private TextView pay ;

        @BoundView(value = R.id.lottery_bar_logistics,isClick = true)
        private TextView logistics ;

        @BoundView(value = R.id.lottery_bar_complete_logistics,isClick = true)
        private TextView completeLogistics ;

        @BoundView(value = R.id.lottery_bar_take,isClick = true)
        private TextView take ;

        public MyLotteryView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, MyLotteryItem item) {
            // Rows are recycled, so all four buttons are hidden before the status branch runs;
            // without this a reused row would keep buttons shown for the item it displayed before.
            pay.setVisibility(View.GONE);
            logistics.setVisibility(View.GONE);
            completeLogistics.setVisibility(View.GONE);
            take.setVisibility(View.GONE);
            GlideLoader.getInstance().get(context,item.picUrl,pic);
            title.setText(item.title);
            // status must not be null, or equals throws NullPointerException here; a status other
            // than "0", "1" or "2" matches no branch and the row ends up with no buttons.
            if (item.status.equals("0")){
                pay.setVisibility(View.VISIBLE);
                pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item travels as the "info" extra, which is why MyLotteryItem
                        // implements Serializable.
                        context.startActivity(new Intent(context,ConfirmLotteryOrderActivity.class).putExtra("info",item));
                    }
                });
            }else if (item.status.equals("1")){
                logistics.setVisibility(View.VISIBLE);
                logistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the express value and the tracking number are needed; if either is
                        // null or empty only a toast is shown and no screen opens.
                        if (TextUtils.isEmpty(item.express_value) || TextUtils.isEmpty(item.tracking_number)){
                            UtilToast.show("暂无物流信息");
                        }else {
                            // For a prize row the "number" extra is always 1, and the tracking
                            // number is sent under the key "express_number".
                            context.startActivity(new Intent(context, LogisticsInfoActivity.class).putExtra("number", 1).putExtra("picUrl", item.picUrl).putExtra("express_value", item.express_value).putExtra("express_number", item.tracking_number));
                        }
                    }
                });
                take.setVisibility(View.VISIBLE);
                take.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm-receipt request is keyed by the prize id; the row itself is
                        // not changed here, only the activity callback below is told about the
                        // change.
                        new ConfirmLotteryGetGoodsGet(item.id,new AsyCallBack<ConfirmLotteryGetGoodsGet.Info>(){
                            @Override
                            public void onSuccess(String toast, int type, Object extra, ConfirmLotteryGetGoodsGet.Info info) throws Exception {
                                // Only code 200 counts as success; any other code shows the
                                // message returned by the server.
                                if (info.code == 200){
                                    UtilToast.show("确认收货成功");
                                    // If no callback is registered for MyLotteryActivity, or it
                                    // has another type, the exception is swallowed so the success
                                    // toast still stands.
                                    try {
                                        ((MyLotteryActivity.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyLotteryActivity.class)).onDateChange("1");
                                    }catch (Exception e){}
                                }else {
                                    UtilToast.show(info.message);
                                }
                            }

                            @Override
                            public void onFail(String fail, int code) throws Exception {
                                // A failed request only shows a network toast and leaves the row
                                // as it was.
                                UtilToast.show("请检查网络连接");
                            }
                        }).execute(context,true);
                    }
                });
            }else if (item.status.equals("2")){
                completeLogistics.setVisibility(View.VISIBLE);
                completeLogistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same check as the status "1" logistics button: both fields must be
                        // non-empty before LogisticsInfoActivity is opened.
                        if (TextUtils.isEmpty(item.express_value) || TextUtils.isEmpty(item.tracking_number)){
                            UtilToast.show("暂无物流信息");
                        }else {
                            context.startActivity(new Intent(context, LogisticsInfoActivity.class).putExtra("number", 1).putExtra("picUrl", item.picUrl).putExtra("express_value", item.express_value).putExtra("express_number", item.tracking_number));
                        }
                    }
                });
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_lottery_order_obligation;
        }
    }

    /**
     * Serializable is required because the whole item is put into an Intent extra when the pay
     * button is tapped.
     */
    public static class MyLotteryItem extends AppRecyclerAdapter.Item implements Serializable {

        public String picUrl;           //商品图片
        public String id;               //中奖id
        public String title;            //商品名
        public String level;            //奖品是几等奖
        public String status;           //中奖状态  0待付款 1,已付款待收货 2已完成
        public String create_time;      //中奖时间
        public String express_name;     //物流名称
        public String tracking_number;  //物流单号
        public String express_value;    //物流值
        public String member_id;        //用户id
        public String goods_id;         //商品id
        public String name;             //收件人姓名
        public String phone;            //收件人电话
        public String address;          //收件人详细地址
        public String area_info;        //收件人地址区域
    }
}
