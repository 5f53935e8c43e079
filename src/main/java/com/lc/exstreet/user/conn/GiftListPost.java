/*
 * Posts member_id to Live/gifts_list and maps the whole JSON reply onto GiftListEntity through
 * JsonUtil. It returns null if the mapping throws.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.bean.GiftListEntity;
import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Live/gifts_list")
public class GiftListPost extends BaseAsyPost<GiftListEntity> {

    public String member_id ;

    public GiftListPost(AsyCallBack<GiftListEntity> back) {
        super(back);
    }


    @Override
    protected GiftListEntity parser(JSONObject o) throws Exception {


        // The base parser still runs on the reply, but its return value is discarded.
        super.parser(o);
        GiftListEntity data;

        try {
            data = JsonUtil.parseJsonToBean(o.toString(), GiftListEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;

    }
}
