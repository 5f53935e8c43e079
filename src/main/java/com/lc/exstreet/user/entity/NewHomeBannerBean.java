/*
 * Home header item with a name and an int picurl value; the constructor leaves id null.
 */
package com.lc.exstreet.user.entity;

import com.zcx.helper.adapter.AppRecyclerAdapter;

/**
 * 升级首页头部实体
 */
public class NewHomeBannerBean extends AppRecyclerAdapter.Item {

    public String id;

    public String name;

    public int picurl;

    public NewHomeBannerBean(String name, int picurl) {
        this.name = name;
        this.picurl = picurl;
    }
}
