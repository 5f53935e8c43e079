/*
 * Lays out home-screen shortcut entries from NewHomeBannerBean as a paged grid, up to 10 per page
 * in 4 columns, with a play flag of false. Each cell is inflated from item_home_newbanner, filled
 * with an icon, a name and a badge, then passed through the scaling helper. The indicator hooks
 * give a centred row of 8 by 8 dots, each with a left margin of 10 units, using gray mipmaps for
 * off and red for on.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.entity.NewHomeBannerBean;
import com.zcx.helper.pager.CarouselGroup;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class HomeGADView extends CarouselGroup<NewHomeBannerBean> {


    public HomeGADView(Context context) {
        super(context, null);
    }

    @Override
    protected boolean isPlay() {
        return false;
    }

    @Override
    protected int getNum() {
        return 10;
    }

    @Override
    protected GridView getPager(GridView view) {
        view.setNumColumns(4);
        return view;
    }

    @Override
    protected View getView(int position, NewHomeBannerBean data) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_newbanner, null);
        // picurl holds a number as text, and Integer.valueOf turns it into a resource id for
        // Glide. Text that is not a number, such as "12ab", throws NumberFormatException.
        Glide.with(getContext()).load(Integer.valueOf(data.picurl)).into((ImageView) view.findViewById(R.id.home_newbanner_iv_pic));
        ((TextView) view.findViewById(R.id.home_newbanner_tv_name)).setText(data.name);
        // The badge shows only for the two names compared here and stays hidden for every other
        // name. name must not be null, because equals is called on it.
        view.findViewById(R.id.home_newbanner_iv_new).setVisibility(data.name.equals("抽奖")||data.name.equals("拍卖")? View.VISIBLE : View.GONE);
        return ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
    }

    @Override
    protected int indicatorOff() {
        return R.mipmap.shape_gray_circular;
    }

    @Override
    protected int indicatorOn() {
        return R.mipmap.shape_red_circular;
    }

    @Override
    protected View indicatorLayout(LinearLayout view) {
        int margin = ScaleScreenHelperFactory.getInstance().getWidthHeight(8);
        view.setGravity(Gravity.CENTER);
        // Padding is 8 scaled units on the left, top and right, but 20 on the bottom, which leaves
        // extra room below the dots.
        view.setPadding(margin, margin, margin, ScaleScreenHelperFactory.getInstance().getWidthHeight(20));
        return view;
    }

    @Override
    protected View indicator(View view) {
        View scaled = ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(view, 8, 8);
        return ScaleScreenHelperFactory.getInstance().loadViewMargin(scaled, 10, 0, 0, 0);
    }
}
