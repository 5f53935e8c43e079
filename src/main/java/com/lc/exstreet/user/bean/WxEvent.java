/*
 * Carries an openid and nick_name pair, both set once in the constructor.
 */
package com.lc.exstreet.user.bean;

/**
 * 微信登录回调
 */
public class WxEvent {
	//参数
	public String openid;
	public String nick_name;

	//构造
	public WxEvent(String openid,String nick_name) {
		this.openid = openid;
		this.nick_name = nick_name;
	}
}
