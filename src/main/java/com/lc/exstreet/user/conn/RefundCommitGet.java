/*
 * Submits a tracking number and carrier for an after-sales order. It returns the code and message
 * for every response.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * :提交售后物流单号
 *
 */

@HttpInlet("member_order/order_refund_number")
public class RefundCommitGet extends BaseAsyPost<RefundCommitGet.Info> {
    /** 售后订单id */
    public String id;
    /** 物流单号 */
    public String tracking_number;
    /** 物流公司 */
    public String tracking;

    public RefundCommitGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject o) throws Exception {
        Info info = new Info();
        info.code = o.optInt("code");
        // The chained assignment puts the same message into both Info.message and TOAST.
        info.message = TOAST = o.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }
}
