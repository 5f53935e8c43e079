// Stand-in for the maker's com.zcx.helper library (not served): a ListView/GridView adapter whose rows are drawn by a holder of the class named by its second type argument.
package com.zcx.helper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zcx.helper.bound.BoundViewHelper;

import java.util.ArrayList;
import java.util.List;

public class AppHolderAdapter<T, H extends AppHolderAdapter.ViewHolder<T>> extends BaseAdapter {

    protected Context context;

    protected List<T> list;

    public AppHolderAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public AppHolderAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row gets a new holder: its resourceId() layout is inflated and bound, then
     * onCreated is called once. Every row is then loaded with its item.
     */
    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            holder = newHolder();
            convertView = LayoutInflater.from(context).inflate(holder.resourceId(), parent, false);
            BoundViewHelper.boundView(holder, convertView);
            holder.onCreated(context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        holder.load(context, position, convertView, list.get(position));
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private H newHolder() {
        Class<?> holderClass = AppRecyclerAdapter.rawClass(AppRecyclerAdapter.typeArgument(getClass(), AppHolderAdapter.class, 1));
        if (holderClass == null) {
            throw new IllegalStateException(getClass().getName() + " names no holder class");
        }
        return (H) AppRecyclerAdapter.construct(holderClass, new Object[]{this}, this, context);
    }

    /** Holds the views of one row, bound from its @BoundView fields. */
    public abstract static class ViewHolder<T> implements View.OnClickListener {

        protected AppHolderAdapter appHolderAdapter;

        /** What images are loaded for (the adapter's context). */
        protected Object object;

        protected ViewHolder(AppHolderAdapter appHolderAdapter) {
            this.appHolderAdapter = appHolderAdapter;
            this.object = appHolderAdapter.context;
        }

        /** Called once when the row's view is made and bound. */
        protected void onCreated(Context context, View view) {
        }

        protected abstract void load(Context context, int position, View view, T item);

        protected abstract int resourceId();

        /** Click target of @BoundView(isClick = true) views; nothing by default. */
        @Override
        public void onClick(View v) {
        }
    }
}
