/*
 * Abstract first-level category list whose ClassilyItem rows are drawn by ClassilyOneView.
 * Subclasses supply onItemCallBack. notifyChanged redraws the list and then brings the selected
 * entry to the top.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.lc.exstreet.user.recycler.view.ClassilyOneView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.util.UtilAsyHandler;

/**
 *      一级分类的
 */
public abstract class ClassilyOneAdapter extends AppRecyclerAdapter {


    public ClassilyOneAdapter(Context context) {
        super(context);
        addItemHolder(ClassilyItem.class, ClassilyOneView.class);
    }



    /**
     * Redraws, waits about 100 ms in the handler's doHandler, then in doComplete scrolls the first
     * item with isSelect to offset 0. If none is selected, the position passed stays -1. The
     * layoutManager must be a LinearLayoutManager or the cast throws.
     */
    public void notifyChanged(){
        notifyDataSetChanged();
        new UtilAsyHandler<Integer>() {
            @Override
            protected Integer doHandler() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                return -1;
            }

            @Override
            protected void doComplete(Integer integer) {
                for (int i = 0; i < getItemCount(); i++) {
                    if (((ClassilyItem) getList().get(i)).isSelect) {
                        integer = i;
                        break;
                    }
                }
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(integer, 0);
                Log.e("ClassilyOneAdapter: ","integer:"+integer);
            }
        };
    }

    public abstract void onItemCallBack(ClassilyItem v);

}
