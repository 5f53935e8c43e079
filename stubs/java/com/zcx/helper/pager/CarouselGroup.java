// Stand-in for the maker's com.zcx.helper library (not served): a carousel whose pages are grids of getNum() items.
package com.zcx.helper.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

public abstract class CarouselGroup<T> extends Carousel<T> {

    public CarouselGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Items on one page.
     */
    protected abstract int getNum();

    /**
     * Sets up a page's grid (columns and the like); returns the grid to use.
     */
    protected abstract GridView getPager(GridView view);

    /**
     * The cell of the item at this place in the whole list; a tap on it reaches the item listener.
     */
    protected abstract View getView(int position, T data);

    @Override
    protected int pageCount() {
        return (items.size() + getNum() - 1) / getNum();
    }

    @Override
    protected View pageView(int page) {
        final int first = page * getNum();
        final int count = Math.min(getNum(), items.size() - first);
        GridView grid = getPager(new GridView(getContext()));
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Object getItem(int position) {
                return items.get(first + position);
            }

            @Override
            public long getItemId(int position) {
                return first + position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return CarouselGroup.this.getView(first + position, items.get(first + position));
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarouselGroup.this.onItemClick(items.get(first + position));
            }
        });
        return grid;
    }
}
