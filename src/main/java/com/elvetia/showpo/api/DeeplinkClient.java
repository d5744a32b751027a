/*
 * Builds and caches one static Retrofit instance whose OkHttp client adds device, auth and
 * correlation headers, retries GETs that fail with a server error, and stores any JWT response
 * header in the app Cache under EUR_TOKEN. The first getClient call chooses between the BASE_URL
 * setup and a per-token base URL with the interceptor from setHeader. Later calls return the
 * cached instance whatever tokenType is passed, until clearRetrofit resets it. setBaseUrl only
 * affects clients built after it, so a new URL takes effect only after clearRetrofit and the next
 * getClient.
 */
package com.elvetia.showpo.api;

import android.content.Context;
import android.util.Log;

import com.elvetia.showpo.ShowpoApplication;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DeeplinkClient {
    /**
     * Read from the application when the class is initialised and changed only through setBaseUrl.
     */
    public static String BASE_URL = ShowpoApplication.getmBaseUrl();
    private static Retrofit retrofit = null;
    /**
     * Builder shared by getClient and setHeader; setHeader adds to it, so it relies on getClient
     * having created it first.
     */
    private static OkHttpClient.Builder httpClient;

    public static Retrofit getClient(final Context context, String tokenType) {
        File httpCacheDirectory = new File(context.getCacheDir(), "responses");

        Cache cache = null;
        try {
            // A 10 MiB (10 * 1024 * 1024 bytes) disk cache under the app cache directory; if
            // creation fails, cache stays null and the client is built with no HTTP cache.
            cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
        } catch (Exception e) {
            Log.e("OKHttp", "Could not create http cache", e);
        }

        if (retrofit == null) {
            httpClient = new OkHttpClient.Builder();
            httpClient.cache(cache);
            httpClient.readTimeout(1, TimeUnit.MINUTES);
            httpClient.connectTimeout(1, TimeUnit.MINUTES);
            httpClient.writeTimeout(1, TimeUnit.MINUTES);

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BODY logs full headers and bodies; only the JWT header's value is redacted from
            // those logs.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            loggingInterceptor.redactHeader("JWT");
            httpClient.addInterceptor(loggingInterceptor);

            // A null or empty tokenType uses BASE_URL with the device-type interceptor; any other
            // value selects a token-specific base URL.
            if (tokenType == null || tokenType.equals("")){
                retrofit = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create())
                        .client(httpClient.addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request request = chain.request().newBuilder().addHeader("SHOWPO-DEVICE-TYPE", "android")
                                        .removeHeader("Pragma").build();

                                // Authorization and a new correlation id are added only in the
                                // "all" switch mode; the request is rebuilt from the original, so
                                // the device-type header is still added only once.
                                if (ShowpoApplication.isSwitchPage("all")){
                                    request = chain.request().newBuilder().addHeader("SHOWPO-DEVICE-TYPE", "android")
                                            .removeHeader("Pragma")
                                            .addHeader("Authorization", ShowpoApplication.getHeader())
                                                .addHeader("x-correlation-id", ShowpoApplication.generateCorrelationID()).build();
                                }


                                // A GET answered with a 5xx status is retried up to 3 more
                                // times, so there are at most 4 attempts. Each failed response is
                                // closed first so its connection is released.
                                Response response = chain.proceed(request);

                                int tryCount = 0;
                                // Only server errors on GET are retried: responses of 503, 503,
                                // 200 return the 200 after two retries, while a 500 on a POST or
                                // any 4xx is returned at once.
                                while (!response.isSuccessful() && response.code() >= 500 && request.method().equalsIgnoreCase("GET") && tryCount < 3) {

                                    Log.d("intercept", "Request is not successful - " + tryCount);

                                    tryCount++;
                                    // retry the request
                                    response.close();
                                    response = chain.proceed(request);
                                }
                                if (response.code() == 404) {
                                    response.cacheControl().noStore();
                                }

                                // Only a successful response carrying a JWT header overwrites the
                                // stored token; failed responses leave the earlier one in place.
                                if (response.isSuccessful() && response.header("JWT") != null) {
                                    com.elvetia.showpo.Cache mCache = com.elvetia.showpo.Cache.getInstance(context);
                                    mCache.save("EUR_TOKEN", response.header("JWT"));
                                }
                                return response;
                            }
                        }).build()).build();
            } else {
                // The base URL is looked up by tokenType, and the client comes from setHeader, so
                // it also carries the logging interceptor added above.
                String tokenUrl = ShowpoApplication.getmBaseUrlfromID(tokenType);
                retrofit = new Retrofit.Builder().baseUrl(tokenUrl).client(setHeader(tokenType, context)).addConverterFactory(GsonConverterFactory.create()).build();
            }
        }

        return retrofit;
    }

    /**
     * Adds the token-based header interceptor to the shared builder and builds the client from it;
     * code selects the server key used when the "all" switch mode is off.
     */
    public static OkHttpClient setHeader(final String code, final Context context) {
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // In "all" mode the request carries Authorization; otherwise it carries the server
                // key for code and the app UUID. Both variants send the session id, device type,
                // api-version 2 and a new correlation id.
                if (ShowpoApplication.isSwitchPage("all")){
                    request = chain.request().newBuilder()
                            .addHeader("Authorization", ShowpoApplication.getHeader())
                            .addHeader("SHOWPO-APP-SESSION-ID", ShowpoApplication.getSessionID())
                            .addHeader("SHOWPO-DEVICE-TYPE","android")
                            .addHeader("api-version", "2")
                            .addHeader("x-correlation-id", ShowpoApplication.generateCorrelationID())
                            .build();
                } else {
                    request = chain.request().newBuilder()
                            .addHeader("showpo-api-key", ShowpoApplication.getInstance().getServerKey(code))
                            .addHeader("showpo-device-id", ShowpoApplication.getInstance().getAppUuid())
                            .addHeader("SHOWPO-APP-SESSION-ID", ShowpoApplication.getSessionID())
                            .addHeader("SHOWPO-DEVICE-TYPE","android")
                            .addHeader("api-version", "2")
                            .addHeader("x-correlation-id", ShowpoApplication.generateCorrelationID())
                            .build();
                }
                Response response = chain.proceed(request);

                // Same retry rule as the default client: at most 3 retries, only for a GET
                // answered with a 5xx status, each failed response closed first.
                int tryCount = 0;
                while (!response.isSuccessful() && response.code() >= 500 && request.method().equalsIgnoreCase("GET") && tryCount < 3) {

                    Log.d("intercept", "Request is not successful - " + tryCount);

                    tryCount++;
                    // retry the request
                    response.close();
                    response = chain.proceed(request);
                }
                if (response.code() == 404) {
                    response.cacheControl().noStore();
                }
                if (response.isSuccessful() && response.header("JWT") != null) {
                    com.elvetia.showpo.Cache mCache = com.elvetia.showpo.Cache.getInstance(context);
                    mCache.save("EUR_TOKEN", response.header("JWT"));
                }

                return response;
            }
        });
        return httpClient.build();
    }

    /**
     * Only clients built after this call use the new URL; the cached instance keeps its old base
     * URL.
     */
    public static void  setBaseUrl(String url){
        BASE_URL = url;
    }

    /**
     * The next getClient call rebuilds the builder and the Retrofit instance, picking up the
     * current BASE_URL and the tokenType passed then.
     */
    public static void clearRetrofit(){
        retrofit = null;
    }
}
