/*
 * Runs the coupon-center screen: a tab strip of coupon categories sits above a paged,
 * pull-to-refresh list of coupons that can be claimed. On layout init the category request fills
 * the tab strip. Choosing a tab, pulling to refresh or claiming a coupon resets the list request
 * to page 1, while scrolling to the end asks for the next page. The list callback keeps the last
 * response in currentInfo, which the load-more check reads, and either replaces or appends rows.
 * The right-hand icon passes CouponActivity to startVerifyActivity.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.HomeCouponListAdapter;
import com.lc.exstreet.user.conn.CouponGetCouponGet;
import com.lc.exstreet.user.conn.GetCouponListGet;
import com.lc.exstreet.user.conn.HomeCouponListGet;
import com.lc.exstreet.user.fragment.MyFragment;
import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.lc.exstreet.user.recycler.item.ClassilyTabItem;
import com.lc.exstreet.user.view.ClassilyTabView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

//领券中心
public class TogooActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.togoo_classily_tab)
    private ClassilyTabView classilyTabView;

    @BoundView(R.id.togoo_recycler_view)
    private XRecyclerView recyclerView;

    @BoundView(value = R.id.togoo_rightiv, isClick = true)
    private ImageView rightIv;

    @BoundView(value = R.id.empty_view)
    private View emptyView;
    @BoundView(value = R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(value = R.id.empty_tv)
    private TextView emptyTv;

    private HomeCouponListAdapter homeCouponListAdapter;

    /**
     * Category request; its callback turns the response into the tab strip and wires tab clicks to
     * the list request.
     */
    private GetCouponListGet goodsTypeLeftListGet = new GetCouponListGet(new AsyCallBack<ClassilyTabItem>() {
        @Override
        public void onStart(int what) throws Exception {
            Http.getInstance().show(context);
        }

        @Override
        public void onSuccess(String msg, int what, Object info, ClassilyTabItem t) throws Exception {

            // A tab click resets paging to 1 and sets type_id, so refreshes and later pages stay
            // within that category until another tab is chosen.
            t.onItemClickCallBack = new ClassilyTabView.OnItemClickCallBack() {
                @Override
                public void onItemClick(ClassilyItem classilyItem) {
                    homeCouponListGet.page=1;
                    homeCouponListGet.type_id=classilyItem.id;
                    homeCouponListGet.execute(context,false);
                }
            };
            // The first category's id is passed as the initial selection, so the response is
            // expected to hold at least one entry.
            classilyTabView.load(t, t.list.get(0).id);

        }

        @Override
        public void onEnd(String msg, int what) throws Exception {

            Http.getInstance().dismiss();

        }
    });
    /**
     * Last list response; while it is still null, load-more only closes its indicators.
     */
    private HomeCouponListGet.Info currentInfo;
    private HomeCouponListGet homeCouponListGet = new HomeCouponListGet(new AsyCallBack<HomeCouponListGet.Info>() {
        @Override
        public void onSuccess(String message, int getCodeType, Object map, HomeCouponListGet.Info info) throws Exception {
            currentInfo=info;
            // Code 0 replaces the rows and updates the empty view; onLoadMore passes 1 as the
            // extra execute argument, which lands in the else branch and appends.
            if (getCodeType==0){//重置
                homeCouponListAdapter.setList(info.list);
                if (info.list.size()==0){
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_5);
                    emptyTv.setText(R.string.noyhq);
                    // Returning keeps the list hidden; the empty state is cleared only by a later
                    // reset that brings rows.
                    return;
                }
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }else {
                homeCouponListAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String message, int what) throws Exception {
            // Both indicators are closed after every list request, whether it was a refresh or a
            // page load.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_togoo);

    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {

        setTitleName("领券中心");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, before any request is sent, because both list callbacks and
        // the claim handler use it.
        recyclerView.setAdapter(homeCouponListAdapter = new HomeCouponListAdapter(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                homeCouponListGet.page=1;
                homeCouponListGet.execute(context,false);
            }

            @Override
            public void onLoadMore() {

                // Pages remain while total exceeds the rows covered so far: total 25, per_page 10,
                // current_page 2 gives 25 > 20, so page 3 is requested; on page 3, 25 > 30 is
                // false and loading stops.
                if (currentInfo != null && currentInfo.total > (currentInfo.current_page * currentInfo.per_page)) {
                    homeCouponListGet.page=currentInfo.current_page+1;
                    homeCouponListGet.execute(context,false,1);
                }else{
                    // Nothing is requested in this branch, so the indicators are closed here or
                    // the footer would keep spinning.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });

        // Only the category request is sent here; the list request gets its type_id from the tab
        // callback.
        goodsTypeLeftListGet.execute(this,false);

        homeCouponListAdapter.setOnItemClickCallBack(new HomeCouponListAdapter.onItemClickCallBack() {
            @Override
            public void onItemClick(String id) {
                // The adapter reports the clicked coupon's id, which is stored on the shared claim
                // request before sending.
                couponGetCouponGet.coupon_id=id;
                couponGetCouponGet.execute(context);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.togoo_rightiv:

                startVerifyActivity(CouponActivity.class);

                break;

        }
    }

    public CouponGetCouponGet couponGetCouponGet = new CouponGetCouponGet(new AsyCallBack() {
        @Override
        public void onSuccess(String msg, int what, Object update, Object o1) throws Exception {
            // After a successful claim the list is reloaded from page 1 so the claimed state
            // shows.
            homeCouponListGet.page=1;
            homeCouponListGet.execute(TogooActivity.this);
            // The MyFragment callback is looked up in the application registry; any exception from
            // the lookup, cast or call is swallowed so the claim flow goes on.
            try{
                ((MyFragment.CallBakc)BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
            }catch (Exception e){}
        }

        @Override
        public void onEnd(String msg, int what) throws Exception {
            // onEnd shows the server message for both successful and failed claims.
            UtilToast.show(msg);
        }
    });

}
