/*
 * Fetches the hot search words. The data of the answer is a plain array, so each element is read
 * as a string and added in order.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The hot search words, in the order they are shown.
 */
@HttpInlet("search/hot")
public class SearchHotGet extends BaseAsyGet<List<String>> {

    public SearchHotGet(AsyCallBack<List<String>> back) {
        super(back);
    }

    @Override
    protected List<String> parserData(JSONArray jsonArray) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Elements that are not strings are converted to their text form.
            list.add(jsonArray.optString(i));
        }
        return list;
    }
}
