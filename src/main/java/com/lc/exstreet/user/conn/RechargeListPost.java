/*
 * Fetches the coin recharge records and converts "data" into a list of RechargeBean when code is
 * 200, or null for any other code.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.exstreet.user.bean.RechargeBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

/**
 * 印美币充值记录
 *
 */
@HttpInlet("member_recharge/recharge_list2")
public class RechargeListPost extends BaseAsyPost<List<RechargeBean>> {
    public RechargeListPost(AsyCallBack<List<RechargeBean>> back) {
        super(back);
    }

    @Override
    protected List<RechargeBean> parser(JSONObject jsonObject) throws Exception {
        // This parser never sets TOAST, so a failure message is not passed on from here.
        if (jsonObject.optInt("code") == 200) {
            String str = jsonObject.optString("data");

            // The TypeToken keeps the RechargeBean element type for Gson. A missing "data" gives
            // an empty string, which Gson turns into null.
            return new Gson().fromJson(str, new TypeToken<List<RechargeBean>>(){}.getType());
        } else {
            return null;
        }

    }
}
