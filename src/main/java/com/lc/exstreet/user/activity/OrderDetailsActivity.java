/*
 * Shows one order's details. The screen takes a serialized MyOrderAdapter.OrderShopItem from its
 * intent and requests the order by shop_order_number through MemberOrderOrderViewGet. On success
 * it fills the adapter's list and shows the status label as the title bar's right text.
 * StartActivity is the entry point that packs the item under the key this screen reads.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.MyOrderAdapter;
import com.lc.exstreet.user.adapter.OrderDetailsAdapter;
import com.lc.exstreet.user.conn.MemberOrderOrderViewGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {

    @BoundView(R.id.order_details_recycler_view)
    private RecyclerView recyclerView;
    private OrderDetailsAdapter orderDetailsAdapter;

    private MyOrderAdapter.OrderShopItem currentOrderShopItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_order_details);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("订单详情");

        // The adapter must exist before the request is sent, because the success callback writes
        // its list into it.
        this.recyclerView.setAdapter(this.orderDetailsAdapter = new OrderDetailsAdapter(this));
        this.recyclerView.setLayoutManager(this.orderDetailsAdapter.verticalLayoutManager(this));

        Intent intent = getIntent();//获取数据源
        // Requires the OrderShopItem extra; if the screen is started without it, the item is null
        // and the next line throws NullPointerException.
        currentOrderShopItem = (MyOrderAdapter.OrderShopItem) intent.getSerializableExtra("OrderShopItem");

        // The memberOrderOrderViewGet field initializer runs when the activity is constructed, so
        // the request object already exists here even though it is declared further down.
        this.memberOrderOrderViewGet.order_number = currentOrderShopItem.shop_order_number;
        this.memberOrderOrderViewGet.execute(this.context);
    }

    //数据源相关
    private MemberOrderOrderViewGet memberOrderOrderViewGet = new MemberOrderOrderViewGet(new AsyCallBack<MemberOrderOrderViewGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderOrderViewGet.Info info) throws Exception {
            setRightName(statusString(info.status));
            orderDetailsAdapter.setList(info.list);
        }
    });

    //订单页状态信息显示
    public String statusString(String orderString) {
        // Maps a status code string to its label; for example, "2" gives 待收货. Both "7" and "10"
        // give 退款成功, and unlisted codes such as "4" or "5" give an empty string, which leaves the
        // right title blank.
        String statenew;
        switch (orderString) {
            case "0":
                statenew = "待付款";
                break;
            case "1":
                statenew = "待发货";
                break;
            case "2":
                statenew = "待收货";
                break;
            case "3":
                statenew = "待评价";
                break;
            case "6":
                statenew = "审核中";
                break;
            case "7":
                statenew = "退款成功";
                break;
            case "8":
                statenew = "交易完成";
                break;
            case "9":
                statenew = "退货中";
                break;
            case "10":
                statenew = "退款成功";
                break;
            case "11":
                statenew = "退款失败";
                break;
          default:
              statenew = "";
              break;
        }
        return statenew;
    }

    //跳转界面
    public static void StartActivity(Context context, MyOrderAdapter.OrderShopItem orderShopItem) {
        context.startActivity(new Intent(context, OrderDetailsActivity.class).putExtra("OrderShopItem", orderShopItem));
    }

}
