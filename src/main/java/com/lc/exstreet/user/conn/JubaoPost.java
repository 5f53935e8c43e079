package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * Reports a live room (type "1", live_id the live session) or a recorded video (type "2",
 * live_id the video id).
 */
@HttpInlet("Live/jubao")
public class JubaoPost extends BaseAsyPost<NullResult> {
    public JubaoPost(AsyCallBack<NullResult> back) {
        super(back);
    }

    public String member_id, live_id, type;

    @Override
    protected NullResult parser(JSONObject t) throws Exception {
        // The base parser runs first for the message; the whole response is then mapped onto
        // NullResult. A mapping error returns null.
        super.parser(t);

        try {
            return JsonUtil.parseJsonToBean(t.toString(), NullResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
