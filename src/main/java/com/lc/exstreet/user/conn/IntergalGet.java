/*
 * Requests the points screen from integral_goods/integral_list and turns the JSON reply into an
 * Info: the points total, the exchange address and one page of goods. parserData builds every part
 * even when a key is missing, so callers always get non-null addressBean, dateBean and list, with
 * empty strings or zeros where values are absent. The page field chooses which page of goods is
 * asked for.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The points screen: the user's points, the delivery address for exchanges and one page of
 * exchangeable goods. user_id is read from preferences once, at construction.
 */
@HttpInlet("integral_goods/integral_list")
public class IntergalGet extends BaseAsyGet<IntergalGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public int page;

    public IntergalGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject json) {
        Info info = new Info();
        // optString gives "" for a missing key, so integral is never null.
        info.integral = json.optString("integral");
        info.addressBean = new Info.AddressBean();
        // The exchange screens compare goods prices with the points carried here.
        info.addressBean.myIntergal = info.integral;
        JSONObject address = json.optJSONObject("address");
        // Without an address object the address fields stay null while myIntergal is still set, so
        // screens get an AddressBean either way.
        if (address != null) {
            info.addressBean.name = address.optString("name");
            info.addressBean.phone = address.optString("phone");
            info.addressBean.area_info = address.optString("area_info");
            info.addressBean.address = address.optString("address");
        }
        info.dateBean = new Info.DateBean();
        // "data" is a paging wrapper whose own "data" array holds the goods; without it dateBean
        // keeps zeros and an empty list.
        JSONObject page = json.optJSONObject("data");
        if (page != null) {
            // e.g. total 45 with per_page 10 makes five pages, the last holding 5 goods.
            info.dateBean.total = page.optInt("total");
            info.dateBean.per_page = page.optInt("per_page");
            info.dateBean.current_page = page.optInt("current_page");
            JSONArray array = page.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    Info.DateBean.IntergalBean item = new Info.DateBean.IntergalBean();
                    item.id = object.optString("id");
                    item.title = object.optString("title");
                    item.price = object.optString("price");
                    // optInt gives 0 when the key is missing or not numeric, and the string "5"
                    // gives 5.
                    item.number = object.optInt("number");
                    item.market_price = object.optString("market_price");
                    // Relative path; each screen adds its own host.
                    item.picUrl = object.optString("picUrl");
                    // Goods keep the order of the response and are typed as
                    // AppRecyclerAdapter.Item, so the list can go straight to a recycler adapter.
                    info.dateBean.list.add(item);
                }
            }
        }
        return info;
    }

    public static class Info {
        public String integral;
        public AddressBean addressBean;
        public DateBean dateBean;

        public static class AddressBean implements Serializable {
            public String myIntergal;
            public String name;
            public String phone;
            public String area_info;
            public String address;
        }

        public static class DateBean {
            public int total, per_page, current_page;
            public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

            /**
             * price is the cost in points, number the stock left.
             */
            public static class IntergalBean extends AppRecyclerAdapter.Item implements Serializable {
                public String id;
                public String title;
                public String price;
                public int number;
                public String market_price;
                public String picUrl;
            }
        }
    }
}
