/*
 * Payment request that returns the response's data field as a string on code 200 and null
 * otherwise, storing message in TOAST either way.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("alipay/alipay")
public class AliPayPost extends BaseAsyPost<String>{

    public AliPayPost(AsyCallBack<String> back) {
        super(back);
    }

    /**
     * Read once when the instance is built, so an instance created before a login keeps the
     * earlier uid.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String type;
    public String code;
    public String price;
    public String recharge_id;

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            String result = jsonObject.optString("data");
            return result;
        }

        return null;
    }
}
