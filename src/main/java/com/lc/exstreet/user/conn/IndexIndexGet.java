/*
 * Turns the home-page response from index/index_new into one ordered list of display items for the
 * home adapter. parser checks the top-level code and, only when it is 200, walks the sections in a
 * fixed order: top banners with fixed shortcut icons, sales titles, second banners, a timed rush
 * block or two divider lines, per-shop blocks, a "find shops" block, a "guess you like" goods
 * block and live rooms. Each section appends to the same Info.list, so list order follows that
 * sequence. ShopListZyBean and Goods are Gson targets for the per-shop blocks; Info carries the
 * list plus a few top-level flags.
 */
package com.lc.exstreet.user.conn;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.HomeAdapter;
import com.lc.exstreet.user.adapter.HomeSmallAdapter;
import com.lc.exstreet.user.entity.NewHomeBannerBean;
import com.lc.exstreet.user.recycler.BaseArrayList;
import com.lc.exstreet.user.recycler.item.FindShopNewItem;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.lc.exstreet.user.recycler.item.LiveItem;
import com.lc.exstreet.user.recycler.item.RushItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/index_new")
public class IndexIndexGet extends BaseAsyGet<IndexIndexGet.Info> {
    /**
     * city and uid are read from stored preferences when the object is constructed, so an instance
     * keeps the values it saw at creation even if the stored ones change later.
     */
    public String city = BaseApplication.BasePreferences.readAddress1();
    public String uid = BaseApplication.BasePreferences.readUid();
    public int pagenum;

    public IndexIndexGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = new Info();
        // TOAST takes the server message before the code check, so it is set on failure responses
        // too.
        TOAST = t.optString("message");

