/*
 * Maps the Live/video_cart response onto a VideoCarList bean through JsonUtil, after running the
 * inherited parser and ignoring its result. If mapping throws, the stack trace is printed and null
 * is returned. video_id is set by the caller.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.entity.VideoCarList;
import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Live/video_cart")
public class VideoCarPost extends BaseAsyPost<VideoCarList> {
    public VideoCarPost(AsyCallBack<VideoCarList> back) {
        super(back);
    }

    public String video_id;
    @Override
    protected VideoCarList parser(JSONObject t) throws Exception {
        super.parser(t);

        try {
            return JsonUtil.parseJsonToBean(t.toString(),VideoCarList.class);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
