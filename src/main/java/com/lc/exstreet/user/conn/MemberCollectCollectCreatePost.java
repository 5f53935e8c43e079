/*
 * Posts id and type_id for the current user to member_collect/collect_create, and returns the
 * reply code and message in an Info.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_collect/collect_create")
public class MemberCollectCollectCreatePost extends BaseAsyPost<MemberCollectCollectCreatePost.Info> {
    public String id;
    public String type_id;
    public String user_id = BaseApplication.BasePreferences.readUid();

    public static class Info {
        public int code;
        public String message;
    }

    /**
     * Both ids are passed in and stored by the constructor, so they are set before the request
     * runs.
     */
    public MemberCollectCollectCreatePost(String id, String type_id, AsyCallBack<Info> back) {
        super(back);
        this.id = id;
        this.type_id = type_id;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        info.code = jsonObject.optInt("code");
        // The message goes both to TOAST and to Info.message; the code is returned without being
        // checked.
        info.message = TOAST = jsonObject.optString("message");
        return info;
    }
}
