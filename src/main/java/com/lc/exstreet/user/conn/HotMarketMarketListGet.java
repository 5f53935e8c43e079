/*
 * Parses the hot-market list into one Info whose BaseArrayList mixes header rows and goods rows.
 * Header rows are a banner row, a category tab row and a second tab row. They are built only for
 * the first page and only when isShow is false. Goods rows and the paging numbers are always read
 * from the goods_list object. A non-200 code returns null after the message is stored in TOAST.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.HotTypeListAdapter;
import com.lc.exstreet.user.recycler.BaseArrayList;
import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.lc.exstreet.user.recycler.item.ClassilyTabItem;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hot_market/market_list")
public class HotMarketMarketListGet extends BaseAsyGet<HotMarketMarketListGet.Info> {
    public String id;
    public boolean isShow;

    /**
     * Starts at 1; values below 2 count as the first page for header building.
     */
    public int page = 1;

    public HotMarketMarketListGet(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");

        if (jsonObject.optInt("code") != 200) {
            return null;
        }

        Info info = new Info();

        // For example, page 1 with isShow false gives banner, tabs, the second tab row, then
        // goods; page 2, or isShow true, gives goods only.
        if (page < 2 && !isShow) {
            JSONArray banner = jsonObject.optJSONArray("banner_list");
            if (banner != null) {
                // All banners go into a single banner row, which is added even if banner_list is
                // an empty array.
                HotTypeListAdapter.HotBannerItem HotBannerItem = new HotTypeListAdapter.HotBannerItem();
                for (int i = 0; i < banner.length(); i++) {
                    JSONObject o = banner.optJSONObject(i);

                    HotTypeListAdapter.HotBannerItem.Banner b = new HotTypeListAdapter.HotBannerItem.Banner();
                    b.linkUrl = o.optString("linkUrl");
                    b.picUrl = "http://app.example/" + o.optString("picUrl");
                    b.skip_type = o.optString("skip_type");
                    HotBannerItem.list.add(b);
                }
                info.list.add(HotBannerItem);
            }

            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                ClassilyTabItem classily = new ClassilyTabItem();
                for (int i = 0; i < array.length(); i++) {
                    // Tab entries use the recycler.item ClassilyItem type, and each keeps its
                    // classify children in its own list rather than as separate rows.
                    com.lc.exstreet.user.recycler.item.ClassilyItem item = new com.lc.exstreet.user.recycler.item.ClassilyItem();
                    JSONObject o = array.optJSONObject(i);

                    item.id = o.optString("id");
                    item.title = o.optString("title");
                    item.parenTid = o.optString("parenTid");

                    JSONArray classify = o.optJSONArray("classify");

                    if (classify != null) {
                        for (int i2 = 0; i2 < classify.length(); i2++) {
                            JSONObject o2 = classify.optJSONObject(i2);

                            com.lc.exstreet.user.recycler.item.ClassilyItem child = new com.lc.exstreet.user.recycler.item.ClassilyItem();
                            child.id = o2.optString("id");
                            child.title = o2.optString("title");
                            child.parenTid = o2.optString("parenTid");

                            item.list.add(child);
                        }
                    }

                    classily.list.add(item);
                }

                // The tab row and the ClassilyTabTwoItem row after it are added only when data is
                // an array.
                info.list.add(classily);

                info.list.add(new HotTypeListAdapter.ClassilyTabTwoItem());
            }
        }

        // The paging numbers come from goods_list, not from the top-level object.
        JSONObject GoodsListObject = jsonObject.optJSONObject("goods_list");

        info.current_page = GoodsListObject.optInt("current_page");
        info.per_page = GoodsListObject.optInt("per_page");
        info.total = GoodsListObject.optInt("total");

        JSONArray array = GoodsListObject.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                GoodItem good = new GoodItem();

                good.id = o.optString("id");
                good.title = o.optString("title");
                good.sale_number = o.optString("sale_number");
                good.price = o.optString("price");
                good.member_price = o.optString("member_price");
                // The thumbnail path gets the fixed host prefix, so an empty thumb_img becomes the
                // bare prefix.
                good.thumb_img = "http://app.example/" + o.optString("thumb_img");
                good.rebate_percentage = o.optString("rebate_percentage");
                // The second argument is true only for the last goods item in this page's array.
                // For a three-item page it is passed false, false, true.
                info.list.add(good, i == array.length() - 1);
            }
        }

        return info;
    }

    /**
     * Non-static inner class, so each Info keeps a reference to the request that built it.
     */
    public class Info {
        public int current_page;
        public int per_page;
        public int total;

        public BaseArrayList list = new BaseArrayList();
    }
}
