/*
 * A generic holder-based adapter for product attribute groups, with each row showing a title and a
 * GoodAttributeView filled with that group's options. A tap on any option calls onSelected on the
 * owning adapter. onSelected has an empty body here, so a subclass that overrides it is told of
 * each option tap.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.entity.GoodAttributeEntity;
import com.lc.exstreet.user.view.GoodAttributeView;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.view.line.RadioLineView;

public class GoodAttributeAdapter<T, H extends AppHolderAdapter.ViewHolder<T>> extends AppHolderAdapter<T, H> {

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<GoodAttributeEntity> {

        @BoundView(R.id.good_attribute_title)
        private TextView title;

        @BoundView(R.id.good_attribute_attribute_view)
        private GoodAttributeView goodAttributeView;

        protected ViewHolder(AppHolderAdapter appHolderAdapter) {
            super(appHolderAdapter);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_good_attribute;
        }

        /**
         * The holder casts its adapter to GoodAttributeAdapter, so it only works when attached to
         * this class or a subclass. The clicked attribute is not passed on, and the listener
         * returns null.
         */
        @Override
        protected void load(Context context, int p, View convertView, GoodAttributeEntity entity) {
            title.setText(entity.title);
            goodAttributeView.setItem(entity.list);
            goodAttributeView.setOnItemClickListener(new RadioLineView.OnItemClickListener<GoodAttributeEntity.Attribute>() {
                @Override
                public GoodAttributeEntity.Attribute onItemClick(View view, GoodAttributeEntity.Attribute attribute) {
                    ((GoodAttributeAdapter) appHolderAdapter).onSelected();
                    return null;
                }
            });
        }
    }

    /**
     * Called with no arguments on every option tap in any row. An override has to read the chosen
     * option from its own data.
     */
    public void onSelected() {

    }


    public GoodAttributeAdapter(Context context) {
        super(context);
    }
}
