/*
 * Parses the merchant_withdraw/config data into an Info holding the tx_low and tx_member strings,
 * read from whichever object the base class passes to parserData.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//店铺提现配置
@HttpFinish(true)
@HttpInlet("merchant_withdraw/config")
public class TixianGet extends BaseAsyGet<TixianGet.Info> {

    public TixianGet(AsyCallBack<Info> back) {
        super(back);
    }
    
    /**
     * The tag argument is ignored, so this constructor behaves exactly like the one-argument form.
     */
    public TixianGet(String tag, AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject object) {
        Info info = new Info();
        info.tx_low = object.optString("tx_low");
        info.tx_member = object.optString("tx_member");
        return info;
    }

    public static class Info {
        public String tx_low, tx_member;
    }
}
