/*
 * Uses reflection to connect a target object's annotated members to views under a given root. Each
 * field marked BoundView receives the view with the annotation's id. Each method marked BoundClick
 * gets a click listener on every id it lists. Only members declared directly on the target's own
 * class are scanned, so fields and methods inherited from superclasses are not bound.
 */
package com.lc.exstreet.user.view;

import android.view.View;

import com.zcx.helper.bound.BoundClick;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.c;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 自动绑定对象
 */
public class BoundHelper {

    /**
     * A private constructor prevents instantiation; only the static method is meant to be used.
     */
    private BoundHelper() {
    }

    public static View boundView(Object target, View view) {
        Class<?> cls = target.getClass();

        //给View赋值
        Field[] fields = cls.getDeclaredFields();
        for (Field f : fields) {
            if (f.isAnnotationPresent(BoundView.class)) {
                try {
                    BoundView bv = f.getAnnotation(BoundView.class);
                    int id = bv.value();
                    View findView = view.findViewById(id);
                    // An id that is not found in the layout is skipped, and the field keeps its
                    // previous value.
                    if (findView != null) {
                        // Access is opened only for the assignment and then reset, so private
                        // fields can be filled.
                        f.setAccessible(true);
                        f.set(target, findView);
                        f.setAccessible(false);
                        // With isClick set, the target must implement View.OnClickListener.
                        // Otherwise the cast throws after the field has already been set, and the
                        // empty catch swallows the exception.
                        if (bv.isClick()) {
                            findView.setOnClickListener((View.OnClickListener) target);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        //给View设置点击事件
        Method[] methods = cls.getDeclaredMethods();
        for (Method f : methods) {
            if (f.isAnnotationPresent(BoundClick.class)) {
                BoundClick bc = f.getAnnotation(BoundClick.class);
                int[] ids = bc.value();
                for (int id : ids) {
                    try {
                        View findView = view.findViewById(id);
                        // A missing id makes findView null. The resulting exception is caught per
                        // id, so the remaining ids in the list are still bound.
                        findView.setClickable(true);
                        findView.setOnClickListener(new c(target, f));
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Returns the same root view it was given.
        return view;
    }

}
