// Stand-in for the maker's com.zcx.helper library (not served): a carousel with one item per page.
package com.zcx.helper.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class CarouselChild<T> extends Carousel<T> {

    public CarouselChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The page of one item; a tap on it reaches the item listener.
     */
    protected abstract View getView(T data);

    @Override
    protected int pageCount() {
        return items.size();
    }

    @Override
    protected View pageView(int page) {
        final T item = items.get(page);
        View view = getView(item);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
        return view;
    }
}
