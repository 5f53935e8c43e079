// Stand-in for the maker's com.zcx.helper library (not served): whether field values are URL-encoded.
package com.zcx.helper.http.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** False sends the field values as they are, without URL-encoding them. */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpEncoder {
    boolean value() default true;
}
