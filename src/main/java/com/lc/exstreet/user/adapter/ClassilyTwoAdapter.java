/*
 * Abstract second-level category list whose ClassilyItem rows are drawn by ClassilyTwoView, and
 * subclasses supply onItemCallBack.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;

import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.lc.exstreet.user.recycler.view.ClassilyTwoView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

/**
 * 分类的二级的
 */
public abstract class ClassilyTwoAdapter extends AppRecyclerAdapter {

    public ClassilyTwoAdapter(Context context) {
        super(context);
        addItemHolder(ClassilyItem.class, ClassilyTwoView.class);
    }

    public abstract void onItemCallBack(ClassilyItem v);

}
