/*
 * Parses the index/check_update response into an Info with code, message and, for some codes, the
 * "url" value stored in data. versions is set by the caller.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//更新版本
@HttpInlet("index/check_update")
public class UpdateVersionGet extends BaseAsyGet<UpdateVersionGet.Info> {

    public UpdateVersionGet(AsyCallBack<Info> back) {
        super(back);
    }

    public String versions;

    @Override
    protected Info parser(JSONObject object) {
        Info info = new Info();
        info.code = object.optInt("code");
        info.message = object.optString("message");
        // Both 200 and 201 read the url, and any other code leaves data null, so a caller must
        // test for both codes.
        if (info.code == 200 || info.code == 201) {
            info.data = object.optString("url");
        }
        return info;
    }

    public static class Info {
        public int code;
        public String message, data;
    }
}
