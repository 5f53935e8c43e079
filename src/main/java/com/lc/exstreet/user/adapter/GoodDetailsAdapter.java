/*
 * Builds the product details screen as one recycler list of typed rows: the constructor pairs each
 * row item class with the view holder that draws it, so the list can mix advert, title, review,
 * shop, combo, tab, goods, introduction and parameter rows. Many click handlers first ask the
 * adapter for the TitleItem through GetItemCallBack(0) and then use it, either its member_id or
 * the whole item as an Intent extra, so the title row acts as the shared source of product data.
 * Taps that the hosting screen must handle, the attribute area and the three info tabs, go back
 * through four abstract methods a subclass implements.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.ComboActivity;
import com.lc.exstreet.user.activity.EvaluateMoreActivity;
import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.activity.ShopClassilyActivity;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.lc.exstreet.user.recycler.item.GoodsItem;
import com.lc.exstreet.user.recycler.view.GoodsView;
import com.lc.exstreet.user.view.CacheWebView;
import com.lc.exstreet.user.view.EvaluateStartView;
import com.lc.exstreet.user.view.GoodAdvertView;
import com.lc.exstreet.user.view.GoodDetailsTabView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract so the hosting code supplies the four callbacks below; holders reach them by casting
 * their adapter back to this type.
 */
public abstract class GoodDetailsAdapter extends AppRecyclerAdapter {

    public GoodDetailsAdapter(Context context) {
        super(context);

        // Rows are registered as item/holder pairs, nine here; a new row type gets its own pair
        // added in this list.
        addItemHolder(AdvertItem.class, AdvertView.class);
        addItemHolder(TitleItem.class, TitleView.class);
        addItemHolder(EvaluateItem.class, EvaluateView.class);
        addItemHolder(ShopItem.class, ShopView.class);
        addItemHolder(ComboItem.class, ComboView.class);
        addItemHolder(InfoTabItem.class, InfoTabView.class);
        addItemHolder(GoodsItem.class, GoodsView.class);
        addItemHolder(IntroduceItem.class, IntroduceView.class);
        addItemHolder(ParameterItem.class, ParameterView.class);
    }

    /**
     * Called when the attribute area of the title row is tapped.
     */
    protected abstract void onAttribute();

    /**
     * Called from the introduce tab of the info tab row; onParameter and onRecommend below serve
     * the other two tabs the same way.
     */
    protected abstract void onIntroduce();

    protected abstract void onParameter();

    protected abstract void onRecommend();

    /**
     * Advert row data: a list of PicItem entries, each carrying an id, a picture url, a video url
     * and a position.
     */
    public static class AdvertItem extends Item {

        public ArrayList<PicItem> list = new ArrayList<>();

        public static class PicItem extends Item {
            public String id;
            public String picUrl;
            public String videoUrl;
            public int position;
        }
    }

    public static class AdvertView extends ViewHolder<AdvertItem> {

        @BoundView(R.id.good_details_advert)
        private GoodAdvertView goodAdvertView;

        public AdvertView(AppRecyclerAdapter adapter, Context context, View convertView) {
            super(adapter, context, convertView);
        }

        @Override
        public void load(int position, final AdvertItem advertItem) {
        }

        @Override
        public int resourceId() {
            return R.layout.item_good_details_advert;
        }

        /**
         * Every holder in this adapter except ComboView overrides reuse to return false.
         */
        @Override
        public boolean reuse() {
            return false;
        }
    }

    /**
     * Product header data, nearly all held as strings, prices included. TitleView displays only
     * title and price, while other holders read member_id from it or pass the whole item on. It is
     * Serializable so it can travel as an Intent extra to EvaluateMoreActivity and ComboActivity.
     */
    public static class TitleItem extends Item implements Serializable {
        public String oldprice;
        public String price;
        public boolean isFixation;
        public String shop_title;
        public String limited_time;
        //销量
        public String sale_number;
        public String reduction;
        //等级价
        public String member_price;
        public String small_price;
        public String big_price;
        public String small_marketPrice;
        public String big_marketPrice;
        public String market_price;
        public String freight;
        public String charges;
        public String member_id;
        public String now_time;
        public String title;
        public String id;
        public String type;
        public String price_status;
        public String collection_status;
        public String rebate_percentage;
        public String video_url;

