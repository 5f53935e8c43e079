/*
 * Shows the user's points balance above a two-column list that IntergalGet loads page by page. The
 * single request callback writes the balance, keeps addressBean and the paging block currentInfo,
 * and either replaces the rows (type 0) or appends them (type 1). Layout setup runs in
 * onAsyLayoutInit after setContentViewAsy, adds the header, wires refresh and load-more, then
 * fires the first page-1 request. Pull-to-refresh and IntergalChangeCallBack both reload page 1,
 * while load-more uses currentInfo to pick the next page. Header clicks open related screens, and
 * the right title button opens the points rules page.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.IntergalDetailAdapter;
import com.lc.exstreet.user.conn.IntergalGet;
import com.lc.exstreet.user.view.BoundHelper;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class IntegraActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.item_integral_balance)
    private TextView balance;

    @BoundView(isClick = true, value = R.id.item_integral_bg)
    private View headview;

    @BoundView(isClick = true, value = R.id.item_integral_points)
    private TextView points;

    @BoundView(isClick = true, value = R.id.item_integral_integraldetails)
    private TextView integraldetails;

    @BoundView(value = R.id.integral_xrecycler)
    private XRecyclerView recyclerView;

    private IntergalDetailAdapter shopDetailsCouponAdapter;

    /**
     * One request object serves the first load, refresh, load-more and external reloads, so its
     * page field must be set before each execute; the third execute argument comes back here as
     * type.
     */
    private IntergalGet intergalGet = new IntergalGet(new AsyCallBack<IntergalGet.Info>() {
        @Override
        public void onSuccess(String t, int type, Object data, IntergalGet.Info info) throws Exception {
            balance.setText(info.integral);
            // Kept as public fields so other code can read the last response's address and paging
            // data; onLoadMore depends on currentInfo.
            addressBean = info.addressBean;
            currentInfo = info.dateBean;
            // The adapter gets the address block alongside the rows on every response, for both
            // replace and append.
            shopDetailsCouponAdapter.setDate(info.addressBean);
            // The header container is made visible only once a response has arrived.
            headview.setVisibility(View.VISIBLE);
            // Type 0 (first load or refresh) replaces the list, and type 1 (load-more) appends the
            // next page to it.
            if (type == 0) {
                shopDetailsCouponAdapter.setList(info.dateBean.list);
            } else {
                shopDetailsCouponAdapter.addList(info.dateBean.list);
            }
        }

        @Override
        public void onEnd(String t, int type) throws Exception {
            // Both indicators are stopped because the same callback ends refresh and load-more
            // requests alike.
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_integra);
    }

    public IntergalGet.Info.AddressBean addressBean;

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("积分");
        setRightName("积分规则");
        setAppCallBack(new IntergalChangeCallBack());
        recyclerView.setAdapter(shopDetailsCouponAdapter = new IntergalDetailAdapter(context));
        // The layout manager comes from the adapter with a span count of 2, so the rows lay out in
        // two columns.
        recyclerView.setLayoutManager(shopDetailsCouponAdapter.gridLayoutManager(context, 2));
        View inflate = getLayoutInflater().inflate(R.layout.item_intergal_title, null);
        // The header is inflated, scaled by the screen helper and passed through BoundHelper with
        // this activity before it is added to the list.
        recyclerView.addHeaderView(BoundHelper.boundView(this, ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) inflate)));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                intergalGet.page = 1;
                intergalGet.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // More pages exist while total exceeds per_page × current_page: total 25, per_page
                // 10, current_page 2 gives 25 > 20, so page 3 is requested; on page 3, 30 ≥ 25
                // stops. Before the first response currentInfo is null, so the spinners are simply
                // stopped.
                if (currentInfo != null && currentInfo.total > currentInfo.per_page * currentInfo.current_page) {
                    intergalGet.page = currentInfo.current_page + 1;
                    intergalGet.execute(context, false, 1);
                } else {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });
        intergalGet.page = 1;
        // This first request uses the single-argument execute, without the silent flag or type
        // that refresh and load-more pass.
        intergalGet.execute(this);
    }

    public IntergalGet.Info.DateBean currentInfo;

    @Override
    public void onRightClick(View v) {
        startVerifyActivity(IntegralRegulationActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_integral_record:
                startActivity(new Intent(this, RecordHistoryActivity.class));
                break;
            case R.id.item_integral_points:
                startActivity(new Intent(this, EarnIntegralActivity.class));
                break;
            case R.id.item_integral_integraldetails:
                startActivity(new Intent(this, IntergalDetailsActivity.class));
                break;
        }
    }

    /**
     * Registered through setAppCallBack; calling integralCallBack reloads page 1 silently and
     * replaces the list, like a pull-to-refresh.
     */
    public class IntergalChangeCallBack implements AppCallBack {
        void integralCallBack() {
            intergalGet.page = 1;
            intergalGet.execute(context, false, 0);
        }
    }

}
