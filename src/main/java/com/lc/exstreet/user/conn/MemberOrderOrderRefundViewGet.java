/*
 * Loads the details of one refund for an order and copies each reply field into a flat Info. All
 * fields are strings except the integer number. Because optString and optInt are used, a missing
 * key becomes an empty string or 0, never null. thumb_img gets a fixed host prefix.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_order/order_refund_view")
public class MemberOrderOrderRefundViewGet extends BaseAsyGet<MemberOrderOrderRefundViewGet.Info> {
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String order_number;

    public MemberOrderOrderRefundViewGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject t) {
        Info info = new Info();
        info.id = t.optString("id");
        info.order_number = t.optString("order_number");
        info.type = t.optString("type");
        info.status = t.optString("status");
        info.amount = t.optString("amount");
        info.cause = t.optString("cause");
        info.explain = t.optString("explain");
        info.create_time = t.optString("create_time");
        info.price = t.optString("price");
        info.refund_time = t.optString("refund_time");
        info.shop_title = t.optString("shop_title");
        info.message = t.optString("message");
        info.order_status = t.optString("order_status");
        // With the prefix in front, even a missing thumb_img gives a non-empty value.
        info.thumb_img = "http://shop.example/" + t.optString("thumb_img");
        info.tracking = t.optString("tracking");
        info.tracking_number = t.optString("tracking_number");
        info.number = t.optInt("number");

        return info;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing request object, which parserData
     * provides.
     */
    public class Info {
        public String id;
        public String order_number;
        public String type;
        public String status;
        public String amount;
        public String cause;
        public String explain;
        public String create_time;
        public String price;
        public String refund_time;
        public String shop_title;
        public String message;
        public String order_status;
        public String thumb_img;
        public String tracking;
        public String tracking_number;
        public int number;
    }
}
