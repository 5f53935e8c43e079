/*
 * Same flow as AliRZPost but for cert_record: super.parser sets TOAST, the full response is mapped
 * into AliRZResultList whatever its code, and any parsing exception is printed and turned into
 * null.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.bean.AliRZResultList;
import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("live/cert_record")
public class AliRZResultPost extends BaseAsyPost<AliRZResultList>{

//    certify_id	是	认证返回参数

    public AliRZResultPost(AsyCallBack<AliRZResultList> back) {
        super(back);
    }

    public String certify_id;

    @Override
    protected AliRZResultList parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), AliRZResultList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
