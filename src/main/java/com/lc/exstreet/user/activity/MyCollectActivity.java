/*
 * Switches between two collection lists, goods and shops, hosted in one container by a
 * NavigationManager. onClick highlights the chosen tab, shows its fragment and tells that fragment
 * it became visible. The first tab comes from the boolean "type" extra: true opens goods, while
 * false or missing opens shops. The right title button toggles delete mode on whichever
 * AppCarAdapter a fragment last reported through MyCollectCallBack, which also relabels the
 * button.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.fragment.CollectGoodFragment;
import com.lc.exstreet.user.fragment.CollectShopFragment;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.fragment.navigation.NavigationManagerFactory;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.my_collect_shop)
    private TextView shop;

    @BoundView(R.id.my_collect_good)
    private TextView good;

    private NavigationManager navigationManager;

    /**
     * Set only by MyCollectCallBack.onAdapter; onRightClick needs it to be non-null.
     */
    private AppCarAdapter currentAppCarAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_collect);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        navigationManager = NavigationManagerFactory.createV4(this, R.id.my_collect_content);
        navigationManager.addFragment(CollectGoodFragment.class, CollectShopFragment.class);
        good.setOnClickListener(this);
        shop.setOnClickListener(this);
        onClick(getIntent().getBooleanExtra("type", false) ? good : shop);
        setAppCallBack(new MyCollectCallBack());
    }

    @Override
    public void onRightClick(View v) {
        // Flips delete mode, true to false and false to true. The button label changes only when
        // onAdapter is called again.
        currentAppCarAdapter.deleteType(currentAppCarAdapter.isDeleteType() ? false : true);
    }

    public void setTab(TextView textView, boolean bo) {
        if (bo) {
            textView.setTextColor(getResources().getColor(R.color.e7));
            textView.setBackgroundResource(R.drawable.layer_yellow_solid_gray_bottom);
        } else {
            textView.setTextColor(getResources().getColor(R.color.s21));
            textView.setBackgroundColor(getResources().getColor(R.color.eight0));
        }
    }

    @Override
    public void onClick(View v) {
        setTab(good, false);
        setTab(shop, false);
        // The clicked view is cast to TextView, so onClick must only receive the two tab views.
        setTab((TextView) v, true);
        switch (v.getId()) {
            case R.id.my_collect_good:
                navigationManager.show(CollectGoodFragment.class);
                // Any exception from looking up, casting or calling the fragment's callback is
                // swallowed, so the fragment is still shown when no matching callback is
                // registered.
                try {
                    ((CollectGoodFragment.CollectGoodCallBack) getAppCallBack(CollectGoodFragment.class)).onShow();
                } catch (Exception e) {
                    // ignored
                }
                break;
            case R.id.my_collect_shop:
                navigationManager.show(CollectShopFragment.class);
                try {
                    ((CollectShopFragment.CollectShopCallBack) getAppCallBack(CollectShopFragment.class)).onShow();
                } catch (Exception e) {
                    // ignored
                }
                break;
        }
    }


    public class MyCollectCallBack implements AppCallBack {
        public void onAdapter(AppCarAdapter appCarAdapter) {
            currentAppCarAdapter = appCarAdapter;
            MyCollectActivity.this.setRightName(currentAppCarAdapter.isDeleteType() ? "完成" : "编辑");
        }
    }


}
