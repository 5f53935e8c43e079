// Stand-in for the maker's com.zcx.helper library (not served): a request's timeouts in seconds.
package com.zcx.helper.http.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Seconds; the wait for the answer is the longer of read and write, as sending comes first. */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpTimeout {
    int connect() default 30;

    int read() default 30;

    int write() default 30;
}
