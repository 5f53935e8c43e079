/*
 * Fetches the stored user's account summary and copies eighteen keys from the parsed JSON object
 * into an Info, each as a string.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/my_list")
public class MemberMyListAsyGet extends BaseAsyGet<MemberMyListAsyGet.Info> {

    /**
     * Read from preferences at construction time, not when the request is sent.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberMyListAsyGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject root_json) {
        // Counters and amounts such as balance stay strings here, so any arithmetic needs parsing
        // by the caller; a missing key becomes an empty string, not null.
        Info item = new Info();
        item.evaluate=root_json.optString("evaluate");
        item.obligation=root_json.optString("obligation");
        item.browse_record=root_json.optString("browse_record");
        item.collect_goods=root_json.optString("collect_goods");
        item.level=root_json.optString("level");
        item.is_vip=root_json.optString("is_vip");
        item.nickname=root_json.optString("nickname");
        item.suffer=root_json.optString("suffer");
        item.collect_shop=root_json.optString("collect_shop");
        // Only avatar is rewritten: the server path is appended to a fixed host prefix, so an
        // absent avatar still yields the prefix.
        item.avatar= "http://shop-api.example/"+root_json.optString("avatar");
        item.receiving=root_json.optString("receiving");
        item.balance=root_json.optString("balance");
        item.pay_pass=root_json.optString("pay_pass");
        item.exchange=root_json.optString("exchange");
        item.coupon=root_json.optString("coupon");
        item.brokerge=root_json.optString("brokerge");
        item.red=root_json.optString("red");
        item.integral= root_json.optString("integral");
        return item;
    }

    /**
     * Inner non-static class, so an Info can only be created through an instance of the request,
     * as parserData does.
     */
    public class Info{
        public String evaluate;
        public String obligation;
        public String browse_record;
        public String collect_goods;
        public String level;
        public String is_vip;
        public String nickname;
        public String suffer;
        public String collect_shop;
        public String avatar;
        public String receiving;
        public String balance;
        public String pay_pass;
        public String exchange;
        public String coupon;
        public String brokerge;
        public String red;
        public String integral;
    }
}
