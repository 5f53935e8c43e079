/*
 * Fetches one page of the stored user's distribution members into a
 * MemberDistributionListAsyGet.Info. parser works on the root itself: it keeps the message,
 * returns null unless code is 200, then builds a LevelBean from the root's level object and a
 * DistributionBean from the paging fields and nested array of the data object.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.DistributionLsitAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_distribution/distribution_member_list")
@HttpFinish(true)
public class MemberMyDistributionListAsyGet extends BaseAsyGet<MemberDistributionListAsyGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String page;
    public String level;

    public MemberMyDistributionListAsyGet(AsyCallBack<MemberDistributionListAsyGet.Info> back) {
        super(back);
    }

    @Override
    protected MemberDistributionListAsyGet.Info parser(JSONObject rootJson) throws Exception {
        // Set before the code check, so the message is stored on failures as well.
        TOAST = rootJson.optString("message");
        if(rootJson.optInt("code") == 200){
            MemberDistributionListAsyGet.Info item = new MemberDistributionListAsyGet.Info();

            JSONObject levelJson=rootJson.optJSONObject("level");
            MemberDistributionListAsyGet.Info.LevelBean levelBean=new MemberDistributionListAsyGet.Info.LevelBean();
            levelBean.one_level=levelJson.optString("one_level");
            levelBean.two_level=levelJson.optString("two_level");
            item.levelBean=levelBean;


            MemberDistributionListAsyGet.Info.DistributionBean distributionBean=new MemberDistributionListAsyGet.Info.DistributionBean();
            // The outer data object carries the paging numbers; its own data key holds the member
            // array.
            JSONObject distributionJson=rootJson.optJSONObject("data");
            distributionBean.current_page=distributionJson.optInt("current_page");
            distributionBean.total=distributionJson.optInt("total");
            distributionBean.per_page=distributionJson.optInt("per_page");
            JSONArray jsonArray=distributionJson.optJSONArray("data");
            // A missing array leaves the bean's list as constructed but still returns paging and
            // level values.
            if(jsonArray != null) {


                for(int i=0;i<jsonArray.length();i++){
                    JSONObject r=jsonArray.optJSONObject(i);

                    DistributionLsitAdapter.DistributionItem distributionItem=new DistributionLsitAdapter.DistributionItem();
                    distributionItem.id=r.optString("id");
                    distributionItem.brokerage=r.optString("brokerage");
                    distributionItem.username=r.optString("username");
                    // The avatar path from the server is appended to a fixed host prefix.
                    distributionItem.avatar= "http://shop-api.example/"+r.optString("avatar");
                    distributionItem.nickname=r.optString("nickname");
                    distributionItem.create_time=r.optString("create_time");
                    distributionBean.list.add(distributionItem);
                }
            }
            item.distributionBean=distributionBean;
            return item;
        }else {
            return null;
        }
    }

}
