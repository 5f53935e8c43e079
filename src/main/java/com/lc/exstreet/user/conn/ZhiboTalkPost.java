package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * Posts a comment in a live room.
 */
@HttpInlet("Live/add_comment")
public class ZhiboTalkPost extends BaseAsyPost<NullResult> {
    public ZhiboTalkPost(AsyCallBack<NullResult> back) {
        super(back);
    }

    public String member_id, room_id, live_id, message;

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
