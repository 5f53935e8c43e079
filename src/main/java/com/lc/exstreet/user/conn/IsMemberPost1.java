package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.lc.exstreet.user.dialog.CouponDialog;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

/**
 * The payee of a person-to-person payment: name, avatar, discounts and the coupons that can be
 * used with it.
 */
@HttpInlet("member/info_new")
public class IsMemberPost1 extends BaseAsyPost<IsMemberPost1.Data> {

    public String user_id;

    public IsMemberPost1(AsyCallBack<Data> back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        // The data object is mapped by gson; field names are the JSON keys.
        return jsonObject == null ? null : new Gson().fromJson(jsonObject.toString(), Data.class);
    }

    public static class Data {
        public String avatar;
        public String nickname;
        /**
         * Member discount as a fraction; "1" means none.
         */
        public String discount;
        /**
         * Payee's discount as a percentage; "100" means none.
         */
        public String pay_discount;
        public List<CouponDialog.CouponBean> coupond;
    }
}
