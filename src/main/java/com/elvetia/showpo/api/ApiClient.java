/*
 * Keeps the API token carried by each outgoing request current and adds the app's identifying
 * headers, re-logging the user in when a logged-in token is near expiry. getClient builds one
 * shared Retrofit instance and calls setHeader, whose interceptor finds a token in the query
 * string or in a JSON body, decodes its second dot-separated segment, and swaps in a renewed login
 * token or a fresh guest token as needed. The interceptor then adds headers, retries failing GET
 * requests and saves any JWT header sent back. authenticate runs a blocking login with the first
 * stored credential it finds, and the volatile loginProcess flag makes concurrent callers wait in
 * awaitLogin instead of logging in again. The app cache singleton is the shared state: it holds
 * API_TOKEN, EXPIRATION and the credentials that all of these methods read and rewrite.
 */
package com.elvetia.showpo.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.emarsys.Emarsys;
import com.emarsys.core.api.result.CompletionListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.model.AppleRegisterResponse;
import com.elvetia.showpo.model.M2TokenData;
import com.elvetia.showpo.model.MAPILoginStatus;
import com.elvetia.showpo.model.SFCCSubData;
import com.elvetia.showpo.model.SFCCTokenData;
import com.elvetia.showpo.utils.StringHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every member is static, so one Retrofit instance, one OkHttp builder and one login flag are
 * shared across the whole process.
 */
public class ApiClient {
    /**
     * Read from the application class when ApiClient is first loaded. setBaseUrl can change it,
     * but only a Retrofit built afterwards, after clearRetrofit, uses the new value.
     */
    public  static String BASE_URL = ShowpoApplication.getmBaseUrl();
    /**
     * Lazily built single Retrofit instance. Null means the next getClient call builds a new one,
     * and clearRetrofit resets it to that state.
     */
    private static Retrofit retrofit = null;
    /**
     * Shared OkHttp builder. getClient replaces it with a fresh one before each build, and
     * setHeader adds its interceptor to whatever builder is here at the time, so setHeader relies
     * on getClient having created it first.
     */
    private static OkHttpClient.Builder httpClient;
    /**
     * True while one authenticate call is logging in. Volatile, so threads polling it in
     * awaitLogin see it drop to false without taking the class lock. The read-and-set at the start
     * of authenticate is done under that lock.
     */
    private static volatile boolean loginProcess = false;

