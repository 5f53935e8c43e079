/*
 * Shows a product's reviews in a pull-to-refresh list that five tabs filter by grade or by having
 * images. The host passes the goods id to CallBakc.onData, which stores it on the shared request
 * object and simulates a click on the all-reviews tab. Each tab click resets the page and filters,
 * sets its own filter and runs the request. The response callback either replaces the list, tab
 * counts and empty view, or appends a further page. onActivityCreated must run before onData,
 * because the adapter and the header holding the tabs are created there.
 */
package com.lc.exstreet.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.adapter.EvaluateMoreAdapter;
import com.lc.exstreet.user.conn.ShopGoodsEvaluateComboListGet;
import com.lc.exstreet.user.view.BoundHelper;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class GoodsCommentFragment extends AppV4Fragment implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.evaluate_more_all)
    private LinearLayout all;
    @BoundView(isClick = true, value = R.id.evaluate_more_fine)
    private LinearLayout fine;
    @BoundView(isClick = true, value = R.id.evaluate_more_medium)
    private LinearLayout medium;
    @BoundView(isClick = true, value = R.id.evaluate_more_inferior)
    private LinearLayout inferior;
    @BoundView(isClick = true, value = R.id.evaluate_more_bask)
    private LinearLayout bask;
    @BoundView(R.id.good_comment_rec)
    private XRecyclerView xRecyclerView;
    /**
     * Created in onActivityCreated, so the request callback and onData depend on that having run
     * first.
     */
    private EvaluateMoreAdapter evaluateMoreAdapter;
    public NormalGoodDetailsActivity activity;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Last response received, or null before any; load-more reads its paging fields to decide
     * whether another page exists.
     */
    private ShopGoodsEvaluateComboListGet.Info currentInfo;
    @BoundView(R.id.evaluate_more_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    @BoundView(isClick = true, value = R.id.evaluate_more_go_top)
    private ImageView goTop;


    /**
     * One request object serves every tab, refresh and load-more, so its page, grade, img and
     * goods_id fields carry over between calls until something resets them.
     */
    public ShopGoodsEvaluateComboListGet shopGoodsEvaluateComboListGet = new ShopGoodsEvaluateComboListGet(new AsyCallBack<ShopGoodsEvaluateComboListGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, ShopGoodsEvaluateComboListGet.Info info) throws Exception {
            currentInfo = info;
            // A what of 0 is a first-page load, which rewrites the tab labels with their counts
            // and replaces the list; load-more passes 1 and takes the else branch.
            if (what == 0) {
                ((TextView) all.getChildAt(1)).setText("全部 " + info.all_count);
                ((TextView) fine.getChildAt(1)).setText("好评 " + info.good_count);
                ((TextView) medium.getChildAt(1)).setText("中评 " + info.centre_count);
                ((TextView) inferior.getChildAt(1)).setText("差评 " + info.bad_count);
                ((TextView) bask.getChildAt(1)).setText("有图 " + info.img_count);
                // setList drops rows from any earlier tab or page before the empty check below
                // looks at the new list.
                evaluateMoreAdapter.setList(info.list);

                // a lone line item in the list stands for "no comments"
                if (info.list.size() == 1 && info.list.get(0).getClass().getName().equals("com.lc.exstreet.user.adapter.HomeAdapter$LineItem")) {
                    // With no comments both gestures are turned off, so the user cannot refresh or
                    // page an empty list; the else branch turns them back on for the next
                    // non-empty result.
                    xRecyclerView.setPullRefreshEnabled(false);
                    xRecyclerView.setLoadingMoreEnabled(false);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_comment);
                    emptyTv.setText("暂时还没有评论");
                } else {
                    emptyView.setVisibility(View.GONE);
                    xRecyclerView.setPullRefreshEnabled(true);
                    xRecyclerView.setLoadingMoreEnabled(true);
                }
            } else {
                // Later pages are appended to the rows already shown, and the counts and empty
                // view are left as they are.
                evaluateMoreAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both indicators are stopped after every request, since this one callback serves both
            // the refresh and the load-more gestures.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (NormalGoodDetailsActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAppCallBack(new CallBakc());
        evaluateMoreAdapter = new EvaluateMoreAdapter(getContext());
        xRecyclerView.setAdapter(evaluateMoreAdapter);
        // The adapter supplies the layout manager, which is cast and kept in a field.
        xRecyclerView.setLayoutManager(linearLayoutManager = (LinearLayoutManager) evaluateMoreAdapter.verticalLayoutManager(getContext()));
        // The review header is inflated without a parent, run through the screen-scaling helper,
        // passed to BoundHelper.boundView with this fragment, and then added above the list rows.
        xRecyclerView.addHeaderView(BoundHelper.boundView(this, ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.item_good_details_comment_head, null))));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Goes back to page 1 and keeps whatever grade and img filters the last tab click
                // left set.
                shopGoodsEvaluateComboListGet.page = 1;
                shopGoodsEvaluateComboListGet.execute(getContext(), false);
            }

            @Override
            public void onLoadMore() {
                // Example: total 25, per_page 10, current_page 2 gives 25 <= 20, false, so page 3
                // is requested; at current_page 3, 25 <= 30 holds and only the indicators are
                // stopped. A null currentInfo (no response yet) also just stops them.
                if (currentInfo == null || currentInfo.total <= currentInfo.per_page * currentInfo.current_page) {
                    xRecyclerView.refreshComplete();
                    xRecyclerView.loadMoreComplete();
                } else {
                    shopGoodsEvaluateComboListGet.page = currentInfo.current_page + 1;
                    // The extra argument 1 arrives as what in onSuccess and selects the append
                    // branch.
                    shopGoodsEvaluateComboListGet.execute(getContext(), false, 1);
                }
            }
        });

    }

    /**
     * Each tab is expected to have a marker view at child 0 and a TextView at child 1; selecting a
     * tab shows the marker and swaps the background and text colour.
     */
    public void setTab(LinearLayout linearLayout, boolean select) {
        if (select) {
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
        // Handled first and returns early, so scrolling to the top leaves the tabs and filters
        // alone.
        if (v.getId() == R.id.evaluate_more_go_top) {
            xRecyclerView.scrollToPosition(0);
            return;
        }
        // Every tab is cleared and page, grade and img are reset, so the chosen tab carries only
        // its own filter; for example, moving from the grade "4" tab to the image tab clears grade
        // before img is set to "true".
        setTab(all, false);
        setTab(fine, false);
        setTab(medium, false);
        setTab(inferior, false);
        setTab(bask, false);
        shopGoodsEvaluateComboListGet.page = 1;
        shopGoodsEvaluateComboListGet.grade = "";
        shopGoodsEvaluateComboListGet.img = "";
        switch (v.getId()) {
            case R.id.evaluate_more_all:
                setTab(all, true);
                shopGoodsEvaluateComboListGet.execute(getContext());
                break;
            case R.id.evaluate_more_fine:
                setTab(fine, true);
                shopGoodsEvaluateComboListGet.grade = "4";
                shopGoodsEvaluateComboListGet.execute(getContext());
                break;
            case R.id.evaluate_more_medium:
                setTab(medium, true);
                shopGoodsEvaluateComboListGet.grade = "3";
                shopGoodsEvaluateComboListGet.execute(getContext());
                break;
            case R.id.evaluate_more_inferior:
                setTab(inferior, true);
                shopGoodsEvaluateComboListGet.grade = "2";
                shopGoodsEvaluateComboListGet.execute(getContext());
                break;
            case R.id.evaluate_more_bask:
                setTab(bask, true);
                shopGoodsEvaluateComboListGet.img = "true";
                shopGoodsEvaluateComboListGet.execute(getContext());
                break;

        }
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_goods_comment;
    }


    /**
     * Registered through setAppCallBack in onActivityCreated; onData is how the host supplies the
     * goods id.
     */
    public class CallBakc implements AppCallBack {
        public void onData(String id) {
            shopGoodsEvaluateComboListGet.goods_id = id;
            // Passing the all tab to onClick selects it and loads the first unfiltered page.
            onClick(all);
        }
    }


}
