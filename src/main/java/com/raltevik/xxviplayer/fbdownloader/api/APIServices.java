/*
 * Retrofit service whose single GET calls a full endpoint URL with the video page link as "url"
 * query parameter.
 */
package com.raltevik.xxviplayer.fbdownloader.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIServices {

    @GET
    Observable<JsonObject> callFBVideo(@Url String fullUrl, @Query("url") String url);
}
