/*
 * Renders a shopping cart as a flat list: shop header rows, each followed by that shop's goods
 * rows, plus an empty-cart row, all on top of the helper library's cart adapter. Each row has two
 * modes chosen by the isDelete flag. The normal mode shows prices and the purchase selection, and
 * the edit mode shows a quantity stepper and an attribute editor. Row taps toggle selection
 * through shopSelect or goodSelect, then post a ChangeEvent on the default EventBus so listeners
 * can recompute. The stepper and the attribute editor drive two request objects owned by the
 * adapter, whose callbacks change the item in place and then redraw the list.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.conn.MemberShoppingCartCartAttrGet;
import com.lc.exstreet.user.conn.MemberShoppingCartCartReduceGet;
import com.lc.exstreet.user.dialog.GoodAttributeDialog;
import com.lc.exstreet.user.entity.ChangeEvent;
import com.lc.exstreet.user.entity.GoodAttributeEntity;
import com.lc.exstreet.user.view.CheckView;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilAsyHandler;
import com.zcx.helper.util.UtilFormat;
import com.zcx.helper.util.UtilToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarAdapter extends AppCarAdapter {

    /**
     * Shop header data; close set to 1 marks a closed shop, whose header cannot be selected
     * outside edit mode.
     */
    public static class ShopItem extends AppCarAdapter.ShopItem {
        public String shop_id;
        public String title;
        public int close;
    }

    /**
     * One cart entry. id is sent to the attribute request and compared when merging duplicates,
     * cart_id is sent to the quantity request, and attr and close drive the edit control and the
     * closed-shop rule.
     */
    public static class GoodItem extends AppCarAdapter.GoodItem {
        public String thumb_img;
        public String member_id;
        public String id;
        public String goods_id;
        public String attr;
        public float freight;
        public String spread;
        public double member_price;
        public String cart_id;
        public String stime;
        public String etime;
        public String title;
        public String rebate_percentage;
        public int close;

        /**
         * Keeps a link to the owning shop, so a merge can scan the sibling entries through
         * shopItem.goods.
         */
        public GoodItem(AppCarAdapter.ShopItem shopItem) {
            super(shopItem);
        }
    }


    public static class ShopView extends AppCarAdapter.ShopViewHolder<ShopItem> {

        @BoundView(R.id.car_shop_check_layout)
        private View layout;
        @BoundView(R.id.car_shop_name)
        private TextView name;
        @BoundView(R.id.car_shop_check)
        private CheckView check;

        public ShopView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_car_shop;
        }

        /**
         * Binds the shop header. Outside edit mode, a closed shop is forced unselected on every
         * bind and its tap only shows a toast, so it can never stay selected.
         */
        @Override
        public void load(Context context, AppCarAdapter adapter, ShopItem shopItem, boolean isDelete) {
            name.setText(shopItem.title);
            if(shopItem.close==1&&!isDelete){
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilToast.show("店铺已打烊！");
                        // Clears the box, the item flag and the adapter's selection state
                        // together, then posts ChangeEvent so anything showing the selection is
                        // recomputed.
                        check.setCheck(false);
                        shopItem.isSelect=false;
                        adapter.shopSelect(shopItem,false);
                        EventBus.getDefault().post(new ChangeEvent());
                    }
                });
                shopItem.isSelect=false;
                check.setCheck(isDelete ? shopItem.isDelete : false, false);
            }else{
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the box first and then passes its new state, so the adapter and
                        // the view agree: an unchecked header becomes checked and shopSelect
                        // receives true.
                        check.setCheck(!check.isCheck());
                        adapter.shopSelect(shopItem, check.isCheck());
                        EventBus.getDefault().post(new ChangeEvent());
                    }
                });
                 // In edit mode the box reflects the delete mark, otherwise the purchase
                 // selection; the item keeps the two marks apart.
                 check.setCheck(isDelete ? shopItem.isDelete : shopItem.isSelect, false);
            }

        }
    }

    public static class GoodView extends AppCarAdapter.GoodViewHolder<GoodItem> {

        @BoundView(R.id.car_good_check_layout)
        private View layout;
        @BoundView(R.id.car_good_image)
        private ImageView image;
        @BoundView(R.id.car_good_name)
        private TextView name;
        @BoundView(R.id.car_good_number)
        private TextView number;
        @BoundView(R.id.car_good_jj_price)
        private TextView spread;
        @BoundView(R.id.car_good_price)
        private TextView price;
        @BoundView(R.id.car_good_check)
        private CheckView check;
        @BoundView(R.id.car_good_info)
        private View info;
        @BoundView(R.id.car_good_title)
        private TextView title;
        @BoundView(R.id.car_good_calculate)
        private View calculate;
        @BoundView(isClick = true, value = R.id.car_good_calculate_minus)
        private TextView minus;
        @BoundView(R.id.car_good_calculate_number)
        private TextView numbers;
        @BoundView(R.id.car_good_calculate_add)
        private View add;
        @BoundView(R.id.car_good_calculate_attribute_edit)
        private View edit;
        @BoundView(R.id.car_good_calculate_attribute)
        private TextView attribute;


        /**
         * Typed handle to the owning adapter, needed to reach its shared request objects.
         */
        private CarAdapter carAdapter;

        public GoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
            // The cast assumes GoodView is only registered on a CarAdapter, as the constructor
            // below does.
            carAdapter = (CarAdapter) adapter;
        }

        @Override
        public int resourceId() {
            return R.layout.item_car_good;
        }

        @Override
        public void load(Context context, AppCarAdapter adapter, GoodItem goodItem, boolean isDelete) {
            if (isDelete) {
                info.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                check.setCheck(goodItem.isDelete);
                calculate.setVisibility(View.VISIBLE);
                title.setText(goodItem.title);
                numbers.setText(goodItem.number + "");
                attribute.setText(goodItem.attr);
                minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Decreasing stops at one: with number 2 the request is sent, with number
                        // 1 the tap does nothing.
                        if (goodItem.number - 1 > 0) {
                            // The reply handler reads type back from the object passed to execute.
                            // "1" adds one and any other value subtracts one.
                            carAdapter.memberShoppingCartCartReduceGet.type = "2";
                            carAdapter.memberShoppingCartCartReduceGet.id = goodItem.cart_id;
                            carAdapter.memberShoppingCartCartReduceGet.execute(context,new Object[]{goodItem, "2"});
                        }
                    }
                });
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One request object is shared by all rows, so its type and id are
                        // overwritten right before each execute.
                        carAdapter.memberShoppingCartCartReduceGet.type = "1";
                        carAdapter.memberShoppingCartCartReduceGet.id = goodItem.cart_id;
                        carAdapter.memberShoppingCartCartReduceGet.execute(context,new Object[]{goodItem, "1"});
                    }
                });
                // An entry whose attr is the 无属性 string gets no listener, so tapping edit does
                // nothing. attr must be non-null here, since equals is called on it.
                edit.setOnClickListener(goodItem.attr.equals("无属性")?null:new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The attribute request is keyed by the entry's id, not by the cart_id
                        // used for quantity. The entry itself is passed so the reply can open the
                        // dialog for it.
                        carAdapter.memberShoppingCartCartAttrGet.id = goodItem.id;
                        carAdapter.memberShoppingCartCartAttrGet.execute(context, goodItem);
                    }
                });
                // Clears any details listener left on a recycled row, so tapping an entry in edit
                // mode does not open its details page.
                itemView.setOnClickListener(null);
            } else {
                title.setVisibility(View.GONE);
                info.setVisibility(View.VISIBLE);
                check.setCheck(goodItem.isSelect);
                calculate.setVisibility(View.GONE);
                name.setText(goodItem.title);
                number.setText("x" + goodItem.number);
                // Shows the base price labelled as the original price, and the member price in the
                // spread view.
                price.setText("原价 :¥"+UtilFormat.getInstance().formatPrice(Float.valueOf(goodItem.price)));
                spread.setText("¥"+UtilFormat.getInstance().formatPrice(Double.valueOf(goodItem.member_price)));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the goods details with an empty first argument, the entry's id and
                        // its thumbnail.
                        NormalGoodDetailsActivity.StartActivity(context,"",goodItem.id,goodItem.thumb_img);
                    }
                });

            }

            GlideLoader.getInstance().get(object, goodItem.thumb_img, image);
            // Applies the same closed-shop rule as the shop header to each entry of a closed shop.
            if(goodItem.close==1&&!isDelete){
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilToast.show("店铺已打烊！");
                        goodItem.isSelect=false;
                        check.setCheck(false);
                        adapter.goodSelect(goodItem, false);
                        EventBus.getDefault().post(new ChangeEvent());
                    }
                });
                // Reset on every bind, so a previously selected entry of a closed shop drops out
                // of the selection the next time it is drawn.
                goodItem.isSelect=false;
                check.setCheck(isDelete ? goodItem.isDelete : false, false);
            }else{
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        check.setCheck(!check.isCheck());
                        adapter.goodSelect(goodItem, check.isCheck());
                        EventBus.getDefault().post(new ChangeEvent());
                    }
                });
                check.setCheck(isDelete ? goodItem.isDelete : goodItem.isSelect, false);
            }

        }
    }

    /**
     * Placeholder row type with no data, drawn with the empty-cart layout.
     */
    public static class EmptyItem extends AppRecyclerAdapter.Item {
    }

    public static class EmptyView extends AppRecyclerAdapter.ViewHolder<EmptyItem> {

        public EmptyView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        /**
         * Nothing to bind; the layout is static.
         */
        @Override
        public void load(int position, EmptyItem item) {

        }

        @Override
        public int resourceId() {
            return R.layout.view_asy_car_nothing;
        }
    }

    /**
     * Maps each item class to the holder that draws it, so the list may hold any mix of the three
     * item types.
     */
    public CarAdapter(Context context) {
        super(context);
        addItemHolder(EmptyItem.class, EmptyView.class);
        addItemHolder(ShopItem.class, ShopView.class);
        addItemHolder(GoodItem.class, GoodView.class);
    }

    /**
     * Loads the attribute choices for an entry. execute must receive the GoodItem itself, because
     * the reply casts the passed object back to it and hands it to the dialog.
     */
    public MemberShoppingCartCartAttrGet memberShoppingCartCartAttrGet = new MemberShoppingCartCartAttrGet(new AsyCallBack<List<GoodAttributeEntity>>() {
        @Override
        public void onSuccess(String toast, int what, Object object, List<GoodAttributeEntity> goodAttributeEntities) throws Exception {
            GoodItem goodItem=(GoodItem)object;
            // A new dialog is built for each reply and kept in goodAttributeDialog.
            goodAttributeDialog = new GoodAttributeDialog(context);
            goodAttributeDialog.addData(object,goodAttributeEntities);
            goodAttributeDialog.show(new GoodAttributeDialog.OnEditCallBack() {
                @Override
                public void onEdit() {
                    // merge into an existing entry with the same goods and attributes, if any
                    new UtilAsyHandler<Boolean>(){
                        @Override
                        protected Boolean doHandler() {
                            // Scans the other entries of the same shop, skipping the edited one,
                            // for an entry with the same id and attr. On a match that entry's
                            // quantity absorbs the edited entry's (2 plus 3 gives 5) and true is
                            // returned.
                            List<AppCarAdapter.GoodItem> goodItems=goodItem.shopItem.goods;
                            for (int i = 0; i < goodItems.size(); i++) {
                                GoodItem item=(GoodItem)goodItems.get(i);
                                if(goodItem.equals(item)){
                                    continue;
                                }
                                if(item.id.equals(goodItem.id)){
                                    if(item.attr.equals(goodItem.attr)){
                                        item.number+=goodItem.number;
                                        return true;
                                    }
                                }
                            }
                            return false;
                        }

                        @Override
                        protected void doComplete(Boolean aBoolean) {
                            // After a merge, the edited entry is removed because its quantity now
                            // lives in the sibling. Otherwise the list is only redrawn to show the
                            // new attributes.
                            if(aBoolean){
                                deleteGood(goodItem);
                            }else {
                                notifyDataSetChanged();
                            }
                        }
                    };
                }
            });
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // A failure only shows the server message and leaves the entry unchanged.
            UtilToast.show(toast);
        }
    });


    /**
     * Last attribute dialog opened by the reply above.
     */
    public GoodAttributeDialog goodAttributeDialog;

    /**
     * Changes an entry's quantity by one on the server. execute receives the entry and the
     * direction string, which are read back in onSuccess.
     */
    public MemberShoppingCartCartReduceGet memberShoppingCartCartReduceGet = new MemberShoppingCartCartReduceGet(new AsyCallBack<MemberShoppingCartCartReduceGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object object, MemberShoppingCartCartReduceGet.Info info) throws Exception {
            // The local count changes only when the reply code is 200, so a refused change leaves
            // the displayed number alone. For example, number 3 with direction 1 becomes 4, and
            // with 2 it becomes 2.
            if (info.code == 200) {
                Object[] request = (Object[]) object;
                if("1".equals(request[1])){
                    ((GoodItem)request[0]).number += 1;
                }else {
                    ((GoodItem)request[0]).number -= 1;
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

}
