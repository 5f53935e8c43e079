/*
 * Posts a bar code with location fields to Twojk/bar_goods and maps the whole JSON reply onto
 * EWMSearchList through JsonUtil.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Twojk/bar_goods")
public class EWMSearchPost extends BaseAsyPost<EWMSearchList> {

    public String lat;
    public String lng;
    public String city;
    public String area;
    public String bar_code;
    public EWMSearchPost(AsyCallBack<EWMSearchList> back) {
        super(back);
    }

    @Override
    protected EWMSearchList parser(JSONObject o) throws Exception {
        // The base parser still runs on the reply, but its return value is discarded.
        super.parser(o);
        EWMSearchList res;
        try {
            res = JsonUtil.parseJsonToBean(o.toString(), EWMSearchList.class);
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }


}
