// Stand-in for the maker's com.zcx.helper library (not served): whether fields left null are sent.
package com.zcx.helper.http.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A null field is sent empty by default; false leaves it out of the request. */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpNull {
    boolean value() default true;
}
