// Stand-in for the maker's com.zcx.helper library (not served): a user-name field that refuses to be read empty.
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AppUsername extends EditText {

    public AppUsername(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The trimmed name; throws when empty.
     */
    public String getTextString() throws Exception {
        String text = getText().toString().trim();
        if (text.isEmpty()) {
            throw new Exception("请输入用户名");
        }
        return text;
    }
}
