/*
 * Constructs its Retrofit on the first getClient call and returns the stored instance on every
 * later call. The OkHttp client under it logs request and response bodies in full and gives
 * connecting and reading one minute each, and Gson parses the JSON.
 */
package com.elvetia.showpo.api;

import com.elvetia.showpo.ShowpoApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared Retrofit for the StarShipit address validation (StarShipitApi), on the app's server address.
 */
public class StarShipitClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(1, TimeUnit.MINUTES)
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .addInterceptor(logging)
                    .build();
            // The server address is taken once here and not reread; Retrofit requires a trailing
            // slash on the base URL.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ShowpoApplication.getServerUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
