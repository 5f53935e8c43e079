/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.lc.exstreet.user.conn;

public class NullResult{
}
