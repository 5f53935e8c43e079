/*
 * Loads a page of the user's distribution members from member_distribution/distribution_member for
 * the given page, type and level. It returns both level values and a page of DistributionItems. It
 * overrides parser, so it reads the whole reply. Code 200 is required; after that, the top-level
 * level object and data object are each read on their own into the two beans of Info.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.DistributionLsitAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_distribution/distribution_member")
public class MemberDistributionListAsyGet extends BaseAsyGet<MemberDistributionListAsyGet.Info> {

    /**
     * page is kept as a String here, not as an int.
     */
    public String page;
    public String type;
    public String level;
    public String user_id = BaseApplication.BasePreferences.readUid();

    public static class Info {
        /**
         * Holds the paging numbers and the items built from the nested rows.
         */
        public DistributionBean distributionBean;
        /**
         * Holds the two level values taken from the reply's top-level level object.
         */
        public LevelBean levelBean;

        public static class LevelBean {
            public String one_level;
            public String two_level;
        }

        public static class DistributionBean {
            public int current_page;
            public int total;
            public int per_page;
            public List<AppRecyclerAdapter.Item> list=new ArrayList<>();

        }
    }

    public MemberDistributionListAsyGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        // Any code other than 200 returns null; the message is stored in TOAST before this check.
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            // level and data are read with optJSONObject and then used directly, so a 200 reply
            // has to contain both objects or a NullPointerException follows.
            JSONObject level = jsonObject.optJSONObject("level");
            Info.LevelBean levelBean = new Info.LevelBean();
            levelBean.one_level = level.optString("one_level");
            levelBean.two_level = level.optString("two_level");
            info.levelBean = levelBean;

            /* data*/
            Info.DistributionBean distributionBean = new Info.DistributionBean();
            JSONObject data= jsonObject.optJSONObject("data");
            distributionBean.current_page = data.optInt("current_page");
            distributionBean.total = data.optInt("total");
            distributionBean.per_page = data.optInt("per_page");
            // The rows of the page sit in a data array nested inside the outer data object.
            JSONArray dataJSONArray = data.optJSONArray("data");
            if (dataJSONArray != null) {
                for (int i = 0; i < dataJSONArray.length(); i++) {
                    JSONObject jp = dataJSONArray.optJSONObject(i);
                    DistributionLsitAdapter.DistributionItem item = new DistributionLsitAdapter.DistributionItem();
                    item.id = jp.optString("id");
                    item.brokerage = jp.optString("brokerage");
                    item.username = jp.optString("username");
                    // The relative avatar path is joined to the fixed image host prefix.
                    item.avatar = "http://shop-api.example/"+jp.optString("avatar");
                    item.nickname = jp.optString("nickname");
                    item.create_time = jp.optString("create_time");
                    item.dixtribution_name = jp.optString("dixtribution_name");
                    // Each item takes this request's type field, not a value from the row, so
                    // every row in one reply shares it.
                    item.type = type;
                    distributionBean.list.add(item);
                }
            }
            info.distributionBean = distributionBean;
            return info;
        } else {
            return null;
        }
    }
}
