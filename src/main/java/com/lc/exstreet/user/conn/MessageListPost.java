/*
 * Fetches the stored user's message list and maps the whole received object onto DataAll with
 * Gson. SerializedName links per_page, current_page, last_page and create_time to camelCase
 * fields, and the remaining keys bind by matching name.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("member_message/message_list")
public class MessageListPost extends BaseAsyPost<MessageListPost.DataAll> {
    public String user_id = BaseApplication.BasePreferences.readUid();

    public MessageListPost(AsyCallBack<MessageListPost.DataAll> callback) {
        super(callback);
    }

    @Override
    protected MessageListPost.DataAll parserData(JSONObject jsonObjectfrom) {
        // The object is turned back into text so Gson can bind it. A key whose value has an
        // incompatible type makes fromJson throw.
        return new Gson().fromJson(jsonObjectfrom.toString(),MessageListPost.DataAll.class);
    }

    public static class DataAll{

        public int total;
        @SerializedName("per_page")
        public int perPage;
        @SerializedName("current_page")
        public int currentPage;
        @SerializedName("last_page")
        public int lastPage;
        public List<Data> data;
    }

    /**
     * Each Data is itself an AppRecyclerAdapter.Item, so the parsed entries need no copying into
     * separate adapter items.
     */
    public static class Data extends AppRecyclerAdapter.Item{
        public int id;
        public String title;
        public String content;
        @SerializedName("create_time")
        public String createTime;
    }

}
