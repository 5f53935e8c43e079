package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * Adds a delivery address. status "1" makes it the default, "2" not.
 */
@HttpInlet("member_address/create")
public class MemberAddressCreatePost extends BaseAsyPost<MemberAddressCreatePost.Info> {
    public String name;
    public String phone;
    public String area_info;
    public String address;
    public String area_id;
    public String lng;
    public String lat;
    public String status;
    /**
     * Read from preferences when the request is constructed.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();

    public class Info {
        public int code;
    }

    public MemberAddressCreatePost(AsyCallBack<Info> back) {
        super(back);
    }

    /**
     * Always returns an Info, so the caller checks code; the message goes to TOAST.
     */
    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        info.code = jsonObject.optInt("code");
        TOAST = jsonObject.optString("message");
        return info;
    }
}
