/*
 * Reads a paged list of entries, each with an id, type_id, price, balance and create_time, for the
 * stored user, with page and type set by the caller as strings. parserData copies the paging
 * numbers and turns each data element into a MyWalletDetailAdapter.RushItem.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.MyWalletDetailAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_withdraw/withdraw_list")
public class MyWalletDetailsGet extends BaseAsyGet<MyWalletDetailsGet.Info>{
    public String user_id = BaseApplication.BasePreferences.readUid();

    public String page;
    public String type;



    /**
     * Takes a raw AsyCallBack, which leaves the result type unchecked.
     */
    public MyWalletDetailsGet(AsyCallBack callback) {
        super(callback);
    }

    @Override
    protected MyWalletDetailsGet.Info parserData(JSONObject jsonObjectfrom) {
        Info info = new Info();
        // Missing paging keys read as 0. The input object is used without a null check.
        info.total = jsonObjectfrom.optInt("total");
        info.per_page = jsonObjectfrom.optInt("per_page");
        info.current_page = jsonObjectfrom.optInt("current_page");

        JSONArray data = jsonObjectfrom.optJSONArray("data");
        // A missing data array leaves list empty. Otherwise each element's five fields are copied
        // as strings.
        if (null != data){
            for (int i = 0; i < data.length(); i++) {
                JSONObject rushItemJSONObject = data.optJSONObject(i);
                MyWalletDetailAdapter.RushItem rushItem = new MyWalletDetailAdapter.RushItem();
                rushItem.id = rushItemJSONObject.optString("id");
                rushItem.type_id = rushItemJSONObject.optString("type_id");
                rushItem.price = rushItemJSONObject.optString("price");
                rushItem.balance = rushItemJSONObject.optString("balance");
                rushItem.create_time = rushItemJSONObject.optString("create_time");
                info.list.add(rushItem);
            }
        }
        return info;
    }

    public static class Info{

        public int total;
        public int per_page;
        public int current_page;

        /**
         * list is typed to RushItem directly, unlike the other list results here, which hold
         * AppRecyclerAdapter.Item.
         */
        public List<MyWalletDetailAdapter.RushItem> list = new ArrayList<>();


    }

}
