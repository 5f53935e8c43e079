/*
 * Request whose parser calls the base parser only for its side effect of setting TOAST, then maps
 * the whole response JSON into AliRZList with JsonUtil regardless of code; a parsing exception is
 * printed and yields null.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.bean.AliRZList;
import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("live/face_code")
public class AliRZPost extends BaseAsyPost<AliRZList>{
//    username	是	真实姓名
//    card_code	是	身份证号
    public AliRZPost(AsyCallBack<AliRZList> back) {
        super(back);
    }
    public String card_code;
    public String username;
    @Override
    protected AliRZList parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), AliRZList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
