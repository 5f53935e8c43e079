package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.bean.ZhiboTalkList;
import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * Comments of a live session.
 */
@HttpInlet("Live/comment_list")
public class ZhiboTalkListPost extends BaseAsyPost<ZhiboTalkList> {
    public ZhiboTalkListPost(AsyCallBack<ZhiboTalkList> back) {
        super(back);
    }

    public String live_id;

    @Override
    protected ZhiboTalkList parser(JSONObject t) throws Exception {
        // The base parser runs first for the message; the whole response is then mapped onto
        // ZhiboTalkList. A mapping error returns null.
        super.parser(t);

        try {
            return JsonUtil.parseJsonToBean(t.toString(), ZhiboTalkList.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
