/*
 * Parses the paged shop/shop_list response into an Info holding the total, current_page, per_page
 * counters and a list of FindShopNewItem rows. Each shop row gets its goods, with image paths
 * joined onto the server base address, followed by one extra bean with id "-1" that carries the
 * shop's member_id. city is read from stored preferences at construction, while page and title are
 * set by the caller.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.recycler.item.FindShopNewItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//商城页店铺列表
@HttpInlet("shop/shop_list")
@HttpFinish(true)
public class ShopShopListGet extends BaseAsyGet<ShopShopListGet.Info> {

    public ShopShopListGet(AsyCallBack<Info> back) {
        super(back);
    }

    public String city = BaseApplication.BasePreferences.readAddress1();
    public int page;
    public String title;

    @Override
    protected Info parserData(JSONObject object) {
        Info info = new Info();
        info.total = object.optInt("total");
        info.current_page = object.optInt("current_page");
        info.per_page = object.optInt("per_page");
        JSONArray array = object.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object2 = array.optJSONObject(i);
                FindShopNewItem idem = new FindShopNewItem();
                idem.description = object2.optString("description");
                idem.member_id = object2.optString("member_id");
                idem.type = object2.optString("type");
                idem.title = object2.optString("title");
                // The logo field is filled from the "banner" key, not from a "logo" key.
                idem.logo = "http://app-server.example/" + object2.optString("banner");
                JSONArray array2 = object2.optJSONArray("goods");
                // A shop whose goods array is absent is left out of the list entirely. If the
                // array is present but empty, the shop is still added, holding only the "-1" bean.
                if (array2 != null) {
                    for (int j = 0; j < array2.length(); j++) {
                        JSONObject object3 = array2.optJSONObject(j);
                        FindShopNewItem.HomeFindShopBean bean = new FindShopNewItem.HomeFindShopBean();
                        bean.id = object3.optString("id");
                        bean.thumb_img = "http://app-server.example/" + object3.optString("thumb_img");
                        bean.price = object3.optString("price");
                        bean.member_price = object3.optString("member_price");
                        idem.list.add(bean);
                    }
                    // The trailing bean sets only id "-1" and member_id, with no image or price.
                    FindShopNewItem.HomeFindShopBean bean = new FindShopNewItem.HomeFindShopBean();
                    bean.id = "-1";
                    bean.member_id = idem.member_id;
                    idem.list.add(bean);
                    info.list.add(idem);
                }
            }
        }
        return info;
    }


    /**
     * Info is a non-static inner class, so an instance can only be created through an enclosing
     * ShopShopListGet.
     */
    public class Info {
        public int total, current_page, per_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
