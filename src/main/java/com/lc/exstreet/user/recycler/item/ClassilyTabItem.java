/*
 * A recycler row carrying the category items shown by a tab view and the click callback that view
 * reports to.
 */
package com.lc.exstreet.user.recycler.item;

import com.lc.exstreet.user.view.ClassilyTabView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassilyTabItem extends AppRecyclerAdapter.Item {
    public List<ClassilyItem> list = new ArrayList<>();
    public ClassilyTabView.OnItemClickCallBack onItemClickCallBack;

    //记录分类上次位置
    public int lastPosition;
    /**
     * Kept together with lastPosition so a scroll can be restored to the same spot inside that
     * item.
     */
    public int lastOffset;
}
