// Stand-in for Audience Network's ad error; loads only ever fail with no fill.
package com.facebook.ads;

/**
 * Carries no error code or message, unlike the SDK's AdError.
 */
public class AdError {

    public static final AdError NO_FILL = new AdError();
}
