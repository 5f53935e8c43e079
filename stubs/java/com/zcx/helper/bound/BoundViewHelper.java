// Stand-in for the maker's com.zcx.helper library (not served): sets @BoundView fields and @BoundClick methods from a view tree.
package com.zcx.helper.bound;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BoundViewHelper {

    private BoundViewHelper() {
    }

    /**
     * Binds the fields and click methods that the target's class and its own superclasses declare
     * (up to the library's and Android's classes) to the views of their ids under view. Returns view.
     */
    public static View boundView(Object target, View view) {
        for (Class<?> cls = target.getClass(); cls != null && isOwn(cls); cls = cls.getSuperclass()) {
            for (Field f : cls.getDeclaredFields()) {
                BoundView bv = f.getAnnotation(BoundView.class);
                if (bv == null) {
                    continue;
                }
                View found = view.findViewById(bv.value());
                if (found == null) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    f.set(target, found);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                if (bv.isClick()) {
                    found.setOnClickListener(clickListener(target));
                }
            }
            for (Method m : cls.getDeclaredMethods()) {
                BoundClick bc = m.getAnnotation(BoundClick.class);
                if (bc == null) {
                    continue;
                }
                for (int id : bc.value()) {
                    View found = view.findViewById(id);
                    if (found != null) {
                        found.setOnClickListener(new c(target, m));
                    }
                }
            }
        }
        return view;
    }

    /**
     * The target when it is a click listener; else a listener calling its public onClick(View),
     * or null when it has none.
     */
    private static View.OnClickListener clickListener(Object target) {
        if (target instanceof View.OnClickListener) {
            return (View.OnClickListener) target;
        }
        try {
            return new c(target, target.getClass().getMethod("onClick", View.class));
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static boolean isOwn(Class<?> cls) {
        String name = cls.getName();
        return !name.startsWith("android.") && !name.startsWith("java.") && !name.startsWith("com.zcx.helper.");
    }
}
