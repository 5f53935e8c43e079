/*
 * Sends a gift for a live room, using the room, gift, count, live, member and payment-password
 * fields. parser runs the base parser for its side effects, then maps the whole response onto
 * NullResult.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 *  赠送礼物
 */
@HttpInlet("Live/gifts_send")
public class PayGiftPost extends BaseAsyPost<NullResult> {
    public String room_id;
    public String gift_id;
    public String number;
    public String live_id;
    public String member_id;
    public String pay_pass;

    public PayGiftPost(AsyCallBack<NullResult> back) {
        super(back);
    }

    @Override
    protected NullResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        try {
            // Any failure in JsonUtil is printed and swallowed, and the method falls through to
            // return null.
            return  JsonUtil.parseJsonToBean(jsonObject.toString(), NullResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
