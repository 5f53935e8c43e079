/*
 * Wraps a list of any recycler items so they can be handled as one row.
 */
package com.lc.exstreet.user.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindShopItme extends AppRecyclerAdapter.Item {
    public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

}
