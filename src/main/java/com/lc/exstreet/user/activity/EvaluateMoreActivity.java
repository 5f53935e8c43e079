/*
 * Shows a product's reviews in a paged list with five filter tabs: all, good, medium, bad and with
 * photos. One request object holds the goods id, page and filters, so a tab click resets it and
 * reloads from page one, pull-to-refresh reloads the current filter, and load-more asks for the
 * next page while the last response says more remain. Each first-page response rewrites the tab
 * counts and either fills the list or swaps in an empty view.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.EvaluateMoreAdapter;
import com.lc.exstreet.user.adapter.GoodDetailsAdapter;
import com.lc.exstreet.user.conn.ShopGoodsEvaluateComboListGet;
import com.lc.exstreet.user.view.BoundHelper;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * 更多评论
 */
public class EvaluateMoreActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.evaluate_more_empty_view)
    private View emptyView;
    @BoundView(value = R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(value = R.id.empty_tv)
    private TextView emptyTv;
    @BoundView(value = R.id.evaluate_more_recycler_view)
    private XRecyclerView xRecyclerView;
    private EvaluateMoreAdapter evaluateMoreAdapter;

    @BoundView(value = R.id.evaluate_more_all, isClick = true)
    private LinearLayout all;
    @BoundView(value = R.id.evaluate_more_fine, isClick = true)
    private LinearLayout fine;
    @BoundView(value = R.id.evaluate_more_medium, isClick = true)
    private LinearLayout medium;
    @BoundView(value = R.id.evaluate_more_inferior, isClick = true)
    private LinearLayout inferior;
    @BoundView(value = R.id.evaluate_more_bask, isClick = true)
    private LinearLayout bask;

    /**
     * Last response, used by load-more to decide whether another page exists; it stays null until
     * the first reply.
     */
    private ShopGoodsEvaluateComboListGet.Info currentInfo;
    public ShopGoodsEvaluateComboListGet shopGoodsEvaluateComboListGet = new ShopGoodsEvaluateComboListGet(new AsyCallBack<ShopGoodsEvaluateComboListGet.Info>() {
        @Override
        public void onSuccess(String msg, int code, ShopGoodsEvaluateComboListGet.Info info) throws Exception {
            currentInfo = info;
            // Code 0 is a first-page result, so the counts are refreshed and the list replaced;
            // load-more calls execute with a trailing 1, and any nonzero code appends instead.
            if (code == 0) {
                ((TextView) all.getChildAt(1)).setText("全部 " + info.all_count);
                ((TextView) fine.getChildAt(1)).setText("好评 " + info.good_count);
                ((TextView) medium.getChildAt(1)).setText("中评 " + info.centre_count);
                ((TextView) inferior.getChildAt(1)).setText("差评 " + info.bad_count);
                ((TextView) bask.getChildAt(1)).setText("有图 " + info.img_count);

                evaluateMoreAdapter.setList(info.list);
                // A list holding only one HomeAdapter$LineItem counts as no reviews: paging is
                // turned off and the empty image and text are shown instead.
                if (info.list.size() == 1 && info.list.get(0).getClass().getName().equals("com.lc.exstreet.user.adapter.HomeAdapter$LineItem")) {
                    xRecyclerView.setPullRefreshEnabled(false);
                    xRecyclerView.setLoadingMoreEnabled(false);
                    emptyView.setVisibility(View.VISIBLE);

                    emptyIv.setImageResource(R.mipmap.empty_iv_comment);
                    emptyTv.setText("暂时还没有评论");
                } else {
                    // Paging is re-enabled here because an earlier empty tab may have turned it
                    // off.
                    emptyView.setVisibility(View.GONE);
                    xRecyclerView.setPullRefreshEnabled(true);
                    xRecyclerView.setLoadingMoreEnabled(true);
                }
            } else {
                evaluateMoreAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String msg, int code) throws Exception {
            // Both calls are made so that whichever spinner, refresh or load-more, is running
            // stops.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_evaluate_more);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("商品评论");
        xRecyclerView.setAdapter(evaluateMoreAdapter = new EvaluateMoreAdapter(this));
        xRecyclerView.setLayoutManager(evaluateMoreAdapter.verticalLayoutManager(this));
        // The header row is inflated, scaled by the screen helper and bound before it is added
        // above the list.
        xRecyclerView.addHeaderView(BoundHelper.boundView(this, ScaleScreenHelperFactory
                .getInstance().loadViewGroup((ViewGroup) getLayoutInflater()
                        .inflate(R.layout.item_good_details_comment_head, null))));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                shopGoodsEvaluateComboListGet.page = 1;
                shopGoodsEvaluateComboListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // A next page exists only when total exceeds the rows seen so far: total 25,
                // per_page 10, current_page 2 gives 25 > 20, so page 3 is requested; at page 3, 30
                // ≥ 25 and the spinners just stop.
                if (currentInfo != null && currentInfo.total > (currentInfo.per_page * currentInfo.current_page)) {
                    shopGoodsEvaluateComboListGet.page = currentInfo.current_page + 1;
                    shopGoodsEvaluateComboListGet.execute(context, false, 1);
                } else {
                    xRecyclerView.refreshComplete();
                    xRecyclerView.loadMoreComplete();
                }
            }
        });

        // The goods id must be set before the first tab click below, because that click sends the
        // request; the extra must be a GoodDetailsAdapter.TitleItem.
        shopGoodsEvaluateComboListGet.goods_id = ((GoodDetailsAdapter.TitleItem) getIntent().getSerializableExtra("TitleItem")).id;

        // The boolean extra "type" opens the photos tab, otherwise the all tab; going through
        // onClick keeps the tab styling and the request in step.
        onClick(getIntent().getBooleanExtra("type", false) ? bask : all);
    }

    /**
     * Styles one tab as selected or not: child 0 is shown or hidden, the background is swapped and
     * the label colour changes.
     */
    public void setTab(LinearLayout linearLayout, boolean isTab) {
        if (isTab) {
            linearLayout.getChildAt(0).setVisibility(View.VISIBLE);
            linearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_comment_corner_red_slide_white));
            ((TextView) linearLayout.getChildAt(1)).setTextColor(getResources().getColor(R.color.e7));
        } else {
            linearLayout.getChildAt(0).setVisibility(View.GONE);
            linearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_comment_corner_red_slide_red));
            ((TextView) linearLayout.getChildAt(1)).setTextColor(getResources().getColor(R.color.s21));
        }
    }

    @Override
    public void onClick(View v) {
        // Every tab is reset first so only the clicked one stays highlighted.
        setTab(all, false);
        setTab(fine, false);
        setTab(medium, false);
        setTab(inferior, false);
        setTab(bask, false);

        // Page and both filters are cleared before the switch so a filter from the previous tab
        // never carries over; rating tabs set grade, and the photo tab sets img instead.
        shopGoodsEvaluateComboListGet.page = 1;
        shopGoodsEvaluateComboListGet.grade = "";
        shopGoodsEvaluateComboListGet.img = "";
        switch (v.getId()) {
            case R.id.evaluate_more_all:
                setTab(all, true);
                shopGoodsEvaluateComboListGet.execute(context);
                break;
            case R.id.evaluate_more_fine:
                setTab(fine, true);
                shopGoodsEvaluateComboListGet.grade = "4";
                shopGoodsEvaluateComboListGet.execute(context);
                break;
            case R.id.evaluate_more_medium:
                setTab(medium, true);
                shopGoodsEvaluateComboListGet.grade = "3";
                shopGoodsEvaluateComboListGet.execute(context);
                break;
            case R.id.evaluate_more_inferior:
                setTab(inferior, true);
                shopGoodsEvaluateComboListGet.grade = "2";
                shopGoodsEvaluateComboListGet.execute(context);
                break;
            case R.id.evaluate_more_bask:
                setTab(bask, true);
                shopGoodsEvaluateComboListGet.img = "true";
                shopGoodsEvaluateComboListGet.execute(context);
                break;
        }

    }
}
