/*
 * Lays out a horizontal RecyclerView that takes the width left beside a fixed "全部" label, both
 * 44dp tall. load binds a ClassilyTabItem and restores its saved scroll, while the scroll listener
 * keeps writing the first visible position and its left edge back into that item. select is the
 * one path for a change of selection, whether it comes from a tab tap, the popup or load with an
 * id: it rewrites every isSelect, refreshes, scrolls the tab into view and calls the item's
 * callback. The popup is built on first use and refilled from the item's list each time it opens.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.indicator.UIUtil;
import com.lc.exstreet.user.popup.ClassilyTabPopup;
import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.lc.exstreet.user.recycler.item.ClassilyTabItem;

/**
 * A row of category tabs that scrolls sideways, with a "全部" button at its end (unless
 * showPopup(false)) that drops down all categories in a popup. The tab item holds everything: the
 * categories and which one is selected (isSelect), the callback, and the row's scroll (lastPosition
 * and lastOffset), so a row made again for the same item looks the same. Picking another tab, here
 * or in the popup, selects it and reports it to the item's callback.
 */
public class ClassilyTabView extends LinearLayout {

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final TabAdapter adapter = new TabAdapter();
    private final TextView more;
    private ClassilyTabItem item;
    private ClassilyTabPopup popup;

    public ClassilyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        int height = UIUtil.dip2px(context, 44);

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Child 0 is the first laid-out tab; its left edge is negative when it is partly
                // scrolled off, e.g. position 3 at -20 is restored to exactly that place by load.
                View first = layoutManager.getChildAt(0);
                if (item != null && first != null) {
                    item.lastPosition = layoutManager.getPosition(first);
                    item.lastOffset = first.getLeft();
                }
            }
        });
        // Width 0 with weight 1 gives the list all the width the "全部" label does not take.
        addView(recyclerView, new LayoutParams(0, height, 1));

        more = new TextView(context);
        more.setText("全部");
        more.setGravity(Gravity.CENTER);
        more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        more.setTextColor(getResources().getColor(R.color.s66));
        int padding = UIUtil.dip2px(context, 12);
        more.setPadding(padding, 0, padding, 0);
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategories();
            }
        });
        addView(more, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
    }

    /**
     * With the label gone, showCategories has no tap that reaches it.
     */
    public void showPopup(boolean showPopup) {
        more.setVisibility(showPopup ? VISIBLE : GONE);
    }

    /**
     * Shows the item's categories as they are marked.
     */
    public void load(ClassilyTabItem item) {
        this.item = item;
        // The adapter reads this.item, so it must be refreshed before scrolling to the saved
        // position.
        adapter.notifyDataSetChanged();
        // item must not be null, since its fields are read here.
        layoutManager.scrollToPositionWithOffset(item.lastPosition, item.lastOffset);
    }

    /**
     * Shows the item's categories and selects the one with that id, reporting it; with a null id
     * it is the same as load(item).
     */
    public void load(ClassilyTabItem item, String id) {
        load(item);
        if (id == null) {
            return;
        }
        // The first category with an equal id wins; with no match nothing is selected or reported
        // beyond what load did.
        for (int i = 0; i < item.list.size(); i++) {
            if (id.equals(item.list.get(i).id)) {
                select(i);
                return;
            }
        }
    }

    private void select(int position) {
        ClassilyItem picked = item.list.get(position);
        for (ClassilyItem classilyItem : item.list) {
            // Compared by identity, so exactly the picked object ends up selected and every other
            // one is cleared.
            classilyItem.isSelect = classilyItem == picked;
        }
        adapter.notifyDataSetChanged();
        // Brings the picked tab into view, which matters when it was chosen in the popup while
        // scrolled off.
        recyclerView.scrollToPosition(position);
        if (item.onItemClickCallBack != null) {
            item.onItemClickCallBack.onItemClick(picked);
        }
    }

    private void showCategories() {
        // Before the first load there is no list to show.
        if (item == null) {
            return;
        }
        if (popup == null) {
            // The popup's callback reads the item field when it fires, so one popup keeps working
            // after later loads bind other items.
            popup = new ClassilyTabPopup(getContext(), new ClassilyTabPopup.OnItemClickCallBack() {
                @Override
                public void onItemClick(ClassilyItem model) {
                    select(item.list.indexOf(model));
                }
            });
        }
        // Refilled on every open so it shows the current list and marks.
        popup.load(item.list);
        popup.showAsDropDown(this);
    }

    public interface OnItemClickCallBack {
        void onItemClick(ClassilyItem item);
    }

    private class TabAdapter extends RecyclerView.Adapter<TabHolder> {

        @Override
        public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tab = new TextView(parent.getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = UIUtil.dip2px(parent.getContext(), 14);
            tab.setPadding(padding, 0, padding, 0);
            tab.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new TabHolder(tab);
        }

        @Override
        public void onBindViewHolder(final TabHolder holder, int position) {
            // item is set here, because getItemCount reports 0 until load is called.
            ClassilyItem classilyItem = item.list.get(position);
            holder.title.setText(classilyItem.title);
            holder.title.setTextColor(getResources().getColor(classilyItem.isSelect ? R.color.e7 : R.color.s33));
            holder.title.setTypeface(null, classilyItem.isSelect ? Typeface.BOLD : Typeface.NORMAL);
            holder.title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind, since data
                    // changes can move the holder.
                    int position = holder.getAdapterPosition();
                    // NO_POSITION occurs while a change is pending; tapping the tab that is
                    // already selected neither reselects nor reports.
                    if (position != RecyclerView.NO_POSITION && !item.list.get(position).isSelect) {
                        select(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return item == null ? 0 : item.list.size();
        }
    }

    private static class TabHolder extends RecyclerView.ViewHolder {

        final TextView title;

        TabHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
