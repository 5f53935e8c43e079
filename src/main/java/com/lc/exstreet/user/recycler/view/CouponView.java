/*
 * Renders one coupon or red-packet card, shared by five adapters. The adapter's concrete type
 * decides the background, colors, state label and what a tap does: choose and close a picker
 * screen, claim a card coupon after a login check, or show a used or expired look by the adapter's
 * type value. After that branch every row gets the same title, amount, validity time,
 * minimum-spend text and a rule panel. The rule panel is expanded or collapsed by the item's
 * isShow flag.
 */
package com.lc.exstreet.user.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.activity.ShopCouponActivity;
import com.lc.exstreet.user.activity.UsePacketActivity;
import com.lc.exstreet.user.adapter.CardCouponAdapter;
import com.lc.exstreet.user.adapter.CouponAdapter;
import com.lc.exstreet.user.adapter.RedPacketAdapter;
import com.lc.exstreet.user.adapter.ShopCouponAdapter;
import com.lc.exstreet.user.adapter.UsePacketAdapter;
import com.lc.exstreet.user.conn.CouponGetCouponGet;
import com.lc.exstreet.user.recycler.item.CouponItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilFormat;

public class CouponView extends AppRecyclerAdapter.ViewHolder<CouponItem> {

    @BoundView(R.id.item_couponhistory_title)
    private TextView title;

    @BoundView(R.id.item_couponhistory_money)
    private TextView money;

    @BoundView(R.id.item_couponhistory_state)
    private TextView state;

    @BoundView(R.id.item_couponhistory_content)
    private TextView content;

    @BoundView(R.id.item_couponhistory_bg)
    private View bg;

    @BoundView(R.id.item_couponhistory_unit)
    private TextView unit;

    @BoundView(R.id.item_couponhistory_time)
    private TextView time;

    @BoundView(R.id.item_couponhistory_rule)
    private TextView rule;

    /**
     * Container of the rule text; its visibility follows couponItem.isShow.
     */
    @BoundView(R.id.item_couponhistory_rule_layout)
    private View layout;

    @BoundView(R.id.item_couponhistory_arrow)
    private ImageView arrow;

