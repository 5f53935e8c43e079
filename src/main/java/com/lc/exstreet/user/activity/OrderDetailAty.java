/*
 * Runs the order confirmation screen. It loads the order rows from either a cart request or a
 * single-goods request, and works out each shop row's original and member totals plus freight. The
 * user can then apply coupons and red packets, pick delivery and time, change the address and
 * choose a payment method. On submit it copies the choices into mInfo, confirms the address,
 * fetches the balance and posts the order, then opens the cash-register screen. Views and
 * callbacks share datas, mInfo, position and the saved price, priceVip and couponp values, so
 * onItemChildClick must run before jisuan, jisuan2 or the delivery dialog buttons touch a row.
 */
package com.lc.exstreet.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ManageAddressAdapter;
import com.lc.exstreet.user.adapter.OrderDetailAdapter;
import com.lc.exstreet.user.conn.GoodsOrderPost;
import com.lc.exstreet.user.conn.IsMemberPost;
import com.lc.exstreet.user.conn.MemberOrderGeneratingOrderPost;
import com.lc.exstreet.user.conn.MyBalanceGet;
import com.lc.exstreet.user.conn.OrderDetailPost;
import com.lc.exstreet.user.conn.ShopSendTypePost;
import com.lc.exstreet.user.dialog.PeisongDialog;
import com.lc.exstreet.user.dialog.SureAddrDialog;
import com.lc.exstreet.user.entity.OrderDetailBean;
import com.lc.exstreet.user.recycler.item.CouponItem;
import com.lc.exstreet.user.utils.DoubleUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilFormat;
import com.zcx.helper.util.UtilToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 确认订单
 */

public class OrderDetailAty extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, OrderDetailAdapter.SaveEditListener {
    /**
     * One entry per shop row. It starts as the empty list given to the adapter, and each load
     * callback replaces it with the response list and passes that to setNewData.
     */
    private List<OrderDetailPost.Data> datas = new ArrayList<>();
    /**
     * Ids of every coupon picked on any row. As a set it holds each id once, and it is joined with
     * commas into cIds.
     */
    private Set<String> coupons_id = new HashSet<>();
    /**
     * Ids of every red packet picked, joined with commas into redId in the same way as coupons_id.
     */
    private Set<String> red_envelope = new HashSet<>();
    /**
     * Response of the load request. It also carries the submit fields (price, price_status,
     * pay_type, wuliu_type, wuliu_time, address_id, goods_id) that initModel copies. It stays null
     * until a load succeeds, and onClick ignores taps until then.
     */
    private OrderDetailPost.DataAll mInfo;
    /**
     * Balance info set by myBalanceGet's callback before the order is posted. The order callback
     * reads its balance and pay_pass for the payment screen.
     */
    private MyBalanceGet.Info mInfoyue;
    private OrderDetailAdapter adapter;
    /**
     * Grand totals at original and member price. The load callbacks, totalChange and submit all
     * recompute them from datas, freight included.
     */
    private double totalPrice = 0;
    private double vipTotalPrice = 0;
    /**
     * Intent extras. Each one is "" when absent, and a non-empty cart_id selects the cart request
     * over the single-goods request.
     */
    private String goods_id = "";
    private String cart_id = "";
    private String redId = "";
    private String cIds = "";
    private String goods_attr = "";
    private String type = "";
    @BoundView(R.id.rv)
    private RecyclerView rv;
    /**
     * Discount factor parsed from the response. When it equals 1 the member label is hidden, and
     * 0.8 shows as 8.0折. When a member pays by balance, the payment screen gets the price
     * multiplied by this factor.
     */
    private double dis = 0;
    /**
     * Coupon mode from the response. It goes to the adapter with isSelectPay, and submit and
     * onCheckedChanged read mInfo.coupon_type to decide whether coupons count when paying by
     * Alipay or WeChat.
     */
    private int coupon_type = 0;
    @BoundView(value = R.id.total)
    private TextView tvTotal;
    @BoundView(value = R.id.vip_total)
    private TextView tvVipTotal;
    @BoundView(R.id.bt_select_add)
    private ViewGroup btAdd;
    @BoundView(R.id.bt_balance)
    private RadioButton btBalance;
    /**
     * Last coupon returned by the coupon screen; it is assigned and kept here.
     */
    private CouponItem couponItemFUZHI;
    private PeisongDialog peisongDialog;
    /**
     * Delivery label of the most recently clicked row. It is set in onItemChildClick and written
     * by the delivery dialog buttons.
     */
    TextView tvPeisong;
    @BoundView(value = R.id.rg_pay)
    private RadioGroup rgPay;

