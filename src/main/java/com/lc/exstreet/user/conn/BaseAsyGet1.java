/*
 * GET base like BaseAsyGet except that on code 200 the whole response, not its data field, goes to
 * parserData(JSONObject); the JSONArray overload gets data only if that call throws.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpServer("http://app.example/index.php/interfaces/")
public class BaseAsyGet1<T> extends AsyGet<T> {

    public BaseAsyGet1(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    protected T parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            try {

                // The defaults return null, so a subclass must override one overload to get any
                // result.
                return parserData(jsonObject);
            } catch (Exception e) {
                return parserData(jsonObject.getJSONArray("data"));
            }
        }
        return null;
    }

    protected T parserData(JSONObject jsonObject) {
        return null;
    }

    protected T parserData(JSONArray jsonArray) {
        return null;
    }
}
