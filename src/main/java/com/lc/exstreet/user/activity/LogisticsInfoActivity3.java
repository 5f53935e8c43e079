/*
 * Shows shipment tracking for an order. onCreate sets up a vertical list with one header view
 * (picture, item count, summary text), copies the "order_number" intent extra into the
 * LogisticsGet2 request and runs it. The success callback fills the header and turns the numeric
 * state code into a label. It then either hands the tracking entries to the adapter or hides the
 * list and shows the empty view. The adapter draws each entry as a timeline node and checks
 * positions against the activity's list field, which the callback replaces before the adapter gets
 * new data.
 */
package com.lc.exstreet.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.LogisticsGet2;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class LogisticsInfoActivity3 extends BaseActivity {

    @BoundView(R.id.logisitics_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    private ImageView picIv;
    private TextView numTv;
    private TextView tv;
    private Adapter ad;

    /**
     * Replaced by the response's entries in onSuccess; the adapter compares positions against this
     * size, so it must be assigned before setNewData runs.
     */
    private List<LogisticsGet2.Info.Data.Result.KuaiDi> list = new ArrayList<>();

    RecyclerView rv;

    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_info3);
        titleTv=findViewById(R.id.title_name);
        titleTv.setText("物流信息");
        // The same title is set again in onAsyLayoutInit.
        setTitleName("物流详情");

        rv = findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);

        // The adapter is created here so the header below can be attached to it.
        rv.setAdapter(ad = new Adapter());



        // Added as a header, this view takes adapter position 0, so tracking entries start at
        // position 1.
        View view = View.inflate(this, R.layout.item_express_info1, null);
        ad.addHeaderView(view);
        picIv = view.findViewById(R.id.pic_iv);
        numTv = view.findViewById(R.id.num_tv);
        tv = view.findViewById(R.id.tv);
        // The request is built by a field initializer, so it already exists here; order_number
        // must be set before execute.
        logisticsGet2.order_number = getIntent().getStringExtra("order_number");
        logisticsGet2.execute();
    }

    private LogisticsGet2 logisticsGet2 = new LogisticsGet2(new AsyCallBack<LogisticsGet2.Info>() {
        @Override
        public void onSuccess(String toast, int what, LogisticsGet2.Info info) throws Exception {
            super.onSuccess(toast, what, info);
            // The image URL is the fixed host followed by the relative img path from the response.
            GlideLoader.getInstance().get(context, "http://app-server.example/" + info.data.img, picIv);
            numTv.setText("共" + info.data.count + "件商品");
            // Any message other than "ok" is only shown as a toast, leaving the header summary and
            // list untouched.
            if (info.data.result.message.equals("ok")) {
                list = info.data.result.data;
                String state;
                // The server's state code string selects the label, e.g. "3" gives 签收; an unknown
                // code gives an empty label.
                switch (info.data.result.state) {
                    case "0":
                        state = "在途";
                        break;
                    case "1":
                        state = "揽收";
                        break;
                    case "2":
                        state = "疑难";
                        break;
                    case "3":
                        state = "签收";
                        break;
                    case "4":
                        state = "退签";
                        break;
                    case "5":
                        state = "派件";
                        break;
                    case "6":
                        state = "退回";
                        break;
                    default:
                        state = "";
                        break;
                }


                // The summary has three lines: state label, carrier information and waybill
                // number.
                tv.setText("物流状态：" + state + "\n承运公司：" + info.data.information + "\n运单编号：" + info.data.result.nu);
                // With no tracking entries, the list is hidden and the empty view shows the
                // server's toast text instead.
                if (info.data.result.data.size() > 0) {
                    ad.setNewData(info.data.result.data);
                } else {
                    rv.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_3);
                    emptyTv.setText(toast);
                }
            } else {
                UtilToast.show(info.data.result.message);
            }
        }

        @Override
        public void onFail(String s, int what) throws Exception {
            super.onFail(s, what);
        }
    });

    @Override
    public void onAsyLayoutInit(Bundle mBundle) {
        setTitleName("物流详情");
    }

    public class Adapter extends BaseQuickAdapter<LogisticsGet2.Info.Data.Result.KuaiDi, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_express);
        }

        @Override
        protected void convert(BaseViewHolder helper, LogisticsGet2.Info.Data.Result.KuaiDi item) {
            ImageView iv = helper.getView(R.id.iv);
            TextView line_top = helper.getView(R.id.line_top);
            TextView line_bo = helper.getView(R.id.line_bo);
            TextView addr_tv = helper.getView(R.id.addr_tv);
            TextView time_tv = helper.getView(R.id.time_tv);
            // Position 1 is the first entry right after the header
            if (helper.getLayoutPosition() == 1) {
                // Alpha 0 keeps the top connector's space but hides it, so the newest node has no
                // line above it.
                line_top.setAlpha(0);
                iv.setImageResource(R.mipmap.exp_dot_orange);
                line_bo.setVisibility(View.VISIBLE);
                addr_tv.setTextColor(Color.parseColor("#E73D0C"));
                time_tv.setTextColor(Color.parseColor("#E73D0C"));
            } else {
                line_top.setAlpha(1);
                iv.setImageResource(R.mipmap.log_dot_gray);
                line_bo.setVisibility(View.VISIBLE);
                addr_tv.setTextColor(Color.parseColor("#999999"));
                time_tv.setTextColor(Color.parseColor("#999999"));
            }

            // The adapter position counts the header, so with 3 entries the last one sits at
            // position 3, equal to list.size(), and loses its bottom connector.
            if (helper.getAdapterPosition() == list.size()) {
                line_bo.setVisibility(View.GONE);
            } else {
                line_bo.setVisibility(View.VISIBLE);
            }

            addr_tv.setText(item.context);
            time_tv.setText(item.ftime);
        }
    }
}
