/*
 * Posts the Keys value in a form request and returns the order_number from the root on code 200,
 * null otherwise.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpSecret;
import com.zcx.helper.secret.SecretAESDESede;

import org.json.JSONObject;

@HttpSecret(all = false)
@HttpInlet("member_order/generating_order")
public class MemberOrderGeneratingOrderPost extends BaseAsyPostForm<String> {

    public String Keys;

    public MemberOrderGeneratingOrderPost(AsyCallBack<String> back) {
        super(back);
        // Each instance gets its own SecretAESDESede, built from a key, an IV and the
        // DESede/CBC/PKCS7Padding transformation, and stored in SECRET_REQUEST.
        this.SECRET_REQUEST = new SecretAESDESede("YOUR_DESEDE_KEY_24_CHARS",
                "YOUR_IV_", "DESede/CBC/PKCS7Padding");
    }

    @Override
    protected String parser(JSONObject rootJson) throws Exception {
        // TOAST receives the message on both outcomes.
        this.TOAST = rootJson.optString("message");
        if (rootJson.optInt("code") == 200) {
            return rootJson.optString("order_number");
        }
        return null;
    }
}
