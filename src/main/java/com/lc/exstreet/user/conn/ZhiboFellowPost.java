package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * Follows or unfollows the shop behind a live room; the server toggles the state.
 */
@HttpInlet("Live/collect")
public class ZhiboFellowPost extends BaseAsyPost<NullResult> {
    public ZhiboFellowPost(AsyCallBack<NullResult> back) {
        super(back);
    }

    public String member_id, shop_id, type;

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
