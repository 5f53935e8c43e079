// Stand-in for the maker's com.zcx.helper library (not served): a cart-style recycler adapter of shop groups (shop row, goods rows, bottom row) with selection, delete mode and totals.
package com.zcx.helper.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Each mode keeps its own check flag: isSelect in normal mode, isDelete in delete mode. A shop is
 * checked when all its goods are. accounting() sums the selected goods of each shop into its
 * bottom row, redraws and tells the ShopCarCallBack.
 */
public class AppCarAdapter extends AppRecyclerAdapter<ArrayList<AppRecyclerAdapter.Item>> {

    private boolean deleteType;

    private ShopCarCallBack shopCarCallBack;

    public AppCarAdapter(Context context) {
        super(context);
    }

    /** The list is accounted as soon as it is set. */
    @Override
    public void setList(List<? extends Item> list) {
        super.setList(list);
        accounting();
    }

    @Override
    public void addList(List<? extends Item> list) {
        super.addList(list);
        accounting();
    }

    public void setShopCarCallBack(ShopCarCallBack shopCarCallBack) {
        this.shopCarCallBack = shopCarCallBack;
    }

    public boolean isDeleteType() {
        return deleteType;
    }

    /** Switches every row between normal (false) and delete mode (true). */
    public void deleteType(boolean deleteType) {
        this.deleteType = deleteType;
        if (shopCarCallBack != null) {
            shopCarCallBack.onDeleteTypeChange(deleteType);
        }
        accounting();
    }

    /** Checks or unchecks a shop and all its goods in the current mode. */
    public void shopSelect(ShopItem shopItem, boolean check) {
        checkShop(shopItem, check);
        accounting();
    }

    public void goodSelect(GoodItem goodItem, boolean check) {
        setCheck(goodItem, check);
        accounting();
    }

    public void selectAll(boolean check) {
        for (Item item : getList()) {
            if (item instanceof ShopItem) {
                checkShop((ShopItem) item, check);
            } else if (item instanceof GoodItem) {
                setCheck((GoodItem) item, check);
            }
        }
        accounting();
    }

    private void checkShop(ShopItem shopItem, boolean check) {
        setCheck(shopItem, check);
        for (GoodItem goodItem : shopItem.goods) {
            setCheck(goodItem, check);
        }
    }

    /** Gives the goods of the list checked in the current mode, and their number. */
    public void getSelected(OnSelectedCallBack onSelectedCallBack) {
        List<GoodItem> selected = new ArrayList<>();
        for (Item item : getList()) {
            if (item instanceof GoodItem && isCheck((GoodItem) item)) {
                selected.add((GoodItem) item);
            }
        }
        onSelectedCallBack.onSelected(selected, selected.size());
    }

    /** Removes a good; a shop left without goods goes with its bottom row. */
    public void deleteGood(GoodItem goodItem) {
        getList().remove(goodItem);
        ShopItem shopItem = goodItem.shopItem;
        if (shopItem != null) {
            shopItem.goods.remove(goodItem);
            if (shopItem.goods.isEmpty()) {
                getList().remove(shopItem);
                getList().remove(shopItem.bottomItem);
            }
        }
        accounting();
    }

    /** Removes a shop with its goods and bottom row. */
    public void deleteShopItem(ShopItem shopItem) {
        getList().remove(shopItem);
        getList().removeAll(shopItem.goods);
        getList().remove(shopItem.bottomItem);
        accounting();
    }

