/*
 * Shows a vertical list of hot-sale sections, each with a title and a horizontal strip of goods
 * backed by HotSaleGoodAdapter. Each section item keeps its own scroll state. When a recycled row
 * is bound to an item, its strip is moved back to that saved spot, and scroll listeners write the
 * first visible child's position and left edge back into the item. Tapping a row opens
 * HotSaleClassilyActivity with the whole item passed as a Serializable extra.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.HotSaleClassilyActivity;
import com.lc.exstreet.user.activity.HotSaleGoodAdapter;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotSaleAdapter extends AppRecyclerAdapter {

    public HotSaleAdapter(Context context) {
        super(context);
        addItemHolder(HotSaleItem.class, HotSaleView.class);
    }

    /**
     * Model for one section; it is Serializable so load can put it into an Intent extra.
     */
    public static class HotSaleItem extends Item implements Serializable {
        public List<GoodItem> list = new ArrayList<>();
        public String title;
        public String id;

        //最后滑动到的位置和偏移量
        public int lastPosition;
        /**
         * lastOffset is the left pixel edge of the first visible child, paired with lastPosition.
         * Both start at 0, so a section that was never scrolled opens at its first good with no
         * offset.
         */
        public int lastOffset;
    }

    public static class HotSaleView extends ViewHolder<HotSaleItem> {
        @BoundView(R.id.hot_sale_title)
        private TextView title;

        @BoundView(R.id.hot_sale_recycler_view)
        private RecyclerView recyclerView;

        private LinearLayoutManager linearLayoutManager;

        private HotSaleGoodAdapter hotSaleGoodAdapter;

        /**
         * The inner adapter and its horizontal layout manager are built once per holder; each load
         * only swaps the list and restores the scroll. The layout manager is cast to
         * LinearLayoutManager because load and synchronizationData call its position methods.
         */
        public HotSaleView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
            try {
                recyclerView.setAdapter(hotSaleGoodAdapter = new HotSaleGoodAdapter(context));
                recyclerView.setLayoutManager(linearLayoutManager = (LinearLayoutManager) hotSaleGoodAdapter.horizontalLayoutManager(context));
            } catch (Exception e) {
            }
        }

        @Override
        public void load(int position, final HotSaleItem item) {
            title.setText(item.title);

            // The raw List cast lets the GoodItem list be passed to setList, whose element type
            // differs.
            hotSaleGoodAdapter.setList((List) item.list);

            // On API 23 and above, View.setOnScrollChangeListener is used; older versions fall
            // back to RecyclerView.setOnScrollListener. Both setters replace the previous
            // listener, so after a rebind, scroll updates go only to the item now bound to this
            // holder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        synchronizationData(item);
                    }
                });
            else
                recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        synchronizationData(item);
                    }
                });
            // The restore runs after the new list is set, so the position refers to the new goods.
            // For example, lastPosition 3 and lastOffset -40 lays out good 3 with its left edge 40
            // px before the strip's start.
            linearLayoutManager.scrollToPositionWithOffset(item.lastPosition, item.lastOffset);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HotSaleClassilyActivity.class).putExtra("HotSaleItem", item));
                }
            });
        }

        /**
         * Takes child 0 of the layout manager, the leftmost laid-out view, and stores its adapter
         * position and left edge into the item. When the strip has no children, the null child
         * makes getPosition throw, and the catch keeps the old values.
         */
        public synchronized void synchronizationData(HotSaleItem item) {
            try {
                View firstVisibleItemView = linearLayoutManager.getChildAt(0);
                item.lastPosition = linearLayoutManager.getPosition(firstVisibleItemView);
                item.lastOffset = firstVisibleItemView.getLeft();
            } catch (Exception e) {
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_hot_sale;
        }
    }
}
