// Stand-in for the maker's com.zcx.helper library (not served): how a request's SECRET_REQUEST encrypts its fields.
package com.zcx.helper.http.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * With all, the fields are joined as a form string, encrypted and sent as the one field named key;
 * without it, each field's value is encrypted on its own.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpSecret {
    String key() default "key";

    boolean all() default true;
}
