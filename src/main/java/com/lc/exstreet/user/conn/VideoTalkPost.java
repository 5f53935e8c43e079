/*
 * Maps the Live/add_video_comment response onto a NullResult bean through JsonUtil. The inherited
 * parser runs first and its result is ignored. A mapping failure prints its stack trace and yields
 * null. video_id, member_id, message and to_id start null.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Live/add_video_comment")
public class VideoTalkPost extends BaseAsyPost<NullResult> {
    public VideoTalkPost(AsyCallBack<NullResult> back) {
        super(back);
    }

    public String video_id,member_id,message,to_id;

    @Override
    protected NullResult parser(JSONObject t) throws Exception {
        super.parser(t);

        try {
            return JsonUtil.parseJsonToBean(t.toString(),NullResult.class);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
