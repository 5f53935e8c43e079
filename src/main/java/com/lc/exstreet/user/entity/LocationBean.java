/*
 * Place record with a title, address info, and latitude and longitude, where the coordinates are
 * kept as strings rather than numbers.
 */
package com.lc.exstreet.user.entity;

public class LocationBean {

    /**
     * 名称
     */
    public String title;
    /**
     * 地址信息
     */
    public String info;
    /**
     * 纬度
     */
    public String lat;
    /**
     * 经度
     */
    public String lng;

}
