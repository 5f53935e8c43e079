/*
 * Draws goods reviews in a recycler list with two kinds of row: EvaluateItem rows drawn by
 * EvaluateView, and HomeAdapter.LineItem rows drawn by HomeAdapter.LineView. Each review row fills
 * the reviewer, stars and text, formats the time through TimeUtils next to the attributes, builds
 * a nested four-column BaskAdapter grid for the pictures, and shows the shop's reply only when
 * there is one.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.utils.TimeUtils;
import com.lc.exstreet.user.view.EvaluateStartView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Reviews of goods: reviewer, stars, text, time and attributes, pictures, and the shop's reply.
 * A lone HomeAdapter.LineItem stands for "no reviews".
 */
public class EvaluateMoreAdapter extends AppRecyclerAdapter {

    public EvaluateMoreAdapter(Context context) {
        super(context);
        addItemHolder(EvaluateItem.class, EvaluateView.class);
        addItemHolder(HomeAdapter.LineItem.class, HomeAdapter.LineView.class);
    }

    public static class EvaluateItem extends Item {
        public String content;
        /**
         * Stars, 1 to 5.
         */
        public int grade;
        public String attr;
        public String status;
        public String create_time;
        public String nickname;
        public String avatar;
        public String businessReply;
        /**
         * Starts empty, so an item whose pictures are never filled hides the picture grid; load
         * calls isEmpty on it directly, so it must not be set to null.
         */
        public List<BaskAdapter.BaskItem> picArr = new ArrayList<>();
    }

    public static class EvaluateView extends ViewHolder<EvaluateItem> {

        @BoundView(R.id.item_evaluate_avatar)
        private ImageView avatar;
        @BoundView(R.id.item_evaluate_nickname)
        private TextView nickname;
        @BoundView(R.id.item_evaluate_start)
        private EvaluateStartView start;
        @BoundView(R.id.item_evaluate_content)
        private TextView content;
        @BoundView(R.id.item_evaluate_time_attribute)
        private TextView timeAttribute;
        @BoundView(R.id.item_evaluate_pictures)
        private RecyclerView pictures;
        @BoundView(R.id.item_evaluate_reply)
        private TextView reply;

        public EvaluateView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, EvaluateItem item) {
            GlideLoader.getInstance().get(object, item.avatar, avatar);
            nickname.setText(item.nickname);
            // Passes grade minus one, so grade 5 becomes 4 and grade 1 becomes 0.
            start.setSelect(item.grade - 1);
            content.setText(item.content);
            // Time and attributes share one line; an empty or null attr shows 无 (none), otherwise
            // e.g. attr "红色" ends the line with 属性类别：红色.
            timeAttribute.setText(TimeUtils.getStrTime3(item.create_time) + " 属性类别：" + (TextUtils.isEmpty(item.attr) ? "无" : item.attr));
            // Visibility is set on both branches because RecyclerView reuses rows, and a row that
            // showed pictures before must hide them for a review with none.
            if (item.picArr.isEmpty()) {
                pictures.setVisibility(View.GONE);
            } else {
                pictures.setVisibility(View.VISIBLE);
                // A new adapter and layout manager are made on every load, so a reused row never
                // keeps the previous review's pictures.
                BaskAdapter baskAdapter = new BaskAdapter(context);
                pictures.setLayoutManager(baskAdapter.gridLayoutManager(context, 4));
                pictures.setAdapter(baskAdapter);
                baskAdapter.setList(item.picArr);
            }
            // Same reuse rule as the pictures: an empty or null reply hides the view, any other
            // reply is shown behind 商家回复.
            if (TextUtils.isEmpty(item.businessReply)) {
                reply.setVisibility(View.GONE);
            } else {
                reply.setVisibility(View.VISIBLE);
                reply.setText("商家回复：" + item.businessReply);
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_evaluate_more;
        }
    }
}
