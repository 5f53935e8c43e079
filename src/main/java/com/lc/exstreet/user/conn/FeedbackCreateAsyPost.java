/*
 * Posts a feedback entry (type, content and contact) to feedback/feedback_create. It returns the
 * reply's code and puts the message into the inherited TOAST field.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("feedback/feedback_create")
public class FeedbackCreateAsyPost extends BaseAsyPost<FeedbackCreateAsyPost.Info> {

    /**
     * All three fields default to empty strings rather than null.
     */
    public String type = "";
    public String content = "";
    public String contact = "";

    public FeedbackCreateAsyPost(AsyCallBack<FeedbackCreateAsyPost.Info> back) {
        super(back);
    }

    @Override
    protected FeedbackCreateAsyPost.Info parser(JSONObject o) throws Exception {
        FeedbackCreateAsyPost.Info info = new FeedbackCreateAsyPost.Info();
        info.code = o.optInt("code");
        TOAST = o.optString("message");
        return info;
    }

    public static class Info {
        public String message;
        public int code;
    }
}
