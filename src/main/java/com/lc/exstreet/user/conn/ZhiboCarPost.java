package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.entity.VideoCarList;
import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * Goods offered in a live room.
 */
@HttpInlet("Live/live_cart")
public class ZhiboCarPost extends BaseAsyPost<VideoCarList> {
    public ZhiboCarPost(AsyCallBack<VideoCarList> back) {
        super(back);
    }

    public String room_id;

    @Override
    protected VideoCarList parser(JSONObject t) throws Exception {
        // The base parser runs first for the message; the whole response is then mapped onto
        // VideoCarList. A mapping error returns null.
        super.parser(t);

        try {
            return JsonUtil.parseJsonToBean(t.toString(), VideoCarList.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
