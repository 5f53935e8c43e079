/*
 * Starts a scan-to-pay to a shop for a given price as the stored member, and reads back the fee
 * type and price. The message always goes to TOAST, and a Data object is returned only when code
 * is 200.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 二维码支付--商家
 *
 */
@HttpInlet("scan_pay/ScanPay2")
public class PayShopSuPost extends BaseAsyPost<PayShopSuPost.Data> {
    /**
     * The payer is sent as member_id rather than user_id, with the value read when the object is
     * built.
     */
    public String member_id = BaseApplication.BasePreferences.readUid();
    public String shop_id;
    public String price;

    public PayShopSuPost(AsyCallBack<Data> back) {
        super(back);
    }

    @Override
    protected PayShopSuPost.Data parser(JSONObject jsonObject) throws Exception {

        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            // When "data" is absent, the empty string makes Gson return null, even though code was
            // 200.
            return new Gson().fromJson(jsonObject.optString("data"), PayShopSuPost.Data.class);
        } else {
            return null;
        }
    }


    public static class Data{
        public String free_type;
        public String price;
    }

}
