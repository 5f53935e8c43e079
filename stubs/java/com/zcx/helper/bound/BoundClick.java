// Stand-in for the maker's com.zcx.helper library (not served): calls the method when a view of these ids is clicked.
package com.zcx.helper.bound;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BoundClick {
    int[] value();
}
