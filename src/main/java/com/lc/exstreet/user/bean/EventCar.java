package com.lc.exstreet.user.bean;

//消息推送到购物车
public class EventCar {
}
