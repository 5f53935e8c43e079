/*
 * Renders a home-screen row of up to two shortcut entries and sends a tap on each to a page chosen
 * by the entry's display name. Each NewHomeSmallBean carries a list whose first two elements, cast
 * to NewHomeBannerBean, fill the left and right slots, and a missing or unusable element hides its
 * slot. Most destinations are wrapped in LoginRegisterActivity.CheckLoginStartActivity, whose
 * callback opens the page. One entry first queries the server through JoinFenhongPost and branches
 * on the returned code. The adapter also keeps a shopId string set through SetShopId.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.CommisionActivity;
import com.lc.exstreet.user.activity.FindShopActivity;
import com.lc.exstreet.user.activity.GoodListActivity;
import com.lc.exstreet.user.activity.IntegraActivity;
import com.lc.exstreet.user.activity.InviteActivity;
import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.activity.MyBonusActivity;
import com.lc.exstreet.user.activity.NewMyWalletActivity;
import com.lc.exstreet.user.activity.PromotionActivity;
import com.lc.exstreet.user.activity.RechargeActivity;
import com.lc.exstreet.user.activity.SalesActivityDong;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.lc.exstreet.user.activity.ShopRuZhuActivity;
import com.lc.exstreet.user.activity.SignInActivity;
import com.lc.exstreet.user.activity.TogooActivity;
import com.lc.exstreet.user.activity.TransferAccountActivity;
import com.lc.exstreet.user.activity.TransparentActivity;
import com.lc.exstreet.user.activity.TransparentActivity1;
import com.lc.exstreet.user.activity.WebActivity;
import com.lc.exstreet.user.activity.WebHtmlActivity;
import com.lc.exstreet.user.conn.JoinFenhongPost;
import com.lc.exstreet.user.dialog.ApplyStateDialog;
import com.lc.exstreet.user.entity.DefaultEvent;
import com.lc.exstreet.user.entity.NewHomeBannerBean;
import com.lc.exstreet.user.utils.IntentUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeSmallAdapter extends AppRecyclerAdapter {

    public HomeSmallAdapter(Context context) {
        super(context);
        addItemHolder(NewHomeSmallBean.class, RushView.class);


    }

    public static class NewHomeSmallBean extends Item {
        /**
         * Declared as generic Items, but load casts the first two elements to NewHomeBannerBean;
         * an element of another type fails the cast and hides its slot.
         */
        public List<Item> list = new ArrayList<>();
    }

    /**
     * Defaults to an empty string rather than null; replaced through SetShopId.
     */
    private String shopId = "";

    public void SetShopId(String shopId) {
        this.shopId = shopId;
    }


    public static class RushView extends ViewHolder<NewHomeSmallBean> {
        @BoundView(R.id.home_smallbanner_iv_new1)
        private ImageView new1;
        @BoundView(R.id.home_smallbanner_rl1)
        private RelativeLayout rl1;
        @BoundView(R.id.home_smallbanner_iv_pic1)
        private ImageView pic1;
        @BoundView(R.id.home_smallbanner_tv_name1)
        private TextView name1;
        @BoundView(R.id.home_smallbanner_iv_new2)
        private ImageView new2;
        @BoundView(R.id.home_smallbanner_rl2)
        private RelativeLayout rl2;
        @BoundView(R.id.home_smallbanner_iv_pic2)
        private ImageView pic2;
        @BoundView(R.id.home_smallbanner_tv_name2)
        private TextView name2;

        public RushView(AppRecyclerAdapter adapter, Context context, View itemview) {
            super(adapter, context, itemview);
        }

        /**
         * Each slot is bound inside its own try, so a list shorter than two, a failed cast, a
         * non-numeric picurl or a null name hides only that slot. For example, a one-element list
         * shows the left slot and hides the right.
         */
        @Override
        public void load(int position, NewHomeSmallBean rushItem) {

            try {
                NewHomeBannerBean newHomeBannerBean = ((NewHomeBannerBean) rushItem.list.get(0));
                // picurl is parsed with Integer.valueOf and handed to Glide as a resource id. Text
                // that is not a number throws NumberFormatException and lands in the catch.
                Glide.with(context).load(Integer.valueOf(newHomeBannerBean.picurl)).into(pic1);
                name1.setText(newHomeBannerBean.name);
                // The small badge is shown only for the names "抽奖" and "拍卖"; every other name
                // hides it.
                new1.setVisibility(newHomeBannerBean.name.equals("抽奖") || newHomeBannerBean.name.equals("拍卖") ? View.VISIBLE : View.GONE);
                // Set visible explicitly because a recycled holder may have hidden this slot for
                // an earlier row.
                rl1.setVisibility(View.VISIBLE);
                rl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onclick(newHomeBannerBean);
                    }
                });
            } catch (Exception e) {
                // Also reached when binding fails partway, after the picture or name was already
                // set.
                rl1.setVisibility(View.GONE);
            }


            try {
                NewHomeBannerBean newHomeBannerBean2 = ((NewHomeBannerBean) rushItem.list.get(1));
                Glide.with(context).load(Integer.valueOf(newHomeBannerBean2.picurl)).into(pic2);
                name2.setText(newHomeBannerBean2.name);
                new2.setVisibility(newHomeBannerBean2.name.equals("抽奖") || newHomeBannerBean2.name.equals("拍卖") ? View.VISIBLE : View.GONE);
                rl2.setVisibility(View.VISIBLE);
                rl2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onclick(newHomeBannerBean2);
                    }
                });
            } catch (Exception e) {
                // Same rule as the left slot: any failure while binding the second entry hides the
                // whole right slot.
                rl2.setVisibility(View.GONE);
            }

        }

        // Opens the page that belongs to the tapped entry, chosen by its display name
        private void onclick(NewHomeBannerBean newHomeBannerBean) {
            // Matching is on the exact display string, and a name with no case does nothing. The
            // name cannot be null here, because load's name.equals call would have thrown first
            // and no listener would have been set.
            switch (newHomeBannerBean.name) {
                case "义学街商城":
                    // Uses a fixed shop id, while the next case reads the id saved in
                    // BasePreferences; both use the extra key shop_id.
                    IntentUtils.startAtyWithSingleParam(context, ShopDetailsActivity.class, "shop_id", "2");
                    break;
                case "义学街生鲜":
                    IntentUtils.startAtyWithSingleParam(context, ShopDetailsActivity.class, "shop_id", BaseApplication.BasePreferences.readshopId());
                    break;
                case "优惠券":
                    // Login-gated pattern used by most cases below: CheckLoginStartActivity
                    // receives a callback, and its login method opens the target page.
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String message) {
                            context.startActivity(new Intent(context, TogooActivity.class));
                        }
                    });
                    break;
                case "商家返点":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String message) {
                            IntentUtils.startAty(context, MyBonusActivity.class);
                        }
                    });
                    break;
                case "消费积分":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String message) {
                            // The request is sent only from inside the login callback, so it runs
                            // after the login check has passed.
                            new JoinFenhongPost(new AsyCallBack<JoinFenhongPost.Data>() {
                                @Override
                                public void onSuccess(String toast, int type, JoinFenhongPost.Data info) throws Exception {
                                    super.onSuccess(toast, type, info);
                                    // Result codes: 100 and 500 open MyBonusActivity, with 500
                                    // also toasting the message. 200 opens TransparentActivity,
                                    // and 300 and 401 show an ApplyStateDialog. Any other code
                                    // does nothing.
                                    if (info.code == 100) {
                                        IntentUtils.startAty(context, MyBonusActivity.class);
                                    } else if (info.code == 200) {
                                        IntentUtils.startAty(context, TransparentActivity.class);
                                    } else if (info.code == 300) {
                                        // Dialog built with mode 1, with its second text line
                                        // taken from info.data; confirming opens
                                        // TransparentActivity1.
                                        ApplyStateDialog dialog = new ApplyStateDialog(context,1) {

                                            @Override
                                            public void onAffirm() {
                                                IntentUtils.startAty(context, TransparentActivity1.class);

                                            }
                                        };
                                        dialog.setTv2(info.data);
                                        dialog.show();
                                    } else if (info.code == 401) {
                                        // Dialog built with mode 0 that shows info.message;
                                        // confirming only closes it with no further action.
                                        ApplyStateDialog dialog = new ApplyStateDialog(context, 0) {

                                            @Override
                                            public void onAffirm() {
                                            }
                                        };
                                        dialog.setTv1(info.message);
                                        dialog.show();
                                    } else if (info.code == 500) {
                                        IntentUtils.startAty(context, MyBonusActivity.class);
                                        UtilToast.show(info.message);
                                    }
                                }

                                @Override
                                public void onFail(String message, int statue) throws Exception {
                                    super.onFail(message, statue);
                                    Log.e("---??", "fail:");
                                    UtilToast.show(message);
                                }
                            }).execute();
                        }

                    });

                    break;
                case "商家入驻":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String message) {
                            context.startActivity(new Intent(context, ShopRuZhuActivity.class));
                        }
                    });
                    break;
                case "推广":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String message) {
                            context.startActivity(new Intent(context, InviteActivity.class));
                        }
                    });
                    break;
                case "转账":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String message) {
                            context.startActivity(new Intent(context, TransferAccountActivity.class));
                        }
                    });
                    break;
                case "签到":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String message) {
                            context.startActivity(new Intent(context, SignInActivity.class));
                        }
                    });
                    break;
                case "钱包":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String message) {
                            context.startActivity(new Intent(context, NewMyWalletActivity.class));
                        }
                    });
                    break;
                case "积分":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String message) {
                            context.startActivity(new Intent(context, IntegraActivity.class));
                        }
                    });
                    break;
                case "佣金":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String message) {
                            context.startActivity(new Intent(context, CommisionActivity.class));
                        }
                    });
                    break;
                case "充值":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String message) {
                            context.startActivity(new Intent(context, RechargeActivity.class));
                        }
                    });
                    break;
                case "关于义学街":
                    // Opens the company introduction page in WebActivity, passing its title and
                    // address as the "title" and "url" extras.
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("title", "公司简介");
                    intent.putExtra("url", "http://shop.example/index.php/interfaces/config/company_info");
                    context.startActivity(intent);
                    break;
                case "秒杀":
                    IntentUtils.startAty(context, SalesActivityDong.class);
                    break;
                case "全部商店":
                    context.startActivity(new Intent(context, FindShopActivity.class));
                    break;
                case "全部商品":
                    IntentUtils.startAty(context, GoodListActivity.class);
                    break;
                case "直播":
                    // Opens no activity; it posts a DefaultEvent named "video" on the default
                    // EventBus for whichever subscriber handles it.
                    EventBus.getDefault().post(DefaultEvent.getInstance("video"));
                    break;
                case "开播":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String message) {
                            // After login, a shop state of "2" sends the user to
                            // ShopRuZhuActivity; any other state opens WebHtmlActivity.
                            if (BaseApplication.BasePreferences.getShopState().equals("2") ) {
                                context.startActivity(new Intent(context, ShopRuZhuActivity.class));
                            } else {
                                context.startActivity(new Intent(context, WebHtmlActivity.class));
                            }
                        }
                    });
                    break;
                case "全部热点":
                    context.startActivity(new Intent(context, PromotionActivity.class));
                    break;
            }
        }

        @Override
        public int resourceId() {
            // One layout holds both slots, so every row shows at most two entries.
            return R.layout.item_new_home_small_banner;
        }
    }

}
