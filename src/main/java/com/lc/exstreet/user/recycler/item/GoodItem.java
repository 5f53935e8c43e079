/*
 * A single goods entry that BaseArrayList either lists on its own or packs two per GoodsItem. It
 * is Serializable along with its list of strings.
 */
package com.lc.exstreet.user.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodItem extends AppRecyclerAdapter.Item implements Serializable{
    public String thumb_img;
    public String sale_price;
    public String title;
    public String parenTid;
    public String recommend;
    public String attr;
    public String status;
    public String create_time;
    public String id;
    public String price;
    public String member_price;
    public String goods_id;
    /**
     * These two fields default to the string "0" rather than null.
     */
    public String rebate_percentage="0";
    public String sale_number="0";
    public List<String> impletionList = new ArrayList<>();
}
