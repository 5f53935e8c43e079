/*
 * Carries the stored user id and a status set by the caller. parserData maps the paging numbers,
 * and each element of the received data array, onto MyLotteryAdapter.MyLotteryItem entries in
 * list. Every item field is copied as a string.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.MyLotteryAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("draw/order_list")
@HttpFinish(true)
public class MyLotteryGet extends BaseAsyGet<MyLotteryGet.Info>{
    public String user_id = BaseApplication.BasePreferences.readUid();

    public String status = "";

    /**
     * The constructor takes a raw AsyCallBack, so the callback's type parameter goes unchecked.
     */
    public MyLotteryGet(AsyCallBack callback) {
        super(callback);
    }

    @Override
    protected MyLotteryGet.Info parserData(JSONObject jsonObjectfrom) {
        Info info = new Info();

        // A null input still returns an Info with zero paging values and an empty list, so this
        // method never returns null.
        if (null != jsonObjectfrom){
            info.total = jsonObjectfrom.optInt("total");
            info.per_page = jsonObjectfrom.optInt("per_page");
            info.current_page = jsonObjectfrom.optInt("current_page");

            JSONArray data = jsonObjectfrom.optJSONArray("data");
            if (data != null && data.length() > 0){
                for (int i = 0; i < data.length(); i++) {
                    // An element that is not an object gives null here, and the optString calls
                    // after it would throw.
                    JSONObject jsonObject = data.optJSONObject(i);
                    MyLotteryAdapter.MyLotteryItem myLotteryItem = new MyLotteryAdapter.MyLotteryItem();

                    myLotteryItem.phone = jsonObject.optString("phone");
                    myLotteryItem.area_info = jsonObject.optString("area_info");
                    // Only picUrl gets the fixed host prefix. The other fields are copied as they
                    // are, and missing keys become empty strings.
                    myLotteryItem.picUrl = "http://shop.example/"+jsonObject.optString("picUrl");
                    myLotteryItem.status = jsonObject.optString("status");
                    myLotteryItem.member_id = jsonObject.optString("member_id");
                    myLotteryItem.id = jsonObject.optString("id");
                    myLotteryItem.title = jsonObject.optString("title");
                    myLotteryItem.level = jsonObject.optString("level");
                    myLotteryItem.express_value = jsonObject.optString("express_value");
                    myLotteryItem.express_name = jsonObject.optString("express_name");
                    myLotteryItem.address = jsonObject.optString("address");
                    myLotteryItem.name = jsonObject.optString("name");
                    myLotteryItem.goods_id = jsonObject.optString("goods_id");
                    myLotteryItem.create_time = jsonObject.optString("create_time");
                    myLotteryItem.tracking_number = jsonObject.optString("tracking_number");

                    info.list.add(myLotteryItem);
                }
            }
        }

        return info;
    }

    /**
     * Info is a non-static inner class, so it is created through this request instance.
     */
    public class Info{

        public int total;
        public int per_page;
        public int current_page;

        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
