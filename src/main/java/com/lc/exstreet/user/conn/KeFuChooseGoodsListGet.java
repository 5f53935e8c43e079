package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.recycler.BaseArrayList;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A shop's goods, one page at a time, for picking one to send in customer-service chat.
 */
@HttpInlet(Conn.KEFU_CHOOSE_GOOD_LIST)
public class KeFuChooseGoodsListGet extends BaseAsyGet<KeFuChooseGoodsListGet.Info> {

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        public BaseArrayList list = new BaseArrayList();
    }

    public KeFuChooseGoodsListGet(AsyCallBack<Info> back) {
        super(back);
    }

    /**
     * The shop whose goods are listed.
     */
    public String user_id = "";
    public int page;
    public String promotion = "";
    /**
     * Sent with the request; the goods are handed on one by one whatever it holds.
     */
    public boolean isForm;

    @Override
    protected Info parserData(JSONObject result) {
        Info info = new Info();
        info.total = result.optInt("total");
        info.per_page = result.optInt("per_page");
        info.current_page = result.optInt("current_page");
        JSONArray array = result.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                GoodItem item = new GoodItem();
                item.thumb_img = "http://api.example/" + obj.optString("thumb_img");
                item.id = obj.optString("id");
                item.sale_number = obj.optString("sale_number");
                item.title = obj.optString("title");
                item.price = obj.optString("price");
                item.member_price = obj.optString("member_price");
                info.list.add(item);
            }
        }
        return info;
    }
}
