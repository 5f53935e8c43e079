/*
 * Maps the Live/video_info response onto a VideoPlayDetailList bean through JsonUtil. The
 * inherited parser runs first and its return value is discarded. If mapping throws, the exception
 * is printed and null is returned instead. All seven public string fields start null until the
 * caller sets them.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.entity.VideoPlayDetailList;
import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Live/video_info")
public class VideoPlayDetailPost extends BaseAsyPost<VideoPlayDetailList> {
    public VideoPlayDetailPost(AsyCallBack<VideoPlayDetailList> back) {
        super(back);
    }

    public String user_id,type, city, keywords,live_type,video_id,live;
    @Override
    protected VideoPlayDetailList parser(JSONObject t) throws Exception {
        super.parser(t);

        try {
            return JsonUtil.parseJsonToBean(t.toString(),VideoPlayDetailList.class);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
