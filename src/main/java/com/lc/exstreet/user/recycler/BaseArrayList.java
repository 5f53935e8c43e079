/*
 * Keeps recycler items either one per row or packed two per row. When isForm is false, add(item,
 * isLast) buffers GoodItem or ShopItem entries into GoodsItem or ShopsItem holders and appends a
 * holder once it is full and another item arrives, or when isLast is set. When isForm is true, add
 * appends items directly. form(isForm, onForm) switches the mode and rebuilds the list through
 * UtilAsyHandler. Its doHandler builds the new list and its doComplete installs it and then calls
 * onForm.finish.
 */
package com.lc.exstreet.user.recycler;

import com.lc.exstreet.user.adapter.HomeAdapter;
import com.lc.exstreet.user.conn.IndexIndexGet;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.lc.exstreet.user.recycler.item.GoodsItem;
import com.lc.exstreet.user.recycler.item.ShopItem;
import com.lc.exstreet.user.recycler.item.ShopsItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.util.UtilAsyHandler;

import java.util.ArrayList;
import java.util.List;

public class BaseArrayList extends ArrayList<AppRecyclerAdapter.Item> {
    private boolean isForm;
    private GoodsItem goodsItem;
    private ShopsItem shopsItem;
    public HomeAdapter.TitleTypeItem typeItem;
    public IndexIndexGet.ShopListZyBean ypfShop;
    public IndexIndexGet.ShopListZyBean yShop;

    public interface OnForm {
        void finish();
    }

    /**
     * Example with three GoodItems where only the third has isLast set. The first item opens a
     * holder [a]. The second makes it [a,b]. The third finds the holder full, so [a,b] is appended
     * and [c] is started; isLast then appends [c]. In pair mode, items of any other type are
     * dropped. The method returns false whatever it adds.
     */
    public boolean add(AppRecyclerAdapter.Item item, boolean isLast) {
        if (isForm) {
            add(item);
        } else {
            if (item instanceof GoodItem) {
                if (goodsItem == null) {
                    goodsItem = new GoodsItem();
                }
                if (goodsItem.list.size() == 2) {
                    add(goodsItem);
                    goodsItem = new GoodsItem();
                }
                goodsItem.list.add(item);
                if (isLast) {
                    add(goodsItem);
                    goodsItem = null;
                }
            } else if(item instanceof ShopItem) {
                if (shopsItem == null) {
                    shopsItem = new ShopsItem();
                }
                if (shopsItem.list.size() == 2) {
                    add(shopsItem);
                    shopsItem = new ShopsItem();
                }
                shopsItem.list.add(item);
                if (isLast) {
                    add(shopsItem);
                    shopsItem = null;
                }
            }
        }
        return false;
    }


    /**
     * The flag is set before the rebuild, so add calls made while it runs already follow the new
     * mode. The rebuild works on a shallow clone, so the live list is unchanged until doComplete.
     */
    public void form(final boolean isForm, final OnForm onForm) {
        form(isForm);
        new UtilAsyHandler<List<AppRecyclerAdapter.Item>>() {

            @Override
            protected List<AppRecyclerAdapter.Item> doHandler() {
                BaseArrayList arrayList = new BaseArrayList();

                List<AppRecyclerAdapter.Item> list = (List<AppRecyclerAdapter.Item>) BaseArrayList.this.clone();

                // Unpacking: each GoodsItem is removed from the copy and its members are added. A
                // holder with one member adds it, then get(1) throws and is caught, so that member
                // is still kept. Entries that are not GoodsItem fail the cast and stay in the
                // copy.
                if (isForm) {
                    for (int i = 0; i < size(); i++) {
                        try {
                            final GoodsItem goodsItem = (GoodsItem) get(i);
                            list.remove(goodsItem);
                            arrayList.add(goodsItem.list.get(0));
                            arrayList.add(goodsItem.list.get(1));
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // Repacking: arrayList is new and in pair mode, so add buffers GoodItems two
                    // at a time. isLast is true only for the final index of this list, so if the
                    // last entry is not a GoodItem the trailing holder stays open.
                    for (int i = 0; i < size(); i++) {
                        try {
                            final GoodItem goodItem = (GoodItem) get(i);
                            list.remove(goodItem);
                            arrayList.add(goodItem, i == size() - 1);
                        } catch (Exception e) {
                        }
                    }
                    // Flushes a holder that is still open, so an odd trailing item is not lost.
                    if (arrayList.goodsItem != null) {
                        arrayList.add(arrayList.goodsItem);
                        arrayList.goodsItem = null;
                    }
                }

                // Rebuilt entries go after every kept entry, so headers and other rows that came
                // before the goods stay first.
                list.addAll(arrayList);
                return list;
            }

            @Override
            protected void doComplete(List<AppRecyclerAdapter.Item> list) {
                // The whole contents are replaced before the callback runs, so finish sees the
                // rebuilt list.
                clear();
                addAll(list);
                onForm.finish();
            }
        };
    }

    public void form(boolean isForm) {
        this.isForm = isForm;
    }
}
