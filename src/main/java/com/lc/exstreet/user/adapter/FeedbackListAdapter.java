/*
 * Shows feedback category titles as a single-choice list. Tapping a title selects it, clears every
 * other item, redraws the list and passes the title to the listener given at construction.
 * Selection lives only in each FeedbackBeanItem's isSelect flag, which load reads to pick the text
 * colour. The flags and the redraw therefore have to change together.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilAsyHandler;

import java.io.Serializable;

public class FeedbackListAdapter extends AppRecyclerAdapter {
    public FeedbackListItemClick feedbackListItemClick;

    public interface FeedbackListItemClick {
        void onItemClick(String status);
    }

    public FeedbackListAdapter(Context context, FeedbackListItemClick ar) {
        super(context);
        this.feedbackListItemClick = ar;
        addItemHolder(FeedbackBeanItem.class, FeedbackBeanView.class);
    }

    public static class FeedbackBeanView extends AppRecyclerAdapter.ViewHolder<FeedbackBeanItem> {

        @BoundView(R.id.item_feedback_title)
        private ViewGroup title;

        public FeedbackBeanView(AppRecyclerAdapter adapter, Context context, View parent) {
            super(adapter, context, parent);
        }

        @Override
        public int resourceId() {
            return R.layout.item_feedback_list;
        }

        /**
         * The first child of the title group must be a TextView. Its colour comes from isSelect:
         * e7 for the chosen item and s99 for the rest.
         */
        @Override
        public void load(int position, final FeedbackBeanItem promotionItem) {
            ((TextView) title.getChildAt(0)).setText(promotionItem.title);
            ((TextView) title.getChildAt(0)).setTextColor(promotionItem.isSelect ? context.getResources().getColor(R.color.e7) : context.getResources().getColor(R.color.s99));
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // UtilAsyHandler runs doHandler and then doComplete. The flags are reset in
                    // doHandler, and the redraw and listener call stay in doComplete, so they see
                    // the updated flags.
                    new UtilAsyHandler() {
                        @Override
                        protected Object doHandler() {
                            // All flags are cleared before the tapped one is set, which keeps at
                            // most one item selected. For example, tapping the third of three
                            // items leaves only index 2 true.
                            for (int i = 0; i < adapter.getList().size(); i++) {
                                ((FeedbackBeanItem) adapter.getList().get(i)).isSelect = false;
                            }
                            promotionItem.isSelect = true;
                            return null;
                        }

                        @Override
                        protected void doComplete(Object param) {
                            adapter.notifyDataSetChanged();
                            if (((FeedbackListAdapter) adapter).feedbackListItemClick != null) {
                                ((FeedbackListAdapter) adapter).feedbackListItemClick.onItemClick(promotionItem.title);
                            }
                        }
                    };
                }
            });
        }
    }


    public static class FeedbackBeanItem extends AppRecyclerAdapter.Item implements Serializable {
        public boolean isSelect;
        public String title;

    }

}
