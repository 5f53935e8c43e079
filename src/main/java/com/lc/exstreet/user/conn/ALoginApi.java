/*
 * Login request whose result, on code 200, is the uid string read from the response's data object.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Member/login")
public class ALoginApi extends BaseAsyPost<Object> {
	/**
	 * 手机号
	 */
	public String username;
	/**
	 * 密码
	 */
	public String password;
	


	public ALoginApi(AsyCallBack callBack) {
		super(callBack);
	}

	@Override
	protected Object parserData(JSONObject object) {
		// object is the data field handed over by BaseAsyPost.parser, not the whole response.
		return object.optString("uid");
	}

}
