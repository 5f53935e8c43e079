/*
 * Shows a shipment's tracking history as a list topped by a header. onAsyLayoutInit sets up the
 * list, adds the header, fills the picture and count from intent extras, hides the header and
 * sends LogisticsGet with the express number and company value. The callback either writes
 * carrier, waybill number and status into the header and hands the entries to the adapter, or
 * shows the empty view with the server message.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.LogisticInfoAdapter;
import com.lc.exstreet.user.conn.LogisticsGet;
import com.lc.exstreet.user.view.BoundHelper;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

public class LogisticsInfoActivity extends BaseActivity {

    private LinearLayoutManager linearLayoutManager;
    @BoundView(R.id.logisitics_recyclerview)
    private XRecyclerView recyclerView;

    private LogisticInfoAdapter adapter;

    private LogisticsGet logisticsGet = new LogisticsGet(new AsyCallBack<LogisticsGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, LogisticsGet.Info info) throws Exception {
            // Success is judged by info.code being "200", not by reaching onSuccess. Any other
            // code shows the empty view and hides the list.
            if (info.code.equals("200")) {
                UtilToast.show("查询成功");
                ((TextView) list.getChildAt(1)).setText("承运公司 :" + info.com + "快递");
                ((TextView) list.getChildAt(2)).setText("运单编号 :" + info.nu);
                // Each state code from "0" to "7" picks its own label. Any other code leaves row 0
                // as it was in the layout.
                if (info.state.equals("0")) ((TextView) list.getChildAt(0)).setText("物流状态 :在途中");
                else if (info.state.equals("1")) ((TextView) list.getChildAt(0)).setText("物流状态 :已揽收");
                else if (info.state.equals("2")) ((TextView) list.getChildAt(0)).setText("物流状态 :疑难");
                else if (info.state.equals("3")) ((TextView) list.getChildAt(0)).setText("物流状态 :已签收");
                else if (info.state.equals("4")) ((TextView) list.getChildAt(0)).setText("物流状态 :退签");
                else if (info.state.equals("5")) ((TextView) list.getChildAt(0)).setText("物流状态 :同城派送中");
                else if (info.state.equals("6")) ((TextView) list.getChildAt(0)).setText("物流状态 :退回");
                else if (info.state.equals("7")) ((TextView) list.getChildAt(0)).setText("物流状态 :转单");
                // The header is revealed only here, after being hidden in onAsyLayoutInit, so it
                // never shows half-filled text while loading.
                headView.setVisibility(View.VISIBLE);
                adapter.setList(info.list);
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                emptyIv.setImageResource(R.mipmap.empty_iv_3);
                emptyTv.setText(toast);
            }
        }

    });

    @BoundView(R.id.logisitics_empty_view)
    private View emptyView;

    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;

    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    @BoundView(R.id.head_logistics_rl)
    private ViewGroup headView;
    @BoundView(R.id.head_logistics_iv)
    private ImageView iv;
    @BoundView(R.id.head_logistics_tv_count)
    private TextView count;
    @BoundView(R.id.head_logistics_ll_list)
    private ViewGroup list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_logistics_info);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("物流详情");
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The header is inflated, scaled and bound together with this activity before headView,
        // iv, count and list are used below.
        recyclerView.addHeaderView(BoundHelper.boundView(this, ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getLayoutInflater().inflate(R.layout.logistics_head, null))));
        try {
            GlideLoader.getInstance().get(context, getIntent().getStringExtra("picUrl"), iv);
            // Without a number extra, the count reads 0.
            count.setText("共" + getIntent().getIntExtra("number", 0) + "件商品");
        } catch (Exception e) {
        }
        // INVISIBLE rather than GONE keeps the header's space in the list while the request runs.
        headView.setVisibility(View.INVISIBLE);
        adapter = new LogisticInfoAdapter(this);
        recyclerView.setAdapter(adapter);
        logisticsGet.express_number = getIntent().getStringExtra("express_number");
        logisticsGet.express_value = getIntent().getStringExtra("express_value");
        logisticsGet.execute(this);
    }
}
