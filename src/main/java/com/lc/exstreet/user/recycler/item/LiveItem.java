/*
 * A row carrying a list of live room entries for one recycler position.
 */
package com.lc.exstreet.user.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveItem extends AppRecyclerAdapter.Item implements Serializable{
    public List<HomeLiveBean> list = new ArrayList<>();

    /**
     * One live room: display text such as title, logo and company name, plus numeric ids, counts
     * and flags stored as ints.
     */
    public static class HomeLiveBean extends AppRecyclerAdapter.Item {
        public String picUrl;
        public int collect;
        public int need_pw;
        public int room_numbers;
        public String logo;
        public String title;
        public String company_name;
        public String live_id;
        public int live;
        public int id;
        public int user_id;
        public int room_id;
        public int member_id;
    }
}
