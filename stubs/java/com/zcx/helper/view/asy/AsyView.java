// Stand-in for the maker's com.zcx.helper library (not served): settings of an AsyViewLayout subclass.
package com.zcx.helper.view.asy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** upload false: the layout never shows its loading view (onCreateUpload). */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AsyView {
    boolean upload() default true;
}
