/*
 * Builds a Retrofit instance with the base URL from resources, Gson for bodies and callbacks
 * posted to the main looper.
 */
package com.raltevik.xxviplayer.allad_class;

import android.os.Handler;
import android.os.Looper;

import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.VDApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the config server named by the config_server_url setting.
 */
public class AdsApiClient {

    /**
     * Nothing is cached, so each call gives a separate client; the base URL must end in '/' or
     * build throws IllegalArgumentException.
     */
    public static Retrofit getClient() {
        // Callbacks run on the main thread, as Retrofit does on a device.
        Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(VDApp.getInstance().getString(R.string.config_server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build();
    }
}
