/*
 * A shop row with title, logo, description, member id and type, carrying a list of that shop's
 * goods entries.
 */
package com.lc.exstreet.user.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindShopNewItem extends AppRecyclerAdapter.Item {
    public String title;
    public String logo;
    public String description;
    public String member_id;
    public String type;
    public List<HomeFindShopBean> list = new ArrayList<>();


    /**
     * One goods entry inside a shop row, with its own id, thumbnail, prices and member id.
     */
    public static class HomeFindShopBean extends AppRecyclerAdapter.Item {
        public String id;
        public String thumb_img;
        public String price;
        public String member_price;
        public String member_id;

    }
}
