/*
 * POST base whose constructor installs one DESede/CBC cipher object as both request and response
 * secret; parser stores message in TOAST, logs the response, and on code 200 passes the whole
 * object to parserData, which by default returns it cast to T.
 */
package com.lc.exstreet.user.conn;

import android.util.Log;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPost;
import com.zcx.helper.http.note.HttpSecret;
import com.zcx.helper.http.note.HttpServer;
import com.zcx.helper.secret.SecretAESDESede;

import org.json.JSONObject;

@HttpServer("http://api.example/index.php/api/")
@HttpSecret(key ="key")
public class ABPost<T> extends AsyPost<T> {

    public ABPost(AsyCallBack<T> callBack) {
        super(callBack);

        SECRET_REQUEST = SECRET_RESPONSE = new SecretAESDESede("YOUR_DESEDE_KEY_24_BYTES", "YOUR_IV8", "DESede/CBC/PKCS7Padding");
        Log.e("---base","super-----");
    }

    @Override
    protected T parser(JSONObject object) {
        TOAST = object.optString("message");
        Log.e("---base","parser"+object.toString());
        // Unlike BaseAsyPost, parserData receives the full response rather than its data field.
        return object.optInt("code") == 200 ? parserData(object):null;
    }

    protected T parserData(JSONObject object){
        return (T) object;
    }

}
