/*
 * POST to member/city_new carrying uid, xian, province and city; on code 200 it returns the whole
 * response object, not just data, and otherwise null, with message kept in TOAST.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/city_new")
public class AreaSaveApi extends BaseAsyPost {
//    uid           是	用户id
//    xian          是	县
//    province      是	省
//    city          是	市

    public String uid = BaseApplication.BasePreferences.readUid();
    public String xian;
    public String province;
    public String city;

    public AreaSaveApi(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        return jsonObject.optInt("code") == 200 ? jsonObject : null;
    }
}
