/*
 * Posts the edited address fields (name, phone, area, coordinates, status) for the current user to
 * member_address/update, and reduces the reply to a success or failure result.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_address/update")
public class MemberAddressUpdatePost extends BaseAsyPost<MemberAddressUpdatePost.Info> {
    public String id;
    public String name;
    public String phone;
    public String area_info;
    public String address;
    public String area_id;
    public String lng;
    public String lat;
    public String status;
    /**
     * Read from stored preferences when the request object is built.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();

    public class Info {

    }

    public MemberAddressUpdatePost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        // An empty Info means code 200; any other code gives null. Either way the server message
        // is kept in TOAST.
        return jsonObject.optInt("code") == 200 ? new Info() : null;
    }
}
