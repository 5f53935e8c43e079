/*
 * Submits a user's review of an ordered good as a form post. The post carries grade, title,
 * content, order number, goods and shop ids, attr, user id and picture files, with a write timeout
 * of 100 set by HttpTimeout. parser returns an empty string when code is 200 and null otherwise,
 * and the message always goes to TOAST.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpTimeout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户评价
 */
@HttpInlet("shop_goods_evaluate/goods_evaluate")
@HttpFinish(true)
@HttpTimeout(write = 100)
public class ShopGoodsEvaluateGoodsEvaluatePost extends BaseAsyPostForm{
    public String grade;
    public String title;
    public String content;
    public String order_number;
    public String goods_id;
    public String shop_id;
    public String attr;
    /**
     * Read from preferences once, when the request object is constructed.
     */
    public String user_id= BaseApplication.BasePreferences.readUid();
    //图片文件
    public List<File> picArr=new ArrayList<>();

    public String thumb_img;

    /**
     * Form keys for list entries ignore the field name and use only the index; for example, the
     * picArr entry at index 1 is keyed "1".
     */
    @Override
    protected String fieldKey(String name, int index) {
        return ""+index;
    }

    public ShopGoodsEvaluateGoodsEvaluatePost(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        Object object=null;
        TOAST = t.optString("message");
        int code=t.optInt("code");
        if (code==200){
            object="";
        }


        return object;
    }
}
