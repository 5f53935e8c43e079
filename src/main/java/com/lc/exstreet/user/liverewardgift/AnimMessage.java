package com.lc.exstreet.user.liverewardgift;

/**
 * A gift sent in a live room, as LPAnimationManager shows it: who sent it (name and avatar
 * address), how many, and the gift's name and picture address.
 */
public class AnimMessage {

    public String userName;
    public String headUrl;
    public int giftNum;
    public String giftName;
    public String giftImgUrl;

    public AnimMessage(String userName, String headUrl, int giftNum, String giftName, String giftImgUrl) {
        this.userName = userName;
        this.headUrl = headUrl;
        this.giftNum = giftNum;
        this.giftName = giftName;
        this.giftImgUrl = giftImgUrl;
    }
}
