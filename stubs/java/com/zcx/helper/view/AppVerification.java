// Stand-in for the maker's com.zcx.helper library (not served): a field for a verification code that refuses to be read empty.
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AppVerification extends EditText {

    public AppVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The trimmed code; throws when empty.
     */
    public String getTextString() throws Exception {
        String text = getText().toString().trim();
        if (text.isEmpty()) {
            throw new Exception("请输入验证码");
        }
        return text;
    }
}
