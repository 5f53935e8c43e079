// Stand-in for the maker's com.zcx.helper library (not served): the cache rule sent with a request.
package com.zcx.helper.http.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Sent as the request's Cache-Control header, e.g. "max-stale". */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpCache {
    String name();
}
