/*
 * Maps the Live/give_like response onto a NullResult bean through JsonUtil. The inherited parser
 * runs first and its result is ignored. Any mapping exception is printed and turned into a null
 * result. member_id and video_id start null.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Live/give_like")
public class VideoZanPost extends BaseAsyPost<NullResult> {
    public VideoZanPost(AsyCallBack<NullResult> back) {
        super(back);
    }

    public String member_id,video_id;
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
