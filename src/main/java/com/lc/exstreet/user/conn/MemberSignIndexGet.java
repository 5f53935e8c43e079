/*
 * Loads the sign-in page for the stored user and, on code 200, builds an Info with point totals, a
 * month calendar grid and the list of earning rules. The constructor captures the current time in
 * calendar. parser first reads today's day and date from it and then moves it to the first of the
 * month to lay out the grid, so those reads must stay before that move.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.EarnIntegralAdapter;
import com.lc.exstreet.user.adapter.SignInAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_sign/index")
@HttpFinish(true)
public class MemberSignIndexGet extends BaseAsyGet<MemberSignIndexGet.Info> {
    public String user_id = BaseApplication.BasePreferences.readUid();

    private Calendar calendar;

    public MemberSignIndexGet(AsyCallBack<Info> callback) {
        super(callback);
        calendar = Calendar.getInstance();
    }

    @Override
    protected Info parser(JSONObject jsonObjectfrom) throws Exception {
        TOAST = jsonObjectfrom.optString("message");
        int code = jsonObjectfrom.optInt("code");

        if (code == 200) {
            int day = calendar.get(Calendar.DATE);
            List<String> dataList = new ArrayList<>();

            Info info = new Info();
            info.status = jsonObjectfrom.optInt("status", 0);
            info.integral = jsonObjectfrom.optInt("integral",0);
            info.sign_integral = jsonObjectfrom.optInt("sign_integral",0);
            info.sign_days = jsonObjectfrom.optInt("sign_days",0);

            // Calendar.MONTH is zero-based, hence the +1. Nothing is zero-padded, so month 3 day 5
            // ends in "3-5".
            info.date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + day;

            JSONArray jsonArray = jsonObjectfrom.optJSONArray("data");
            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // Keeps the third dash-separated part of each sign_time as a signed day.
                        // An element that is not an object, lacks sign_time or has fewer than
                        // three parts throws, and the empty catch skips it.
                        dataList.add(jsonArray.optJSONObject(i).optString("sign_time").split("-")[2]);
                    } catch (Exception e) {

                    }
                }
            }

            // Seven week headers open the grid in Sunday-first order, which matches
            // Calendar.DAY_OF_WEEK, where Sunday is 1.
            info.list.add(new SignInAdapter.WeekItem("周日"));
            info.list.add(new SignInAdapter.WeekItem("周一"));
            info.list.add(new SignInAdapter.WeekItem("周二"));
            info.list.add(new SignInAdapter.WeekItem("周三"));
            info.list.add(new SignInAdapter.WeekItem("周四"));
            info.list.add(new SignInAdapter.WeekItem("周五"));
            info.list.add(new SignInAdapter.WeekItem("周六"));

            calendar.set(Calendar.DATE, 1);
            // Pads the first row with blank cells. A month starting on a Wednesday has DAY_OF_WEEK
            // 4, which gives three blanks under Sunday to Tuesday.
            for (int i = 0; i < calendar.get(Calendar.DAY_OF_WEEK) - 1; i++) {
                info.list.add(new SignInAdapter.DayItem());
            }

            for (int i = 0; i < calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                SignInAdapter.DayItem dayItem = new SignInAdapter.DayItem();
                dayItem.day = (i + 1) + "";
                // Days 1 to 9 become "01" to "09" so they can equal the two-digit strings in
                // dataList. A server day of "5" would not mark day 5.
                if (i < 9) {
                    dayItem.day = "0" + (i + 1);
                }
                dayItem.isToday = (i + 1) == day;
                // isTomorrow is true for every day after today, not only for the next one.
                dayItem.isTomorrow = (i + 1) > day;
                dayItem.isSelect = dataList.indexOf(dayItem.day) != -1;

                info.list.add(dayItem);
            }

            jsonArray = jsonObjectfrom.optJSONArray("rule");
            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    EarnIntegralAdapter.EarnIntegralItem earnIntegralItem = new EarnIntegralAdapter.EarnIntegralItem();
                    earnIntegralItem.number = jsonObject.optString("varvalue");
                    earnIntegralItem.title = jsonObject.optString("varinfo");

                    info.ruleList.add(earnIntegralItem);
                }
            }

            return info;
        }

        // Any code other than 200 yields null, after the message has already gone to TOAST.
        return null;
    }

    public static class Info {
        public int status;
        public int integral;
        public int sign_integral;
        public int sign_days;

        public String date;

        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public List<AppRecyclerAdapter.Item> ruleList = new ArrayList<>();
    }

}
