/*
 * Requests one page of the stored user's messages. parserData copies the paging numbers from the
 * object it receives and turns each element of its data array into a
 * MessageListAdapter.MessageBeanItem in list. list stays empty when data is missing or empty.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.MessageListAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_message/message_list")
@HttpFinish(true)
public class MessageListAsyGet extends BaseAsyGet <MessageListAsyGet.Info>{
    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * page starts as an empty string and is left for the caller to set.
     */
    public String page = "";

    public MessageListAsyGet(AsyCallBack<MessageListAsyGet.Info> callback) {
        super(callback);
    }

    @Override
    protected MessageListAsyGet.Info parserData(JSONObject jsonObjectfrom) {
        MessageListAsyGet.Info info = new MessageListAsyGet.Info();
        // Paging keys that are missing read as 0 through optInt.
        info.total = jsonObjectfrom.optInt("total");
        info.per_page = jsonObjectfrom.optInt("per_page");
        info.current_page = jsonObjectfrom.optInt("current_page");
        JSONArray data = jsonObjectfrom.optJSONArray("data");
        if (data != null && data.length() > 0){
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and the
                // optString call on the next line would then throw.
                JSONObject jsonObject = data.optJSONObject(i);
                MessageListAdapter.MessageBeanItem messageBeanItem = new MessageListAdapter.MessageBeanItem();
                messageBeanItem.id = jsonObject.optString("id");
                messageBeanItem.content = jsonObject.optString("content");
                messageBeanItem.create_time = jsonObject.optString("create_time");
                messageBeanItem.title = jsonObject.optString("title");
                info.list.add(messageBeanItem);
            }
        }
        return info;
    }

    public static class Info{

        public int total;
        public int per_page;
        public int current_page;

        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