        // Any code other than 200 skips everything below and the method returns null rather than
        // an empty Info.
        if (t.optInt("code") == 200) {
            // The number is multiplied by 1000 in int arithmetic, e.g. 5 becomes 5000; a missing
            // key gives 0, which later selects the two divider lines instead of the rush block,
            // and values above 2147483 wrap around.
            info.ceshi = t.optInt("ceshi_time") * 1000;
            info.shop_status = t.optInt("shop_status");
            info.city_status = t.optInt("city_status");
            info.content = t.optString("content");

            // The banner section, with its fixed shortcut icons, is added only when banner_list
            // exists; an empty array still yields a BannerItem with no banners but with all icon
            // rows.
            JSONArray jsonArray2 = t.optJSONArray("banner_list");
            if (jsonArray2 != null) {
                HomeAdapter.BannerItem item = new HomeAdapter.BannerItem();
                for (int i = 0; i < jsonArray2.length(); i++) {
                    // Each array element must be a JSON object; optJSONObject returns null
                    // otherwise and the following optString call would throw.
                    JSONObject json = jsonArray2.optJSONObject(i);
                    HomeAdapter.BannerItem.Banner child = new HomeAdapter.BannerItem.Banner();
                    child.linkUrl = json.optString("linkUrl");
                    // Relative image paths from the server are turned into full URLs by prefixing
                    // the shop host; an empty picUrl leaves just the host.
                    child.picUrl = "http://shop.example/" + json.optString("picUrl");
                    child.skip_type = json.optString("skip_type");
                    child.goods_id = json.optString("goods_id");
                    JSONObject jsonObjectDetail = json.optJSONObject("detail");
                    if (jsonObjectDetail != null){
                        // optInt yields 0 for a missing or non-numeric id, so id becomes "0"
                        // rather than empty.
                        child.id = jsonObjectDetail.optInt("id") + "";
                        // Live-room fields are filled only for skip_type "live"; other banner
                        // types leave them unset.
                        if (json.optString("skip_type").equals("live")) {
                            child.live_id = jsonObjectDetail.optString("live_id");
                            child.room_id = jsonObjectDetail.optInt("room_id") + "";
                            child.user_id = jsonObjectDetail.optInt("user_id") + "";
                        }
                    }
                    item.list.add(child);
                }
                // list2 gets six fixed rows of two icons each, twelve shortcuts in all, built
                // locally and not taken from the response.
                HomeSmallAdapter.NewHomeSmallBean newHomeSmallBean = new HomeSmallAdapter.NewHomeSmallBean();
                newHomeSmallBean.list.add(new NewHomeBannerBean("签到",  R.mipmap.homeitem_qiandao));
                newHomeSmallBean.list.add(new NewHomeBannerBean("全部商品", R.mipmap.homeitem_quanbu));

                item.list2.add(newHomeSmallBean);

                HomeSmallAdapter.NewHomeSmallBean homeMoniBean = new HomeSmallAdapter.NewHomeSmallBean();
                homeMoniBean.list.add(new NewHomeBannerBean("示例商城", R.mipmap.homeitem_shangcheng));
                homeMoniBean.list.add(new NewHomeBannerBean("钱包", R.mipmap.homeitem_qianbao));
                item.list2.add(homeMoniBean);

                HomeSmallAdapter.NewHomeSmallBean newHomeSmallBean2 = new HomeSmallAdapter.NewHomeSmallBean();
                newHomeSmallBean2.list.add(new NewHomeBannerBean("秒杀", R.mipmap.homeitem_miaosha));
                newHomeSmallBean2.list.add(new NewHomeBannerBean("消费积分", R.mipmap.homeitem_dingdan));

                item.list2.add(newHomeSmallBean2);

                HomeSmallAdapter.NewHomeSmallBean newHomeSmallBean3 = new HomeSmallAdapter.NewHomeSmallBean();
                newHomeSmallBean3.list.add(new NewHomeBannerBean("推广", R.mipmap.homeitem_tuiguang));
                newHomeSmallBean3.list.add(new NewHomeBannerBean("全部热点", R.mipmap.homeitem_pifa));

                item.list2.add(newHomeSmallBean3);

                HomeSmallAdapter.NewHomeSmallBean newHomeSmallBean4 = new HomeSmallAdapter.NewHomeSmallBean();
                newHomeSmallBean4.list.add(new NewHomeBannerBean("商家入驻", R.mipmap.homeitem_kaidian));
                newHomeSmallBean4.list.add(new NewHomeBannerBean("关于示例", R.mipmap.homeitem_jianjie));

                item.list2.add(newHomeSmallBean4);

                HomeSmallAdapter.NewHomeSmallBean newHomeSmallBean5 = new HomeSmallAdapter.NewHomeSmallBean();
                newHomeSmallBean5.list.add(new NewHomeBannerBean("直播", R.mipmap.home_zhibo));
                newHomeSmallBean5.list.add(new NewHomeBannerBean("开播", R.mipmap.home_kaibo));

                item.list2.add(newHomeSmallBean5);

                info.list.add(item);
            }

            // Each pro_list entry contributes only its id and title; the whole array becomes a
            // single SalesItem.
            JSONArray jsonArray = t.optJSONArray("pro_list");
            if (jsonArray != null) {
                HomeAdapter.SalesItem item = new HomeAdapter.SalesItem();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.optJSONObject(i);
                    HomeAdapter.SalesItem.Sales child = new HomeAdapter.SalesItem.Sales();
                    child.id = json.optString("id");
                    child.title = json.optString("title");
                    item.list.add(child);
                }
                info.list.add(item);
            }

            // Same mapping as the first banner list but into BannerItem2, and without the shortcut
            // rows.
            JSONArray jsonArray1 = t.optJSONArray("banner_list2");
            if (jsonArray1 != null) {
                HomeAdapter.BannerItem2 item2 = new HomeAdapter.BannerItem2();
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject json = jsonArray1.optJSONObject(i);
                    HomeAdapter.BannerItem2.Banner banner = new HomeAdapter.BannerItem2.Banner();
                    banner.linkUrl = json.optString("linkUrl");
                    banner.picUrl = "http://shop.example/" + json.optString("picUrl");
                    banner.skip_type = json.optString("skip_type");
                    banner.goods_id = json.optString("goods_id");
                    JSONObject jsonObjectDetail = json.optJSONObject("detail");
                    if (jsonObjectDetail != null){
                        banner.id = jsonObjectDetail.optInt("id") + "";
                        if (json.optString("skip_type").equals("live")) {
                            banner.live_id = jsonObjectDetail.optString("live_id");
                            banner.room_id = jsonObjectDetail.optInt("room_id") + "";
                            banner.user_id = jsonObjectDetail.optInt("user_id") + "";
                        }
                    }
                    item2.list.add(banner);
                }

