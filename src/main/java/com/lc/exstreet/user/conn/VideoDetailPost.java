/*
 * Maps the Live/live_login response onto a VideoDetailList bean through JsonUtil. The inherited
 * parser runs first and its return value is ignored. Any mapping exception is printed and turned
 * into a null result. None of the eight public string fields has a default.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.entity.VideoDetailList;
import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Live/live_login")
public class VideoDetailPost extends BaseAsyPost<VideoDetailList> {
    public VideoDetailPost(AsyCallBack<VideoDetailList> back) {
        super(back);
    }
    public String user_id,type, city, keywords,live_type,id,password,live;
    @Override
    protected VideoDetailList parser(JSONObject t) throws Exception {
        super.parser(t);

        try {
            return JsonUtil.parseJsonToBean(t.toString(),VideoDetailList.class);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
