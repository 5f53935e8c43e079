/*
 * Fetches the user's commission summary and maps the whole JSON object onto Info with Gson. Each
 * field is a string or a string list named exactly like its JSON key, because no SerializedName
 * annotations are used. Keys absent from the reply leave their fields null.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("member_brokerage/brokerage_index")
@HttpFinish(true)
public class CommsitionIndexAsyGet extends BaseAsyGet<CommsitionIndexAsyGet.Info> {
    public String user_id = BaseApplication.BasePreferences.readUid();

    public CommsitionIndexAsyGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject jsonObject) {
        // The org.json object is turned back into text so Gson can parse it into Info.
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), Info.class);
    }

    /**
     * Field names must match the JSON keys exactly; renaming a field silently stops it from being
     * filled.
     */
    public class  Info{
        //可提现金额
        public String to_yield;
        //总收益
        public String general_income;
        //自购返利收益
        public String self_to_yield;
        //自购返利金额总计
        public String self_general_income;
        //直推收益
        public String distribution_to_yield;
        //分销商收益总计
        public String distribution_general_income;
        //待审核直推金额
        public String to_audit;
        //待审核自购返利
        public String actual_amount;
        //总待审核收益
        public String total_to_audit;
        //待审核分销商等级佣金
        public String distribution_brokerage;

        /**
         * Decoded as a JSON array of strings; a value of another shape under this key makes Gson
         * throw.
         */
        public List<String> distribution_ids;
        //已成功邀请的人
        public String distribution;
        //分销订单
        public String distribution_order;
        //分销商品购买次数
        public String distribution_order_count;
        //自购订单
        public String self_order;
        //自购商品订单
        public String self_distribution_order;
        //是否设置支付密码
        public String pay_pass;
    }
}
