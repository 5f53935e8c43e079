/*
 * Loads a page of messages of one kind, chosen by type_id, and flattens them for
 * NewMessageListAdapter. Each message becomes a time item followed by a content item, so list
 * holds two entries per message. parser reads code itself and fills list only when code is 200 and
 * data is present. It returns the Info in every case.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.NewMessageListAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_message/message_list")
@HttpFinish(true)
public class NewMessageGet extends BaseAsyGet<NewMessageGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * type_id must be set before parsing, because parser calls equals on it and a null value
     * throws.
     */
    public String type_id;
    public int page = 1;

    public NewMessageGet(AsyCallBack<NewMessageGet.Info> callback) {
        super(callback);
    }

    @Override
    protected NewMessageGet.Info parser(JSONObject jsonObjectfrom) throws Exception {
        Info info = new Info();

        info.code =  jsonObjectfrom.optInt("code");
        if(info.code == 200) {
            JSONObject data = jsonObjectfrom.optJSONObject("data");
            if(null != data) {
                info.total = data.optInt("total");
                info.current_page = data.optInt("current_page");
                info.per_page = data.optInt("per_page");

                JSONArray dataList = data.optJSONArray("data");
                if(null != dataList && dataList.length()>0) {
                    for(int i=0; i<dataList.length(); i++){
                        JSONObject itemObject = dataList.optJSONObject(i);

                        // For example, three messages give six entries, alternating time and
                        // content.
                        NewMessageListAdapter.MessageTimeItem timeItem = new NewMessageListAdapter.MessageTimeItem();
                        timeItem.time = itemObject.optString("create_time");
                        info.list.add(timeItem);

                        NewMessageListAdapter.MessageJjItem messageItem = new NewMessageListAdapter.MessageJjItem();
                        // Type "3" maps to item type "0", with a price-drop label, the good's id,
                        // a prefixed thumbnail and spread as the money text. Types "1" and "2"
                        // keep their own number, with the message title, the message id and a
                        // fixed system-message caption.
                        if (type_id.equals("3")){
                            messageItem.type = "0";
                            messageItem.typetitle = "降价通知";
                            JSONObject shopGoods = itemObject.optJSONObject("shopGoods");
                            // Without shopGoods, good_id and pic stay unset.
                            if (shopGoods != null) {
                                messageItem.good_id = shopGoods.optString("id");
                                messageItem.pic = "http://shop.example/" + shopGoods.optString("thumb_img");
                            }
                            messageItem.moneyText = itemObject.optString("spread");
                        }else if(type_id.equals("1")){
                            messageItem.type = "1";
                            messageItem.typetitle = itemObject.optString("title");
                            messageItem.moneyText = "来自系统消息";
                            messageItem.message_id = itemObject.optString("id");
                        }else if(type_id.equals("2")){
                            messageItem.type = "2";
                            messageItem.typetitle = itemObject.optString("title");
                            messageItem.moneyText = "来自系统消息";
                            messageItem.message_id = itemObject.optString("id");
                        }
                        // Any other type_id leaves type, typetitle and moneyText unset, but title
                        // is filled here for every type and the item is still added.
                        messageItem.title = itemObject.optString("title");
                        info.list.add(messageItem);
                    }
                }
            }
        }

        return info;
    }

    /**
     * Info is Serializable; for serialization to succeed, every entry in list must also be
     * Serializable.
     */
    public static class Info implements Serializable {
        public int code;

        public int total;

        public int current_page;
        public int per_page;

        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
