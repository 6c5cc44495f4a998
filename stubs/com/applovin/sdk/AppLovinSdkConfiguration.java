// Stand-in for the AppLovin MAX SDK configuration handed to the init listener.
package com.applovin.sdk;

/**
 * Declares none of the SDK interface's getters.
 */
public interface AppLovinSdkConfiguration {
}
