// Stand-in for the maker's com.zcx.helper library (not served): the click listener that calls a @BoundClick method.
package com.zcx.helper.bound;

import android.view.View;

import java.lang.reflect.Method;

public class c implements View.OnClickListener {
    private final Object target;
    private final Method method;

    public c(Object target, Method method) {
        this.target = target;
        this.method = method;
    }

    @Override
    public void onClick(View v) {
        try {
            method.setAccessible(true);
            if (method.getParameterTypes().length == 1) {
                method.invoke(target, v);
            } else {
                method.invoke(target);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
