/*
 * Declares one GET of "config", relative to the client's base URL, with the response body left
 * untyped.
 */
package com.raltevik.xxviplayer.allad_class;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AdsApiInterface {

    @GET("config")
    Call<Object> getId();
}
