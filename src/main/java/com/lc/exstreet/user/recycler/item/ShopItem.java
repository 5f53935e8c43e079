/*
 * A shop row that BaseArrayList packs two per ShopsItem in pair mode. Image is Serializable too,
 * so the item and its image list can be serialized together.
 */
package com.lc.exstreet.user.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopItem extends AppRecyclerAdapter.Item implements Serializable {
    public String title,logo;
    public String description;
    public String member_id;
    public String collect_number;
    public String phone;
    public List<Image> list = new ArrayList<>();

    public static class Image implements Serializable{
        public String id,thumb_img;
    }
}
