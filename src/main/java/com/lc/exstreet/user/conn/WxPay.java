package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.wxapi.PayBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * Asks the server for a WeChat prepay order: code is the order number, or with recharge_id set a
 * recharge. The answer holds the fields of the WeChat pay request.
 */
@HttpInlet("wxpay/wxpay")
public class WxPay extends BaseAsyPost<PayBean> {

    public WxPay(AsyCallBack<PayBean> back) {
        super(back);
    }

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String type;
    public String code;
    public String price;
    public String recharge_id;

    @Override
    protected PayBean parserData(JSONObject jsonObject) {
        // The data object is mapped by gson onto PayBean's keys.
        return jsonObject == null ? null : new Gson().fromJson(jsonObject.toString(), PayBean.class);
    }
}
