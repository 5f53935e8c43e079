/*
 * Sends a form of personal shop details, including two files, bank, Alipay and address fields,
 * with upload progress, and reads back only the code and message.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpProgress;

import java.io.File;

import org.json.JSONObject;

@HttpProgress
@HttpInlet("set_shop/personal")
public class ShopPersonalPost extends BaseAsyPostForm<ShopPersonalPost.Info> {
    /**
     * Read once from preferences when this object is built.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String type;
    public String name;
    public String number_id;
    /**
     * 标题
     */
    public String title;
    public File pic_url;

    public File person_img;

    /**
     * These optional text fields default to an empty string rather than null.
     */
    public String bank_name = "";
    public String cardholder_name = "";
    public String cardholder_number = "";
    public String alipay_number = "";
    public String alipay_name = "";

    public String company_address = "";
    public String shop_lat = "";
    public String shop_lng = "";

    public ShopPersonalPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // code and message are copied whatever the code, so a failed response still yields an Info
        // rather than null.
        Info info = new Info();
        info.code = t.optInt("code");
        info.message = t.optString("message");
        return info;
    }

    public static class Info {
        public String message;
        public int code;
    }
}