    public CouponView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, final CouponItem couponItem) {
        // The instanceof checks run in order and only the first match styles the row. An adapter
        // that matches none leaves styling and click handling from the last bind and gets only the
        // shared text below.
        if (adapter instanceof ShopCouponAdapter) {
            bg.setBackgroundResource(R.mipmap.coupon_history_bg_on);
            unit.setTextColor(context.getResources().getColor(R.color.appColor));
            state.setVisibility(View.GONE);
            title.setTextColor(context.getResources().getColor(R.color.appColor));
            money.setTextColor(context.getResources().getColor(R.color.appColor));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item goes back through ShopCouponActivity's static callback, and the
                    // picker screen is then finished. An exception from either step is swallowed,
                    // so a missing callback just leaves the screen open.
                    try {
                        ShopCouponActivity.OnShopCouponCallBack.onShopCoupon(couponItem);
                        BaseApplication.INSTANCE.finishActivity(ShopCouponActivity.class);
                    } catch (Exception e) {

                    }

                }
            });
        } else if (adapter instanceof CardCouponAdapter) {
            // receive_status must be non-null here. The value "1" shows the received background
            // with no click handler, and any other value shows the claimable look with a click
            // handler.
            if (couponItem.receive_status.equals("1")) {
                setNoUnusedCoupon(R.mipmap.coupon_history_received);
                // The listener is cleared because a reused holder may still carry the claim
                // listener from an unclaimed coupon.
                itemView.setOnClickListener(null);
            } else {
                setUnusedCoupon(true, context.getResources().getColor(R.color.appColor), R.mipmap.coupon_history_bg_on);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The claim only runs inside the login callback, which supplies the user
                        // id.
                        LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                            @Override
                            public void login(String user_id) {
                                // The adapter owns one CouponGetCouponGet request that all rows
                                // share. Each click overwrites its user_id and coupon_id before
                                // execute, and the coupon item goes along with the request.
                                CouponGetCouponGet couponGetCouponGet = ((CardCouponAdapter) adapter).couponGetCouponGet;
                                couponGetCouponGet.user_id = user_id;
                                couponGetCouponGet.coupon_id = couponItem.id;
                                couponGetCouponGet.execute(context, couponItem);
                            }
                        });
                    }
                });
            }
        } else if (adapter instanceof CouponAdapter) {
            // For CouponAdapter, type 0 is the usable look with a tappable state label, 1 a gray
            // look, and 2 the stale background. Any other value leaves the previous styling.
            int type = ((CouponAdapter) adapter).type;
            switch (type) {
                case 0:
                    setUnusedCoupon(false, context.getResources().getColor(R.color.appColor), R.mipmap.coupon_history_bg_on);
                    break;
                case 1:
                    setNoUnusedCoupon(R.mipmap.coupon_history_bg);
                    break;
                case 2:
                    setHistoryCoupon();
                    break;
            }
        } else if (adapter instanceof UsePacketAdapter) {
            bg.setBackgroundResource(R.mipmap.redpocket_history_on);
            unit.setTextColor(context.getResources().getColor(R.color.e7));
            state.setVisibility(View.GONE);
            title.setTextColor(context.getResources().getColor(R.color.e7));
            money.setTextColor(context.getResources().getColor(R.color.e7));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Same pattern as the shop picker: report through UsePacketActivity's
                        // static callback, then finish that screen, with any exception ignored.
                        UsePacketActivity.OnUsePacketCallBack.onUsePacket(couponItem);
                        BaseApplication.INSTANCE.finishActivity(UsePacketActivity.class);
                    } catch (Exception e) {

                    }

                }
            });
        } else if (adapter instanceof RedPacketAdapter) {
            // RedPacketAdapter reuses the three coupon looks. Only type 0 differs, using the e7
            // color and the red-packet background.
            int type = ((RedPacketAdapter) adapter).type;
            switch (type) {
                case 0:
                    setUnusedCoupon(false, context.getResources().getColor(R.color.e7), R.mipmap.redpocket_history_on);
                    break;
                case 1:
                    setNoUnusedCoupon(R.mipmap.coupon_history_bg);
                    break;
                case 2:
                    setHistoryCoupon();
                    break;
            }
        }
        title.setText(couponItem.title);
        // Float.valueOf throws NumberFormatException when actual_price is not numeric, which ends
        // load before the time, content and rule fields are set.
        money.setText(UtilFormat.getInstance().formatPrice(Float.valueOf(couponItem.actual_price)));
        // Start and end both equal to "0" stands for no time limit and shows a fixed label.
        // Otherwise the two raw strings are joined with a separator character.
        if (couponItem.start_time.equals("0") && couponItem.end_time.equals("0")) {
            time.setText("无限制");
        } else {
            time.setText(couponItem.start_time + "至" + couponItem.end_time);
        }
        content.setText("消费满" + UtilFormat.getInstance().formatPrice(Float.valueOf(couponItem.virtual_price)) + "元使用");

        // The content text and the arrow both flip isShow and redraw the list. The expanded state
        // is kept on the item, so it survives rebinding and scrolling.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponItem.isShow = !couponItem.isShow;
                adapter.notifyDataSetChanged();
            }
        });
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponItem.isShow = !couponItem.isShow;
                adapter.notifyDataSetChanged();
            }
        });

        layout.setVisibility(couponItem.isShow ? View.VISIBLE : View.GONE);
        arrow.setImageResource(couponItem.isShow ? R.mipmap.arrow_up : R.mipmap.arrow_down);
        // The rule text inserts virtual_price as the raw string, while the content line above
        // shows it through formatPrice.
        rule.setText("1," + "订单消费满" + couponItem.virtual_price + "元使用(有特价商品的订单除外)" + "\n2,不可叠加使用");
    }

    /**
     * Applies the usable look: the given color on unit, title, money and state, plus the given
     * background. With isCardCoupon true the state label is hidden but keeps its space; otherwise
     * it is shown and a tap on it goes home.
     */
    public void setUnusedCoupon(boolean isCardCoupon, int color, int bgResource) {
        bg.setBackgroundResource(bgResource);
        unit.setTextColor(color);
        title.setTextColor(color);
        money.setTextColor(color);
        state.setTextColor(color);
        if (isCardCoupon) {
            state.setVisibility(View.INVISIBLE);
        } else {
            state.setVisibility(View.VISIBLE);
            state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks NavigationActivity's registered app callback to switch to home and
                    // ignores any failure, such as a missing callback or a wrong cast.
                    // retainActivity then runs whether or not that step succeeded.
                    try {
                        ((NavigationActivity.NavigationCallBack) BaseApplication.INSTANCE.getAppCallBack(NavigationActivity.class)).onHome();
                    } catch (Exception e) {

                    }
                    BaseApplication.INSTANCE.retainActivity(NavigationActivity.class);
                }
            });
        }
    }

    /**
     * Gray look for coupons that cannot be used now. The caller picks the background, so received
     * card coupons and the type-1 lists share these colors.
     */
    public void setNoUnusedCoupon(int bgResource) {
        bg.setBackgroundResource(bgResource);
        unit.setTextColor(context.getResources().getColor(R.color.s99));
        title.setTextColor(context.getResources().getColor(R.color.s99));
        money.setTextColor(context.getResources().getColor(R.color.s99));
        // INVISIBLE rather than GONE keeps the state label's space, so the card layout stays the
        // same size as the usable look.
        state.setVisibility(View.INVISIBLE);
    }

    /**
     * Gray look with the fixed stale background, used for type 2 in both coupon and red-packet
     * lists.
     */
    public void setHistoryCoupon() {
        bg.setBackgroundResource(R.mipmap.coupon_history_stale);
        unit.setTextColor(context.getResources().getColor(R.color.s99));
        title.setTextColor(context.getResources().getColor(R.color.s99));
        money.setTextColor(context.getResources().getColor(R.color.s99));
        state.setVisibility(View.INVISIBLE);
    }

    @Override
    public int resourceId() {
        return R.layout.item_coupon_history;
    }
}
