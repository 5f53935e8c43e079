// Stand-in for the maker's com.zcx.helper library (not served): binds a field to the view of this id.
package com.zcx.helper.bound;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BoundView {
    int value();

    /** Sets the owner, a View.OnClickListener, as the view's click listener. */
    boolean isClick() default false;
}