    /**
     * Checks each shop whose goods are all checked (in the current mode), counts the selected
     * goods of each shop into its bottom row (number, and price times number unless isTotal is
     * false), redraws, then tells the callback the selected total, whether all is checked, and the
     * end.
     */
    public void accounting() {
        float totalMoney = 0;
        boolean any = false;
        boolean all = true;
        for (Item item : getList()) {
            if (item instanceof ShopItem) {
                ShopItem shopItem = (ShopItem) item;
                if (!shopItem.goods.isEmpty()) {
                    boolean allGoods = true;
                    for (GoodItem goodItem : shopItem.goods) {
                        allGoods &= isCheck(goodItem);
                    }
                    setCheck(shopItem, allGoods);
                }
                any = true;
                all &= isCheck(shopItem);
            } else if (item instanceof GoodItem) {
                GoodItem goodItem = (GoodItem) item;
                if (goodItem.isSelect) {
                    totalMoney += goodItem.price * goodItem.number;
                }
                any = true;
                all &= isCheck(goodItem);
            } else if (item instanceof BottomItem) {
                BottomItem bottomItem = (BottomItem) item;
                int count = 0;
                float total = 0;
                if (bottomItem.shopItem != null) {
                    for (GoodItem goodItem : bottomItem.shopItem.goods) {
                        if (goodItem.isSelect) {
                            count += goodItem.number;
                            total += goodItem.price * goodItem.number;
                        }
                    }
                }
                bottomItem.count = count;
                if (bottomItem.isTotal) {
                    bottomItem.total = total;
                }
            }
        }
        notifyDataSetChanged();
        if (shopCarCallBack != null) {
            shopCarCallBack.onTotalChange(totalMoney);
            shopCarCallBack.onSelectAllChange(any && all);
            shopCarCallBack.onAccountingEnd();
        }
    }

    private boolean isCheck(ShopItem shopItem) {
        return deleteType ? shopItem.isDelete : shopItem.isSelect;
    }

    private boolean isCheck(GoodItem goodItem) {
        return deleteType ? goodItem.isDelete : goodItem.isSelect;
    }

    private void setCheck(ShopItem shopItem, boolean check) {
        if (deleteType) {
            shopItem.isDelete = check;
        } else {
            shopItem.isSelect = check;
        }
    }

    private void setCheck(GoodItem goodItem, boolean check) {
        if (deleteType) {
            goodItem.isDelete = check;
        } else {
            goodItem.isSelect = check;
        }
    }

    /** Head of a group; its goods and bottom row join it when they are made with it. */
    public static class ShopItem extends Item {
        public boolean isSelect;
        public boolean isDelete;
        public List<GoodItem> goods = new ArrayList<>();
        public BottomItem bottomItem;
    }

    public static class GoodItem extends Item {
        public ShopItem shopItem;
        public boolean isSelect;
        public boolean isDelete;
        public int number;
        public float price;

        public GoodItem(ShopItem shopItem) {
            this.shopItem = shopItem;
            if (shopItem != null) {
                shopItem.goods.add(this);
            }
        }
    }

    /** Foot of a group: count and total of its selected goods (total kept as set when isTotal is false). */
    public static class BottomItem extends Item {
        public ShopItem shopItem;
        public int count;
        public float total;
        public boolean isTotal = true;

        public BottomItem(ShopItem shopItem) {
            this.shopItem = shopItem;
            if (shopItem != null) {
                shopItem.bottomItem = this;
            }
        }
    }

    /** A row of a car adapter, loaded with the adapter and its delete mode. */
    public abstract static class CarViewHolder<T extends Item> extends ViewHolder<T> {

        public CarViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, T item) {
            AppCarAdapter carAdapter = adapter instanceof AppCarAdapter ? (AppCarAdapter) adapter : null;
            load(context, carAdapter, item, carAdapter != null && carAdapter.isDeleteType());
        }

        public abstract void load(Context context, AppCarAdapter adapter, T item, boolean isDelete);
    }

    public abstract static class ShopViewHolder<T extends ShopItem> extends CarViewHolder<T> {

        public ShopViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }
    }

    public abstract static class GoodViewHolder<T extends GoodItem> extends CarViewHolder<T> {

        public GoodViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }
    }

    public abstract static class BottomViewHolder<T extends BottomItem> extends CarViewHolder<T> {

        public BottomViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }
    }

    /** Told by accounting() and deleteType(); each method may be overridden alone. */
    public abstract static class ShopCarCallBack {

        protected void onTotalChange(float totalMoney) {
        }

        protected void onDeleteTypeChange(boolean deleteType) {
        }

        protected void onSelectAllChange(boolean check) {
        }

        protected void onAccountingEnd() {
        }
    }

    public interface OnSelectedCallBack {
        void onSelected(List<GoodItem> list, int position);
    }
}
