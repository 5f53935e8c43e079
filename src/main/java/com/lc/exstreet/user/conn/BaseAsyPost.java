/*
 * POST base for the interfaces server: parser stores message in TOAST and on code 200 passes data,
 * via optJSONObject, to parserData, which by default returns it cast to T.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPost;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONObject;

@HttpServer("http://app.example/index.php/interfaces/")
public class BaseAsyPost<T> extends AsyPost<T> {

    public BaseAsyPost(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    protected T parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        // optJSONObject yields null when data is missing or an array, so parserData may receive
        // null.
        return jsonObject.optInt("code") == 200 ? parserData(jsonObject.optJSONObject("data")) : null;
    }

    protected T parserData(JSONObject jsonObject) {
        return (T) jsonObject;
    }

}
