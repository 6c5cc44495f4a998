/*
 * Holds data-binding ids; _all, value 0, is the only one.
 */
package com.raltevik.xxviplayer;

public class BR {
  public static final int _all = 0;
}