                info.list.add(item2);
            }


            // A positive ceshi value selects the rush block; zero or negative adds two LineItems
            // instead. When ceshi is positive but pf_shop is missing or empty, neither is added.
            if (info.ceshi > 0) {
                JSONArray jsonArray4 = t.optJSONArray("pf_shop");
                if (jsonArray4 != null && jsonArray4.length() > 0) {
                    HomeAdapter.RushsItem item4 = new HomeAdapter.RushsItem();
                    // The rush block carries the millisecond-scaled ceshi value and ceshi_title
                    // from the top level of the response.
                    item4.time = info.ceshi;
                    item4.title = t.optString("ceshi_title");

                    for (int i = 0; i < jsonArray4.length(); i++) {
                        JSONObject json = jsonArray4.optJSONObject(i);
                        RushItem child = new RushItem();
                        // limit_type is read from the top-level object, so every child in the
                        // block gets the same value.
                        child.limit_type = t.optString("limit_type");
                        child.parenTid = json.optString("parenTid");
                        child.goods_id = json.optString("goods_id");
                        child.oldprice = json.optString("old_price");
                        child.price = json.optString("price");
                        child.member_price = json.optString("member_price");
                        child.status = json.optString("status");
                        child.id = json.optString("id");
                        child.title = json.optString("title");
                        child.thumb_img = "http://shop.example/" + json.optString("thumb_img");
                        child.rebate_percentage = json.optString("rebate_percentage");
                        child.create_time = json.optLong("create_time");
                        child.end_time = json.optLong("end_time");
                        child.current_time = json.optLong("current_time");
                        item4.list.add(child);
                    }
                    info.list.add(item4);
                }
            } else {
                info.list.add(new HomeAdapter.LineItem());
                info.list.add(new HomeAdapter.LineItem());
            }

            // Each shop_list_new entry becomes a YShopItem built by Gson, preceded by a
            // TitleTypeItem only when that shop has goods.
            if ((t.optJSONArray("shop_list_new") != null) && (t.optJSONArray("shop_list_new").length() > 0)) {
                for (int i = 0; i < t.optJSONArray("shop_list_new").length(); i++) {
                    if (!(t.getJSONArray("shop_list_new").get(i) == null)) {
                        // The element's JSON text is kept so Gson can map it onto ShopListZyBean
                        // below.
                        String ShopListNewBean = t.getJSONArray("shop_list_new").get(i).toString();
                        if (!TextUtils.isEmpty(ShopListNewBean)) {
                            String shopTitle = t.getJSONArray("shop_list_new").getJSONObject(i).optString("title");
                            String bj_id = t.getJSONArray("shop_list_new").getJSONObject(i).optString("member_id");
                            // getJSONArray throws JSONException when an entry lacks goods, which
                            // aborts the whole parse.
                            if ((t.getJSONArray("shop_list_new").getJSONObject(i).getJSONArray("goods") != null) && (t.getJSONArray("shop_list_new").getJSONObject(i).getJSONArray("goods").length() > 0)) {
                                // The header carries the entry's index in shop_list_new, its title
                                // and its member_id.
                                info.list.add(new HomeAdapter.TitleTypeItem(i, shopTitle, bj_id));
                            }
                            HomeAdapter.YShopItem item4 = new HomeAdapter.YShopItem();
                            // Gson fills ShopListZyBean from the raw text, converting member_id
                            // into the int memberId; a non-numeric member_id makes Gson throw.
                            item4.datas = new Gson().fromJson(ShopListNewBean, IndexIndexGet.ShopListZyBean.class);

                            info.list.add(item4);
                        }
                    }
                }
            }

            // getString throws JSONException when open_like2 is missing, so the key is required.
            // Any value other than "N" adds the "发现好店" header, even when shop_list turns out
            // empty.
            if (!t.getString("open_like2").equals("N")) {
                info.list.add(new HomeAdapter.TitleTypeItem(0, "发现好店", ""));
                JSONArray jsonArray5 = t.optJSONArray("shop_list");
                if (jsonArray5 != null && jsonArray5.length() > 0) {
                    for (int i = 0; i < jsonArray5.length(); i++) {
                        JSONObject json = jsonArray5.optJSONObject(i);
                        FindShopNewItem item5 = new FindShopNewItem();
                        item5.description = json.optString("description");
                        item5.member_id = json.optString("member_id");
                        item5.type = json.optString("type");
                        item5.title = json.optString("title");
                        // The logo is taken from the banner field, not from a logo field.
                        item5.logo = "http://shop.example/" + json.optString("banner");
                        JSONArray product_list = json.optJSONArray("goods");
                        // Shops whose goods are missing or empty are left out, though the header
                        // above is still added.
                        if (product_list != null && product_list.length() > 0) {
                            for (int j = 0; j < product_list.length(); j++) {
                                JSONObject productJson = product_list.optJSONObject(j);
                                FindShopNewItem.HomeFindShopBean homeFindShopBean = new FindShopNewItem.HomeFindShopBean();
                                homeFindShopBean.id = productJson.optString("id");
                                homeFindShopBean.thumb_img = "http://shop.example/" + productJson.optString("thumb_img");
                                homeFindShopBean.price = productJson.optString("price");
                                homeFindShopBean.member_price = productJson.optString("member_price");
                                homeFindShopBean.member_id = productJson.optString("member_id");
                                item5.list.add(homeFindShopBean);
                            }
                            // After a shop's goods, one extra entry with id "-1" and only the
                            // shop's member_id is appended, so a shop with 3 goods has 4 entries.
                            FindShopNewItem.HomeFindShopBean homeFindShopBean = new FindShopNewItem.HomeFindShopBean();
                            homeFindShopBean.id = "-1";
                            homeFindShopBean.member_id = item5.member_id;
                            item5.list.add(homeFindShopBean);
                            info.list.add(item5);
                        }
                    }
                }
            }

            // open_like is required in the same way. When it is not "N" but like_list is missing
            // or not an object, the section is skipped.
            if (!t.getString("open_like").equals("N")) {
                // like_list is an object whose data array holds the goods; if either is absent the
                // header is not added either.
                JSONObject likeList = t.optJSONObject("like_list");
                JSONArray jsonArray3 = likeList != null ? likeList.optJSONArray("data") : null;
                if (jsonArray3 != null && jsonArray3.length() > 0) {
                    info.list.add(new HomeAdapter.TitleTypeItem(0, "猜你喜欢", ""));
                    for (int i = 0; i < jsonArray3.length(); i++) {
                        JSONObject j = jsonArray3.optJSONObject(i);
                        GoodItem good = new GoodItem();
                        good.id = j.optString("id");
                        good.title = j.optString("title");
                        good.price = j.optString("price");
                        good.member_price = j.optString("member_price");
                        good.goods_id = j.optString("goods_id");
                        good.thumb_img = "http://shop.example/" + j.optString("thumb_img");
                        good.rebate_percentage = j.optString("rebate_percentage");
                        good.recommend = j.optString("recommend");
                        good.sale_number = j.optString("sale_number");
                        String impression = j.optString("impression");
                        if (!TextUtils.isEmpty(impression)) {

                            // Impression text without commas becomes one tag; otherwise it is
                            // split on commas, e.g. "fast,cheap" gives two tags, and String.split
                            // drops trailing empty parts so "a,b," also gives two.
                            if (!impression.contains(",")) {
                                good.impletionList.add(impression);
                            } else {
                                String[] impressionArray = impression.split(",");
                                for (int m = 0; m < impressionArray.length; m++) {
                                    good.impletionList.add(impressionArray[m]);
                                }
                            }


                        }
                        // The second argument is true only for the last goods entry in the array.
                        info.list.add(good, i == jsonArray3.length() - 1);
                    }
                }
            }

            JSONArray liveArray = t.optJSONArray("live_list");
            if (liveArray != null && liveArray.length() > 0) {
                // This header text ends with a space, unlike the one used by the like_list
                // section.
                info.list.add(new HomeAdapter.TitleTypeItem(0, "猜你喜欢 ", ""));
                LiveItem liveItem = null;
                for (int m = 0; m < liveArray.length(); m++) {
                    JSONObject liveObject = liveArray.optJSONObject(m);
                    Log.d("IndexIndexGet","data index ==> " + m);
                    liveItem = new LiveItem();
                    // Each live_list entry needs its own data array; entries whose array is
                    // missing or empty add no LiveItem.
                    JSONArray liveDataArray = liveObject.optJSONArray("data");
                    if (liveDataArray != null && liveDataArray.length() > 0) {
                        for (int n = 0; n < liveDataArray.length(); n++) {
                            Log.d("IndexIndexGet","data child index ==> " + n);
                            JSONObject liveDataObject = liveDataArray.optJSONObject(n);
                            LiveItem.HomeLiveBean good = new LiveItem.HomeLiveBean();
                            good.logo = liveDataObject.optString("logo");
                            good.company_name = liveDataObject.optString("company_name");
                            good.live_id = liveDataObject.optString("live_id");
                            good.title = liveDataObject.optString("title");
                            good.picUrl = liveDataObject.optString("picUrl");
                            // Numeric fields use optInt, so missing or non-numeric values become
                            // 0.
                            good.id = liveDataObject.optInt("id");
                            good.room_id = liveDataObject.optInt("room_id");
                            good.room_numbers = liveDataObject.optInt("room_numbers");

                            good.member_id = liveDataObject.optInt("member_id");
                            good.live = liveDataObject.optInt("live");
                            good.need_pw = liveDataObject.optInt("need_pw");
                            good.collect = liveDataObject.optInt("collect");
                            liveItem.list.add(good);
                        }

                        info.list.add(liveItem);
                    }

                }
            }
            // fstyle and shoplogo are read with getInt and getString, so if either is missing a
            // JSONException is thrown after all sections have been built and no Info is returned.
            info.fstyle = t.getInt("fstyle");
            info.shoplogo = t.getString("shoplogo");
            return info;
        }

        return null;
    }

    /**
     * Gson target for one shop_list_new entry; fields without SerializedName must match the JSON
     * key names exactly.
     */
    public static class ShopListZyBean {
        public String title;
        public String description;
        public String banner;

        @SerializedName("member_id")
        public int memberId;
        public int type;
        public List<Goods> goods;
    }

    public static class ShopListZyBean2 {
        public String title;
        public String description;
        public String banner;
        @SerializedName("member_id")
        public int memberId;
        public int type;
        public List<Goods> goods;
    }

    /**
     * Gson target for one good inside a shop entry; SerializedName maps the underscored keys onto
     * the camel-case fields.
     */
    public static class Goods {
        public String title;
        public String price;
        public int id;
        @SerializedName("thumb_img")
        public String thumbImg;
        @SerializedName("member_price")
        public String memberPrice;
        @SerializedName("member_id")
        public int memberId;
        public String goods_title;
    }

    /**
     * Fields not assigned by parser, such as total, per_page, current_page, current_time and
     * end_time, keep their Java defaults of 0.
     */
    public static class Info {
        public int ceshi;
        public int shop_status;
        public int city_status;
        public int total;
        public int per_page;
        public int current_page;
        public int fstyle;
        public String shoplogo;
        public String content;
        /**
         * Display items in the order parser appended them; it is created empty with each Info.
         */
        public BaseArrayList list = new BaseArrayList();
        public int current_time;
        public int end_time;
    }
}
