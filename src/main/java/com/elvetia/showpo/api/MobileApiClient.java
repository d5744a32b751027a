/*
 * Builds one Retrofit instance for the app's API and keeps it until it is reset. It sits on an
 * OkHttpClient with a disk cache of up to 10 MiB, one-minute timeouts and body-level logging, plus
 * an interceptor that adds device headers and, depending on a switch, auth headers. getClient
 * builds the instance on its first call and returns the same one on later calls until
 * clearRetrofit sets it back to null, so a new base URL from setBaseUrl or a different guestInfo
 * only applies after a reset. The shared httpClient builder is set up in getClient and then built
 * either there or by setHeader. Both header interceptors retry failing GETs and save any JWT
 * header from a successful response as the API token.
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

public class MobileApiClient {

    /**
     * Null until getClient builds it; clearRetrofit sets it back to null so that the next
     * getClient call builds it again.
     */
    private static Retrofit retrofit = null;
    /**
     * Replaced by a new builder on each rebuild; setHeader reads it, so getClient must assign it
     * before setHeader runs.
     */
    private static OkHttpClient.Builder httpClient;
    /**
     * Read when the class loads and used only while retrofit is being built, so a change made
     * through setBaseUrl needs clearRetrofit before it is used.
     */
    public static String BASE_URL = ShowpoApplication.getmBaseUrl();

    /**
     * When retrofit already exists, it is returned at once and context and guestInfo are not used.
     * Otherwise a non-null, non-empty guestInfo selects the setHeader client, which passes
     * guestInfo on as the device id for the API key; null or empty selects the inline header
     * interceptor below.
     */
    public static Retrofit getClient(final Context context, String guestInfo) {
        File httpCacheDirectory = new File(context.getCacheDir(), "responses");
        Cache cache = null;
        try {
            // 10 * 1024 * 1024 = 10,485,760 bytes is the most the disk cache may hold. If
            // construction throws, the error is logged and cache stays null.
            cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
        } catch (Exception e) {
            Log.e("OKHttp", "Could not create http cache", e);
        }

        if (retrofit == null) {
            httpClient = new OkHttpClient.Builder();

            // Receives null here when the cache could not be created above.
            httpClient.cache(cache);
            // 404 responses are marked no-store before they reach the response cache.
            httpClient.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    if (response.code() == 404) {
                        return response.newBuilder().header("Cache-Control", "no-store").build();
                    }
                    return response;
                }
            });
            // you have to customize your OkHttpClient in order to add interceptor
            httpClient.readTimeout(1, TimeUnit.MINUTES);
            // Read, connect and write timeouts are all one minute.
            httpClient.connectTimeout(1, TimeUnit.MINUTES);
            httpClient.writeTimeout(1, TimeUnit.MINUTES);

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BODY logs request and response lines, headers and bodies, apart from the JWT header
            // redacted below.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // keep the API token returned by the server out of the log
            logging.redactHeader("JWT");
            // It is added before the header interceptor, so OkHttp runs it first. It therefore
            // logs the request before the headers below are added, and logs only the final
            // response after any retries.
            httpClient.addInterceptor(logging);


            // The branch chosen here stays in effect until clearRetrofit, because later calls
            // return the cached instance.
            if (guestInfo != null && !guestInfo.equals("")) {
                 // setHeader adds its own interceptor to the shared builder and builds the client.
                 retrofit = new Retrofit.Builder()
                         .baseUrl(BASE_URL)
                         .client(setHeader(guestInfo, context))
                         .addConverterFactory(GsonConverterFactory.create()).build();
             } else {

                // In this branch the header interceptor is added inline and the shared builder is
                // built in place.
                retrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(httpClient.addInterceptor(new Interceptor() {
                            @Override
                            public okhttp3.Response intercept(Chain chain) throws IOException {
                                Request request = chain.request();
                                Request.Builder builder = request.newBuilder()
                                        .addHeader("SHOWPO-DEVICE-TYPE", "android")
                                        .removeHeader("Pragma");
                                // When the "all" switch is on, the builder starts again from the
                                // original request with the same two changes, plus Authorization
                                // from getHeader and a correlation id from generateCorrelationID.
                                if (ShowpoApplication.isSwitchPage("all") ) {
                                    builder = request.newBuilder()
                                            .addHeader("SHOWPO-DEVICE-TYPE", "android")
                                            .removeHeader("Pragma")
                                            .addHeader("Authorization", ShowpoApplication.getHeader())
                                            .addHeader("x-correlation-id", ShowpoApplication.generateCorrelationID());
                                }
                                // The retries below resend this same built request, so every
                                // attempt carries the same correlation id.
                                request = builder.build();

                                // At most 4 attempts: the first plus 3 retries. Only a GET answered
                                // with a 5xx status is retried. Each failed response is closed
                                // before the next try so its connection is released.
                                Response response = chain.proceed(request);
                                // Example: a GET answered 503 every time logs tryCount 0, 1 and 2,
                                // then returns the fourth 503 once tryCount reaches 3. A 500 on a
                                // POST, or any 4xx, is returned without a retry.
                                int tryCount = 0;
                                while (!response.isSuccessful() && response.code() >= 500 && request.method().equalsIgnoreCase("GET") && tryCount < 3) {
                                    Log.d("intercept", "Request is not successful - " + tryCount);
                                    tryCount++;
                                    response.close();
                                    // retry the request
                                    response = chain.proceed(request);
                                }

                                if (response.code() == 404) {
                                    response.cacheControl().noStore();
                                }
                                // Only 2xx responses that carry a JWT header update the token. The
                                // value goes under API_TOKEN in the app's own Cache class, which
                                // is named in full because okhttp3.Cache is imported.
                                if (response.isSuccessful() && response.header("JWT") != null) {
                                    com.elvetia.showpo.Cache.getInstance(context).save("API_TOKEN", response.header("JWT"));
                                }
                                return response;
                            }
                        }).build())
                        .build();
            }
        }

        return retrofit;
    }

    /**
     * Builds the client for the guest-info path by adding a header interceptor to the shared
     * httpClient. Each call adds one more interceptor to that builder.
     */
    public static OkHttpClient setHeader(final String device_id, final Context context) {
        Interceptor interceptor;
        interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                //Get the request from current
                Request originalRequest = chain.request();
                //Rebuilding new request to modify which requires modifying
                Request.Builder builder = originalRequest.newBuilder();
                // With the "all" switch on, Authorization is sent instead of the api key and
                // device id. Both branches send session id, device type, api-version 2 and a
                // correlation id.
                if (ShowpoApplication.isSwitchPage("all") ) {
                    builder = builder.addHeader("Authorization", ShowpoApplication.getHeader())
                            .addHeader("SHOWPO-APP-SESSION-ID", ShowpoApplication.getSessionID())
                            .addHeader("SHOWPO-DEVICE-TYPE", "android")
                            .addHeader("api-version", "2")
                            .addHeader("x-correlation-id",ShowpoApplication.generateCorrelationID());
                } else {
                    // The key and device id come from the application instance and are looked up
                    // on every request, not once when the client is built.
                    builder = builder.addHeader("showpo-api-key", ShowpoApplication.getInstance().getServerKey(device_id))
                            .addHeader("showpo-device-id", ShowpoApplication.getInstance().getAppUuid())
                            .addHeader("SHOWPO-APP-SESSION-ID", ShowpoApplication.getSessionID())
                            .addHeader("SHOWPO-DEVICE-TYPE", "android")
                            .addHeader("api-version", "2")
                            .addHeader("x-correlation-id",ShowpoApplication.generateCorrelationID());
                }

                // Retries resend newRequest unchanged, under the same GET and 5xx rules as the
                // inline interceptor in getClient.
                Request newRequest = builder.build();
                okhttp3.Response response = chain.proceed(newRequest);
                int tryCount = 0;
                while (!response.isSuccessful() && response.code() >= 500 && newRequest.method().equalsIgnoreCase("GET") && tryCount < 3) {
                    Log.d("intercept", "Request is not successful - " + tryCount);
                    tryCount++;
                    response.close();
                    // retry the request
                    response = chain.proceed(newRequest);
                }

                if (response.code() == 404) {
                    response.cacheControl().noStore();
                }
                // Same token capture as in getClient: a 2xx response with a JWT header overwrites
                // API_TOKEN.
                if (response.isSuccessful() && response.header("JWT") != null) {
                    com.elvetia.showpo.Cache.getInstance(context).save("API_TOKEN", response.header("JWT"));
                }
                return response;
            }
        };
        // addInterceptor changes the shared builder and returns it, so this interceptor stays on
        // httpClient after build.
        return httpClient.addInterceptor(interceptor).build();
    }

    /**
     * Affects only the next Retrofit that is built; call clearRetrofit so that getClient rebuilds
     * with the new value.
     */
    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
    }

    /**
     * On the next getClient call a new builder, cache and set of interceptors are made, and
     * BASE_URL and guestInfo are read again.
     */
    public static void clearRetrofit() {

        retrofit = null;
    }
}
