/*
 * Maps the Shop/index_video response onto a ShopVideoList bean through JsonUtil. The inherited
 * parser runs first and its return value is ignored. A mapping failure prints its stack trace and
 * yields null rather than throwing; shop_id is set by the caller.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.entity.ShopVideoList;
import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Shop/index_video")
public class ShopVideoListPost extends BaseAsyPost<ShopVideoList> {
    public ShopVideoListPost(AsyCallBack<ShopVideoList> back) {
        super(back);
    }

    public String shop_id;
    @Override
    protected ShopVideoList parser(JSONObject t) throws Exception {
        super.parser(t);

        try {
            return JsonUtil.parseJsonToBean(t.toString(),ShopVideoList.class);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
