/*
 * Maps the Live/video_comment_list response onto a VideoTalkList bean through JsonUtil, after
 * running the inherited parser and ignoring what it returns. Mapping errors are printed and
 * produce a null result rather than an exception. video_id, member_id and type are set by the
 * caller.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.entity.VideoTalkList;
import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Live/video_comment_list")
public class VideoTalkListPost extends BaseAsyPost<VideoTalkList> {
    public VideoTalkListPost(AsyCallBack<VideoTalkList> back) {
        super(back);
    }

    public String video_id,member_id,type;
    @Override
    protected VideoTalkList parser(JSONObject t) throws Exception {
        super.parser(t);

        try {
            return JsonUtil.parseJsonToBean(t.toString(),VideoTalkList.class);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
