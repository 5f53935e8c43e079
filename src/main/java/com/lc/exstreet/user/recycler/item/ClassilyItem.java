/*
 * A selectable category entry that holds its nested child categories in list.
 */
package com.lc.exstreet.user.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassilyItem extends AppRecyclerAdapter.Item {
    public boolean isSelect;
    public String id,title,parenTid;

    public List<ClassilyItem> list =new ArrayList<>();
}
