/*
 * Maps the Live/give_like_video response onto a VideoTalkZanList bean through JsonUtil, after the
 * inherited parser has run with its return value ignored. If mapping throws, the exception is
 * printed and null is returned. member_id and message_id are set by the caller.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.entity.VideoTalkZanList;
import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Live/give_like_video")
public class VideoTalkZanPost extends BaseAsyPost<VideoTalkZanList> {
    public VideoTalkZanPost(AsyCallBack<VideoTalkZanList> back) {
        super(back);
    }

    public String member_id,message_id;
    @Override
    protected VideoTalkZanList parser(JSONObject t) throws Exception {
        super.parser(t);

        try {
            return JsonUtil.parseJsonToBean(t.toString(),VideoTalkZanList.class);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
