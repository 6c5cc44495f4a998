/*
 * Sends a page URL to the server named by the link_lookup_url string and hands the JSON reply to
 * the caller's observer on the main thread. Each call to callFbHDData builds a new Retrofit client
 * that uses Gson for the body and RxJava 2 for the call. The request runs on the io scheduler.
 */
package com.raltevik.xxviplayer.fbdownloader.api;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.raltevik.xxviplayer.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Asks the link-lookup server (link_lookup_url) for the video links of a page.
 */
public class CommonClassForAPI {

    private final Activity activity;

    private CommonClassForAPI(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new instance on every call; nothing is shared between instances.
     */
    public static CommonClassForAPI getInstance(Activity activity) {
        return new CommonClassForAPI(activity);
    }

    public void callFbHDData(DisposableObserver<JsonObject> observer, String url) {
        String lookupUrl = activity.getString(R.string.link_lookup_url);
        // Retrofit needs a base URL that ends in a slash. Resolving "/" against the lookup URL
        // keeps its scheme, host and port with a path of just "/", and the full lookup URL is
        // passed again to callFBVideo.
        APIServices apiServices = new Retrofit.Builder()
                .baseUrl(HttpUrl.get(lookupUrl).resolve("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(APIServices.class);
        apiServices.callFBVideo(lookupUrl, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
