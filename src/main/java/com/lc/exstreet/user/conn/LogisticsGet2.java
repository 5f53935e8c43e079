package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

/**
 * Delivery of one order: goods picture and count, the courier (name, phone, position) and the
 * parcel tracking in result.
 */
@HttpInlet("member_order/express_views")
public class LogisticsGet2 extends BaseAsyGet<LogisticsGet2.Info> {

    public String order_number;

    public LogisticsGet2(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        // On code 200 the whole response is mapped by gson; field names are the JSON keys.
        if (jsonObject.optInt("code") == 200) {
            return new Gson().fromJson(jsonObject.toString(), Info.class);
        }
        return null;
    }

    public static class Info {
        public Data data;

        public static class Data {
            public String img;
            public String count;
            /**
             * The courier.
             */
            public String name;
            public String tel;
            public String lat;
            public String lng;
            /**
             * The courier company.
             */
            public String information;
            public Result result;

            public static class Result {
                /**
                 * "ok" when the parcel was found.
                 */
                public String message;
                public String state;
                public String nu;
                public List<KuaiDi> data;

                public static class KuaiDi {
                    public String context;
                    public String ftime;
                }
            }
        }
    }
}
