/*
 * Two-level category page data: one advert plus a list of groups, each holding its child entries.
 * Both lists start empty and adver starts as an instance, so callers can read them without null
 * checks.
 */
package com.lc.exstreet.user.entity;

import java.util.ArrayList;
import java.util.List;

public class ClassilyInfo {

    /**
     * 广告轮播
     */
    public Adver adver = new Adver();

    /**
     * Adver is an inner, non-static class, so creating one needs an enclosing ClassilyInfo, unlike
     * the static ClassilyGroup and Classily.
     */
    public class Adver {
        /**
         * 类型 0商品 1栏目 2分类 3广告
         */
        public String skip_type;
        /**
         * 跳转链接
         */
        public String linkUrl;
        /**
         * 图片路径
         */
        public String ad_img;
    }


    /**
     * 分栏列表
     */
    public List<ClassilyGroup> list = new ArrayList<>();

    public static class ClassilyGroup {


        /**
         * 主标题
         */
        public String title;
        /**
         * 父级 id
         */
        public String parenTid;
        /**
         * 图片路径
         */
        public String picUrl;
        /**
         * id 唯一
         */
        public String id;
        /**
         * 子分类列表
         */
        public List<Classily> list = new ArrayList<>();
    }

    /**
     * Classily repeats ClassilyGroup's fields but has no child list, so the category tree stops at
     * two levels.
     */
    public static class Classily {


        /**
         * 主标题
         */
        public String title;
        /**
         * 父级 id
         */
        public String parenTid;
        /**
         * 图片路径
         */
        public String picUrl;
        /**
         * id 唯一
         */
        public String id;
    }

}
