package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * Whether the user is a member (is_vip 1), which decides the prices an order is charged at.
 * user_id is read from preferences once, at construction.
 */
@HttpInlet("member/info")
public class IsMemberPost extends BaseAsyPost<IsMemberPost.Data> {

    public String user_id = BaseApplication.BasePreferences.readUid();

    public IsMemberPost(AsyCallBack<Data> back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        Data data = new Data();
        if (jsonObject != null) {
            data.is_vip = jsonObject.optInt("is_vip");
        }
        return data;
    }

    public static class Data {
        public int is_vip;
    }
}
