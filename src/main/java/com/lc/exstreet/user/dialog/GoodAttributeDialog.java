/*
 * Shows a bottom-anchored dialog where a shopper picks a product's attribute values and quantity.
 * From there the shopper adds the product to the cart, buys it directly, buys a rush item, or
 * confirms an edit to an existing cart or order line. Callers pass data through addData, and each
 * argument's runtime type selects the mode and fills the views and request fields. When a
 * selection is complete, shopGoodsAttrGainGet is sent; its result, held in currentInfo, supplies
 * price and stock to the quantity stepper and to every button handler. The cart create, cart
 * update and attribute requests share id, attr and user fields that are filled as the flow
 * proceeds. Buying goes through a login check, then myBalanceGet, whose success builds order items
 * and opens OrderDetailAty.
 */
package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.activity.OrderDetailAty;
import com.lc.exstreet.user.adapter.CarAdapter;
import com.lc.exstreet.user.adapter.ConfirmOrderAdapter;
import com.lc.exstreet.user.adapter.GoodAttributeAdapter;
import com.lc.exstreet.user.adapter.GoodDetailsAdapter;
import com.lc.exstreet.user.conn.MemberAddressObtainGet;
import com.lc.exstreet.user.conn.MemberShoppingCartCartCreateGet;
import com.lc.exstreet.user.conn.MemberShoppingCartCartUpdateGet;
import com.lc.exstreet.user.conn.MyBalanceGet;
import com.lc.exstreet.user.conn.ShopGoodsAttrGainGet;
import com.lc.exstreet.user.conn.ShopGoodsComboListGet;
import com.lc.exstreet.user.entity.GoodAttributeEntity;
import com.lc.exstreet.user.fragment.CarFragment;
import com.lc.exstreet.user.fragment.MyFragment;
import com.lc.exstreet.user.recycler.item.OrderBottomItem;
import com.lc.exstreet.user.recycler.item.OrderConsigneeItem;
import com.lc.exstreet.user.recycler.item.OrderGoodItem;
import com.lc.exstreet.user.recycler.item.RushItem;
import com.lc.exstreet.user.utils.Mp3Utils;
import com.lc.exstreet.user.view.CalculateView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilAsyHandler;
import com.zcx.helper.util.UtilFormat;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own View.OnClickListener, so the close, add-to-cart, buy, confirm and rush views all
 * share the one onClick switch keyed on view id.
 */
public class GoodAttributeDialog extends BaseDialog implements View.OnClickListener {

    @BoundView(R.id.good_attribute_close)
    private View close;
    @BoundView(R.id.good_attribute_image)
    private ImageView image;
    @BoundView(R.id.good_attribute_title)
    private TextView title;
    @BoundView(R.id.good_attribute_price)
    private TextView price;
    @BoundView(R.id.good_vip)
    private TextView vip_price;
    @BoundView(R.id.good_attribute_attribute)
    private TextView attribute;
    /**
     * Quantity stepper; its value is read back as text through getNubmer and parsed with
     * Integer.parseInt wherever a check needs it.
     */
    @BoundView(R.id.good_attribute_calculate)
    private CalculateView calculate;
    /**
     * Hidden in rush mode and order-line mode, so the quantity cannot be changed there.
     */
    @BoundView(R.id.good_attribute_calculate_layout)
    private View calculateLayout;
    /**
     * Add and buy are the default product-page actions; cart and order-line modes hide them and
     * show confirm instead.
     */
    @BoundView(R.id.good_attribute_add_car)
    private View add;
    @BoundView(R.id.good_attribute_buy)
    private View buy;
    @BoundView(R.id.good_attribute_confirm)
    private View confirm;
    @BoundView(R.id.good_attribute_list_view)
    private ListView listView;
    /**
     * Shown instead of add and buy when a RushItem is supplied; its visibility also acts as the
     * flag that makes onSelected send type "2" with the attribute query.
     */
    @BoundView(R.id.good_attribute_rush)
    private View rush;

    /**
     * Lists one row per attribute group; its onSelected hook is overridden in the constructor to
     * react to every selection change.
     */
    private GoodAttributeAdapter goodAttributeAdapter;
    /**
     * Backs the adapter; the same instance is cleared and refilled on each List passed to addData,
     * then handed to setList again.
     */
    private List<GoodAttributeEntity> firstList = new ArrayList<>();
    private String xxx = "";


