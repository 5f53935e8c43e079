/*
 * Uploads a new avatar file for the current user as a form post to member/avatar_update, and
 * returns the full address of the stored avatar.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpProgress;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("member/avatar_update")
@HttpProgress
public class MemberAvatarUpdatePost extends BaseAsyPostForm<String> {
    /**
     * The File whose contents are uploaded.
     */
    public File picUrl;
    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberAvatarUpdatePost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        // On code 200, the relative path in data is joined to the image host prefix to give a full
        // address; any other code gives null.
        return jsonObject.optInt("code") == 200 ? "http://shop-api.example/"+ jsonObject.optString("data") : null;
    }
}
