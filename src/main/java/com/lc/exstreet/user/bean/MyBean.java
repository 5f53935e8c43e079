/*
 * Declares an empty class with no fields or methods.
 */
package com.lc.exstreet.user.bean;

public class MyBean {
}
