/*
 * GET for auction/bond that overrides the whole parse: on code 200 it reads pass, blance_price and
 * bond from the top level of the response into an Info, else returns null; message goes to TOAST
 * either way.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpFinish(true)
@HttpInlet("auction/bond")
public class BondPriceGet extends BaseAsyGet<BondPriceGet.Info>{

//    user_id	是	用户id
//    goods_id	是	商品id

    public BondPriceGet(AsyCallBack<Info> back) {
        super(back);
    }

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String goods_id;

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {

        final Info info = new Info();

        this.TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            // Inverts the flag: pass "1" gives pay_pass "0", while "2" or any other value gives
            // "1".
            info.pay_pass = jsonObject.optString("pass").equals("1") ? "0":"1";
            info.balance = jsonObject.optString("blance_price");
            // optString turns a numeric bond such as 0.4 into "0.4".
            info.price = jsonObject.optString("bond");
            return info;
        }
        return null;
    }

    public static class Info {

//        "message": "保证金未缴",
//            "code": 200,
//            "bond": 0.4,//保证金金额
//            "blance_price": "150000.00",//钱包余额
//            "pass": "2"//是否有支付密码1 没有2有

        public String price;
        public String balance;
        public String pay_pass;
    }
}
