/*
 * Submits a refund request for one order, with its type, amount, cause, explanation, tracking
 * number and a list of picture files. The reply is reduced to its code and message, and the
 * message is also put in TOAST.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("member_order/order_refund")
public class MemberOrderOrderRefundPost extends BaseAsyPostForm<MemberOrderOrderRefundPost.Info> {
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String order_number;
    public String type;
    public String tracking_number;
    public String amount;
    public String cause;
    public String explain;

    public List<File> picArr = new ArrayList<>();

    public MemberOrderOrderRefundPost(AsyCallBack<Info> back) {
        super(back);
    }

    // Each uploaded file is sent under its position in the list as the form key
    @Override
    protected String fieldKey(String field, int filePos) {
        // For three pictures the keys are "0", "1" and "2"; the field argument is ignored.
        return filePos + "";
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = new Info();
        info.code = t.optInt("code");
        TOAST = info.message = t.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }
}
