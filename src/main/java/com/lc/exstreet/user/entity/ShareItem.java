/*
 * Share targets, each with a display name and a mipmap icon resource id.
 */
package com.lc.exstreet.user.entity;

import com.lc.exstreet.user.R;

import java.util.ArrayList;
import java.util.List;

public enum ShareItem {

    WXHY("微信好友",R.mipmap.share_wx_friend),
    WXPYQ("微信朋友圈",R.mipmap.share_wx_circle),
    XLWB("新浪微博",R.mipmap.share_sina_microblog),
    QQHY("QQ好友",R.mipmap.share_qq_friend),
    QQKJ("QQ空间",R.mipmap.share_qq_zone),
    QRCODE("二维码",R.mipmap.share_qrcode),
    HZLJ("复制链接",R.mipmap.share_copy_connect);


    public String name;
    public int imageId;

    ShareItem(String name,int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    /**
     * Returns a new list in a fixed order on every call. QRCODE is added only when isInShop is
     * true, so the list has 7 items inside a shop and 6 otherwise, and HZLJ always comes last.
     */
    public static List<ShareItem> GetList(boolean isInShop)
    {
        List<ShareItem> list = new ArrayList<>();
        list.add(WXHY);
        list.add(WXPYQ);
        list.add(XLWB);
        list.add(QQHY);
        list.add(QQKJ);
        if(isInShop)
        list.add(QRCODE);
        list.add(HZLJ);
        return list;
    }
}
