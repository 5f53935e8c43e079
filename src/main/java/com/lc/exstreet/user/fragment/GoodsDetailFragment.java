/*
 * Hosts two child fragments in the fl_content container, a goods info web page and a goods spec
 * page, and switches between them with two tab buttons. onActivityCreated creates both fragments
 * and registers CallBakc. CallBakc.onData, which needs those fragments to exist, gives each its
 * page address built from the goods id and shows the info page. Tab clicks recolour the labels and
 * call switchFragment, which hides the current fragment and adds or shows the target. nowIndex and
 * nowFragment track the visible page.
 */
package com.lc.exstreet.user.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailFragment extends AppV4Fragment implements View.OnClickListener {
    public NewGoodsInfoWebFragment goodsInfoWebFragment;

    public NewGoodsConfigFragment goodsConfigFragment;

    @BoundView(isClick = true, value = R.id.ll_goods_detail)
    private LinearLayout goods_detail;

    @BoundView(isClick = true, value = R.id.ll_goods_config)
    private LinearLayout goods_config;

    @BoundView(R.id.fl_content)
    private FrameLayout frameLayout;

    private FragmentManager fragmentManager;

    /**
     * Index 0 is the info tab and 1 the spec tab; it starts at 0 to match the info page that
     * onData shows.
     */
    private int nowIndex = 0;
    private AppV4Fragment nowFragment;
    private List<AppV4Fragment> fragmentList = new ArrayList<>();
    private FragmentTransaction fragmentTransaction;

    /**
     * Null until onData runs; a spec address built before then would end with the text "null".
     */
    public String good_id;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAppCallBack(new CallBakc());

        goodsConfigFragment = new NewGoodsConfigFragment();
        goodsInfoWebFragment = new NewGoodsInfoWebFragment();

        fragmentList.add(goodsInfoWebFragment);
        fragmentList.add(goodsConfigFragment);

        // Treated as visible from the start, since onData places the info fragment in the
        // container.
        nowFragment = goodsInfoWebFragment;

        fragmentManager = getChildFragmentManager();



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goods_detail:
                // Clicking the tab that is already active does nothing.
                if (nowIndex != 0) {
                    nowIndex = 0;
                    ((TextView) goods_detail.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
                    ((TextView) goods_config.getChildAt(0)).setTextColor(getResources().getColor(R.color.s66));
                    switchFragment(nowFragment, goodsInfoWebFragment);
                    nowFragment = goodsInfoWebFragment;
                }
                break;
            case R.id.ll_goods_config:
                if (nowIndex != 1) {
                    nowIndex = 1;
                    ((TextView) goods_detail.getChildAt(0)).setTextColor(getResources().getColor(R.color.s66));
                    ((TextView) goods_config.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
                    switchFragment(nowFragment, goodsConfigFragment);
                    nowFragment = goodsConfigFragment;
                }
                break;
        }
    }

    private void switchFragment(AppV4Fragment from, AppV4Fragment to) {
        // A second guard against switching to the fragment already shown.
        if (nowFragment != to) {
            fragmentTransaction = fragmentManager.beginTransaction();
            // A fragment not yet added is added on top of the hidden one; an added fragment is
            // only shown again, which keeps its loaded page.
            if (!to.isAdded()) {
                if (to.equals(goodsInfoWebFragment)) {
                    fragmentTransaction.hide(from).add(R.id.fl_content, to).commitAllowingStateLoss();
                } else {
                    // The spec fragment gets a fresh argument bundle built from good_id just
                    // before it is first added, replacing the one onData gave it.
                    Bundle bundle = new Bundle();
                    bundle.putString("str", "http://shop.example/index.php/interfaces/config/goods_spec?id=" +good_id);
                    to.setArguments(bundle);

                    fragmentTransaction.hide(from).add(R.id.fl_content, to).commitAllowingStateLoss();
                }
            } else {
                // commitAllowingStateLoss lets the switch go through even after state has been
                // saved, but such a change can be lost if the activity is later restored.
                fragmentTransaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }



    @Override
    protected int layoutId() {
        return R.layout.fragment_goods_detail;
    }


    public class CallBakc implements AppCallBack {
        public void onData(String id) {
            Bundle bundle = new Bundle();
            good_id = id;
            // Both page addresses are built from the same goods id and stored under the "str" key
            // that the child fragments read.
            bundle.putString("str", "http://shop.example/index.php/interfaces/config/goods_view?id=" + id);
            goodsInfoWebFragment.setArguments(bundle);

            Bundle bundle1 = new Bundle();
            bundle1.putString("str", "http://shop.example/index.php/interfaces/config/goods_spec?id=" + id);
            goodsConfigFragment.setArguments(bundle1);
            // replace removes any fragments already in the container and leaves the info page as
            // the only one added, so a later tab click hides it and adds the spec page.
            fragmentManager.beginTransaction().replace( R.id.fl_content, goodsInfoWebFragment).commitAllowingStateLoss();
        }
    }


}
