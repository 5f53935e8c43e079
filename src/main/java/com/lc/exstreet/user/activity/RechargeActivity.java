/*
 * Shows the recharge packages in a three-column grid and keeps the selected package's id and
 * price, starting with the first package in the list. Two payment rows switch between two codes,
 * and the recharge button passes the price, payment code and package id to ShouYinActivity. That
 * only happens after the agreement has been accepted, either through the checkbox or through a
 * rule dialog that also saves the acceptance. A saved flag ticks the checkbox again on later
 * visits.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.RechargeAdapter;
import com.lc.exstreet.user.bean.RechargeBean;
import com.lc.exstreet.user.conn.RechargeListPost;
import com.lc.exstreet.user.dialog.RuleDialog;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity implements View.OnClickListener,BaseQuickAdapter.OnItemClickListener {

    @BoundView(value = R.id.bt_zen)
    private TextView btZen;
    @BoundView(R.id.rv)
    private RecyclerView rv;
    /**
     * Replaced by the server list on success, so the adapter and onItemClick index the same list.
     */
    private List<RechargeBean> datas = new ArrayList<>();
    private RechargeAdapter adapter;
    @BoundView(value = R.id.recharge_recharge,isClick = true)
    private TextView recharge;
    @BoundView(value = R.id.recharge_ll_wx,isClick = true)
    private LinearLayout wecha;
    @BoundView(value = R.id.recharge_ll_zfb,isClick = true)
    private LinearLayout zfb;
    /**
     * pay_type marks the highlighted row and wxAli is the status code sent to checkout: "0" pairs
     * with "4", "1" with "3". The initial values match the recharge_ll_zfb row.
     */
    private String pay_type = "0";
    private String wxAli = "4";
    /**
     * Selected package; null until the list loads, and the recharge button does nothing while
     * price is null.
     */
    private String recharge_id;
    private String price;
    @BoundView(value = R.id.rule_tv,isClick = true)
    TextView ruleTv;
    @BoundView(value = R.id.check,isClick = true)
    CheckBox checkBox;

    // 请求列表
    private RechargeListPost rechargeListPost = new RechargeListPost(new AsyCallBack<List<RechargeBean>>() {
        @Override
        public void onSuccess(String msg, int code, List<RechargeBean> data) throws Exception {
            datas = data;
            // The first package is the default selection, so paying works without tapping an item.
            recharge_id=data.get(0).id;
            price=data.get(0).price;
            adapter.setNewData(datas);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_recharge);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("充值");
        // The request is sent before the adapter is created, so its callback is expected to find
        // adapter already set.
        rechargeListPost.execute();
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RechargeAdapter(datas);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        btZen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(GiftsRecordAty.class);
            }
        });
        // Restores agreement acceptance saved from an earlier rule dialog.
        checkBox.setChecked(BaseApplication.BasePreferences.readIsLook());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rule_tv:
                context.startActivity(new Intent(context, WebActivity.class).
                        putExtra("url",  "http://shop.example/index.php/interfaces/auction/cztext").
                        putExtra("title", "充值协议"));
                break;
            case R.id.recharge_ll_wx://微信
                // The guard skips work when this method is already selected; otherwise it sets
                // both codes and swaps the two icons.
                if (!pay_type.equals("1")) {
                    wxAli = "3";
                    pay_type = "1";
                    ((ImageView) wecha.getChildAt(0)).setImageResource(R.mipmap.zffs_on);
                    ((ImageView) zfb.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
                }
                break;
            case R.id.recharge_ll_zfb://支付宝
                if (!pay_type.equals("0")) {
                    pay_type = "0";
                    wxAli = "4";
                    ((ImageView) zfb.getChildAt(0)).setImageResource(R.mipmap.zffs_on);
                    ((ImageView) wecha.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
                }
                break;
            case R.id.recharge_recharge://充值
                if (price == null) {
                    break;
                }
                // A ticked checkbox goes straight to checkout; otherwise the rule dialog must be
                // confirmed first.
                if (checkBox.isChecked()){
                    Intent intent = new Intent(this, ShouYinActivity.class);
                    intent.putExtra("type", "recharge");
                    // The price string is parsed to a Double for the checkout screen, which also
                    // gets the wxAli code and the package id.
                    intent.putExtra("price", Double.valueOf(price));
                    intent.putExtra("status", wxAli);
                    intent.putExtra("recharge_id", recharge_id);
                    startActivity(intent);
                }else {
                    RuleDialog ruleDialog = new RuleDialog(context, "http://shop.example/index.php/interfaces/auction/cztext") {
                        @Override
                        public void onSure() {
                            dismiss();
                            // Confirming saves acceptance and ticks the box, so the next recharge
                            // skips the dialog.
                            BaseApplication.BasePreferences.saveIsLook(true);
                            checkBox.setChecked(true);
                            Intent intent = new Intent(RechargeActivity.this, ShouYinActivity.class);
                            intent.putExtra("type", "recharge");
                            intent.putExtra("price", Double.valueOf(price));
                            intent.putExtra("status", wxAli);
                            intent.putExtra("recharge_id", recharge_id);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                            dismiss();
                        }
                    };
                    ruleDialog.setTitle("示例商城充值协议");
                    ruleDialog.show();
                }

                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Copies the tapped package's id and price and marks it in the adapter.
        recharge_id=datas.get(position).id;
        price=datas.get(position).price;
        this.adapter.setItemSel(position);
    }
}
