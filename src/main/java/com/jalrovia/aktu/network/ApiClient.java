/*
 * Builds a new Retrofit on every call, based at Config.SITE_URL; the relative paths in
 * ApiInterface resolve against that address.
 */
package com.jalrovia.aktu.network;

import com.jalrovia.aktu.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the site's address, with Gson.
 */
public class ApiClient {
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(Config.SITE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