    /**
     * The content view must be set before the bound views are touched; the rest of the constructor
     * wires the adapter, the stepper callbacks and the click listener.
     */
    public GoodAttributeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_good_attribute);
        goodAttributeAdapter = new GoodAttributeAdapter<GoodAttributeEntity, GoodAttributeAdapter.ViewHolder>(getContext()) {
            @Override
            public void onSelected() {
                // doHandler builds the selection string and doComplete applies it to the views and
                // requests.
                new UtilAsyHandler<String>() {

                    @Override
                    protected String doHandler() {
                        String str = "";
                        // From each group, only the first selected attribute is taken and joined
                        // with a comma; groups with nothing selected contribute nothing. For
                        // example, colour with red selected and size with nothing selected gives
                        // "red,".
                        for (int i = 0; i < goodAttributeAdapter.getCount(); i++) {
                            GoodAttributeEntity goodAttributeEntity = (GoodAttributeEntity) goodAttributeAdapter.getItem(i);
                            for (int j = 0; j < goodAttributeEntity.list.size(); j++) {
                                GoodAttributeEntity.Attribute attribute = goodAttributeEntity.list.get(j);
                                if (attribute.isSelect) {
                                    str += attribute.attribute + ",";
                                    break;
                                }
                            }
                        }
                        // Drops the trailing comma, so "red,L," becomes "red,L"; an empty string
                        // is returned unchanged.
                        return str.length() > 1 ? str.substring(0, str.length() - 1) : str;
                    }

                    @Override
                    protected void doComplete(String attr) {
                        Log.e("onSelected: ", "已选 " + attr + attr.split(",").length + goodAttributeAdapter.getCount());
                        GoodAttributeDialog.this.attribute.setText("已选 " + attr);
                        // In order-line mode the latest selection is remembered so the confirm
                        // button can write it back to the order item.
                        if (currentOrdeGoodItem != null) {
                            currentAttr = attr;
                        }
                        // Decides whether to query price and stock. A string without a comma (one
                        // value, or none) sends the query. Otherwise the query is sent only when
                        // the value count equals the group count. With three groups, "red,L" sends
                        // nothing, but "red,L,cotton" does.
                        if (!attr.contains(",")) {
                            // While the rush button is visible, the query uses type "2", matching
                            // what addData sets for a RushItem.
                            if (GoodAttributeDialog.this.rush.getVisibility() == View.VISIBLE) {
                                shopGoodsAttrGainGet.type = "2";
                            }
                            // Chained assignment gives the same attribute string to the create,
                            // attribute and update requests, so add, confirm and the stock query
                            // agree.
                            memberShoppingCartCartCreateGet.attr =
                                    shopGoodsAttrGainGet.attr =
                                            memberShoppingCartCartUpdateGet.attr = attr;
                            // The answer lands in shopGoodsAttrGainGet's callback, which clears
                            // currentInfo on start and refills it on success.
                            shopGoodsAttrGainGet.execute(context);
                        } else if (attr.split(",").length == goodAttributeAdapter.getCount()) {

                            if (GoodAttributeDialog.this.rush.getVisibility() == View.VISIBLE) {
                                shopGoodsAttrGainGet.type = "2";
                            }
                            memberShoppingCartCartCreateGet.attr =
                                    shopGoodsAttrGainGet.attr =
                                            memberShoppingCartCartUpdateGet.attr = attr;
                            shopGoodsAttrGainGet.execute(context);
                        }

                    }
                };

            }
        };
        listView.setAdapter(goodAttributeAdapter);
        // Both callbacks receive the stepper's value before the press and decide the new value
        // themselves.
        calculate.setOnCalculateCallBack(new CalculateView.OnCalculateCallBack() {
            @Override
            public void addNum(int num) {
                // Any increment moves away from the minimum, so the minus button is re-enabled
                // first.
                calculate.setOnDelClickListener();
                // Stock is enforced only when the product has attribute groups; with none, the
                // count rises freely.
                if (goodAttributeAdapter.getCount() > 0) {

                    // With inventory 5, a press at 4 sets 5; the next press at 5 matches the
                    // equality branch, shows the limit toast and disables plus.
                    if (currentInfo != null && num < currentInfo.inventory) {

                        calculate.setNumber((num + 1) + "");
                    } else if (currentInfo != null && num == currentInfo.inventory) {
                        UtilToast.show("已达到该商品最大数量");
                        calculate.setOnAddClickNull();
                    } else if (currentInfo != null && num > currentInfo.inventory) {
                        UtilToast.show("已超过该商品最大数量");
                        calculate.setNumber(currentInfo.inventory + "");
                        calculate.setOnAddClickNull();
                    } else if (currentInfo == null) {
                        calculate.setNumber((num + 1) + "");
                    }

                } else {
                    calculate.setNumber((num + 1) + "");
                }

            }

            @Override
            public void delNum(int num) {
                // Any decrement moves away from the stock limit, so plus is re-enabled.
                calculate.setOnAddClickListener();
                // Values of 0 or 1 stop with a toast and disable minus; for any value above 1 both
                // branches subtract one, so the stepper floor is 1.
                if (currentInfo == null || currentInfo.inventory == 0 || num > currentInfo.inventory || num == 0 || num == 1) {
                    if (num <= 1) {
                        UtilToast.show("数量不能再减少了");
                        calculate.setOnDelClickNull();
                    } else {
                        calculate.setNumber((num - 1) + "");
                    }
                } else {
                    calculate.setNumber((num - 1) + "");
                }


            }
        });

        add.setOnClickListener(this);
        buy.setOnClickListener(this);
        close.setOnClickListener(this);
        confirm.setOnClickListener(this);
        rush.setOnClickListener(this);

    }

    /**
     * Loads the image URL into the header image through GlideLoader.
     */
    public void setImg(String url) {
        GlideLoader.getInstance().get(url, image);
    }

    /**
     * Each argument is handled by its runtime type, so several can be passed in one call. The List
     * branch preselects attributes from a cart or order item already stored, so that item must
     * arrive earlier in the same call or in a previous call.
     */
    public void addData(Object... objects) {
        for (int i = 0; i < objects.length; i++) {
            Object object = objects[i];
            Log.e("addData: ", object + "ooo");
            if (object instanceof GoodDetailsAdapter.TitleItem) {
                Log.e("addData: ", "TitleItem");
                currentTitleItem = (GoodDetailsAdapter.TitleItem) object;
                // The product id goes to both the attribute query and the cart create request; the
                // displayed price is also stored into the create request.
                shopGoodsAttrGainGet.goods_id =
                        memberShoppingCartCartCreateGet.id = currentTitleItem.id;
                title.setText(currentTitleItem.title);
                price.setText("¥" + (memberShoppingCartCartCreateGet.price = currentTitleItem.price));
                vip_price.setText(currentTitleItem.member_price);
            } else if (object instanceof String) {
                try {
                    Log.e("addData: ", "String:" + currentImage);
                } catch (Exception e) {

                }
            } else if (object instanceof RushItem) {
                try {
                    Log.e("addData: ", "RushItem");
                    // Rush mode replaces add and buy with the rush button and hides the quantity
                    // row. The rush price and member price then override the title item's prices.
                    currentRushItem = (RushItem) object;
                    add.setVisibility(View.GONE);
                    buy.setVisibility(View.GONE);
                    rush.setVisibility(View.VISIBLE);
                    if (rush.getVisibility() == View.VISIBLE) {
                        shopGoodsAttrGainGet.type = "2";
                    }
                    calculateLayout.setVisibility(View.GONE);
                    price.setText("¥" + currentRushItem.price);
                    vip_price.setText(currentRushItem.member_price);
                } catch (Exception e) {

                }
            } else if (object instanceof CarAdapter.GoodItem) {
                Log.e("addData: ", "GoodItem" + ((CarAdapter.GoodItem) object).thumb_img);
                // Cart edit mode: the id goes to the query, update and create requests. The cart
                // id and existing attr are preset on the update request, so confirming without a
                // change resends the old attribute.
                currentGoodItem = (CarAdapter.GoodItem) object;
                shopGoodsAttrGainGet.goods_id = memberShoppingCartCartUpdateGet.id =
                        memberShoppingCartCartCreateGet.id = currentGoodItem.id;
                memberShoppingCartCartUpdateGet.cart_id = currentGoodItem.cart_id;
                memberShoppingCartCartUpdateGet.attr = currentGoodItem.attr;
                title.setText(currentGoodItem.title);
                price.setText("¥" + (currentGoodItem).price);
                vip_price.setText(currentGoodItem.member_price + "");
                attribute.setText("已选 " + currentGoodItem.attr);
                // The stepper starts at the quantity already in the cart.
                calculate.setNumber(currentGoodItem.number + "");
                add.setVisibility(View.GONE);
                buy.setVisibility(View.GONE);
                confirm.setVisibility(View.VISIBLE);


                // Queries stock and price right away with the cart item's attr and type "2", so
                // currentInfo can be filled before confirm is pressed.
                shopGoodsAttrGainGet.attr = currentGoodItem.attr;
                shopGoodsAttrGainGet.type = "2";
                shopGoodsAttrGainGet.execute(getContext());

            } else if (object instanceof OrderGoodItem) {
                Log.e("addData: ", "这呢");
                // Order-line mode: shows the line's title, formatted price, attr and quantity,
                // hides the quantity row and add and buy, and shows confirm.
                currentOrdeGoodItem = (OrderGoodItem) object;
                title.setText(currentOrdeGoodItem.title);
                price.setText("¥" + UtilFormat.getInstance().formatPrice(currentOrdeGoodItem.price));
                vip_price.setText(currentInfo.member_price + "");
                attribute.setText("已选 " + currentOrdeGoodItem.attr);
                calculate.setNumber(currentOrdeGoodItem.number + "");
                add.setVisibility(View.GONE);
                buy.setVisibility(View.GONE);
                calculateLayout.setVisibility(View.GONE);
                confirm.setVisibility(View.VISIBLE);


            } else if (object instanceof List) {
                // Cleared first so each List replaces the previous groups rather than appending to
                // them.
                firstList.clear();
                Log.e("addData: ", "List----------------------------------------");
                List<GoodAttributeEntity> goodAttributeEntities = (List) object;

                //每次进来从新渲染一次attr
                try {
                    // Starts empty, so without a stored cart or order item no attribute is
                    // preselected; the order item takes priority over the cart item.
                    String[] attr = {};
                    if (currentOrdeGoodItem != null) {
                        attr = currentOrdeGoodItem.attr.split(",");
                    } else if (currentGoodItem != null) {
                        attr = currentGoodItem.attr.split(",");
                    }


                    if (attr.length!=0) {

                        for (int r = 0; r < goodAttributeEntities.size(); r++) {
                            GoodAttributeEntity goodAttributeEntity = goodAttributeEntities.get(r);
                            for (int k = 0; k < goodAttributeEntity.list.size(); k++) {
                                GoodAttributeEntity.Attribute item = goodAttributeEntity.list.get(k);
                                for (int j = 0; j < attr.length; j++) {
                                    // The assignment inside the condition sets isSelect to the
                                    // comparison result. The loop stops at the first match,
                                    // leaving it true; if nothing matches, the last comparison
                                    // leaves it false. With stored "red,L", item "L" ends true and
                                    // "M" ends false.
                                    if (item.isSelect = attr[j].equals(item.attribute)) {
                                        break;
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {

                }

                // Any exception during preselection is swallowed above, so the groups are still
                // installed here with whatever marks were set.
                firstList.addAll(goodAttributeEntities);
                goodAttributeAdapter.setList(firstList);
            }
        }
    }

    /**
     * Called after a successful cart update, or after confirm in order-line mode, so the caller
     * can refresh its own list.
     */
    public interface OnEditCallBack {
        void onEdit();
    }

    private OnEditCallBack onEditCallBack;

    /**
     * Null before any attribute query, and again while one is in flight, because onStart clears
     * it. When attribute groups exist, the buttons treat null as attributes not yet chosen.
     */
    private ShopGoodsAttrGainGet.Info currentInfo;
    private RushItem currentRushItem;
    /**
     * Which of these holder fields is non-null selects the branch taken in onSelected, the
     * attribute callback, onClick and the order builder.
     */
    private GoodDetailsAdapter.TitleItem currentTitleItem;
    private CarAdapter.GoodItem currentGoodItem;
    private OrderGoodItem currentOrdeGoodItem;
    /**
     * Set to "1" by buy and "2" by rush, and sent as the "type" extra to the order screen.
     */
    private String mType;
    private String currentImage;
    /**
     * Latest selection string in order-line mode; copied onto the order item when confirm is
     * pressed.
     */
    private String currentAttr;
    /**
     * Built by the balance callback's handler and read in its doComplete to fill the order screen
     * extras.
     */
    private OrderGoodItem orderGoodItem;


    /**
     * Clearing currentInfo on start keeps the stepper and buttons from using the previous
     * selection's stock while the new query runs.
     */
    private ShopGoodsAttrGainGet shopGoodsAttrGainGet = new ShopGoodsAttrGainGet(new AsyCallBack<ShopGoodsAttrGainGet.Info>() {
        @Override
        public void onStart(int what) throws Exception {
            currentInfo = null;
        }

        @Override
        public void onSuccess(String toast, int type, ShopGoodsAttrGainGet.Info info) throws Exception {

            currentInfo = info;

            // On the product page, the queried attr is also copied to the update request and plus
            // is re-enabled. Both branches refresh price and member price, store the price on the
            // create request, and clamp the quantity to stock. With inventory 3 and a stepper at
            // 5, the stepper becomes 3.
            if (currentTitleItem != null && memberShoppingCartCartUpdateGet != null) {
                memberShoppingCartCartUpdateGet.attr = shopGoodsAttrGainGet.attr;
                price.setText("¥" + (memberShoppingCartCartCreateGet.price = info.price));
                vip_price.setText(info.member_price);
                calculate.setOnAddClickListener();
                if (info.inventory < Integer.parseInt(calculate.getNubmer())) {
                    calculate.setNumber("" + info.inventory);
                }
            } else {
                price.setText("¥" + (memberShoppingCartCartCreateGet.price = info.price));
                vip_price.setText(info.member_price);
                if (info.inventory < Integer.parseInt(calculate.getNubmer())) {
                    calculate.setNumber("" + info.inventory);
                }
            }

        }
    });


    /**
     * On code 200 the cart item takes the new attr, price and image, and the edit callback runs.
     * Any exception there, such as a missing callback, is skipped, and the dialog still closes
     * with the success toast.
     */
    private MemberShoppingCartCartUpdateGet memberShoppingCartCartUpdateGet = new MemberShoppingCartCartUpdateGet(new AsyCallBack<MemberShoppingCartCartUpdateGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberShoppingCartCartUpdateGet.Info info) throws Exception {
            if (info.code == 200) {
                try {
                    currentGoodItem.attr = memberShoppingCartCartUpdateGet.attr;
                    // The stored price is parsed from the attribute query's price string.
                    currentGoodItem.price = Float.valueOf(currentInfo.price);
                    currentGoodItem.thumb_img = currentImage;
                    onEditCallBack.onEdit();
                } catch (Exception e) {

                }

                dismiss();
                UtilToast.show("修改成功");
            } else {
                UtilToast.show(toast);
            }
        }
    });

    /**
     * On success, closes the dialog and asks the cart fragment's registered application callback
     * to reload for the stored uid. If that callback is missing or of another type, the exception
     * is only printed.
     */
    private MemberShoppingCartCartCreateGet memberShoppingCartCartCreateGet = new MemberShoppingCartCartCreateGet(new AsyCallBack<MemberShoppingCartCartCreateGet.Info>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onSuccess(String toast, int type, MemberShoppingCartCartCreateGet.Info info) throws Exception {
            if (info.code == 200) {
                dismiss();
                try {

                    ((CarFragment.CarCallBack) BaseApplication.INSTANCE.getAppCallBack(CarFragment.class)).onRefresh(BaseApplication.BasePreferences.readUid());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                UtilToast.show("加入购物车成功");
            } else {
                UtilToast.show(toast);
            }

        }
    });


    /**
     * Stores the edit callback before showing, so update and confirm notify the caller that opened
     * this dialog.
     */
    public void show(OnEditCallBack onEditCallBack) {
        this.onEditCallBack = onEditCallBack;
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the dialog window to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Re-enables plus, which may have been disabled at the stock limit, so the stepper works
        // when the dialog is reopened.
        calculate.setOnAddClickListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.good_attribute_close:
                dismiss();
                break;

            case R.id.good_attribute_add_car:

                // Plus is re-enabled before validating, since the stock checks below may clamp the
                // count.
                calculate.setOnAddClickListener();
                LoginRegisterActivity.CheckLoginStartActivity(getContext(), new LoginRegisterActivity.LoginCallBack() {
                    @Override
                    public void login(String uid) {
                        // The logged-in uid is copied into all four requests so any later call
                        // carries it.
                        memberShoppingCartCartCreateGet.user_id =
                                memberShoppingCartCartUpdateGet.user_id =
                                        memberAddressObtainGet.user_id =
                                                myBalanceGet.user_id = uid;

                        new UtilAsyHandler<String>() {

                            @Override
                            protected String doHandler() {

                                // Returns the first error message, or null when the item can be
                                // added. With no attribute groups, it returns null at once and
                                // skips the stock and selection checks.
                                if (goodAttributeAdapter.getCount() <= 0) {
                                    return null;
                                }

                                if (currentInfo == null) {
                                    return "请选择属性";
                                }

                                if (Integer.parseInt(calculate.getNubmer()) > currentInfo.inventory) {
                                    return "该商品数量不足";
                                }

                                if (Integer.parseInt(calculate.getNubmer()) == 0) {
                                    return "请选择商品数量";
                                }

                                for (int i = 0; i < goodAttributeAdapter.getCount(); i++) {
                                    GoodAttributeEntity goodAttributeEntity = (GoodAttributeEntity) goodAttributeAdapter.getItem(i);
                                    // A group counts as chosen when any of its attributes is
                                    // selected; the first group without one names the missing
                                    // choice in the message.
                                    boolean selected = false;
                                    for (int j = 0; j < goodAttributeEntity.list.size(); j++) {
                                        GoodAttributeEntity.Attribute attribute = goodAttributeEntity.list.get(j);
                                        if (attribute.isSelect) {
                                            selected = attribute.isSelect;

                                        }

                                    }
                                    if (!selected) {
                                        return "请选择" + goodAttributeEntity.title;
                                    }
                                }


                                return null;
                            }

                            @Override
                            protected void doComplete(String result) {
                                if (result == null) {
                                    // The zero check is repeated because the no-groups path
                                    // returns null before the earlier quantity check.
                                    if (Integer.parseInt(calculate.getNubmer()) == 0) {
                                        UtilToast.show("请选择商品数量");
                                    } else {
                                        // Reads currentTitleItem, so adding to the cart expects a
                                        // title item to have been passed through addData.
                                        memberShoppingCartCartCreateGet.user_id = BaseApplication.BasePreferences.readUid();
                                        memberShoppingCartCartCreateGet.limited_status = currentTitleItem.isFixation ? "1" : "0";
                                        memberShoppingCartCartCreateGet.number =
                                                calculate.getNubmer();
                                        memberShoppingCartCartCreateGet.execute(getContext());
                                    }
                                } else {
                                    // For the stock message, the stepper is also clamped to the
                                    // available inventory before the toast.
                                    if (result.equals("该商品数量不足")) {
                                        calculate.setNumber(currentInfo.inventory + "");
                                        UtilToast.show(result);
                                    } else {

                                        UtilToast.show(result);
                                    }
                                }
                            }
                        };

                        //刷新我的收藏的全局回调
                        try {
                            ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                        } catch (Exception e) {

                        }


                    }
                });


                break;
            case R.id.good_attribute_buy:
                // Marks this purchase as type "1" for the order screen.
                mType = "1";
                if (currentInfo != null) {
                    calculate.setOnAddClickListener();
                    // Over-stock or zero stock clamps the stepper to inventory and stops.
                    // Otherwise a zero count stops, and any other count goes through login and
                    // then the balance request, whose success opens the order screen.
                    if (Integer.parseInt(calculate.getNubmer()) > currentInfo.inventory || currentInfo.inventory == 0) {

                        calculate.setNumber(currentInfo.inventory + "");
                        UtilToast.show("该商品数量不足");
                    } else {
                        if (Integer.parseInt(calculate.getNubmer()) == 0) {
                            UtilToast.show("请选择商品数量");
                        } else {
                            LoginRegisterActivity.CheckLoginStartActivity(getContext(), new LoginRegisterActivity.LoginCallBack() {
                                @Override
                                public void login(String uid) {

                                    memberShoppingCartCartCreateGet.user_id =
                                            memberShoppingCartCartUpdateGet.user_id =
                                                    memberAddressObtainGet.user_id =
                                                            myBalanceGet.user_id = uid;

                                    myBalanceGet.execute(getContext(), false);


                                    //刷新我的收藏的全局回调
                                    try {
                                        ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                                    } catch (Exception e) {

                                    }
                                }
                            });

                        }
                    }

                } else if (currentInfo == null && goodAttributeAdapter.getCount() > 0) {
                    UtilToast.show("请选择属性");
                } else if (currentInfo == null && goodAttributeAdapter.getCount() == 0) {
                    //没有可选属性的情况
                    if (Integer.parseInt(calculate.getNubmer()) == 0) {
                        UtilToast.show("请选择商品数量");
                    } else {
                        LoginRegisterActivity.CheckLoginStartActivity(getContext(), new LoginRegisterActivity.LoginCallBack() {
                            @Override
                            public void login(String uid) {
                                memberShoppingCartCartCreateGet.user_id =
                                        memberShoppingCartCartUpdateGet.user_id =
                                                memberAddressObtainGet.user_id =
                                                        myBalanceGet.user_id = uid;

                                myBalanceGet.execute(getContext(), false);

                                //刷新我的收藏的全局回调
                                try {
                                    ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                                } catch (Exception e) {

                                }
                            }
                        });

                    }
                }

                break;
            case R.id.good_attribute_confirm:
                //普通商品购物修改
                if (currentGoodItem != null) {
                    // The cart item's number is written before the zero check, so it holds the
                    // stepper value even when no request is sent.
                    currentGoodItem.number = Integer.parseInt(calculate.getNubmer());
                }


                if (Integer.parseInt(calculate.getNubmer()) == 0) {
                    UtilToast.show("请选择商品数量");
                } else {
                    Log.e("onClick: ", "calculate.getNubmer()" + calculate.getNubmer());
                    // Order-line mode needs no request: the new attr is written back and the
                    // caller is notified. If that throws, the catch also skips dismiss and the
                    // dialog stays open.
                    if (currentOrdeGoodItem != null) {
                        try {
                            Log.e("onClick: ", "1111111");
                            currentOrdeGoodItem.attr = currentAttr;
                            onEditCallBack.onEdit();
                            dismiss();
                        } catch (Exception e) {

                        }
                    } else if (currentInfo == null) {
                        Log.e("onClick: ", "33333");
                        UtilToast.show("请选择属性");
                    } else {
                        // Cart mode: the attr was already placed on the update request by addData
                        // or onSelected, so only the number is added before sending.
                        if (Integer.parseInt(calculate.getNubmer()) > currentInfo.inventory) {
                            UtilToast.show("改属性商品数量不足");
                        } else {

                            Log.e("onClick: ", "222222");
                            memberShoppingCartCartUpdateGet.number = calculate.getNubmer();
                            memberShoppingCartCartUpdateGet.execute(getContext());
                            Log.e("onClick: ", "444444");
                        }

                    }

                    //刷新我的收藏的全局回调
                    try {
                        ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                    } catch (Exception e) {

                    }


                }
                break;

            case R.id.good_attribute_rush:
                // Rush purchase repeats the buy checks with type "2", which the order screen
                // receives along with the attribute query's rush_type.
                mType = "2";
                if (currentInfo != null) {
                    calculate.setOnAddClickListener();
                    if (Integer.parseInt(calculate.getNubmer()) > currentInfo.inventory || currentInfo.inventory == 0) {

                        calculate.setNumber(currentInfo.inventory + "");
                        UtilToast.show("该商品数量不足");
                    } else {
                        if (Integer.parseInt(calculate.getNubmer()) == 0) {
                            UtilToast.show("请选择商品数量");
                        } else {
                            LoginRegisterActivity.CheckLoginStartActivity(getContext(), new LoginRegisterActivity.LoginCallBack() {
                                @Override
                                public void login(String uid) {
                                    memberShoppingCartCartCreateGet.user_id =
                                            memberShoppingCartCartUpdateGet.user_id =
                                                    memberAddressObtainGet.user_id =
                                                            myBalanceGet.user_id = uid;

                                    myBalanceGet.execute(getContext(), false);
                                    //刷新我的收藏的全局回调
                                    try {
                                        ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                                    } catch (Exception e) {

                                    }
                                }
                            });

                        }
                    }

                } else if (currentInfo == null && goodAttributeAdapter.getCount() > 0) {
                    UtilToast.show("请选择属性");
                } else if (currentInfo == null && goodAttributeAdapter.getCount() == 0) {
                    //没有可选属性的情况
                    if (Integer.parseInt(calculate.getNubmer()) == 0) {
                        UtilToast.show("请选择商品数量");
                    } else {
                        LoginRegisterActivity.CheckLoginStartActivity(getContext(), new LoginRegisterActivity.LoginCallBack() {
                            @Override
                            public void login(String uid) {
                                memberShoppingCartCartCreateGet.user_id =
                                        memberShoppingCartCartUpdateGet.user_id =
                                                memberAddressObtainGet.user_id =
                                                        myBalanceGet.user_id = uid;

                                myBalanceGet.execute(getContext(), false);

                                //刷新我的收藏的全局回调
                                try {
                                    ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                                } catch (Exception e) {

                                }
                            }
                        });

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A progress dialog from Http is shown on start and closed on end, whatever the outcome.
     */
    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onStart(int what) throws Exception {
            Http.getInstance().show(getContext());
        }

        @Override
        public void onSuccess(String toast, int type, MyBalanceGet.Info info) throws Exception {
            new ConfirmOrderAdapter.OrderPublicItem().balance = Float.valueOf(info.balance);
            new UtilAsyHandler() {
                // This currentInfo shadows the dialog field of the same name; inside this handler
                // it is the order-list container, not the attribute info.
                private ShopGoodsComboListGet.Info currentInfo;

                @Override
                protected Object doHandler() {
                    // Builds the order items in display order: consignee, shop header, goods line,
                    // then bottom summary.
                    currentInfo = new ShopGoodsComboListGet.Info();

                    OrderConsigneeItem orderConsigneeItem = new OrderConsigneeItem();
                    // Address details are copied only when the title item carries a chosen
                    // address; otherwise an empty consignee item is still added.
                    if (currentTitleItem.addressChooseItem != null) {
                        orderConsigneeItem.id = currentTitleItem.addressChooseItem.id;
                        orderConsigneeItem.name = currentTitleItem.addressChooseItem.name;
                        orderConsigneeItem.phone = currentTitleItem.addressChooseItem.phone;
                        orderConsigneeItem.address = currentTitleItem.addressChooseItem.address;
                        orderConsigneeItem.area_info = currentTitleItem.addressChooseItem.area_info;
                        orderConsigneeItem.shop_id = currentTitleItem.member_id;
                        orderConsigneeItem.lat = currentTitleItem.addressChooseItem.lat;
                        orderConsigneeItem.lng = currentTitleItem.addressChooseItem.lng;
                    }


                    currentInfo.list.add(orderConsigneeItem);

                    currentInfo.list.add(currentInfo.orderShopItem);
                    currentInfo.orderShopItem.isSelect = true;
                    currentInfo.orderShopItem.title = currentTitleItem.shop_title;
                    currentInfo.orderShopItem.shop_id = currentTitleItem.member_id;

                    // The goods line and the bottom item are both tied to the same shop item,
                    // which is marked selected.
                    orderGoodItem = new OrderGoodItem(currentInfo.orderShopItem);
                    orderGoodItem.isSelect = true;
                    orderGoodItem.title = currentTitleItem.title;
                    orderGoodItem.goods_id = currentTitleItem.id;
                    orderGoodItem.charges = currentTitleItem.charges;

                    orderGoodItem.number = Integer.parseInt(calculate.getNubmer());
                    // The price is parsed from the displayed text with the ¥ removed, so it
                    // reflects whichever source set it last. For example, "¥12.5" gives 12.5.
                    orderGoodItem.price = (Float.valueOf(price.getText().toString().replace("¥", "")));
                    orderGoodItem.thumb_img = currentImage;
                    orderGoodItem.rebate_percentage = (currentTitleItem.rebate_percentage);
                    orderGoodItem.freight = Float.valueOf(currentTitleItem.freight);
                    // Uses the attr that onSelected placed on the create request.
                    orderGoodItem.attr = memberShoppingCartCartCreateGet.attr;
                    // A present RushItem marks the line with limited status 1 and turns off
                    // isPrivilege on the bottom item.
                    orderGoodItem.limited_status = currentRushItem != null ? 1 : 0;
                    currentInfo.list.add(orderGoodItem);


                    OrderBottomItem orderBottomItem = new OrderBottomItem(currentInfo.orderShopItem);
                    orderBottomItem.isPrivilege = currentRushItem != null ? false : true;
                    orderBottomItem.freight = Float.valueOf(currentTitleItem.freight);
                    currentInfo.list.add(orderBottomItem);
                    return null;
                }

                @Override
                protected void doComplete(Object result) {
                    // Plays the add-to-cart sound, then opens the order screen with the product
                    // id, attr, quantity, purchase type and the attribute query's type as
                    // rush_type.
                    Mp3Utils.playAddCar(getContext(), "add_shopcart.mp3");
                    getContext().startActivity(new Intent(getContext(), OrderDetailAty.class).
                            putExtra("goods_id", currentTitleItem.id).
                            putExtra("goods_attr", orderGoodItem.attr).
                            putExtra("goods_number", orderGoodItem.number).
                            putExtra("type", mType).putExtra("rush_type", shopGoodsAttrGainGet.type));
                }
            };
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            Http.getInstance().dismiss();
        }
    });


    /**
     * Its user_id is kept in step with the other requests at each login; its callback only closes
     * the shared progress dialog when a call ends.
     */
    public MemberAddressObtainGet memberAddressObtainGet = new MemberAddressObtainGet(new AsyCallBack<OrderConsigneeItem>() {
        @Override
        public void onEnd(String toast, int type) throws Exception {

            Http.getInstance().dismiss();
        }

        @Override
        public void onSuccess(String toast, int type, Object o, OrderConsigneeItem getItem) throws Exception {

        }
    });

}
