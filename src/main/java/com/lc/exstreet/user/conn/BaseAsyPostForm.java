/*
 * Form-posting base that only binds AsyPostForm to the interfaces server annotation and adds no
 * parsing of its own.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPostForm;
import com.zcx.helper.http.note.HttpServer;

@HttpServer("http://app.example/index.php/interfaces/")
public class BaseAsyPostForm<T> extends AsyPostForm<T> {
    public BaseAsyPostForm(AsyCallBack<T> callBack) {
        super(callBack);
    }
}
