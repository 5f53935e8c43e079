/*
 * Loads the live deposit information for user_id and maps the full response onto PersonaSetList
 * through JsonUtil. The base parser runs first for its side effects.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.bean.PersonaSetList;
import com.lc.exstreet.user.view.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("live/bzj_info")
public class PersonaSetPost extends BaseAsyPost<PersonaSetList> {
    public String user_id;

    public PersonaSetPost(AsyCallBack<PersonaSetList> back) {
        super(back);
    }

    @Override
    protected PersonaSetList parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        try {
            // Parse errors are printed and turned into a null result instead of being thrown.
            return JsonUtil.parseJsonToBean(jsonObject.toString(), PersonaSetList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
