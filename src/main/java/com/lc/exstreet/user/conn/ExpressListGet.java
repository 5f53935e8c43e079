/*
 * Fetches logistics companies from member_order/logistics and returns them as ExpressBean items in
 * Info.list. A reply code other than 200 gives null.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.ExpressListAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_order/logistics")
@HttpFinish(true)
public class ExpressListGet extends BaseAsyGet<ExpressListGet.Info> {
    public ExpressListGet(AsyCallBack<ExpressListGet.Info> back) {
        super(back);
    }


    @Override
    protected ExpressListGet.Info parser(JSONObject object) {
        if (object.optInt("code") == 200) {
            ExpressListGet.Info info = new ExpressListGet.Info();

            // Each element of the data array becomes one bean that carries name, code and id as
            // strings.
            JSONArray ja = object.optJSONArray("data");


            for (int i = 0; i < ja.length(); ++i) {
                JSONObject jo = ja.optJSONObject(i);
                ExpressListAdapter.ExpressBean bean = new ExpressListAdapter.ExpressBean();
                bean.name = jo.optString("name");
                bean.code = jo.optString("code");
                bean.id = jo.optString("id");
                info.list.add(bean);
            }

            return info;
        }
        return null;
    }

    public class Info {

        /**
         * The list is typed as generic recycler items so it can be handed to an adapter. Its
         * entries are ExpressListAdapter.ExpressBean.
         */
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        /**
         * parser leaves this at 0, because the reply code is not copied into it.
         */
        public int code;

    }
}