        public FrightAddressAdapter.AddressChooseItem addressChooseItem;
    }

    public static class TitleView extends ViewHolder<TitleItem> {

        @BoundView(R.id.good_details_title)
        private TextView title;
        @BoundView(R.id.good_details_price)
        private TextView tvPrice;
        @BoundView(R.id.good_details_express_sales)
        private TextView expressSales;
        @BoundView(R.id.good_details_title_attribute)
        private ViewGroup attribute;
        @BoundView(R.id.good_details_title_coupon)
        private ViewGroup coupon;

        public TitleView(AppRecyclerAdapter adapter, Context context, View convertView) {
            super(adapter, context, convertView);
        }

        @Override
        public void load(final int position, final TitleItem titleItem) {

            title.setText((titleItem.title.toString()).trim());
            // The price is shown as its raw string after a ¥ sign, with no number formatting.
            tvPrice.setText("¥" + titleItem.price);

            // The attribute tap is handed up to the subclass through the cast adapter.
            attribute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GoodDetailsAdapter) adapter).onAttribute();
                }
            });
            coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The coupon tap first fetches the TitleItem, then requires a login before
                    // doing anything else.
                    adapter.getItem(new GetItemCallBack<TitleItem>(0) {
                        @Override
                        public void onItem(TitleItem titleItem) {
                            // CheckLoginStartActivity takes a LoginCallBack whose login method
                            // receives the user's token; that token is then passed to the shop
                            // details screen's refresh callback.
                            LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                                @Override
                                public void login(String token) {
                                    try {
                                        // The callback is looked up in BaseApplication with
                                        // ShopDetailsActivity as the key and then cast; if the
                                        // lookup or the cast throws, the catch ends the handler
                                        // with no further effect.
                                        ShopDetailsActivity.ShopDetailsCallBack shopDetailsCallBack = (ShopDetailsActivity.ShopDetailsCallBack) BaseApplication.INSTANCE.getAppCallBack(ShopDetailsActivity.class);
                                        shopDetailsCallBack.onRefresh(token);
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_good_details_title;
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

    /**
     * Summary of the latest review: evaluate is the review count as text, grade is the star
     * rating, and nickname and avatar identify the reviewer.
     */
    public static class EvaluateItem extends Item {
        public String evaluate; //评价的评价数量
        public String content; //最新一条评价的内容
        public String status;
        public String id;
        public String member_id;
        public String attr; //属性类别
        public String create_time; //评价时间
        public int grade; //星级评价
        public String nickname; //姓名
        public String avatar; //头像

    }

    public static class EvaluateView extends ViewHolder<EvaluateItem> {

        @BoundView(R.id.good_details_evaluate_number)
        private TextView evaluateNumber;
        @BoundView(R.id.good_details_evaluate_layout)
        private View layout;
        @BoundView(R.id.good_details_evaluate_image)
        private ImageView image;
        @BoundView(R.id.good_details_evaluate_title)
        private TextView title;
        @BoundView(R.id.good_details_evaluate_start)
        private EvaluateStartView start;
        @BoundView(R.id.good_details_evaluate_content)
        private TextView content;
        @BoundView(R.id.good_details_evaluate_time_attribute)
        private TextView timeAttribute;
        @BoundView(R.id.good_details_evaluate_photo_evaluate)
        private View photoEvaluate;
        @BoundView(R.id.good_details_evaluate_evaluate)
        private View evaluate;

        public EvaluateView(AppRecyclerAdapter adapter, Context context, View convertView) {
            super(adapter, context, convertView);
        }

        @Override
        public void load(int position, final EvaluateItem evaluateItem) {

            // The header reads 商品评价(N), where N is the evaluate string used as is.
            evaluateNumber.setText("商品评价(" + evaluateItem.evaluate + ")");
            GlideLoader.getInstance().get(object, evaluateItem.avatar, image);
            title.setText(evaluateItem.nickname);
            // The star index is zero-based, so a grade of 5 selects index 4 and a grade of 1
            // selects index 0.
            start.setSelect(evaluateItem.grade - 1);
            content.setText(evaluateItem.content);
            // Shows create_time followed by the attribute label; an attr that is null or empty is
            // shown as 无.
            timeAttribute.setText(evaluateItem.create_time + " 属性类别：" + (evaluateItem.attr == null || evaluateItem.attr.equals("") ? "无" : evaluateItem.attr));

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.getItem(new GetItemCallBack<TitleItem>(0) {
                        @Override
                        public void onItem(TitleItem titleItem) {
                        }
                    });
                }
            });
            // Both review buttons open EvaluateMoreActivity with the whole TitleItem. The photo
            // button also puts type set to true, while the plain button below leaves type unset.
            photoEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.getItem(new GetItemCallBack<TitleItem>(0) {
                        @Override
                        public void onItem(TitleItem titleItem) {
                            context.startActivity(new Intent(context, EvaluateMoreActivity.class)
                                    .putExtra("TitleItem", titleItem)
                                    .putExtra("type", true));
                        }
                    });
                }
            });
            evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.getItem(new GetItemCallBack<TitleItem>(0) {
                        @Override
                        public void onItem(TitleItem titleItem) {
                            context.startActivity(new Intent(context, EvaluateMoreActivity.class)
                                    .putExtra("TitleItem", titleItem));
                        }
                    });
                }
            });

        }

        @Override
        public int resourceId() {
            return R.layout.item_good_details_evaluate;
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

    /**
     * Shop card data; it is Serializable, and ShopView shows the logo, title and description.
     */
    public static class ShopItem extends Item implements Serializable {
        public String logo;
        public String title;
        public String phone;
        public String description;
        public String stime;
        public String etime;
    }

    public static class ShopView extends ViewHolder<ShopItem> {

        @BoundView(R.id.good_details_shop_logo)
        private ImageView logo;
        @BoundView(R.id.good_details_shop_name)
        private TextView name;
        @BoundView(R.id.good_details_shop_description)
        private TextView description;
        @BoundView(R.id.good_details_shop_into)
        private View into;
        @BoundView(R.id.good_details_shop_classily)
        private View classily;

        public ShopView(AppRecyclerAdapter adapter, Context context, View convertView) {
            super(adapter, context, convertView);
        }

        @Override
        public void load(int position, final ShopItem shopItem) {

            // The shop name is wrapped in dashes, so a title Foo shows as -Foo-.
            GlideLoader.getInstance().get(object, shopItem.logo, logo);
            name.setText("-" + shopItem.title + "-");
            description.setText(shopItem.description);

            // The shop screen opens with the title row's member_id rather than a ShopItem field,
            // so the shop id comes from the product data.
            into.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    adapter.getItem(new GetItemCallBack<TitleItem>(0) {
                        @Override
                        public void onItem(TitleItem goodDetailsTitleItem) {
                            ShopDetailsActivity.StartActivity(context, goodDetailsTitleItem.member_id);
                        }
                    });
                }
            });

            classily.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.getItem(new GetItemCallBack<TitleItem>(0) {
                        @Override
                        public void onItem(TitleItem goodDetailsTitleItem) {
                            // The same member_id is sent here under the shop_id extra key.
                            context.startActivity(new Intent(context, ShopClassilyActivity.class)
                                    .putExtra("shop_id", goodDetailsTitleItem.member_id));
                        }
                    });
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_good_details_shop;
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

    /**
     * combo_id identifies the combo, and list holds the rows shown in the nested horizontal strip
     * built by GoodDetailsComboAdapter.
     */
    public static class ComboItem extends Item implements Serializable {

        public String combo_id;

        public List<Item> list = new ArrayList<>();
    }

    public static class ComboView extends ViewHolder<ComboItem> {

        @BoundView(R.id.good_details_combo)
        private View combo;
        @BoundView(R.id.good_details_combo_recycler_view)
        private RecyclerView recyclerView;

        /**
         * One nested adapter per holder; it is created in the constructor and refilled on each
         * load.
         */
        private GoodDetailsComboAdapter goodDetailsComboAdapter;

        public ComboView(AppRecyclerAdapter adapter, Context context, View convertView) {
            super(adapter, context, convertView);

            // The nested list is set up once per holder, using a horizontal layout manager
            // supplied by the nested adapter.
            try {
                recyclerView.setAdapter(goodDetailsComboAdapter = new GoodDetailsComboAdapter(context));
                recyclerView.setLayoutManager(goodDetailsComboAdapter.horizontalLayoutManager(context));
            } catch (Exception e) {
            }

        }

        @Override
        public void load(int position, final ComboItem comboItem) {

            combo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    adapter.getItem(new GetItemCallBack<TitleItem>(0) {
                        @Override
                        public void onItem(TitleItem titleItem) {
                            // Opens ComboActivity with both the TitleItem and the tapped ComboItem
                            // as Serializable extras.
                            context.startActivity(new Intent(context, ComboActivity.class)
                                    .putExtra("TitleItem", titleItem)
                                    .putExtra("ComboItem", comboItem));
                        }
                    });
                }
            });
            // Replaces the nested strip's rows with this combo's list each time the row is bound.
            goodDetailsComboAdapter.setList(comboItem.list);
        }

        @Override
        public int resourceId() {
            return R.layout.item_good_details_combo;
        }
    }

    /**
     * Marker row with no data; its holder only wires the tab callbacks.
     */
    public static class InfoTabItem extends Item {
    }

    public static class InfoTabView extends ViewHolder<InfoTabItem> {

        @BoundView(R.id.good_details_tab)
        private GoodDetailsTabView goodDetailsTabView;

        public InfoTabView(AppRecyclerAdapter adapter, Context context, View convertView) {
            super(adapter, context, convertView);
        }

        @Override
        public void load(int position, final InfoTabItem infoTabItem) {

            // Each tab tap is forwarded to the matching abstract method on this adapter.
            goodDetailsTabView.setOnTabCallBack(new GoodDetailsTabView.OnTabCallBack() {

                // The adapter is cast once when the listener is created, and all three callbacks
                // share that reference.
                GoodDetailsAdapter goodDetailsAdapter = (GoodDetailsAdapter) adapter;

                @Override
                public void onIntroduce() {
                    goodDetailsAdapter.onIntroduce();
                }

                @Override
                public void onParameter() {
                    goodDetailsAdapter.onParameter();
                }

                @Override
                public void onRecommend() {
                    goodDetailsAdapter.onRecommend();
                }
            });

        }

        @Override
        public int resourceId() {
            return R.layout.item_good_details_info_tab;
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

    /**
     * The url is the page that IntroduceView loads into its web view.
     */
    public static class IntroduceItem extends Item {

        public String url;
    }

    public static class IntroduceView extends ViewHolder<IntroduceItem> {

        @BoundView(R.id.good_details_introduce_web_view)
        private CacheWebView webView;

        @BoundView(R.id.good_details_introduce_progress)
        private View progress;

        public IntroduceView(AppRecyclerAdapter adapter, Context context, View convertView) {
            super(adapter, context, convertView);
        }

        @Override
        public void load(int position, final IntroduceItem itemItem) {
            // Setting a WebViewClient before loading keeps link navigation inside this web view. A
            // new client is set on every bind.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                }
            });
            webView.loadUrl(itemItem.url);
        }

        @Override
        public int resourceId() {
            return R.layout.item_good_details_introduce;
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

    /**
     * Same shape as IntroduceItem; the url is the parameter page that ParameterView loads.
     */
    public static class ParameterItem extends Item {

        public String url;
    }

    public static class ParameterView extends ViewHolder<ParameterItem> {

        @BoundView(R.id.good_details_parameter_web_view)
        private CacheWebView webView;

        @BoundView(R.id.good_details_parameter_progress)
        private View progress;

        public ParameterView(AppRecyclerAdapter adapter, Context context, View convertView) {
            super(adapter, context, convertView);
        }

        @Override
        public void load(int position, final ParameterItem itemItem) {
            // Works the same way as IntroduceView: a client is set first, then the parameter url
            // is loaded.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                }
            });
            webView.loadUrl(itemItem.url);
        }

        @Override
        public int resourceId() {
            return R.layout.item_good_details_parameter;
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

}
