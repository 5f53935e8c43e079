/*
 * Holds one title string and prints it, quoted, in toString.
 */
package com.lc.exstreet.user.bean;

public class ReturnTypeBean {
    /**
     * title : 退货
     */

   public String title;

    @Override
    public String toString() {
        return "ReturnTypeBean{" +
                "title='" + title + '\'' +
                '}';
    }
}
