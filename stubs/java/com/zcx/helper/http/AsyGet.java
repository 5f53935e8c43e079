// Stand-in for the maker's com.zcx.helper library (not served): a GET request, its fields as the query string.
package com.zcx.helper.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

public class AsyGet<T> extends AsyRequest<T> {

    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    HttpURLConnection send(String address, List<Object[]> fields, boolean encode) throws IOException {
        String query = form(fields, encode);
        if (query.length() > 0) {
            address += (address.contains("?") ? "&" : "?") + query;
        }
        return open(address);
    }
}
