// Stand-in for Audience Network's ad interface.
package com.facebook.ads;

/**
 * Declares none of the SDK interface's methods, such as destroy.
 */
public interface Ad {
}
