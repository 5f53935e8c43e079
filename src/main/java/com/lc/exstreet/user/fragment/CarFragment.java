/*
 * Shows the signed-in user's shopping cart and lets the user select items, see totals, delete
 * items or go to checkout. The cart list is fetched by memberShoppingCartCartListGet on resume, on
 * pull-to-refresh, on an EventCar event and through CarCallBack. Each fetch ends by simulating a
 * tap on the select-all layout, so every reload leaves all items selected and the totals
 * recomputed. The edit button switches CarAdapter in and out of delete mode, and the adapter
 * reports each switch back through ShopCarCallBack. The bottom button then either sends the
 * selected cart ids to the delete request, or sends goods and cart ids to OrderDetailPost and
 * opens OrderDetailAty with the same ids. EventBus is registered in onActivityCreated and
 * unregistered in onDestroy.
 */
package com.lc.exstreet.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.OrderDetailAty;
import com.lc.exstreet.user.adapter.CarAdapter;
import com.lc.exstreet.user.bean.EventCar;
import com.lc.exstreet.user.conn.MemberShoppingCartCartDestroyGet;
import com.lc.exstreet.user.conn.MemberShoppingCartCartListGet;
import com.lc.exstreet.user.conn.OrderDetailPost;
import com.lc.exstreet.user.entity.ChangeEvent;
import com.lc.exstreet.user.utils.DoubleUtils;
import com.lc.exstreet.user.view.CheckView;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilFormat;
import com.zcx.helper.util.UtilToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车
 */
public class CarFragment extends AppV4Fragment implements View.OnClickListener {

    /**
     * Pull-to-refresh list. Its spinner is stopped in the list request's onEnd whether the request
     * succeeds or fails.
     */
    @BoundView(R.id.car_recycler_view)
    private XRecyclerView recyclerView;

    /**
     * Created in onActivityCreated. Every request callback and event handler below dereferences
     * it.
     */
    private CarAdapter carAdapter;

    @BoundView(R.id.empty_rl)
    private RelativeLayout empty_rl;

    @BoundView(R.id.car_check_all)
    private CheckView check;

    @BoundView(R.id.car_total)
    private TextView total;

    @BoundView(R.id.vip_car_total)
    private TextView vip_car_total;

    @BoundView(R.id.car_edit)
    private TextView edit;

    @BoundView(R.id.car_settle_delete)
    private TextView settleDelete;

    /**
     * Hidden with INVISIBLE rather than GONE in delete mode, so the bottom bar keeps its layout.
     */
    @BoundView(R.id.car_total_layout)
    private View tatalLayout;

    @BoundView(R.id.car_check_all_layout)
    private LinearLayout car_check_all_layout;

    @BoundView(R.id.car_bottom_layout)
    private View bottomLayout;

    @BoundView(R.id.iv_back)
    private ImageView ivBack;

    /**
     * Kept so the EventCar handler can start a reload through the same callback that was
     * registered with setAppCallBack.
     */
    private CarCallBack carCallBack;

    @Override
    protected int layoutId() {
        return R.layout.fragment_car;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the cart every time the fragment returns to the foreground, so changes made on
        // other screens show up.
        memberShoppingCartCartListGet.execute(getActivity(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call at the top of onActivityCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public MemberShoppingCartCartListGet memberShoppingCartCartListGet = new MemberShoppingCartCartListGet(new AsyCallBack<List<AppRecyclerAdapter.Item>>() {
        @Override
        public void onSuccess(String toast, int type, List<AppRecyclerAdapter.Item> items) throws Exception {
            // Unless the returned list holds exactly two entries, its first entry is dropped
            // before display. Three entries become two rows, and one entry becomes zero, which
            // shows the empty view.
            if (items.size() != 2) {
                items.remove(0);
            }
            edit.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Adds bottom padding of 100 units, scaled by ScaleScreenHelperFactory, to the list.
            recyclerView.setPadding(0, 0, 0, ScaleScreenHelperFactory.getInstance().getWidthHeight(100));
            if (items.isEmpty()) {
                empty_rl.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                empty_rl.setVisibility(View.GONE);
            }
            carAdapter.setList(items);
            // Marks select-all as checked. onEnd then unchecks it and clicks the layout, which
            // toggles it back on and calls selectAll(true).
            check.setCheck(true, true);
        }

        @Override
        public void onFail(String toast, int type, Object o) throws Exception {
            super.onFail(toast, type, o);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // onEnd runs after both success and failure, so the refresh spinner always stops.
            recyclerView.refreshComplete();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Forces the check off first so the following performClick always toggles it
                    // to on. A failed load therefore still ends with everything selected and the
                    // totals recalculated.
                    if (check.isCheck())
                        check.setCheck(false, false);
                    car_check_all_layout.performClick();
                }
            });
        }
    });

