// Stand-in for the AppLovin MAX ad format constants.
package com.applovin.mediation;

public class MaxAdFormat {

    public static final MaxAdFormat BANNER = new MaxAdFormat();

    private MaxAdFormat() {
    }
}
