// Stand-in for the maker's com.zcx.helper library (not served): a password field that can show its text and refuses to be read empty.
package com.zcx.helper.view;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

public class AppPassword extends EditText {

    public AppPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        isPassword(true);
    }

    /**
     * Hides the text as dots when true, shows it when false; the cursor stays at the end.
     */
    public void isPassword(boolean password) {
        setTransformationMethod(password ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        setSelection(getText().length());
    }

    /**
     * The trimmed text; throws with the message (or a default one when it is null) when empty.
     */
    public String getTextString(String message) throws Exception {
        String text = getText().toString().trim();
        if (text.isEmpty()) {
            throw new Exception(message != null ? message : "请输入密码");
        }
        return text;
    }
}
