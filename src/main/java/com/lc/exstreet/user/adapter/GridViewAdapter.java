/*
 * Shows one page of at most eight HeaderViewBean entries in a grid. The page number given to the
 * constructor offsets every position into the shared list, so several adapters can each show their
 * own slice of the same data. Each cell shows the name, the money value followed by the app's
 * currency unit, and an icon. A tap passes the entry's fields to the registered click listener.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.entity.HeaderViewBean;
import com.zcx.helper.glide.GlideLoader;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private List<HeaderViewBean> mDatas;
    private LayoutInflater mLayoutInflater;
    /**
     * Zero-based page number. Position p on this page maps to list index p + mIndex * mPageSize.
     */
    private int mIndex;
    private int mPageSize;
    click click;
    private int columnWidth;

    /**
     * The listener set here receives the id, name, icon reference and money of whichever cell is
     * tapped.
     */
    public void setClick(click click) {
        this.click = click;
    }

    public GridViewAdapter(Context context, List<HeaderViewBean> mDatas, int width, int index) {
        super();
        this.context = context;
        this.mDatas = mDatas;
        mLayoutInflater = LayoutInflater.from(context);
        mIndex = index;
        // Page size is fixed at eight, and getCount, getItem, getItemId and getView all use it to
        // compute list offsets.
        mPageSize = 8;
        this.columnWidth=width;
    }

    public GridViewAdapter(Context context, List<HeaderViewBean> mDatas, int index) {
        super();
        this.context = context;
        this.mDatas = mDatas;
        mLayoutInflater = LayoutInflater.from(context);
        mIndex = index;
        mPageSize = 8;
    }

    /**
     * Example with 19 entries: page 0 gives 8 because 19 > 8, and page 2 gives 19 - 16 = 3 because
     * 19 <= 24.
     */
    @Override
    public int getCount() {
        // 如果mDatas的个数不超过(mIndex+1)*每页个数
        // 说明mDatas的元素还不够分与该页，只需显示剩余的个数
        int count = mDatas.size() <= (mIndex + 1) * mPageSize ? mDatas.size() - mIndex * mPageSize : mPageSize;
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position + mIndex * mPageSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute list index, not the position on this page.
        return position + mIndex * mPageSize;
    }
    class ViewHolder {
        public TextView tv,price;
        public ImageView iv;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Cells are inflated once and their views cached in a ViewHolder tag, so recycled views
        // reuse the holder instead of looking the views up again.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.girdview_item, parent, false);

            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv = (ImageView) convertView.findViewById(R.id.id_iv_icon);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Absolute index into the shared list. It is captured as final so the click listener below
        // reads the entry for this cell.
        final int pos = position + mIndex * mPageSize;
        holder.tv.setText(mDatas.get(pos).name);
        //设置价格
        holder.price.setText(mDatas.get(pos).money+ BaseApplication.BasePreferences.getMoneyUnit());


        GlideLoader.getInstance().get(this, mDatas.get(pos).iconRes,holder.iv);

        // The listener is replaced on every bind, so a recycled view reports the entry it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                click.click(mDatas.get(pos).id, mDatas.get(pos).name,mDatas.get(pos).iconRes,mDatas.get(pos).money);

            }
        });
        return convertView;
    }

    /**
     * Callback that receives the tapped entry's id, name, icon reference and money string.
     */
    public interface click{
        void click(String id, String name,String iconRes,String money);
    }
}
