/*
 * Posts to config/service_phone and parses the reply into Info, with data holding the returned
 * string and code the status. Despite the Get in its name, it extends BaseAsyPost.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取服务电话
 * */
@HttpFinish(true)
@HttpInlet("config/service_phone")
public class ServicePhoneAsyGet extends BaseAsyPost<ServicePhoneAsyGet.Info>{

    public static class Info{
        public int code;
        public String message;
        public String data;
    }

    public ServicePhoneAsyGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        ServicePhoneAsyGet.Info info = new ServicePhoneAsyGet.Info();
        info.code = t.optInt("code");
        // The message goes only to the inherited TOAST field, so Info.message stays null.
        TOAST = t.optString("message");
        info.data = t.optString("data");
        return info;
    }
}