    /**
     * Deletes cart rows. Its id field must hold the comma-joined cart ids before execute is
     * called.
     */
    public MemberShoppingCartCartDestroyGet memberShoppingCartCartDestroyGet = new MemberShoppingCartCartDestroyGet(new AsyCallBack<MemberShoppingCartCartDestroyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, MemberShoppingCartCartDestroyGet.Info info) throws Exception {
            // Code 200 shows a success toast and refetches the list. Any other code shows the
            // server's message instead.
            if (info.code == 200) {
                UtilToast.show("删除成功");
                memberShoppingCartCartListGet.execute(getContext());
            } else {
                UtilToast.show(toast);
            }
        }
    });

    /**
     * Cart-change notification from elsewhere in the app. It reloads through carCallBack, which
     * ignores the uid argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCar info) {
        Log.e("---???", "???");
        carCallBack.onRefresh(BaseApplication.BasePreferences.readUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeEvent event) {
        // Sums selected items whose close is 2, with prices cut to two decimals, the same way as
        // select-all. Both totals are shown through formatPrice.
        carAdapter.getSelected(new AppCarAdapter.OnSelectedCallBack() {
            @Override
            public void onSelected(List<AppCarAdapter.GoodItem> list, int position) {
                float total = 0;
                float totals = 0;
                float totalVips = 0;
                for (int j = 0; j < list.size(); j++) {
                    CarAdapter.GoodItem item = (CarAdapter.GoodItem) list.get(j);
                    // Example: a selected item with close 1 adds nothing, while one with close 2,
                    // price 10.00 and number 3 adds 30.00 to the plain total.
                    if (item.close != 2) {
                        continue;
                    }
                    Float i = item.price;
                    int num = item.number;
                    total += DoubleUtils.keepDot2(i) * num;
                    totals += DoubleUtils.keepDot2(item.freight) * num;
                    // The member-price sum is accumulated in double and narrowed back to float
                    // after each item. Example: member_price 9.99 with number 2 adds 19.98.
                    double x = totalVips;
                    double s = DoubleUtils.keepDot2(item.member_price);
                    double y = item.number;
                    x += s * y;
                    totalVips = (float) x;
                }
                CarFragment.this.total.setText("原价 :¥" + UtilFormat.getInstance().formatPrice(total));
                vip_car_total.setText("¥" + UtilFormat.getInstance().formatPrice(totalVips));
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registered before the adapter exists, so both onEvent handlers depend on the adapter
        // being assigned further down before any event arrives.
        EventBus.getDefault().register(this);
        super.onActivityCreated(savedInstanceState);

        // Load-more is off, which is why onLoadMore is left empty.
        recyclerView.setLoadingMoreEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is assigned inline here, before onResume can fire the first list request
        // that fills it.
        recyclerView.setAdapter(carAdapter = new CarAdapter(getActivity()));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                memberShoppingCartCartListGet.execute(getActivity(), false);
            }

            @Override
            public void onLoadMore() {

            }
        });
        //合计
        vip_car_total.setText("¥0.00");

        // The adapter reports mode and select-all changes through this callback. The fragment only
        // updates its own views in response.
        carAdapter.setShopCarCallBack(new AppCarAdapter.ShopCarCallBack() {

            @Override
            protected void onTotalChange(float totalMoney) {

            }

            @Override
            protected void onDeleteTypeChange(boolean deleteType) {
                // In delete mode the edit label becomes "完成", the action button becomes "删除", and
                // the totals are hidden.
                if (deleteType) {
                    edit.setText("完成");
                    settleDelete.setText("删除");
                    tatalLayout.setVisibility(View.INVISIBLE);
                } else {
                    edit.setText("编辑");
                    tatalLayout.setVisibility(View.VISIBLE);
                    // Rebuilds the checkout label from selected items with close 2 by summing
                    // their quantities. Example: quantities 2 and 3 give "结算 ( 5 )".
                    if (!carAdapter.isDeleteType()) {
                        carAdapter.getSelected(new AppCarAdapter.OnSelectedCallBack() {
                            @Override
                            public void onSelected(List<AppCarAdapter.GoodItem> list, int position) {
                                int num = 0;
                                for (int j = 0; j < list.size(); j++) {
                                    CarAdapter.GoodItem item = (CarAdapter.GoodItem) list.get(j);
                                    if (item.close == 2) {
                                        num = num + item.number;
                                    }
                                }
                                settleDelete.setText("结算 ( " + num + " )");
                            }
                        });
                    }
                }
            }

            @Override
            protected void onSelectAllChange(boolean check) {
                // Mirrors the adapter's select-all state on the check view without passing the
                // change on.
                CarFragment.this.check.setCheck(check, false);
            }

            @Override
            protected void onAccountingEnd() {

            }
        });
        // Same view as car_check_all_layout, the one onEnd clicks programmatically, so taps and
        // reloads share the select-all path in onClick.
        getView().findViewById(R.id.car_check_all_layout).setOnClickListener(this);
        edit.setOnClickListener(this);
        settleDelete.setOnClickListener(this);

        // Registers both callbacks so other screens can look them up. Because onRefresh is called
        // right away, a list load also starts here, in addition to the one in onResume.
        setAppCallBack(carCallBack = new CarCallBack().onRefresh(BaseApplication.BasePreferences.readUid()));
        // The back arrow appears only when a goods id is stored. Tapping it opens that goods'
        // detail page.
        setAppCallBack(new CarBackCallBack().onRefresh(BaseApplication.BasePreferences.getGoodsId()));
    }

    public class CarCallBack implements AppCallBack {
        /**
         * Returns itself so construction and the first load can be chained in setAppCallBack.
         */
        public CarCallBack onRefresh(String uid) {
            memberShoppingCartCartListGet.execute(getActivity(), false, -100);
            return this;
        }
    }

    public class CarBackCallBack implements AppCallBack {
        public CarBackCallBack onRefresh(String id) {
            // With a null or empty id the arrow's visibility and click handling are left as they
            // were.
            if (!TextUtils.isEmpty(id)) {
                ivBack.setVisibility(View.VISIBLE);
                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), NormalGoodDetailsActivity.class).putExtra("id", id));
                    }
                });
            }
            return this;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_check_all_layout:
                //全选
                check.setCheck(!check.isCheck());
                carAdapter.selectAll(check.isCheck());
                carAdapter.getSelected(new AppCarAdapter.OnSelectedCallBack() {

                    @Override
                    public void onSelected(List<AppCarAdapter.GoodItem> list, int position) {
                        float total = 0;
                        float totals = 0;
                        float totalVips = 0;
                        for (int j = 0; j < list.size(); j++) {
                            CarAdapter.GoodItem item = (CarAdapter.GoodItem) list.get(j);
                            Log.e("---aaa", "j:" + j + "///" + item.close + "///" + item.title);
                            // Only close 2 items count toward the totals. Other selected items are
                            // skipped.
                            if (item.close == 2) {
                                total += DoubleUtils.keepDot2(item.price) * item.number;
                                totals += DoubleUtils.keepDot2(item.freight) * item.number;
                                double x = totalVips;
                                double s = DoubleUtils.keepDot2(item.member_price);
                                double y = item.number;
                                x += s * y;
                                totalVips = (float) x;
                            }
                        }
                        CarFragment.this.total.setText("原价:¥ " + UtilFormat.getInstance().formatPrice(total));
                        vip_car_total.setText("¥" + UtilFormat.getInstance().formatPrice(totalVips));
                    }
                });
                break;
            case R.id.car_edit:
                // The edit label doubles as the mode flag. "编辑" means not yet editing, so the tap
                // enters delete mode; any other text leaves it.
                carAdapter.deleteType(edit.getText().toString().equals("编辑"));
                break;
            case R.id.car_settle_delete:
                //结算删除
                carAdapter.getSelected(new AppCarAdapter.OnSelectedCallBack() {
                    @Override
                    public void onSelected(List<AppCarAdapter.GoodItem> list, int position) {
                        // Nothing selected shows a prompt and sends no request.
                        if (list.size() == 0) {
                            UtilToast.show("请选择商品");
                            return;
                        }
                        String ids = "";
                        String cids = "";
                        // Delete mode comma-joins cart_id values and strips the trailing comma.
                        // Example: 7 and 9 give "7,9".
                        if (carAdapter.isDeleteType()) {
                            for (int i = 0; i < list.size(); i++) {
                                CarAdapter.GoodItem item = (CarAdapter.GoodItem) list.get(i);
                                ids = ids + item.cart_id + ",";
                            }
                            if (ids.length() > 0)
                                ids = ids.substring(0, ids.length() - 1);
                            memberShoppingCartCartDestroyGet.id = ids;
                            memberShoppingCartCartDestroyGet.execute(getContext(), list);
                            // Leaves delete mode right after sending the request, since the label
                            // now reads "完成". The list itself reloads only when the delete
                            // succeeds.
                            carAdapter.deleteType(edit.getText().toString().equals("编辑"));
                        } else {
                            // Checkout joins goods ids and cart ids in the same item order,
                            // without the close filter used for the totals.
                            for (int i = 0; i < list.size(); i++) {
                                CarAdapter.GoodItem item = (CarAdapter.GoodItem) list.get(i);
                                ids = ids + item.id + ",";
                                cids = cids + item.cart_id + ",";
                            }
                            if (ids.length() > 0)
                                ids = ids.substring(0, ids.length() - 1);
                            if (cids.length() > 0)
                                cids = cids.substring(0, cids.length() - 1);

                            // Saved in fields because OrderDetailPost's success callback reads
                            // them to build the OrderDetailAty intent.
                            finalIds = ids;
                            finalCids = cids;

                            memberOrderOrderAffirmGet.cart_id = finalCids;
                            memberOrderOrderAffirmGet.goods_id = finalIds;
                            memberOrderOrderAffirmGet.execute();
                        }
                    }
                });
                break;
        }
    }

    private String finalIds;
    private String finalCids;

    /**
     * Checks the order before checkout. Success opens OrderDetailAty with the saved ids and an
     * empty shop_id; failure shows the server message with "!" appended in a long toast.
     */
    private OrderDetailPost memberOrderOrderAffirmGet = new OrderDetailPost(new AsyCallBack<OrderDetailPost.DataAll>() {
        @Override
        public void onSuccess(String toast, int type, OrderDetailPost.DataAll dataAll) throws Exception {
            startActivity(new Intent(getActivity(), OrderDetailAty.class).putExtra("cart_id", finalCids).putExtra("goods_id", finalIds).putExtra("shop_id", ""));
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            Toast.makeText(getContext(), toast + "!", Toast.LENGTH_LONG).show();
        }
    });

    public double charges;
}
