package com.lc.exstreet.user.bean;

public class RechargeBean  {

    /**
     * id : 2
     * types : 2
     * title : 888元
     * picUrl : ./Uploads/xuanzhi/images/2018-08-14/5b729de2054ee.jpg
     * price : 888
     * acture_price : 888.00
     */

    public String id;
    public String types;
    public String title;
    public String picUrl;
    public String price;
    public String acture_price;
}