    /**
     * Returns the process-wide Retrofit, building it on the first call or after clearRetrofit.
     * Only the building call's apiKey is captured by the interceptor, so a later call with another
     * key still gets the client built with the first key.
     */
    public static Retrofit getClient(final Context context, final String apiKey) {
        // Cached responses go in a responses folder under the app's cache directory.
        File httpCacheDirectory = new File(context.getCacheDir(), "responses");
        Cache cache = null;
        try {
            // Size limit is 10 * 1024 * 1024 = 10,485,760 bytes. A Cache object is constructed on
            // every call, but only the one from the call that builds Retrofit is attached to the
            // client.
            cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
        } catch (Exception e) {
            // On failure cache stays null. The OkHttp builder accepts a null cache, so the client
            // is then built without an HTTP cache rather than the build failing.
            Log.e("OKHttp", "Could not create http cache", e);
        }

        if (retrofit==null) {
            // A new builder for each rebuild means interceptors added during an earlier build are
            // not carried over.
            httpClient = new OkHttpClient.Builder();
            httpClient.cache(cache);
            // Each of the three timeouts is two minutes. OkHttp applies them per connect, read or
            // write operation, not to the whole call.
            httpClient.readTimeout(2, TimeUnit.MINUTES);
            httpClient.connectTimeout(2, TimeUnit.MINUTES);
            httpClient.writeTimeout(2, TimeUnit.MINUTES); // Write timeout

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Checks the debuggable bit in the installed app's flags. Full request and response
            // bodies are logged only in debuggable builds, and nothing is logged otherwise.
            boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            logging.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            // Added before setHeader's interceptor. OkHttp runs application interceptors in the
            // order they were added, so this logger sees each request before its token is
            // rewritten and its headers are added, and it sees the final response after the
            // retries.
            httpClient.addInterceptor(logging);

            // Both branches build the same way, from BASE_URL as it is at this moment, the client
            // returned by setHeader and a Gson converter for bodies.
            if (apiKey != null && !apiKey.equals("")) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .client(setHeader(apiKey, context))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            } else {
                retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                        .client(setHeader(apiKey, context))
                        .addConverterFactory(GsonConverterFactory.create()).build();

            }
        }
        // When Retrofit is already built, it is returned untouched and this call's context and
        // apiKey are not used.
        return retrofit;
    }

    /**
     * Adds the token-maintaining interceptor to the shared builder and builds the OkHttpClient
     * from it. Each call adds one more interceptor to the same builder. The app cache instance
     * fetched here is captured by the interceptor and used for every request it handles.
     */
    public static OkHttpClient setHeader(final String apiKey, final Context context) {
      final com.elvetia.showpo.Cache app_cache = com.elvetia.showpo.Cache.getInstance(context);

      httpClient.addInterceptor(new Interceptor() {
            // Works in three stages: refresh a token found in the query string, refresh a token
            // found in a JSON body, then add headers, send with retries and store any token sent
            // back. Because it can call authenticate, a request may block on a synchronous login
            // before it is sent.
            @Override public Response intercept(Chain chain) throws IOException {
                  Request request = chain.request();
                  // Taken from the original request. The body stage below still reads this object
                  // after the query stage has rebuilt the request, since rebuilding only the URL
                  // keeps the same body.
                  RequestBody requestBody = request.body();

                  // Becomes 1 once a token is found in the query or in the JSON body. Only then is
                  // a JWT header on the response saved back to the cache.
                  int token_header_exist = 0;
                  // A substring test on the raw query, so any query containing the text token sets
                  // the flag. The refresh below runs only when a parameter named exactly token
                  // exists.
                  if(request.url().encodedQuery() != null && request.url().encodedQuery().contains("token")){
                        token_header_exist = 1;
                        String encrypted_token = null;

                        //GET ENCRYPTED TOKEN
                        if (request.url().queryParameter("token") != null) {
                              String query_token = request.url().queryParameter("token");
                              // The token is split into dot-separated segments and the second one
                              // is decoded. For a value a.b.c, pieces[1] is b. A value with no dot
                              // gives one piece and goes to the guest reset in the else branch.
                              String[] pieces = query_token.split("\\.");
                              if (pieces.length > 1) {
                                    encrypted_token = pieces[1];

                                  try {
                                        // Any failure from here on (bad Base64, malformed JSON, a
                                        // missing field) goes to the catch, which replaces the
                                        // token with a new guest token.
                                        String result = StringHelper.decodeBase64(encrypted_token);

                                        long token_exp = 0;
                                        boolean is_guest = false;
                                        // The store config's server name decides how the decoded
                                        // payload is read. A null config or server name throws and
                                        // ends in the catch's guest reset.
                                        if(ShowpoApplication.getInstance().getStoreConfig().getServer().equalsIgnoreCase("MAPI-UK")){
                                          java.lang.reflect.Type type = new TypeToken<HashMap<String, Object>>(){}.getType();
                                          // Parsed first as a generic map only to test whether a
                                          // uid key exists at all, which separates the logged-in
                                          // payload shape from the guest shape.
                                          HashMap<String, Object> result_map = new Gson().fromJson(result, type);

                                          //MAGENTO
                                            if(result_map.containsKey("uid")){
                                                        M2TokenData m2_obj = new Gson().fromJson(result, M2TokenData.class);
                                                      // A uid key whose value is null counts as a guest
                                                      // with expiry 0, so no refresh is tried for it.
                                                      if(m2_obj.getUid() != null){ //LOGGED IN
                                                        // Long.parseLong throws NumberFormatException for an
                                                        // expiry that is not a whole number, for example
                                                        // "1.7e9", and the catch then resets the request to
                                                        // a guest token.
                                                        token_exp = Long.parseLong(m2_obj.getExp());
                                                        is_guest = false;
                                                      } else { //GUEST
                                                        token_exp = 0;
                                                        is_guest =   true;
                                                      }
                                              } else { //GUEST
                                                    // Without a uid key the token is always treated as a
                                                    // guest. Its expiry is read when present, but the
                                                    // refresh check below needs a non-guest, so this
                                                    // case never renews.
                                                    M2TokenData m2_obj = new Gson().fromJson(result, M2TokenData.class);
                                                    if(m2_obj.getExp() != null){
                                                      token_exp = Long.parseLong(m2_obj.getExp());
                                                      is_guest =   true;
                                                    } else {
                                                      token_exp = 0;
                                                      is_guest =   true;
                                                    }
                                            }
                                        } else {
                                          //SFCC
                                          SFCCTokenData sfcc_obj = new Gson().fromJson(result, SFCCTokenData.class);
                                          // The customer data inside the token is itself a JSON
                                          // string, so it is parsed a second time to reach the
                                          // guest flag. A missing nested value throws into the
                                          // catch.
                                          SFCCSubData sfcc_layer2 = new Gson().fromJson(sfcc_obj.getCustomerData(), SFCCSubData.class);

                                          // The expiry is compared below against the current time
                                          // divided by 1000, so it is treated as seconds.
                                          token_exp = sfcc_obj.getExpiration();
                                          is_guest =   sfcc_layer2.getCustomer_info().getGuest();
                                        }

                                        // Only a logged-in token with a positive expiry is checked
                                        // for renewal. A logged-in token with expiry 0 is sent
                                        // unchanged.
                                        if(is_guest == false && token_exp > 0){
                                              // Renews once the current time is past 300 seconds
                                              // before expiry. For exp 1,000,000 the threshold is
                                              // 999,700: at 999,650 the token is kept, at 999,701
                                              // it is replaced.
                                              if(System.currentTimeMillis()/1000 > (token_exp-5*60)){ //refresh within five minutes of expiry

                                              //ALREADY LOGGED IN
                                              if(app_cache.isLoggedIn()){
                                                    //RE-AUTHENTICATE
                                                    String token = ApiClient.authenticate(context);
                                                    // authenticate returns only after a login finishes
                                                    // or after waiting on another thread's login.
                                                    // setQueryParameter removes every existing token
                                                    // value before adding the new one.
                                                    HttpUrl url = request.url().newBuilder().setQueryParameter("token", token).build();
                                                    request = request.newBuilder().url(url).build();

                                              } else {
                                                    //NOT LOGGED IN - ALREADY A GUEST
                                                    app_cache.clearCredentials();
                                                    // The cache says nobody is logged in, so the
                                                    // expiring login token is dropped. Credentials are
                                                    // cleared, EXPIRATION is zeroed and a guest token is
                                                    // generated.
                                                    app_cache.save("EXPIRATION", "0");
                                                    ShowpoApplication.getInstance().generateGuestToken();
                                                    // The request gets whatever API_TOKEN holds once
                                                    // generateGuestToken has returned.
                                                    String token = app_cache.getString("API_TOKEN");

                                                    HttpUrl url = request.url().newBuilder().setQueryParameter("token", token).build();
                                                    request = request.newBuilder().url(url).build();
                                              }
                                          }
                                      } else if(is_guest == true && app_cache.isLoggedIn()){
                                        //IS A GUEST, BUT WE'RE LOGGED IN

                                        // THEY'VE LOGGED OUT
                                        // JUST GENERATE A NEW GUEST TOKEN
                                        app_cache.clearCredentials();
                                        // The token is a guest token while the cache still shows a
                                        // login, so the cached login is cleared and the request
                                        // moves to a new guest token. A guest token with no cached
                                        // login is sent unchanged.
                                        app_cache.save("EXPIRATION", "0");
                                        ShowpoApplication.getInstance().generateGuestToken();
                                        String token = app_cache.getString("API_TOKEN");

                                        HttpUrl url = request.url().newBuilder().setQueryParameter("token", token).build();
                                        request = request.newBuilder().url(url).build();
                                      }

                                  } catch(Exception e){
                                        //clear any logged in credentials to re-authenticate
                                        app_cache.clearCredentials();
                                        // Any failure while reading the token makes it unusable.
                                        // The stored login is cleared and the request is resent
                                        // with a fresh guest token.
                                        app_cache.save("EXPIRATION", "0");

                                        //GET A NEW GUEST TOKEN
                                        ShowpoApplication.getInstance().generateGuestToken();
                                        String token = app_cache.getString("API_TOKEN");

                                        //RESET TOKEN
                                        HttpUrl url = request.url().newBuilder().setQueryParameter("token", token).build();
                                        request = request.newBuilder().url(url).build();
                                  }

                              } else { //THERE IS NO ENCRYPTED TOKEN
                                //clear any logged in credentials to re-authenticate
                                app_cache.clearCredentials();
                                // A token with no second segment gets the same guest reset as an
                                // unreadable one.
                                app_cache.save("EXPIRATION", "0");

                                //GET A NEW GUEST TOKEN
                                ShowpoApplication.getInstance().generateGuestToken();
                                String token = app_cache.getString("API_TOKEN");

                                //RESET TOKEN
                                HttpUrl url = request.url().newBuilder().setQueryParameter("token", token).build();
                                request = request.newBuilder().url(url).build();
                              }
                        }
                  } //END OF QUERY TOKEN


                  // Second stage. Only bodies whose media subtype contains json are inspected; for
                  // application/json; charset=utf-8 the subtype is json. Form and multipart bodies
                  // are left alone.
                  if(requestBody != null && requestBody.contentType() != null && requestBody.contentType().subtype().contains("json")){
                        // Reads the whole body into memory to parse it. Text that does not parse
                        // yields an empty object, which has no token, so this stage is skipped.
                        JSONObject request_json = processJsonRequestBody(requestBody);
                        // Applies the same decoding and decision rules as the query stage. Only
                        // the way the new token is written back differs.
                        if(request_json.has("token")){
                              try {
                                    // Set before anything here can throw, so a JSON token still
                                    // allows the returned JWT to be saved even if handling the
                                    // token fails.
                                    token_header_exist = 1;
                                    String encrypted_token = null;
                                    String token = request_json.getString("token");
                                    String[] pieces = token.split("\\.");
                                    if (pieces.length > 1) {
                                          encrypted_token = pieces[1];


                                          try {
                                                String result = StringHelper.decodeBase64(encrypted_token);

                                                long token_exp = 0;
                                                boolean is_guest = false;
                                                // The same two payload shapes as the query stage,
                                                // chosen by the store's server name.
                                                if(ShowpoApplication.getInstance().getStoreConfig().getServer().equalsIgnoreCase("MAPI-UK")){
                                                      //MAGENTO
                                                      //HashMap to check for uid
                                                      java.lang.reflect.Type type = new TypeToken<HashMap<String, Object>>(){}.getType();
                                                      HashMap<String, Object> result_map = new Gson().fromJson(result, type);

                                                      if(result_map.containsKey("uid")){
                                                            M2TokenData m2_obj = new Gson().fromJson(result, M2TokenData.class);
                                                            if(m2_obj.getUid() != null){ //LOGGED IN
                                                              token_exp = Long.parseLong(m2_obj.getExp());
                                                              is_guest = false;
                                                            } else { //GUEST
                                                              token_exp = 0;
                                                              is_guest =   true;
                                                            }
                                                      } else { //GUEST
                                                            M2TokenData m2_obj = new Gson().fromJson(result, M2TokenData.class);
                                                            if(m2_obj.getExp() != null){
                                                              token_exp = Long.parseLong(m2_obj.getExp());
                                                              is_guest =   true;
                                                            } else {
                                                              token_exp = 0;
                                                              is_guest =   true;
                                                            }
                                                      }
                                                } else {
                                                    //SFCC
                                                    SFCCTokenData sfcc_obj = new Gson().fromJson(result, SFCCTokenData.class);
                                                    SFCCSubData sfcc_layer2 = new Gson().fromJson(sfcc_obj.getCustomerData(), SFCCSubData.class);

                                                    token_exp = sfcc_obj.getExpiration();
                                                    is_guest =   sfcc_layer2.getCustomer_info().getGuest();
                                                }

                                                // Same outcomes as the query stage. A logged-in
                                                // token near expiry is renewed by login or replaced
                                                // by a guest token, and a guest token is replaced
                                                // only while the cache still shows a login.
                                                if(is_guest == false && token_exp > 0){
                                                      // Same 300-second window as the query stage.
                                                      if(System.currentTimeMillis()/1000 > (token_exp-5*60)){ //refresh within five minutes of expiry

                                                            //ALREADY LOGGED IN
                                                            if(app_cache.isLoggedIn()){
                                                                  //RE-AUTHENTICATE
                                                                  String retoken = ApiClient.authenticate(context);

                                                                  // The token field is replaced in the parsed copy and
                                                                  // the body is re-serialised. The key order and
                                                                  // spacing of the sent text then come from
                                                                  // JSONObject.toString, not from the caller's
                                                                  // original text.
                                                                  request_json.remove("token"); //remove old token
                                                                  request_json.put("token", retoken);  //entering the new token

                                                                  // Keeps the original media type. OkHttp encodes the
                                                                  // string with that type's charset, or UTF-8 when
                                                                  // none is named.
                                                                  RequestBody new_reuqest_body = RequestBody.create(requestBody.contentType(), request_json.toString());
                                                                  // Only POST, PUT, DELETE and PATCH get the new body.
                                                                  // Any other method keeps its original body and so
                                                                  // sends the old token.
                                                                  if(request.method().equalsIgnoreCase("post")){
                                                                        request = request.newBuilder().post(new_reuqest_body).build();
                                                                        } else
                                                                  if(request.method().equalsIgnoreCase("put")){
                                                                        request = request.newBuilder().put(new_reuqest_body).build();
                                                                        } else
                                                                  if(request.method().equalsIgnoreCase("delete")){
                                                                        request = request.newBuilder().delete(new_reuqest_body).build();
                                                                        } else
                                                                  if(request.method().equalsIgnoreCase("patch")){
                                                                        request = request.newBuilder().patch(new_reuqest_body).build();
                                                                        }

                                                            } else {
                                                                  //NOT LOGGED IN - ALREADY A GUEST
                                                                  app_cache.clearCredentials();
                                                                  // Same guest reset as in the query stage, with the
                                                                  // new token written into the body.
                                                                  app_cache.save("EXPIRATION", "0");
                                                                  ShowpoApplication.getInstance().generateGuestToken();
                                                                  String cachetoken = app_cache.getString("API_TOKEN");

                                                                  request_json.remove("token"); //remove old token
                                                                  request_json.put("token", cachetoken);  //entering the new token

                                                                  RequestBody new_reuqest_body = RequestBody.create(requestBody.contentType(), request_json.toString());
                                                                  if(request.method().equalsIgnoreCase("post")){
                                                                        request = request.newBuilder().post(new_reuqest_body).build();
                                                                        } else
                                                                  if(request.method().equalsIgnoreCase("put")){
                                                                        request = request.newBuilder().put(new_reuqest_body).build();
                                                                        } else
                                                                  if(request.method().equalsIgnoreCase("delete")){
                                                                        request = request.newBuilder().delete(new_reuqest_body).build();
                                                                        } else
                                                                  if(request.method().equalsIgnoreCase("patch")){
                                                                        request = request.newBuilder().patch(new_reuqest_body).build();
                                                                        }

                                                            }
                                                      }
                                                } else if(is_guest == true && app_cache.isLoggedIn()){
                                                      //IS A GUEST, BUT WE'RE LOGGED IN
                                                      // THEY'VE LOGGED OUT
                                                      // JUST GENERATE A NEW GUEST TOKEN
                                                      app_cache.clearCredentials();
                                                      // The body carries a guest token while the cache
                                                      // still shows a login, so the login is cleared and a
                                                      // new guest token goes into the body.
                                                      app_cache.save("EXPIRATION", "0");
                                                      ShowpoApplication.getInstance().generateGuestToken();
                                                      String cachetoken = app_cache.getString("API_TOKEN");

                                                      request_json.remove("token"); //remove old token
                                                      request_json.put("token", cachetoken);  //entering the new token

                                                      RequestBody new_reuqest_body = RequestBody.create(requestBody.contentType(), request_json.toString());
                                                      if(request.method().equalsIgnoreCase("post")){
                                                            request = request.newBuilder().post(new_reuqest_body).build();
                                                            } else
                                                      if(request.method().equalsIgnoreCase("put")){
                                                            request = request.newBuilder().put(new_reuqest_body).build();
                                                            } else
                                                      if(request.method().equalsIgnoreCase("delete")){
                                                            request = request.newBuilder().delete(new_reuqest_body).build();
                                                            } else
                                                      if(request.method().equalsIgnoreCase("patch")){
                                                            request = request.newBuilder().patch(new_reuqest_body).build();
                                                            }

                                                }

                                          } catch( Exception e){

                                                //clear any logged in credentials
                                                app_cache.clearCredentials();
                                                // A token in the body that cannot be read gets the
                                                // same guest reset and body rebuild as the other
                                                // cases.
                                                app_cache.save("EXPIRATION", "0");

                                                //GET A NEW GUEST TOKEN
                                                ShowpoApplication.getInstance().generateGuestToken();
                                                String cachetoken = app_cache.getString("API_TOKEN");

                                                //RESET TOKEN
                                                request_json.remove("token"); //remove old token
                                                request_json.put("token", cachetoken);  //entering the new token
                                                RequestBody new_reuqest_body = RequestBody.create(requestBody.contentType(), request_json.toString());
                                                if(request.method().equalsIgnoreCase("post")){
                                                      request = request.newBuilder().post(new_reuqest_body).build();
                                                      } else
                                                if(request.method().equalsIgnoreCase("put")){
                                                      request = request.newBuilder().put(new_reuqest_body).build();
                                                      } else
                                                if(request.method().equalsIgnoreCase("delete")){
                                                      request = request.newBuilder().delete(new_reuqest_body).build();
                                                      } else
                                                if(request.method().equalsIgnoreCase("patch")){
                                                      request = request.newBuilder().patch(new_reuqest_body).build();
                                                      }

                                          }


                                    } else { //THERE IS NO ENCRYPTED TOKEN
                                            //clear any logged in credentials
                                            app_cache.clearCredentials();
                                            // A body token with no second segment is handled like
                                            // an unreadable one.
                                            app_cache.save("EXPIRATION", "0");

                                            //GET A NEW GUEST TOKEN
                                            ShowpoApplication.getInstance().generateGuestToken();
                                            String cachetoken = app_cache.getString("API_TOKEN");

                                            //RESET TOKEN
                                            request_json.remove("token"); //remove old token
                                            request_json.put("token", cachetoken);  //entering the new token
                                            RequestBody new_reuqest_body = RequestBody.create(requestBody.contentType(), request_json.toString());
                                            if(request.method().equalsIgnoreCase("post")){
                                                  request = request.newBuilder().post(new_reuqest_body).build();
                                                } else
                                            if(request.method().equalsIgnoreCase("put")){
                                                  request = request.newBuilder().put(new_reuqest_body).build();
                                                } else
                                            if(request.method().equalsIgnoreCase("delete")){
                                                  request = request.newBuilder().delete(new_reuqest_body).build();
                                                } else
                                            if(request.method().equalsIgnoreCase("patch")){
                                                  request = request.newBuilder().patch(new_reuqest_body).build();
                                                }
                                    }

                              } catch (JSONException e) {
                                    // A JSONException here leaves the request as the query stage
                                    // left it, and processing continues to the header stage.
                                    e.printStackTrace();
                              }
                        } //this block is to handle token request bodies
                  } //this block is to handle json request bodies



                  Request newRequest;

                  // Picks one of two header sets by the all switch-page setting. One authorises
                  // with the application's header value; the other sends an API key derived from
                  // apiKey and a device id. Both send device type, session id, api-version 2 and a
                  // correlation id.
                  if(ShowpoApplication.isSwitchPage("all")){
                        Request.Builder requestBuilder;
                        // addHeader appends rather than replaces, so a same-named header already
                        // on the request is sent alongside these.
                        requestBuilder=request.newBuilder()
                              .addHeader("Authorization", ShowpoApplication.getHeader())
                              .addHeader("SHOWPO-DEVICE-TYPE", "android")
                              .addHeader("SHOWPO-APP-SESSION-ID", ShowpoApplication.getSessionID())
                              .addHeader("api-version", "2")
                              .addHeader("x-correlation-id", ShowpoApplication.generateCorrelationID());

                        // The cache-id header is added only when the cache holds a non-empty value
                        // under that key.
                        if(app_cache.getString("Magento-Cache-ID") != null && !app_cache.getString("Magento-Cache-ID").isEmpty()){
                          requestBuilder.addHeader("x-magento-cache-id", app_cache.getString("Magento-Cache-ID"));
                        }

                        newRequest = requestBuilder.build();

                  } else {
                        // apiKey is the value captured when getClient built the client. It may be
                        // null or empty, since getClient accepts both, and getServerKey turns it
                        // into the header value.
                        newRequest = request.newBuilder()
                              .addHeader("showpo-api-key", ShowpoApplication.getInstance().getServerKey(apiKey))
                              .addHeader("showpo-device-id", ShowpoApplication.getInstance().getAppUuid())
                              .addHeader("SHOWPO-DEVICE-TYPE", "android")
                              .addHeader("SHOWPO-APP-SESSION-ID", ShowpoApplication.getSessionID())
                              .addHeader("api-version", "2")
                              .addHeader("x-correlation-id", ShowpoApplication.generateCorrelationID())
                              .build();
                  }

                  // newRequest is reused unchanged by the retries below, so every attempt carries
                  // the same token and the same correlation id.
                  Response response = chain.proceed(newRequest);
                  int count = 0;
                  // Retries only GET requests answered with a 5xx status, at most three times, for
                  // four attempts in total. With 503, 503, 200 the loop stops at count 2 and
                  // returns the 200; with four 502s it returns the fourth at count 3. A 4xx or a
                  // non-GET is never retried.
                  while (!response.isSuccessful() && response.code() >= 500 && newRequest.method().equalsIgnoreCase("GET") && count < 3) {
                        Log.d("intercept", "Request is not successful - " + count);
                        count++;
                        // The failed response is closed before proceeding again, so its body and
                        // connection are released. Application interceptors may call proceed more
                        // than once.
                        response.close();
                        response = chain.proceed(newRequest);
                  }

                  //NOT FOUND RESPONSE
                  if(response.code() == 404){
                        response.cacheControl().noStore();
                  }

                  // Store the refreshed token sent back in the response headers
                  if(response.isSuccessful() && response.header("JWT") != null && token_header_exist == 1){
                        app_cache.save("API_TOKEN", response.header("JWT"));
                        app_cache.save("EXPIRATION", response.header("exp"));
                  }

                  if(response.isSuccessful() && response.header("JWT") != null && token_header_exist == 1){
                        app_cache.save("API_TOKEN", response.header("JWT"));
                        app_cache.save("EXPIRATION", response.header("exp"));
                  }

                  // The response returned is from the last attempt and may still be an error.
                  return response;
            }
      });

      // Builds with everything added so far: the cache, the timeouts, the logger and this
      // interceptor.
      return httpClient.build();
    }

    /**
     * Changes only the static value. The current Retrofit keeps its old base URL until
     * clearRetrofit drops it and getClient builds again.
     */
    public static void setBaseUrl(String url) {
        BASE_URL = url;
    }


    /**
     * The next getClient call builds a fresh builder, cache, logger and interceptor, using the
     * BASE_URL current at that time and that call's apiKey.
     */
    public static void clearRetrofit() {
        retrofit = null;
    }

    /**
     * Polls loginProcess every 750 ms while another thread's authenticate runs, recursing with
     * count + 1, and returns the API_TOKEN that login saved once the flag clears. Calls 0 to 20
     * each sleep, so the wait is at most 21 × 750 = 15,750 ms. The call with count 21 stops
     * waiting and starts its own login.
     */
    private static String awaitLogin(final Context context, final int count) {
        if(count < 21){
          try {
                  // thread to sleep for 750 milliseconds
                   Thread.sleep(750);
          } catch (Exception e) {
              // An interrupt only cuts this sleep short, and the polling goes on.
              Log.e("Thread Error","Error: "+ e.getMessage());
          }

          if(loginProcess){
             return awaitLogin(context, count + 1);
          }

          final com.elvetia.showpo.Cache app_cache = com.elvetia.showpo.Cache.getInstance(context);
          return app_cache.getString("API_TOKEN");
        } else {
          // The flag is cleared first so the authenticate call below claims it instead of waiting
          // again.
          loginProcess = false;
          return authenticate(context);
        }
    }

    /**
     * Logs in again synchronously with the stored credential, saves the resulting token to
     * API_TOKEN and returns it. If the call fails or its data cannot be read, the result is a
     * fresh guest token; a response with no body returns the token already cached. The network
     * call blocks the calling thread.
     */
    public static String authenticate(final Context context) {
        final com.elvetia.showpo.Cache app_cache = com.elvetia.showpo.Cache.getInstance(context);

        //ONLY ONE LOGIN REQUEST AT A TIME
        boolean alreadyRunning;
        // Reading and setting the flag under one class lock means only the first of several
        // concurrent callers sees false and logs in. The others wait in awaitLogin.
        synchronized (ApiClient.class) {
            alreadyRunning = loginProcess;
            loginProcess = true;
        }
        if (alreadyRunning) {
            return awaitLogin(context, 0);
        }

        // All credential fields are read up front and the branches check them in a fixed order, so
        // a stored FACEBOOK_ID wins even when APPLE_USER_ID or GOOGLE_ID are also set.
        final String facebook_id = app_cache.getString("FACEBOOK_ID");
        final String apple_id = app_cache.getString("APPLE_USER_ID");
        final String apple_refresh_token = app_cache.getString("APPLE_REFRESH_TOKEN");

        final String google_id = app_cache.getString("GOOGLE_ID");
        final String google_token = app_cache.getString("GOOGLE_TOKEN");

        // Empty until a branch sets it. Each branch overwrites it from the response or from the
        // cache before saving.
        String token = "";

        if(facebook_id != null && !facebook_id.isEmpty()) {
            // The stored id is sent as data, together with the store's website id.
            HashMap params = new HashMap();
            params.put("data", app_cache.getString("FACEBOOK_ID"));
            params.put("website_id", app_cache.getString("WEBSITE_ID"));

            // The login goes through MobileApiClient with an empty key, not through this class's
            // Retrofit. execute runs it on the current thread.
            Call<MAPILoginStatus> call = MobileApiClient.getClient(context, "").create(UserMobileApi.class).register(params);

            try {
                 retrofit2.Response<MAPILoginStatus> response = call.execute();

                 // Retrofit gives a null body for a non-2xx status, so such a response keeps the
                 // token already cached instead of resetting to a guest.
                 if (response != null && response.body() != null) {
                       new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");

                       try{
                           // In this branch the customer sits directly under data. A null anywhere
                           // along the path throws into the catch below, which resets to a guest
                           // token.
                           MAPILoginStatus login_customer = response.body().getData();

                           token = login_customer.getApi_token();

                           //SAVE HASHED LOGIN
                           if(login_customer.getHashedLogin() != null && !login_customer.getHashedLogin().isEmpty()){
                                 app_cache.save("HASHED_LOGIN", login_customer.getHashedLogin());
                           }

                           //LINK THE CUSTOMER AS THE EMARSYS CONTACT
                           if (app_cache.getBooleanApplication("emarsysEngageSwitch2")) {
                               String customer_no = login_customer.getCustomerNo();
                               if (customer_no != null && !customer_no.isEmpty()) {
                                   app_cache.save("CUSTOMER_NO", customer_no);
                                   final String finalCustomer_no = customer_no;
                                   // setContact starts inside clearContact's callback, so it runs
                                   // after the clear completes, whatever error the clear reports.
                                   // Both calls are asynchronous: the token is returned without
                                   // waiting, and LINKED_CONTACT becomes true only after a
                                   // successful setContact.
                                   Emarsys.clearContact(new CompletionListener() {
                                      @Override
                                      public void onCompleted(final Throwable e) {
                                          Emarsys.setContact(45665, finalCustomer_no, new CompletionListener() {
                                                   @Override
                                                   public void onCompleted(Throwable e) {
                                                         if (e != null) {
                                                               Log.e("Client", e.getMessage(), e);
                                                         } else {
                                                            app_cache.saveApplication("LINKED_CONTACT", true);
                                                         }
                                                   }
                                               });
                                   }
                                 });
                               }
                           }


                          Log.e("CLIENT", "HEADER: " + response.headers().get("x-magento-cache-id"));

                       } catch (Exception e) {
                          // Reached when the response data cannot be read. The login is dropped so
                          // that later requests go out as a guest.
                          Log.e("TAG", "Json parsing error: " + e.getMessage());

                          //clear any logged in credentials
                          app_cache.clearCredentials();
                          app_cache.save("EXPIRATION", "0");

                          //GET A NEW GUEST TOKEN
                          ShowpoApplication.getInstance().generateGuestToken();
                          token = app_cache.getString("API_TOKEN");
                       }
                 } else {
                       token = app_cache.getString("API_TOKEN");
                 }
            } catch (Exception e) {
              // Catches failures of the call itself, such as an IOException from execute. Each
              // case ends with credentials cleared and a guest token; an IllegalStateException
              // goes through that reset inside the if and again after it.
              Log.e("Exception", "Exception: " + e);

              if (e instanceof IllegalStateException) {
                  //clear any logged in credentials to re-authenticate
                  app_cache.clearCredentials();
                  app_cache.save("EXPIRATION", "0");

                  //GET A NEW GUEST TOKEN
                  ShowpoApplication.getInstance().generateGuestToken();
                  token = app_cache.getString("API_TOKEN");

              }

              //clear any logged in credentials to re-authenticate
              app_cache.clearCredentials();
              app_cache.save("EXPIRATION", "0");

              //GET A NEW GUEST TOKEN
              ShowpoApplication.getInstance().generateGuestToken();
              token = app_cache.getString("API_TOKEN");

              e.printStackTrace();
            }

            //SAVE TOKEN
            app_cache.save("API_TOKEN", token);

            //NO MORE LOGIN ATTEMPTS
            loginProcess = false;

            // API_TOKEN is saved before loginProcess is cleared. A thread in awaitLogin that sees
            // the flag drop therefore reads this token rather than an older one.
            return token;
        } //END OF FACEBOOK
        else if(apple_id != null && !apple_id.isEmpty() ) {
            // This branch sends the stored email, the APPLE_USER_ID value, its stored refresh
            // token and the website id as store_id.
            HashMap params = new HashMap();
            params.put("email", app_cache.getString("USER_EMAIL"));
            params.put("apple_user_id", apple_id);
            params.put("apple_refresh_token", apple_refresh_token);
            params.put("store_id", app_cache.getString("WEBSITE_ID"));

            // Same mobile client as the other branches, but through the UserApi interface's
            // refresh endpoint.
            Call<AppleRegisterResponse> call = MobileApiClient.getClient(context, "").create(UserApi.class).postAppleRefreshToken(params);

            try {
                 retrofit2.Response<AppleRegisterResponse> response = call.execute();

                 if (response != null && response.body() != null) {
                       new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");

                       try{
                           // Here the customer is nested under the data's logged-in customer. The
                           // refresh token from the response is stored before the API token is
                           // read, so the next re-login sends the newest one.
                           MAPILoginStatus login_customer = response.body().getData().getLoggedInCustomer();

                           app_cache.save("APPLE_REFRESH_TOKEN", response.body().getData().getAppleRefreshToken());
                           token = login_customer.getApi_token();

                           //SAVE HASHED LOGIN
                           if(login_customer.getHashedLogin() != null && !login_customer.getHashedLogin().isEmpty()){
                                 app_cache.save("HASHED_LOGIN", login_customer.getHashedLogin());
                           }

                           //LINK THE CUSTOMER AS THE EMARSYS CONTACT
                           if (app_cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                 String customer_no = login_customer.getCustomerNo();
                                 if (customer_no != null && !customer_no.isEmpty()) {
                                       app_cache.save("CUSTOMER_NO", customer_no);
                                       final String finalCustomer_no = customer_no;
                                       Emarsys.clearContact(new CompletionListener() {
                                          @Override
                                          public void onCompleted(final Throwable e) {
                                              Emarsys.setContact(45665, finalCustomer_no, new CompletionListener() {
                                                       @Override
                                                       public void onCompleted(Throwable e) {
                                                             if (e != null) {
                                                                   Log.e("Client", e.getMessage(), e);
                                                             } else {
                                                                app_cache.saveApplication("LINKED_CONTACT", true);
                                                             }
                                                       }
                                                   });
                                       }
                                     });
                                 }
                           }

                          Log.e("CLIENT", "HEADER1: " + response.headers().get("x-magento-cache-id"));

                       } catch (Exception e) {
                          Log.e("TAG", "Json parsing error: " + e.getMessage());

                          //clear any logged in credentials
                          app_cache.clearCredentials();
                          app_cache.save("EXPIRATION", "0");

                          //GET A NEW GUEST TOKEN
                          ShowpoApplication.getInstance().generateGuestToken();
                          token = app_cache.getString("API_TOKEN");
                       }
                 } else {
                       token = app_cache.getString("API_TOKEN");
                 }
            } catch (Exception e) {
              //General Exceptions
              Log.e("Exception", "Exception: " + e);

              if (e instanceof IllegalStateException) {
                  //clear any logged in credentials
                  app_cache.clearCredentials();
                  app_cache.save("EXPIRATION", "0");

                  //GET A NEW GUEST TOKEN
                  ShowpoApplication.getInstance().generateGuestToken();
                  token = app_cache.getString("API_TOKEN");

              }

              //clear any logged in credentials
              app_cache.clearCredentials();
              app_cache.save("EXPIRATION", "0");

              //GET A NEW GUEST TOKEN
              ShowpoApplication.getInstance().generateGuestToken();
              token = app_cache.getString("API_TOKEN");

              e.printStackTrace();
            }

            //SAVE TOKEN
            app_cache.save("API_TOKEN", token);

            //NO MORE LOGIN ATTEMPTS
            loginProcess = false;

            return token;
        } //END OF APPLE

        else if(google_id != null && !google_id.isEmpty()){
              // This branch sends the email, the GOOGLE_ID value, the stored GOOGLE_TOKEN as
              // refresh_token, and store_id.
              HashMap params = new HashMap();

              params.put("email", app_cache.getString("USER_EMAIL"));
              params.put("google_id", google_id);
              params.put("refresh_token", google_token);
              params.put("store_id", app_cache.getString("WEBSITE_ID"));

              Call<MAPILoginStatus> call = MobileApiClient.getClient(context, "").create(UserMobileApi.class).googleRefresh(params);

              try {
                  retrofit2.Response<MAPILoginStatus> response = call.execute();

                  if (response != null && response.body() != null) {
                          new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");

                          try{
                              MAPILoginStatus login_customer = response.body().getData().getLoggedInCustomer();

                              // The refresh token in the response replaces GOOGLE_TOKEN for the
                              // next re-login, before the API token is read.
                              app_cache.save("GOOGLE_TOKEN", response.body().getData().getGoogleRefreshtoken());

                              token = login_customer.getApi_token();

                              //SAVE HASHED LOGIN
                              if(login_customer.getHashedLogin() != null && !login_customer.getHashedLogin().isEmpty()){
                                    app_cache.save("HASHED_LOGIN", login_customer.getHashedLogin());
                              }

                              //LINK THE CUSTOMER AS THE EMARSYS CONTACT
                              if (app_cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                    String customer_no = login_customer.getCustomerNo();
                                    if (customer_no != null && !customer_no.isEmpty()) {
                                          app_cache.save("CUSTOMER_NO", customer_no);
                                          final String finalCustomer_no = customer_no;
                                          Emarsys.clearContact(new CompletionListener() {
                                             @Override
                                             public void onCompleted(final Throwable e) {
                                                 Emarsys.setContact(45665, finalCustomer_no, new CompletionListener() {
                                                          @Override
                                                          public void onCompleted(Throwable e) {
                                                                if (e != null) {
                                                                      Log.e("Client", e.getMessage(), e);
                                                                } else {
                                                                   app_cache.saveApplication("LINKED_CONTACT", true);
                                                                }
                                                          }
                                                      });
                                          }
                                        });
                                    }
                              }

                            Log.e("CLIENT", "HEADER2: " + response.headers().get("x-magento-cache-id"));

                          } catch (Exception e) {
                             Log.e("TAG", "Json parsing error: " + e.getMessage());

                            //clear any logged in credentials
                            app_cache.clearCredentials();
                            app_cache.save("EXPIRATION", "0");

                            //GET A NEW GUEST TOKEN
                            ShowpoApplication.getInstance().generateGuestToken();
                            token = app_cache.getString("API_TOKEN");
                          }
                  } else {
                        token = app_cache.getString("API_TOKEN");
                  }
              } catch (Exception e) {
                //Catch all exceptions
                Log.e("Exception", "Exception: " + e);

                if (e instanceof IllegalStateException) {
                    //clear any logged in credentials
                    app_cache.clearCredentials();
                    app_cache.save("EXPIRATION", "0");

                    //GET A NEW GUEST TOKEN
                    ShowpoApplication.getInstance().generateGuestToken();
                    token = app_cache.getString("API_TOKEN");

                }

                //clear any logged in credentials
                app_cache.clearCredentials();
                app_cache.save("EXPIRATION", "0");

                //GET A NEW GUEST TOKEN
                ShowpoApplication.getInstance().generateGuestToken();
                token = app_cache.getString("API_TOKEN");

                e.printStackTrace();
              }

              //SAVE TOKEN
              app_cache.save("API_TOKEN", token);

              //NO MORE LOGIN ATTEMPTS
              loginProcess = false;

              return token;
        } //END OF GOOGLE
        else {
              // Used when no social id is stored: logs in with the stored email, password and
              // store_id. An error status gives a null body, so the cached token is returned.
              HashMap params = new HashMap();
              params.put("email", app_cache.getString("USER_EMAIL"));
              params.put("password", app_cache.getString("PASSWORD"));
              params.put("store_id", app_cache.getString("WEBSITE_ID"));

              Call<MAPILoginStatus> call = MobileApiClient.getClient(context, "").create(UserMobileApi.class).login(params);

              try {
                    retrofit2.Response<MAPILoginStatus> response = call.execute();

                    if (response != null && response.body() != null) {
                          new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");

                          try{
                                // As in the FACEBOOK_ID branch, the customer is read directly from
                                // data.
                                MAPILoginStatus login_customer = response.body().getData();

                                token = login_customer.getApi_token();

                                //SAVE HASHED LOGIN
                                if(login_customer.getHashedLogin() != null && !login_customer.getHashedLogin().isEmpty()){
                                      app_cache.save("HASHED_LOGIN", login_customer.getHashedLogin());
                                }

                                //LINK THE CUSTOMER AS THE EMARSYS CONTACT
                                if (app_cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                      String customer_no = login_customer.getCustomerNo();
                                      if (customer_no != null && !customer_no.isEmpty()) {
                                            app_cache.save("CUSTOMER_NO", customer_no);
                                            final String finalCustomer_no = customer_no;
                                            Emarsys.clearContact(new CompletionListener() {
                                               @Override
                                               public void onCompleted(final Throwable e) {
                                                   Emarsys.setContact(45665, finalCustomer_no, new CompletionListener() {
                                                            @Override
                                                            public void onCompleted(Throwable e) {
                                                                  if (e != null) {
                                                                        Log.e("Client", e.getMessage(), e);
                                                                  } else {
                                                                     app_cache.saveApplication("LINKED_CONTACT", true);
                                                                  }
                                                            }
                                                        });
                                            }
                                          });
                                      }
                                }

                                Log.e("CLIENT", "HEADER3: " + response.headers().get("x-magento-cache-id"));

                          } catch (Exception e) {
                             Log.e("TAG", "Json parsing error: " + e.getMessage());

                              //clear any logged in credentials
                              app_cache.clearCredentials();
                              app_cache.save("EXPIRATION", "0");

                              //GET A NEW GUEST TOKEN
                              ShowpoApplication.getInstance().generateGuestToken();
                              token = app_cache.getString("API_TOKEN");
                          }
                    } else {
                          token = app_cache.getString("API_TOKEN");
                    }
              } catch (Exception e) {
                  //Catch all exceptions
                  Log.e("Exception", "Exception: " + e);

                  if (e instanceof IllegalStateException) {
                      //clear any logged in credentials
                      app_cache.clearCredentials();
                      app_cache.save("EXPIRATION", "0");

                      //GET A NEW GUEST TOKEN
                      ShowpoApplication.getInstance().generateGuestToken();
                      token = app_cache.getString("API_TOKEN");
                  }

                  //clear any logged in credentials
                  app_cache.clearCredentials();
                  app_cache.save("EXPIRATION", "0");

                  //GET A NEW GUEST TOKEN
                  ShowpoApplication.getInstance().generateGuestToken();
                  token = app_cache.getString("API_TOKEN");

                  e.printStackTrace();
              }

              //SAVE TOKEN
              app_cache.save("API_TOKEN", token);

              //NO MORE LOGIN ATTEMPTS
              loginProcess = false;

              return token;
        }
   }

    /**
     * Writes a request body into an okio Buffer and reads it back as text. A null body gives the
     * empty string. An IOException gives the text did not work, which is not JSON, so
     * processJsonRequestBody turns it into an empty object and the token stage is skipped.
     */
    private static String bodyToString(final RequestBody request) {
        try {
              final RequestBody copy = request;
              final Buffer buffer = new Buffer();
              if (copy != null)
                  copy.writeTo(buffer);
              else
                  return "";
              // Decodes as UTF-8 whatever charset the body declares.
              return buffer.readUtf8();
        } catch (final IOException e) {
              return "did not work";
        }
    }

    /**
     * Returns the body as a JSONObject, or an empty one when the text is not a JSON object, such
     * as an array body or the empty string. Callers therefore always get a non-null object.
     */
    private static JSONObject processJsonRequestBody(RequestBody requestBody) {
        String request_string = bodyToString(requestBody);

        try {
              return new JSONObject(request_string);
        } catch (JSONException e) {
              e.printStackTrace();
              return new JSONObject();
        }
    }
}
