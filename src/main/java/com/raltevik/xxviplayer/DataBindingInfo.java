/*
 * Declares an empty class with no fields or methods.
 */
package com.raltevik.xxviplayer;

public class DataBindingInfo {
}