    @BoundView(R.id.confirm_order_submit)
    private TextView btSave;
    @BoundView(R.id.addName)
    private TextView addName;
    @BoundView(R.id.address)
    private TextView address;
    /**
     * Same object as mInfo.address after a load, so edits made through mInfo.address by the
     * address picker also show up in the payment-screen extras.
     */
    private OrderDetailPost.Address addressBean;
    /**
     * 1 means the Alipay/WeChat button is checked and 2 means balance. onAsyLayoutInit sets it to
     * 2 before checking the balance button.
     */
    private int isSelectPay;
    /**
     * Membership flag refreshed on every onResume. A value of 1 makes coupon lookups and balance
     * payment use member totals, 2 uses original totals, and any other value passes 0 to the
     * coupon and packet screens.
     */
    private int is_vip;
    @BoundView(R.id.aliPay)
    private TextView aliPay;
    @BoundView(R.id.vip_tv)
    TextView vipTv;
    @BoundView(R.id.yuePay)
    private TextView yuePay;
    /**
     * Id of the address last picked. It is stored here, while the order itself uses
     * mInfo.address.id.
     */
    private int selectAddrId = 0;
    /**
     * Index of the row last clicked. jisuan, jisuan2, the delivery dialog and submit's coupon
     * clearing all act on this row only.
     */
    private int position;
    /**
     * Total views of that same row. They are null until a row child is clicked.
     */
    private TextView itemTotal;
    private TextView vip_itemTotal;
    private OptionsPickerView pvOptions;
    /**
     * Posts the order. Its Keys are the JSON that myBalanceGet's callback builds. On success the
     * screen closes and the payment screen opens with the returned info as the order number.
     */
    private MemberOrderGeneratingOrderPost memberOrderGeneratingOrderPost = new MemberOrderGeneratingOrderPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String info) throws Exception {
            finish();
            // Member paying by balance: the price sent is mInfo.price times dis, computed with
            // exact BigDecimal products of the two doubles. For example, 100 and 0.9 give 90, with
            // status "1".
            if (isSelectPay == 2 && is_vip == 1) {
                BigDecimal b1 = new BigDecimal(mInfo.price);
                BigDecimal b2 = new BigDecimal(dis);
                Log.e("--vip:", vipTotalPrice * dis + ";;" + vipTotalPrice + ";;" + dis + ";;" + (Double.parseDouble(b1.multiply(b2) + "")));
                startActivity(new Intent(OrderDetailAty.this, ShouYinActivity.class)
                        .putExtra("price", Double.parseDouble(b1.multiply(b2) + ""))
                        .putExtra("balance", mInfoyue.balance)
                        .putExtra("passType", mInfoyue.pay_pass)
                        .putExtra("status", 1 + "")
                        .putExtra("order_number", info)
                        .putExtra("name", addressBean != null ? addressBean.name : "")
                        .putExtra("phone", addressBean != null ? addressBean.phone : "")
                        .putExtra("areaInfo", addressBean != null ? addressBean.areaInfo : "")
                        .putExtra("address", addressBean != null ? addressBean.address : "")
                        .putExtra("goods_id", goods_id)
                        .putExtra("type", "pay"));
            } else if (isSelectPay == 1) {
                // Alipay/WeChat payment: the price is sent unscaled and status is "2".
                startActivity(new Intent(OrderDetailAty.this, ShouYinActivity.class)
                        .putExtra("price", mInfo.price)
                        .putExtra("balance", mInfoyue.balance)
                        .putExtra("passType", mInfoyue.pay_pass)
                        .putExtra("status", 2 + "")
                        .putExtra("order_number", info)
                        .putExtra("name", addressBean != null ? addressBean.name : "")
                        .putExtra("phone", addressBean != null ? addressBean.phone : "")
                        .putExtra("areaInfo", addressBean != null ? addressBean.areaInfo : "")
                        .putExtra("address", addressBean != null ? addressBean.address : "")
                        .putExtra("goods_id", goods_id)
                        .putExtra("type", "pay"));
            } else {
                // Remaining case, which includes non-members paying by balance: the price is sent
                // unscaled with status "1".
                startActivity(new Intent(OrderDetailAty.this, ShouYinActivity.class)
                        .putExtra("price", mInfo.price)
                        .putExtra("balance", mInfoyue.balance)
                        .putExtra("passType", mInfoyue.pay_pass)
                        .putExtra("status", 1 + "")
                        .putExtra("order_number", info)
                        .putExtra("name", addressBean != null ? addressBean.name : "")
                        .putExtra("phone", addressBean != null ? addressBean.phone : "")
                        .putExtra("areaInfo", addressBean != null ? addressBean.areaInfo : "")
                        .putExtra("address", addressBean != null ? addressBean.address : "")
                        .putExtra("goods_id", goods_id)
                        .putExtra("type", "pay"));
            }
        }

        // On failure the server's message is shown and the screen stays open, so the user can
        // submit again.
        @Override
        public void onFail(String toast, int foreignKeyException) throws Exception {
            super.onFail(toast, foreignKeyException);
            UtilToast.show(toast);

        }
    });
    /**
     * Restore points for the coupon logic. They start as the rounded grand totals after a load,
     * and become the clicked row's totals before its coupon once a coupon is picked. jisuan writes
     * them back into the row, and jisuan2 subtracts couponp from them.
     */
    private double price = 0;
    private double priceVip = 0;
    /**
     * Intent extra "rush_type", "" when absent. The value "2" moves price_status from 2/1 to 4/3
     * at submit.
     */
    private String rushType;
    /**
     * Filled from the two values of the send-type response.
     */
    private String sendPrice1;
    private String sendPrice2;

    /**
     * Fetches the balance, carrying the OrderDetailBean from GoBean as its extra object. That
     * object comes back in onSuccess and becomes the order request's body.
     */
    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {


        @Override
        public void onSuccess(String toast, int type, Object obj, MyBalanceGet.Info info) throws Exception {
            mInfoyue = info;
            // Only the balance method checks funds, against the amount set at submit. When
            // funds are short, the recharge prompt shows and no order is created.
            if ((Double.parseDouble(info.balance) < mInfo.price) && isSelectPay == 2 ) {
                showDialog();
            } else {
                // The bean passed to execute in GoBean is serialized here, so the order request
                // sends exactly the fields initModel copied.
                memberOrderGeneratingOrderPost.Keys = new Gson().toJson(obj);
                Log.e("---key",":"+memberOrderGeneratingOrderPost.Keys);
                memberOrderGeneratingOrderPost.execute(OrderDetailAty.this, false);


            }

        }


    });
    /**
     * Stores the two send-type prices from the response into sendPrice1 and sendPrice2.
     */
    private ShopSendTypePost shopSendTypePost = new ShopSendTypePost(new AsyCallBack<ShopSendTypePost.Data>() {
        @Override
        public void onSuccess(String toast, int type, ShopSendTypePost.Data data) throws Exception {
            sendPrice1 = data.one;
            sendPrice2 = data.two;
        }
    });

    /**
     * Membership is re-read every time the screen comes back, for example on return from the
     * recharge screen. Totals already shown are not recomputed here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isMemberPost.execute();
    }

    /*
    余额不足
     */
    private void showDialog() {
        // Shown when a balance payment exceeds the balance. Cancel only dismisses, and recharge
        // dismisses and then opens the recharge screen.
        View view = View.inflate(this,R.layout.yue_dialog_view,null);
        Dialog dialog = DialogUIUtils.showCustomAlert(this, view, Gravity.CENTER,true,false).show();
        view.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        view.findViewById(R.id.tv_chongzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                startVerifyActivity(RechargeActivity.class);
            }
        });

    }

    private IsMemberPost isMemberPost = new IsMemberPost(new AsyCallBack<IsMemberPost.Data>() {
        @Override
        public void onSuccess(String toast, int type, IsMemberPost.Data data) throws Exception {
            is_vip = data.is_vip;

        }
    });
    /**
     * Quantity from the intent, 0 when absent. The single-goods request sends it and the load
     * callback forces it onto the first item.
     */
    private int goods_number;
    /**
     * Buy-now path: only the first shop row and its first item are priced. With meber_price 8,
     * old_price 10, 3 items and freight "5", vipTotal is 24, total is 30, totalPrice is 35 and
     * vipTotalPrice is 29.
     */
    private GoodsOrderPost goodsOrderPost = new GoodsOrderPost(new AsyCallBack<OrderDetailPost.DataAll>() {

        @Override
        public void onSuccess(String toast, int type, OrderDetailPost.DataAll da) throws Exception {
            mInfo = da;
            datas = da.data;
            coupon_type = mInfo.coupon_type;
            adapter.CouponShow(coupon_type, isSelectPay);

            // Maps the shop's freight kind "one"/"two" to "1"/"2". Any other value leaves
            // freight_type as received.
            if (datas.get(0).shop_freight_type.equals("one")) {
                datas.get(0).freight_type = "1";
            } else if (datas.get(0).shop_freight_type.equals("two")) {
                datas.get(0).freight_type = "2";
            }
            // Freight is later parsed with Double.parseDouble in every total, so shop_freight must
            // be a numeric string.
            datas.get(0).freight = datas.get(0).shop_freight;
            OrderDetailPost.Data data = datas.get(0);
            data.list.get(0).number = goods_number;
            data.vipTotal = DoubleUtils.mul(data.list.get(0).meber_price, goods_number);
            // This path prices by old_price, while the cart path prices by price.
            data.total = DoubleUtils.mul(data.list.get(0).old_price, goods_number);
            data.charges = DoubleUtils.mul(data.list.get(0).charges, goods_number);
            totalPrice = datas.get(0).total + Double.parseDouble(datas.get(0).freight);
            vipTotalPrice = datas.get(0).vipTotal + Double.parseDouble(datas.get(0).freight);

            tvTotal.setText("原价 ¥:" + DoubleUtils.keepDot2(totalPrice));
            tvVipTotal.setText("¥" + DoubleUtils.keepDot2(vipTotalPrice));

            price = DoubleUtils.keepDot2(totalPrice);
            priceVip = DoubleUtils.keepDot2(vipTotalPrice);
            // A discount of 1 means no member discount, so the label is hidden. Otherwise 0.8
            // shows as 8.0折 because the factor is multiplied by 10.
            if (Double.parseDouble(da.discount) == 1) {
                vipTv.setVisibility(View.GONE);
            } else {
                vipTv.setText("尊享：" + Double.parseDouble(da.discount) * 10 + "折");
            }
            dis = Double.parseDouble(da.discount);
            adapter.setNewData(datas);
            addressBean = da.address;
            // An address id of 0 means the account has no address, so a prompt replaces the name
            // and phone.
            if (da.address.id == 0) {
                addName.setText("去添加收货地址");
                address.setText("");
            } else {
                addName.setText(da.address.name + " " + da.address.phone);
                address.setText(da.address.areaInfo + " " + da.address.address);
            }
        }

        // Any failure is shown as a fixed message, and both this screen and the goods detail
        // screen are closed through the application's activity list.
        @Override
        public void onFail(String toast, int foreignKeyException) throws Exception {
            super.onFail(toast, foreignKeyException);
            UtilToast.show("该商品已下架");
            BaseApplication.INSTANCE.finishActivity(OrderDetailAty.class);
            BaseApplication.INSTANCE.finishActivity(GoodDetailsActivity.class);
        }
    });

    /**
     * Cart path: every shop row and every item is priced. Item prices are rounded to two places
     * before multiplying, and the results are added with += to the row fields as received. Rows
     * priced 12.5×2 and 3×1 with freight "6" give total 28 and totalPrice 34.
     */
    private OrderDetailPost memberOrderOrderAffirmGet = new OrderDetailPost(new AsyCallBack<OrderDetailPost.DataAll>() {

        @Override
        public void onSuccess(String toast, int type, OrderDetailPost.DataAll da) throws Exception {
            mInfo = da;
            datas = da.data;
            coupon_type = mInfo.coupon_type;
            adapter.CouponShow(mInfo.coupon_type, isSelectPay);
            // Grand totals are cleared before summing because this callback adds onto the fields.
            totalPrice = 0;
            vipTotalPrice = 0;
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).shop_freight_type.equals("one")) {
                    datas.get(i).freight_type = "1";
                } else if (datas.get(i).shop_freight_type.equals("two")) {
                    datas.get(i).freight_type = "2";
                }
                datas.get(i).freight = datas.get(i).shop_freight;
                OrderDetailPost.Data data = datas.get(i);
                for (int j = 0; j < data.list.size(); j++) {
                    data.vipTotal += DoubleUtils.mul(DoubleUtils.keepDot2(data.list.get(j).meber_price), data.list.get(j).number);
                    data.total += DoubleUtils.mul(DoubleUtils.keepDot2(data.list.get(j).price), data.list.get(j).number);
                    data.charges += DoubleUtils.mul(DoubleUtils.keepDot2(data.list.get(j).charges), data.list.get(j).number);
                }
                // Freight is added once per row to both grand totals, after that row's item sum is
                // rounded.
                Double fr = Double.parseDouble(datas.get(i).freight);
                totalPrice += DoubleUtils.keepDot2(datas.get(i).total) + fr;
                vipTotalPrice += DoubleUtils.keepDot2(datas.get(i).vipTotal) + fr;
            }
            tvTotal.setText("原价 ¥:" + DoubleUtils.keepDot2(totalPrice));
            tvVipTotal.setText("¥" + DoubleUtils.keepDot2(vipTotalPrice));

            price = DoubleUtils.keepDot2(totalPrice);
            priceVip = DoubleUtils.keepDot2(vipTotalPrice);
            if (Double.parseDouble(da.discount) == 1) {
                vipTv.setVisibility(View.GONE);
            } else {
                vipTv.setText("尊享：" + Double.parseDouble(da.discount) * 10 + "折");
            }
            dis = Double.parseDouble(da.discount);
            addressBean = da.address;
            adapter.setNewData(datas);
            if (da.address.id == 0) {
                addName.setText("去添加收货地址");
                address.setText("");
            } else {
                addName.setText(da.address.name + " " + da.address.phone);
                address.setText(da.address.areaInfo + " " + da.address.address);
            }
        }

        // Shows the server message with "~" appended for a long toast, then closes the screen.
        @Override
        public void onFail(final String toast, int foreignKeyException) throws Exception {
            super.onFail(toast, foreignKeyException);
            Toast.makeText(OrderDetailAty.this, toast + "~", Toast.LENGTH_LONG).show();
            finish();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding, listeners and requests are set up in onAsyLayoutInit, not here.
        setContentViewAsy(R.layout.aty_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle state) {
        setTitleName("确认订单");


        // The red span covers characters 8 to 12, the bracketed tail of a 12-character string.
        // Editing the text means moving these indexes, because setSpan throws when the end passes
        // the length.
        SpannableStringBuilder builder1 = new SpannableStringBuilder("支付宝/微信支付（原价）");
        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.RED);
        builder1.setSpan(redSpan1, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder2 = new SpannableStringBuilder("余额支付（VIP）");
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.RED);
        // Characters 4 to 9 are the bracketed VIP tail of a 9-character string.
        builder2.setSpan(redSpan2, 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        aliPay.setText(builder1);
        yuePay.setText(builder2);

        // The delivery dialog and time picker are built before any row can be clicked, since row
        // clicks only show them.
        initPeisongDialog();
        showTimePickView();

        // Missing string extras become "" and a missing quantity becomes 0. Any exception while
        // reading them is swallowed, leaving the defaults.
        try {
            cart_id = getIntent().getStringExtra("cart_id") == null ? "" : getIntent().getStringExtra("cart_id");
            goods_id = getIntent().getStringExtra("goods_id") == null ? "" : getIntent().getStringExtra("goods_id");
            goods_attr = getIntent().getStringExtra("goods_attr") == null ? "" : getIntent().getStringExtra("goods_attr");
            type = getIntent().getStringExtra("type") == null ? "" : getIntent().getStringExtra("type");
            goods_number = getIntent().getIntExtra("goods_number", 0);
            rushType = getIntent().getStringExtra("rush_type") == null ? "" : getIntent().getStringExtra("rush_type");
        } catch (Exception e) {
        }
        Log.e("---onasyint", cart_id + "///2222");

        rv.setVisibility(View.VISIBLE);
        rv.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is created on the still-empty list and gets this activity's SaveEdit
        // callback. Load callbacks later swap in the real rows.
        adapter = new OrderDetailAdapter(datas, this);
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

        // goods_id is set on the cart request too, even though cart_id decides the path.
        memberOrderOrderAffirmGet.goods_id = goods_id;
        if (!TextUtils.isEmpty(cart_id)) {

            memberOrderOrderAffirmGet.cart_id = cart_id;
            memberOrderOrderAffirmGet.execute();
        } else {
            // The single-goods request sends address id 0, the attribute string, the goods id, the
            // quantity as text and the type extra.
            goodsOrderPost.address_id = 0;
            goodsOrderPost.goods_attr = goods_attr;
            goodsOrderPost.goods_id = goods_id;
            goodsOrderPost.number = goods_number + "";
            goodsOrderPost.type = type;
            goodsOrderPost.execute();
        }

        btAdd.setOnClickListener(this);
        // The listener is attached before the balance button is checked. If checking changes the
        // state, onCheckedChanged runs jisuan2, which sums the rows present then, and a load
        // callback overwrites those totals.
        rgPay.setOnCheckedChangeListener(this);
        isSelectPay = 2;
        btBalance.setChecked(true);
        btSave.setOnClickListener(this);

    }

    /**
     * Four buttons act as one exclusive choice, setting mInfo.wuliu_type to "1" through "4". Only
     * choice 1 shows the delivery-time row and puts the clicked row's shop_freight in its label.
     * They write to the views cached by the last row click, and to the single wuliu_type shared by
     * all rows.
     */
    private void initPeisongDialog() {
        peisongDialog = new PeisongDialog(this);
        peisongDialog.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peisongDialog.dismiss();
            }
        });
        RadioButton bt1 = (RadioButton) peisongDialog.findViewById(R.id.bt1);
        RadioButton bt2 = (RadioButton) peisongDialog.findViewById(R.id.bt2);
        RadioButton bt3 = (RadioButton) peisongDialog.findViewById(R.id.bt3);
        RadioButton bt4 = (RadioButton) peisongDialog.findViewById(R.id.bt4);
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfo.wuliu_type = "1";
                bt1.setChecked(true);
                bt2.setChecked(false);
                bt3.setChecked(false);
                bt4.setChecked(false);
                tvPeisong.setText("示例物流¥" + datas.get(position).shop_freight + "元");
                peisongDialog.dismiss();
                peisongTimeView.setVisibility(View.VISIBLE);
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfo.wuliu_type = "2";
                bt1.setChecked(false);
                bt2.setChecked(true);
                bt3.setChecked(false);
                bt4.setChecked(false);
                tvPeisong.setText("自行配送");
                peisongDialog.dismiss();
                peisongTimeView.setVisibility(View.GONE);
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfo.wuliu_type = "3";
                bt1.setChecked(false);
                bt2.setChecked(false);
                bt3.setChecked(true);
                bt4.setChecked(false);
                tvPeisong.setText("其他物流");
                peisongDialog.dismiss();
                peisongTimeView.setVisibility(View.GONE);
            }
        });
        bt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfo.wuliu_type = "4";
                bt1.setChecked(false);
                bt2.setChecked(false);
                bt3.setChecked(false);
                bt4.setChecked(true);
                tvPeisong.setText("自提");
                peisongDialog.dismiss();
                peisongTimeView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Filled once by showTimePickView; the picker index selects from it.
     */
    final List<String> times = new ArrayList<>();

    /**
     * Builds two-hour slots starting two hours from now, stopping once a slot ends at or past hour
     * 24. At 8:xx this gives 10:00-12 through 22:00-24; from 22:xx on the slots start at the next
     * day's hours. The first pass always runs, so the list is never empty. Only the start hour is
     * zero-padded.
     */
    private void showTimePickView() {
        Calendar c = Calendar.getInstance();
        // Adding 2 then taking mod 24 wraps late hours. At 23:xx the first slot starts at 01:00,
        // and the last is 23:00-25, because the loop stops only once an end hour reaches 24.
        int mHour = (c.get(Calendar.HOUR_OF_DAY) + 2) % 24;
        int a = 0;
        while (a < 24) {
            int d = mHour + 2;
            if (mHour < 10) {
                times.add("0" + mHour + ":00-" + d + "：00");
            } else {
                times.add(mHour + ":00-" + d + "：00");
            }
            a = d;
            mHour = d;
        }
        // The chosen slot text goes into the delivery-time view of the last clicked row. The
        // custom sure button calls returnData, which reports the current selection to this
        // listener before the picker is dismissed.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                peisongTime.setText(times.get(options1));
            }

        }).setLayoutRes(R.layout.dialog_zidingyi1, new CustomListener() {
            @Override
            public void customLayout(final View v) {
                v.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvOptions.dismiss();
                    }
                });
                v.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    }
                });

            }
        })
                .setTitleText("配送时间")
                .setContentTextSize(20)
                .setDividerColor(Color.parseColor("#e73c0a"))
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.parseColor("#e73c0a"))
                .setTitleColor(Color.parseColor("#ffffff"))
                .setCancelColor(Color.parseColor("#ffffff"))
                .setSubmitColor(Color.parseColor("#ffffff"))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        // Single column of slot strings. The selected index options1 indexes times directly.
        pvOptions.setPicker(times);

    }

    /**
     * Views of the last clicked row, reassigned on every row child click and used by the picker
     * and delivery dialog.
     */
    TextView peisongTime;
    ViewGroup peisongTimeView;

    /**
     * Caches the row index and that row's views for the asynchronous coupon, packet, dialog and
     * picker callbacks. It also passes the row's member or original total, chosen by is_vip, to
     * the coupon and packet screens.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        this.position = position;
        itemTotal = (TextView) adapter.getViewByPosition(rv, position, R.id.order_bottom_total);
        vip_itemTotal = (TextView) adapter.getViewByPosition(rv, position, R.id.vip_order_bottom_total);
        final TextView tvCoupons = (TextView) adapter.getViewByPosition(rv, position, R.id.order_bottom_coupon_text);
        final TextView tvRed = (TextView) adapter.getViewByPosition(rv, position, R.id.order_bottom_packet_text);
        peisongTime = (TextView) adapter.getViewByPosition(rv, position, R.id.peisong_time);
        tvPeisong = (TextView) adapter.getViewByPosition(rv, position, R.id.peisong);
        peisongTimeView = (ViewGroup) adapter.getViewByPosition(rv, position, R.id.time_gone);
        double tt = 0;
        if (is_vip == 1) {
            tt = datas.get(position).vipTotal;
        } else if (is_vip == 2) {
            tt = datas.get(position).total;
        }
        switch (view.getId()) {
            case R.id.order_bottom_coupon:
                // Ids of coupons already used go to the coupon screen, joined with commas.
                if (!coupons_id.isEmpty()) {

                    String[] str = new String[coupons_id.size()];
                    coupons_id.toArray(str);
                    cIds = StringUtils.join(str, ",");
                }
                ShopCouponActivity.StartActivity(context, tt, "" + datas.get(position).shop_id, cIds, new ShopCouponActivity.OnShopCouponCallBack() {
                    @Override
                    public void onShopCoupon(CouponItem data) {
                        // Records the coupon so jisuan2 can re-apply it when the user switches
                        // back to balance payment. check is only ever set to true in this class.
                        check = true;
                        couponp = DoubleUtils.keepDot2(data.actual_price);
                        couponItemFUZHI = data;
                        double dataPrice = DoubleUtils.keepDot2(data.actual_price);
                        // The coupon counts when coupon_type is 1 or the payment is not
                        // Alipay/WeChat. Otherwise its amount is 0 and its id is not added to
                        // coupons_id.
                        if ((mInfo.coupon_type == 1) || (!(isSelectPay == 1))) {
                            dataPrice = DoubleUtils.keepDot2(data.actual_price);
                            coupons_id.add(data.id);
                        } else {
                            dataPrice = 0;
                        }
                        // A coupon already taken off this row is added back first, so the new
                        // one replaces it.
                        double before = TextUtils.isEmpty(datas.get(position).coupon_price) ? 0 : Double.parseDouble(datas.get(position).coupon_price);
                        // For example, a row whose vipTotal is 80 after an earlier 10 coupon
                        // restores to 90, and a new 15 coupon then leaves 75.
                        double vipTt1 = DoubleUtils.keepDot2(datas.get(position).vipTotal + before);
                        double tt1 = DoubleUtils.keepDot2(datas.get(position).total + before);
                        // The row's totals before its coupon become the restore point for jisuan
                        // and jisuan2.
                        price = tt1;
                        priceVip = vipTt1;

                        double itotal = DoubleUtils.sub(tt1, dataPrice);//优惠后的原价
                        double itotalVip = DoubleUtils.sub(vipTt1, dataPrice);//优惠后的vip
                        vip_itemTotal.setText("¥" + DoubleUtils.keepDot2(itotalVip));
                        itemTotal.setText("原价: ¥" + DoubleUtils.keepDot2(itotal));
                        datas.get(position).total = itotal;
                        datas.get(position).vipTotal = itotalVip;
                        Log.e("---优惠券选择", "原价：" + datas.get(position).total + " vip:" + datas.get(position).vipTotal);
                        // Grand totals here include freight; submit recomputes them.
                        totalChange();

                        if (!coupons_id.isEmpty()) {

                            String[] str = new String[coupons_id.size()];
                            coupons_id.toArray(str);
                            cIds = StringUtils.join(str, ",");
                        }
                        // The row's coupon_id is the comma list of every coupon picked so far, not
                        // only this one. coupon_price is what the next pick on this row adds back.
                        datas.get(position).coupon_id = cIds;
                        datas.get(position).coupon_price = data.actual_price + "";
                        tvCoupons.setText("使用优惠券 : 优惠" +
                                UtilFormat.getInstance().formatPrice(Float.valueOf(data.actual_price)) + "元");

                    }
                });
                break;
            case R.id.order_bottom_packet:
                // Previously picked packet ids go to the packet screen as a comma list.
                if (!red_envelope.isEmpty()) {
                    String[] str = new String[red_envelope.size()];
                    red_envelope.toArray(str);
                    redId = StringUtils.join(str, ",");
                }
                UsePacketActivity.StartActivity(context,tt, datas.get(position).shop_id +"", redId, new UsePacketActivity.OnUsePacketCallBack() {
                    @Override
                    public void onUsePacket(CouponItem data) {
                        // Unlike the coupon path, nothing previously taken off is added back, so
                        // each pick subtracts from the row's current totals. A total of 50 with a
                        // packet of 5 becomes 45.
                        double v2 = DoubleUtils.keepDot2(datas.get(position).vipTotal);
                        double v3 = DoubleUtils.keepDot2(datas.get(position).total);

                        double doub = DoubleUtils.keepDot2(data.actual_price);//优惠金额
                        double itotal = DoubleUtils.sub(v3, doub);
                        double itotalVip = DoubleUtils.sub(v2, doub);

                        vip_itemTotal.setText("¥" + DoubleUtils.keepDot2(itotalVip));
                        itemTotal.setText("原价: ¥" + DoubleUtils.keepDot2(itotal));
                        datas.get(position).vipTotal = itotalVip;
                        datas.get(position).total = itotal;
                        totalChange();
                        // The packet id is added after totalChange. The row's red_packet_id is
                        // then the comma list of all packets picked.
                        red_envelope.add(data.id);
                        if (!red_envelope.isEmpty()) {
                            String[] str = new String[red_envelope.size()];
                            red_envelope.toArray(str);
                            redId = StringUtils.join(str, ",");
                        }
                        datas.get(position).red_packet_id = redId;
                        datas.get(position).red_packet_price = data.actual_price + "";
                        tvRed.setText("使用红包 : 优惠" +
                                UtilFormat.getInstance().formatPrice(Float.valueOf(data.actual_price)) + "元");
                    }
                });
                break;
            case R.id.peisong:
                //配送信息
                peisongDialog.show();
                break;
            case R.id.peisong_time:
                //配送时间
                pvOptions.show();
                break;
        }
    }

    /**
     * Amount of the last coupon picked, rounded to two places. jisuan2 subtracts it from price and
     * priceVip.
     */
    private double couponp = 0;
    private boolean check = false;

    /**
     * Sums row totals with freight, for display only.
     */
    private void totalChange() {
        totalPrice = 0;
        vipTotalPrice = 0;
        for (int i = 0; i < datas.size(); i++) {
            // Freight is parsed and added per row. Rows of 30 with freight "5" and 20 with freight
            // "0" give 55.
            totalPrice += DoubleUtils.keepDot2(datas.get(i).total) + Double.parseDouble(datas.get(i).freight);
            vipTotalPrice += DoubleUtils.keepDot2(datas.get(i).vipTotal) + Double.parseDouble(datas.get(i).freight);
        }
        tvTotal.setText("原价: ¥" + DoubleUtils.keepDot2(totalPrice));
        tvVipTotal.setText("¥" + DoubleUtils.keepDot2(vipTotalPrice));
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a load callback has set mInfo.
        if (mInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_select_add:
                // A picked address is copied field by field into mInfo.address. Because
                // addressBean points to the same object, the payment extras see the new values. A
                // null result changes nothing.
                AddressSelectionActivity.StartActivity(context, new AddressSelectionActivity.AddressCallBack() {
                    @Override
                    public void onAddress(ManageAddressAdapter.AreaItem data, ManageAddressAdapter.AreaItem data1, ManageAddressAdapter.AreaItem data2) {
                        if (data != null) {
                            selectAddrId = Integer.parseInt(data.id);
                            selectAddrId = Integer.parseInt(data.id);
                            mInfo.address.id = Integer.parseInt(data.id);
                            mInfo.address.phone = data.phone;
                            mInfo.address.areaInfo = data.area_info;
                            mInfo.address.name = data.name;
                            mInfo.address.lat = data.lat;
                            mInfo.address.lng = data.lng;
                            mInfo.address.address = data.address;
                            addName.setText(data.name + " " + data.phone);
                            address.setText(data.area_info + " " + data.address);
                        }
                    }
                });
                break;
            case R.id.confirm_order_submit:

                // Submit is blocked when the address object is missing or has an empty street
                // text, which covers the id-0 case with no saved address.
                if (mInfo.address == null) {
                    UtilToast.show("请选择收货地址");
                    return;
                }
                if (TextUtils.isEmpty(mInfo.address.address)) {
                    UtilToast.show("请选择收货地址");
                    return;
                }
                // Without a chosen delivery method, submit uses "1".
                if (TextUtils.isEmpty(mInfo.wuliu_type)) {
                    mInfo.wuliu_type = "1";
                }
                // The time is read from the last clicked row's view unless it still shows the
                // placeholder. Once wuliu_time is set, later submits keep it.
                if (TextUtils.isEmpty(mInfo.wuliu_time)) {
                    if (peisongTime != null && !peisongTime.getText().toString().trim().equals("请选择配送时间")) {
                        mInfo.wuliu_time = peisongTime.getText().toString().trim();
                    }
                }
                // Totals are recomputed here with freight, replacing the display values.
                totalPrice = 0;
                vipTotalPrice = 0;
                for (int i = 0; i < datas.size(); i++) {
                    totalPrice += DoubleUtils.keepDot2(datas.get(i).total) + Double.parseDouble(datas.get(i).freight);
                    vipTotalPrice += DoubleUtils.keepDot2(datas.get(i).vipTotal) + Double.parseDouble(datas.get(i).freight);
                }
                // Member pricing is used only when paying by balance as a member. Each row's price
                // becomes its rounded member total, each item's price becomes meber_price,
                // mInfo.price is the unrounded member grand total, and pay_type is 2.
                if (isSelectPay == 2 && is_vip == 1) {
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).price = DoubleUtils.keepDot2(datas.get(i).vipTotal);
                        for (int j = 0; j < datas.get(i).list.size(); j++) {
                            datas.get(i).list.get(j).price = datas.get(i).list.get(j).meber_price;
                        }
                    }
                    mInfo.price = vipTotalPrice;
                    if (rushType.equals("2")){
                        mInfo.price_status = 4;
                    }else {
                        mInfo.price_status = 2;
                    }
                    mInfo.pay_type = 2;
                } else {
                    // Every other case, including a non-member paying by balance, uses original
                    // totals and old_price with pay_type 1. price_status is 1, or 3 for rush type
                    // "2".
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).price = datas.get(i).total;
                        for (int j = 0; j < datas.get(i).list.size(); j++) {
                            datas.get(i).list.get(j).price = datas.get(i).list.get(j).old_price;
                        }
                    }
                    mInfo.price = DoubleUtils.keepDot2(totalPrice);
                    if (rushType.equals("2")){
                        mInfo.price_status = 3;
                    }else {
                        mInfo.price_status = 1;
                    }
                    mInfo.pay_type = 1;
                }
                // With coupon mode 2 and Alipay/WeChat payment, only the last clicked row's coupon
                // ids are cleared.
                if (mInfo.coupon_type == 2 && isSelectPay == 1) {
                    datas.get(position).coupon_id = "";
                }
                mInfo.address_id = mInfo.address.id;
                mInfo.goods_id = goods_id;
                // Shows the address for confirmation. Confirming continues to GoBean. Cancelling
                // opens the address picker and does not resubmit, so the user taps submit again.
                new SureAddrDialog(this, mInfo.address.name + "   " + mInfo.address.phone +
                        "\n\n" + mInfo.address.areaInfo + mInfo.address.address) {
                    @Override
                    protected void onTrue() {
                        dismiss();
                        GoBean();
                    }

                    @Override
                    protected void onCancle() {
                        dismiss();
                        AddressSelectionActivity.StartActivity(OrderDetailAty.this.context, new AddressSelectionActivity.AddressCallBack() {
                            @Override
                            public void onAddress(ManageAddressAdapter.AreaItem data, ManageAddressAdapter.AreaItem data1, ManageAddressAdapter.AreaItem data2) {
                                if (data != null) {
                                    selectAddrId = Integer.parseInt(data.id);
                                    mInfo.address.id = Integer.parseInt(data.id);
                                    mInfo.address.phone = data.phone;
                                    mInfo.address.areaInfo = data.area_info;
                                    mInfo.address.name = data.name;
                                    mInfo.address.lat = data.lat;
                                    mInfo.address.lng = data.lng;
                                    mInfo.address.address = data.address;

                                    addName.setText(data.name + " " + data.phone);
                                    address.setText(data.area_info + " " + data.address);
                                }
                            }
                        });
                    }
                }.show();

                break;
        }
    }

    /**
     * Builds the request body and starts the balance check. That check either shows the recharge
     * prompt or posts the order with this body.
     */
    private void GoBean() {
        OrderDetailBean bean = initModel(mInfo);
        myBalanceGet.execute(this, true, bean);
    }

    /**
     * Copies the submit fields into a new bean. Its shop list is the same list object as datas, so
     * row edits made at submit are included.
     */
    private OrderDetailBean initModel(OrderDetailPost.DataAll mInfo) {
        OrderDetailBean bean = new OrderDetailBean();
        bean.price_status = mInfo.price_status;
        bean.price = mInfo.price;
        bean.pay_type = mInfo.pay_type;
        bean.goods_id = mInfo.goods_id;
        bean.shop = mInfo.data;
        bean.address_id = mInfo.address_id;
        bean.address = mInfo.address;
        bean.wuliu_time = mInfo.wuliu_time;
        bean.wuliu_type = mInfo.wuliu_type;
        return bean;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current checked id rather than checkedId. Alipay/WeChat sets mode 1
        // and, when coupons do not count (coupon_type not 1), jisuan restores the clicked row's
        // totals before its coupon.
        switch (rgPay.getCheckedRadioButtonId()) {
            case R.id.bt_ali_pay:
                isSelectPay = 1;
                adapter.CouponShow(coupon_type, isSelectPay);
                if (mInfo == null) {
                    return;
                }
                if (mInfo.coupon_type != 1 && (isSelectPay == 1)) {
                    jisuan();
                }

                break;
            case R.id.bt_balance:
                // Balance sets mode 2 and calls jisuan2 to put a previously picked coupon back on
                // the clicked row.
                isSelectPay = 2;
                if (mInfo != null) {
                    adapter.CouponShow(coupon_type, isSelectPay);
                }

                jisuan2();
                break;
        }
    }

    /**
     * Reapplies the last coupon to the last clicked row: price 90 with couponp 15 gives 75. check
     * is only true after a coupon pick, which follows a row click, so the cached row views are
     * set. Totals are refreshed whether or not a coupon was picked.
     */
    private void jisuan2() {
        if (check) {
            double dataPrice = couponp;//优惠金额
            double itotal = DoubleUtils.sub(price, dataPrice);//优惠后的原价
            double itotalVip = DoubleUtils.sub(priceVip, dataPrice);//优惠后的vip
            vip_itemTotal.setText("¥" + DoubleUtils.keepDot2(itotalVip));
            itemTotal.setText("原价: ¥" + DoubleUtils.keepDot2(itotal));
            datas.get(position).total = itotal;
            datas.get(position).vipTotal = itotalVip;
            totalChange();
            if (!coupons_id.isEmpty()) {

                String[] str = new String[coupons_id.size()];
                coupons_id.toArray(str);
                cIds = StringUtils.join(str, ",");
            }
            datas.get(position).coupon_id = cIds;
            datas.get(position).coupon_price = couponp + "";
        }
        totalChange();
    }

    /**
     * Puts the clicked row back to the saved totals, refreshes the grand totals and records a
     * coupon_price of "0". The row's coupon_id is still set to the joined list.
     */
    public void jisuan() {
        datas.get(position).total = price;
        datas.get(position).vipTotal = priceVip;
        Log.e("---jiesuan", datas.get(position).total + "..." + datas.get(position).total);
        totalChange();
        if (!coupons_id.isEmpty()) {
            String[] str = new String[coupons_id.size()];
            coupons_id.toArray(str);
            cIds = StringUtils.join(str, ",");
        }
        datas.get(position).coupon_id = cIds;
        datas.get(position).coupon_price = 0 + "";
    }

    /**
     * Called by the adapter with a row index and its message text, which is stored on that row and
     * sent with the order.
     */
    @Override
    public void SaveEdit(int position, String message) {
        datas.get(position).message = message;
    }
}
