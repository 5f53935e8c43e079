/*
 * Fetches one page of coin history for the stored user and maps "data" onto a RecordBean when code
 * is 200; other codes yield null.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.bean.RecordBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 印美币历史记录
 *
 */
@HttpInlet("member_recharge/recharge_history")
public class RecordPost extends BaseAsyPost<RecordBean> {
    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * The page number stays 0 until the caller sets it.
     */
    public int pagenum;

    public RecordPost(AsyCallBack<RecordBean> back) {
        super(back);
    }

    @Override
    protected RecordBean parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            return new Gson().fromJson(jsonObject.optString("data"), RecordBean.class);
        } else {
            return null;
        }

    }
}
