package com.lc.exstreet.user.bean;

//消息推送到首页
public class EventHome {
}
