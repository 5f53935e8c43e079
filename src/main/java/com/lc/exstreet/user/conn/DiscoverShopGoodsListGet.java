/*
 * Fetches one page of discover-shop listings, filtered by type_id and city, and builds recycler
 * items from them. parser returns null unless the reply code is 200. Otherwise it reads the paging
 * numbers, turns each shop entry into a FindShopNewItem with its goods, and adds a banner item
 * whose fields are filled only on page 1. Image paths from the reply are made absolute by
 * prefixing the server base path.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.FindShopAdapter;
import com.lc.exstreet.user.recycler.item.FindShopNewItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("discover_shop/goods_list_new")
public class DiscoverShopGoodsListGet extends BaseAsyGet<DiscoverShopGoodsListGet.Info> {


    public String type_id = "";// 分类ID（空值为全部分类）
    /**
     * Page numbers start at 1, and parser also uses this value to decide whether the banner fields
     * are filled.
     */
    public int page = 1;
    /**
     * Taken from stored preferences once, when the object is built.
     */
    public String city = BaseApplication.BasePreferences.readAddress1();

    public DiscoverShopGoodsListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected DiscoverShopGoodsListGet.Info parser(JSONObject t) throws Exception {

        // TOAST is set before the code check, so the message is kept even when parser returns
        // null.
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            JSONObject data = t.optJSONObject("data");
            DiscoverShopGoodsListGet.Info info = new DiscoverShopGoodsListGet.Info();
            // The paging figures come from the nested data object, not from the top level of the
            // reply.
            info.total = data.optInt("total");
            info.current_page = data.optInt("current_page");
            info.per_page = data.optInt("per_page");
            JSONArray array = data.optJSONArray("data");
            // A missing list leaves info.list empty instead of failing.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.optJSONObject(i);
                    FindShopNewItem item = new FindShopNewItem();

                    item.description = o.optString("description");
                    item.member_id = o.optString("member_id");
                    item.type = o.optString("type");
                    item.title = o.optString("title");
                    // banner is a relative image path, and logo stores it with the server base
                    // prefix added.
                    item.logo = "http://app-server.example/" + o.optString("banner");
                    JSONArray ar = o.optJSONArray("goods");
                    // A shop without a goods array gets no goods and no trailing placeholder. A
                    // shop with one, even an empty one, always ends with the placeholder.
                    if (ar != null) {
                        for (int j = 0; j < ar.length(); j++) {
                            JSONObject object = ar.optJSONObject(j);
                            FindShopNewItem.HomeFindShopBean bean = new FindShopNewItem.HomeFindShopBean();
                            bean.id=object.optString("id");
                            bean.thumb_img="http://app-server.example/"+object.optString("thumb_img");
                            bean.member_id=object.optString("member_id");
                            bean.price=object.optString("price");
                            bean.member_price=object.optString("member_price");
                            item.list.add(bean);
                        }
                        // Trailing placeholder entry for the shop
                        FindShopNewItem.HomeFindShopBean bean = new FindShopNewItem.HomeFindShopBean();
                        // The id "-1" sets this entry apart from real goods. It carries only the
                        // shop's member_id, with no price or image.
                        bean.id = "-1";
                        bean.member_id = item.member_id;
                        item.list.add(bean);
                    }

                    info.list.add(item);
                }
            }



            JSONObject object = t.optJSONObject("ad_find");

            // bannerItem is always created, so it is never null on success. On later pages, or
            // when ad_find is absent, its fields stay unset.
            info.bannerItem = new FindShopAdapter.BannerItem();
            // For example, page 2 with an ad_find object still yields an empty banner.
            if (page == 1) {
                if (object != null) {
                    info.bannerItem.picUrl = "http://app-server.example/" + object.optString("picUrl");
                    info.bannerItem.linkUrl = object.optString("linkUrl");
                    info.bannerItem.skip_type = object.optString("skip_type");
                }
            }

            return info;
        }
        // Returned for any code other than 200.
        return null;
    }

    public class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public FindShopAdapter.BannerItem bannerItem;
        public int total;
        public int current_page;
        public int per_page;
    }

}
