/*
 * Builds Retrofit clients with Gson conversion for the server at BASE_URL, and reports whether the
 * device has a connected network.
 */
package com.edu.examcart.edu.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Mutable and read on each getClient call, so changing it redirects later requests; Retrofit
     * needs it to end with "/".
     */
    public static String BASE_URL = "http://localhost:8080/";

    public static Retrofit getClient() {
        return new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
    }

    public static boolean isNetworkAvailable(Context context) {
        // No active network info counts as offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
