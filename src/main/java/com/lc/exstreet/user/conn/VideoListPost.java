/*
 * Maps the Live/live_list response onto a VideoList bean through JsonUtil, after the inherited
 * parser has run with its result ignored. A mapping failure prints its stack trace and yields
 * null. user_id, type, city, keywords and live_type start null.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.entity.VideoList;
import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Live/live_list")
public class VideoListPost extends BaseAsyPost<VideoList> {
    public VideoListPost(AsyCallBack<VideoList> back) {
        super(back);
    }
    public String user_id,type, city, keywords,live_type;
    @Override
    protected VideoList parser(JSONObject t) throws Exception {
        super.parser(t);

        try {
            return JsonUtil.parseJsonToBean(t.toString(),VideoList.class);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
