/*
 * Posts an order confirmation (goods, buy type, quantity, address and attribute values) to
 * member_order/order_affirms and builds an OrderDetailPost.DataAll from the reply. On code 200 it
 * copies discount, balance and coupon_type, and maps the address object and the data array with
 * Gson. It then copies each item's price into old_price. Any other code gives null.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpEncoder;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("member_order/order_affirms")
@HttpEncoder(false)
public class GoodsOrderPost extends BaseAsyPost<OrderDetailPost.DataAll> {

    /**
     * Read once from stored preferences, when the object is built.
     */
    public String user_id= BaseApplication.BasePreferences.readUid();

    /**
     * 商品id
     */
    public String goods_id;

    /**
     * 单买/多买标识
     */
    public String type;

    /**
     * 购买数量
     */
    public String number;

    /**
     * 地址ID
     */
    public int address_id ;

    /**
     * 商品属性值ID
     */
    public String goods_attr;


    public GoodsOrderPost(AsyCallBack<OrderDetailPost.DataAll> back) {
        super(back);
    }

    @Override
    protected OrderDetailPost.DataAll parser(JSONObject o) throws Exception {
        OrderDetailPost.DataAll res;
        if(o.optInt("code")==200){
            res = new OrderDetailPost.DataAll();

            res.discount=o.optString("discount");
            res.balance=o.optString("balance");
            res.coupon_type = o.optInt("coupon_type");

            // optString returns the address object as JSON text, which Gson then parses into an
            // Address.
            OrderDetailPost.Address address=new Gson().fromJson(o.optString("address"),OrderDetailPost.Address.class);
            res.address=address;

            String data = o.optString("data");

            // The array text is trimmed and then parsed into a list of Data, with TypeToken
            // keeping the element type for Gson.
            List<OrderDetailPost.Data> datas=new Gson().fromJson(data.trim(),new TypeToken<List<OrderDetailPost.Data>>(){}.getType());
            res.data=datas;

            // Keep the original price of every item before any later adjustment
            for (int i = 0; i < res.data.size(); i++) {

                // Each Data holds its own item list, and both levels are walked. For example, 2
                // groups of 3 items give 6 copies.
                for (int j = 0; j < res.data.get(i).list.size(); j++) {
                    res.data.get(i).list.get(j).old_price =res.data.get(i).list.get(j).price;

                }

            }

        }else {
            // Any code other than 200 gives null, and no message is stored here.
            res=null;
        }

        return res;
    }
}
