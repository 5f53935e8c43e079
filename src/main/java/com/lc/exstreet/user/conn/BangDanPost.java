/*
 * Request for Live/bangdan_list that lets the base parser set TOAST, then maps the entire
 * response, whatever its code, into BangDanList through JsonUtil; an exception during that mapping
 * is printed and null returned.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.entity.BangDanList;
import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Live/bangdan_list")
public class BangDanPost extends BaseAsyPost<BangDanList>{

//    user_id	是	用户id
//    room_id	是	房间id

    public BangDanPost(AsyCallBack<BangDanList> back) {
        super(back);
    }

    /**
     * Not prefilled from preferences; the caller sets both ids.
     */
    public String user_id;
    public String room_id;

    @Override
    protected BangDanList parser(JSONObject jsonObject) throws Exception {

        super.parser(jsonObject);
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), BangDanList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
