/*
 * Provides the app's shared HTTP stack for Dagger: a logging interceptor, a header interceptor,
 * the OkHttpClient built from both, Gson, Retrofit and the ApiService made from it. Each request
 * goes through the header interceptor. It moves the request onto the configured base URL and
 * checks any JWT found in the "token" query parameter or in a JSON body field "token". A token
 * near expiry is replaced with a new user token or a guest token. It then adds the app headers,
 * retries failed GETs and stores any JWT the server returns. authenticate signs in with the stored
 * provider credentials, and a "login_process" flag in the cache makes concurrent callers wait for
 * a single sign-in.
 */
package com.elvetia.showpo.di.modules

import android.content.Context
import android.util.Log
import com.emarsys.Emarsys
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.Cache
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.MobileApiClient
import com.elvetia.showpo.api.UserApi
import com.elvetia.showpo.api.UserMobileApi
import com.elvetia.showpo.data.remote.ApiService
import com.elvetia.showpo.model.AppleRegisterResponse
import com.elvetia.showpo.model.M2TokenData
import com.elvetia.showpo.model.MAPILoginStatus
import com.elvetia.showpo.model.SFCCSubData
import com.elvetia.showpo.model.SFCCTokenData
import com.elvetia.showpo.utils.StringHelper
import dagger.Module
import dagger.Provides
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 *
 * Dependency Injection class for network calls
 *
 */

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        // Bodies are logged only when the "OkHttp" tag is loggable at DEBUG on the device;
        // otherwise the interceptor logs nothing.
        val level = if (Log.isLoggable("OkHttp", Log.DEBUG)) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        return HttpLoggingInterceptor().setLevel(level)
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(loggingInterceptor: HttpLoggingInterceptor, headerInterceptor: Interceptor): OkHttpClient {
        // Application interceptors run in the order they are added, so the logger sees the request
        // before the header interceptor rewrites it, and it sees only the last response after any
        // retries.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(40, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(headerInterceptor)
            .build()
    }

    /**
     * The interceptor blocks its OkHttp thread while it refreshes tokens, because authenticate and
     * generateGuestToken run inside it before the request proceeds.
     */
    @Provides
    @Singleton
    fun provideHeaderInterceptor(mContext: Context) : Interceptor {
        //For reattempting the Apis
        val NUMBER_OF_ATTEMPTS: Int = 3
        // One Cache instance is captured here and shared by every request that passes through the
        // returned interceptor.
        val cache: Cache = Cache.getInstance(mContext)

        return Interceptor { chain ->
            var request = chain.request()

            // read the decoded token and make sure it is still valid per SFCC / MAPI expiration.
            // if expired, load into cache then post this guest api token
            var urlHasToken: Boolean = false
            // Either flag set means the request carried a token, and only then is a JWT header
            // from a successful response saved at the end.
            var postHasToken: Boolean = false
            // Only scheme, host and port are replaced, so a request built against any host keeps
            // its path and query but goes to the host from getmBaseUrl().
            val baseUrl = ShowpoApplication.getmBaseUrl().toHttpUrl()
            var url = request.url.newBuilder().scheme(baseUrl.scheme).host(baseUrl.host).port(baseUrl.port).build()
            // The body is untouched here, which is why the body checks below read request.body and
            // still match updatedRequest.
            var updatedRequest = request.newBuilder().url(url).build()
            // Captures and reassigns updatedRequest. setQueryParameter replaces the existing
            // "token" value, so the URL ends up with one token, the new guest one.
            val resetGuestCredentialsForGET: () -> Unit = {
                cache.clearCredentials()
                cache.save("EXPIRATION", "0")
                ShowpoApplication.getInstance().generateGuestToken()
                val guest_token = cache.getString("API_TOKEN")
                updatedRequest = updatedRequest.newBuilder().url(updatedRequest.url.newBuilder().setQueryParameter("token", guest_token).build()).build()
            }

            // Any query whose encoded text contains "token" enters this branch, and the value of
            // the "token" parameter is treated as a dot-separated JWT.
            if (updatedRequest.url.encodedQuery != null && updatedRequest.url.encodedQuery?.contains("token") == true) {
                val tk:String? = updatedRequest.url.queryParameter("token")
                val array = tk!!.split(".").toTypedArray()
                urlHasToken = true

                // "aaa.bbb.ccc" splits into three parts and "bbb" is the payload. A value with no
                // dot gives one part and goes straight to a guest reset.
                if (array.size > 1) {
                    val bodyBase64 = array[1]

                    try {
                        val decoded = StringHelper.decodeBase64(bodyBase64)
                        // Any decoding or parsing failure in readExpiry is caught below and also
                        // ends in a guest reset.
                        val (expiration, guest) = readExpiry(decoded)

                        // A guest token is replaced only when the cache reports a login. A guest
                        // token for a logged-out user, or a non-guest token with no expiry, is
                        // sent unchanged.
                        if (guest || expiration <= 0) {
                            if (guest && cache.isLoggedIn()) {
                                resetGuestCredentialsForGET()
                            }
                        } else {
                            // Seconds, to match the exp value read from the token.
                            var currentEpoch = System.currentTimeMillis()/1000

                            // Refreshes within 300 seconds of expiry. For example, with expiration
                            // 1000 the token is refreshed at 701 but not at 700.
                            if (currentEpoch > (expiration - 300)){
                                if (cache.isLoggedIn()) {
                                    // This path calls ApiClient.authenticate, while the JSON-body
                                    // path below calls this module's own authenticate.
                                    val new_token = ApiClient.authenticate(mContext)
                                    updatedRequest = updatedRequest.newBuilder().url(updatedRequest.url.newBuilder().setQueryParameter("token", new_token).build()).build()
                                }
                                else {
                                    resetGuestCredentialsForGET()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        resetGuestCredentialsForGET()
                    }
                } else {
                    resetGuestCredentialsForGET()
                }
            }

            // Only JSON bodies are inspected. Form and other bodies pass through with their token
            // untouched.
            val body: RequestBody? = request.body
            if (body != null) {
                val contentType = body.contentType()!!
                // Matches any subtype containing "json", such as "json" itself or a "+json"
                // suffix.
                when (contentType.subtype.contains("json")) {
                    true -> {
                        // A body that cannot be read or parsed comes back as an empty JSONObject,
                        // so has("token") is false and the body is left alone.
                        val currentJson = processJsonRequestBody(body)
                        if (currentJson != null && currentJson.has("token")) {
                            postHasToken = true
                            // Mutates currentJson in place and rebuilds the body with the original
                            // content type. The helpers below depend on that shared object.
                            fun useGuestToken(): RequestBody {
                                // swap the token in the body for a fresh guest token
                                cache.clearCredentials()
                                cache.save("EXPIRATION", "0")
                                ShowpoApplication.getInstance().generateGuestToken()
                                val guest_token = cache.getString("API_TOKEN")
                                currentJson.remove("token")
                                currentJson.put("token", guest_token)

                                // The caller must still swap this body into the request through
                                // withBody, because building it changes nothing by itself.
                                return RequestBody.create(body.contentType(), currentJson.toString())
                            }
                            fun resetGuestCredentials() {
                                // withBody returns null for methods other than POST, PUT, DELETE
                                // and PATCH, and then the request keeps its old body.
                                updatedRequest = useGuestToken().let { withBody(updatedRequest, it) } ?: updatedRequest
                            }

                            try {
                                val token = currentJson.getString("token")
                                val array = token.split(".").toTypedArray()

                                // A token value with no dot cannot carry a payload, so it is
                                // swapped for a guest token at once.
                                if (array.size <= 1) {
                                    updatedRequest = useGuestToken().let { withBody(updatedRequest, it) } ?: updatedRequest
                                } else {
                                    try {
                                        val bodyBase64 = array[1]
                                        val decoded = StringHelper.decodeBase64(bodyBase64)
                                        // Reads the payload the same way as the URL branch. The
                                        // same guest and 300-second expiry rules follow.
                                        val (expiration, guest) = readExpiry(decoded)

                                        if (guest || expiration <= 0) {
                                            if (guest && cache.isLoggedIn()) {
                                                resetGuestCredentials()
                                            }
                                        } else {
                                            var currentEpoch = System.currentTimeMillis()/1000

                                            if (currentEpoch > (expiration - 300)){
                                                if (cache.isLoggedIn()) {
                                                    // Blocks until sign-in finishes or another thread's
                                                    // sign-in completes (see awaitLogin). The result may
                                                    // be a guest token if sign-in failed.
                                                    val new_token = authenticate(mContext)
                                                    currentJson.remove("token")
                                                    currentJson.put("token", new_token)
                                                    // Rebuilt from the mutated currentJson, so every
                                                    // other field in the body is kept and only "token"
                                                    // changes.
                                                    val newBody: RequestBody? = RequestBody.create(body.contentType(), currentJson.toString())
                                                    updatedRequest = newBody?.let { withBody(updatedRequest, it) } ?: updatedRequest
                                                }
                                                else {
                                                    resetGuestCredentials()
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                        // Any failure while decoding the payload, including a
                                        // parse error in readExpiry, falls back to a guest token
                                        // in the body.
                                        updatedRequest = useGuestToken().let { withBody(updatedRequest, it) } ?: updatedRequest
                                    }
                                }
                            } catch (e: JSONException) {
                                // A JSON error here leaves updatedRequest as it was before the
                                // body checks.
                                e.printStackTrace()
                            }
                        }
                    }
                    else -> {
                    }
                }
            }

            // addHeader appends rather than replaces, so a header of the same name already on the
            // request stays alongside these.
            val requestWithHeaders = updatedRequest.newBuilder()
                .addHeader("Authorization", ShowpoApplication.getHeader())
                .addHeader("SHOWPO-APP-SESSION-ID", ShowpoApplication.getSessionID())
                .addHeader("SHOWPO-DEVICE-TYPE", "android")
                .addHeader("api-version", "2")
                .addHeader("x-correlation-id", ShowpoApplication.generateCorrelationID())
                .build()


            // Only a GET answered with a 5xx status is retried, at most NUMBER_OF_ATTEMPTS times
            // after the first call, so up to 4 calls in total. Each retry reuses the same rewritten
            // request but gets a new correlation id, and the tokens are not checked again.
            var response: Response = chain.proceed(requestWithHeaders)
            var tryCount = 0
            while (!response.isSuccessful && response.code >= 500 && requestWithHeaders.method.equals("GET", ignoreCase = true) && tryCount<NUMBER_OF_ATTEMPTS) {
                Log.d("intercept", "Request is not successful - $tryCount")
                // The failed response is closed before proceeding again so its connection and body
                // are released.
                tryCount++
                response.close()

                // Built from updatedRequest rather than requestWithHeaders, so each retry carries
                // one copy of each header instead of accumulating duplicates.
                val retryRequest = updatedRequest.newBuilder()
                    .addHeader("Authorization", ShowpoApplication.getHeader())
                    .addHeader("SHOWPO-APP-SESSION-ID", ShowpoApplication.getSessionID())
                    .addHeader("SHOWPO-DEVICE-TYPE", "android")
                    .addHeader("api-version", "2")
                    .addHeader("x-correlation-id", ShowpoApplication.generateCorrelationID())
                    .build()

                //retry the request
                response = chain.proceed(retryRequest)
            }

            if (response.code == 404) {
                response.cacheControl.noStore
            }

            // Only a successful response with a JWT header, to a request that carried a token,
            // updates the cache. The "exp" header is saved beside it, even when it is absent.
            if (response.isSuccessful && response.header("JWT") != null && (urlHasToken || postHasToken)){
                cache.save("API_TOKEN", response.header("JWT"))
                cache.save("EXPIRATION", response.header("exp"))
            }

            // The last response, after any retries, is what the interceptor returns to the caller.
            response
        }
    }

    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().create()

    /**
     * Uses the same base URL that the interceptor forces on every request, and the client that
     * carries both interceptors.
     */
    @Provides
    @Singleton
    fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(ShowpoApplication.getmBaseUrl())
            .client(okHttpClient)
            .build()

    /**
     * ApiService calls therefore get the token rewriting, headers and retries above.
     */
    @Provides
    @Singleton
    fun provideApiClient(retrofit: Retrofit): ApiService =
        retrofit.create(ApiService::class.java)

    /**
     * Only POST, PUT, DELETE and PATCH can take a replacement body here. Any other method yields
     * null so callers keep the original request.
     */
    private fun withBody(request: Request, body: RequestBody): Request? {
        return when {
            request.method.equals("post", ignoreCase = true) -> request.newBuilder().post(body).build()
            request.method.equals("put", ignoreCase = true) ->  request.newBuilder().put(body).build()
            request.method.equals("delete", ignoreCase = true) -> request.newBuilder().delete(body).build()
            request.method.equals("patch", ignoreCase = true) -> request.newBuilder().patch(body).build()
            else -> null
        }
    }

    /**
     * Returns a pair of expiration in epoch seconds and whether the token is a guest token. The
     * payload format is chosen by the store's server setting.
     */
    private fun readExpiry(decoded: String): Pair<Long, Boolean> {
        if (ShowpoApplication.getInstance().getStoreConfig().server.equals("MAPI-UK", ignoreCase = true)) {
            val headerType: Type = object : TypeToken<HashMap<String, Any>?>() {}.type
            // Parsed into a map first so that the presence of a "uid" key, not its value, decides
            // which branch runs.
            val headers = Gson().fromJson<HashMap<String, Any>>(decoded, headerType)

            //if there is a uid then it is a customer, otherwise, it is a guest
            return if (headers.containsKey("uid")) {
                // With "uid" present and non-null, the token is a customer token, so exp is
                // returned with guest false. A missing exp then throws, which the callers catch.
                val m2TokenData: M2TokenData = Gson().fromJson(decoded, M2TokenData::class.java)
                //if m2 version has a user id (uid in token)
                if (m2TokenData.uid != null) Pair(m2TokenData.exp!!.toLong(), false)
                else {
                    // A "uid" key with a null value gives (0, true), which the callers treat as a
                    // guest token with no expiry.
                    Pair(0L, true)
                }
            } else {
                //this expiration can be used compared to system time to see if a new guest token should be provided.
                //Pair<long, boolean>, <expiration, isGuest>
                val m2TokenData: M2TokenData = Gson().fromJson(decoded, M2TokenData::class.java)
                // Without "uid", the pair is (exp, true) if exp exists, else (0, true). Either way
                // the callers do not refresh it by time.
                if (m2TokenData.exp != null) Pair(m2TokenData.exp!!.toLong(), true)
                else Pair(0L, true)
            }
        }
        else {
            // customerData holds nested JSON text, so it is parsed a second time to reach
            // customer_info.guest. A missing guest value throws to the callers.
            val sfccTokenData: SFCCTokenData = Gson().fromJson(decoded, SFCCTokenData::class.java)
            val sfccSubData: SFCCSubData = Gson().fromJson(sfccTokenData.customerData, SFCCSubData::class.java)

            return Pair(sfccTokenData.expiration, sfccSubData.customer_info.guest!!)
        }
    }

    /**
     * A null body gives "". An IOException gives "did not work", which is not JSON, so
     * processJsonRequestBody then returns an empty object.
     */
    private fun bodyToString(request: RequestBody?): String {
        return try {
            val buffer = Buffer()
            // writeTo copies the body into a fresh buffer, so the request's own body is not read
            // out here.
            if (request != null) request.writeTo(buffer) else return ""
            buffer.readUtf8()
        } catch (e: IOException) {
            "did not work"
        }
    }

    /**
     * Never returns null: a parse failure prints the stack trace and gives an empty JSONObject.
     */
    private fun processJsonRequestBody(requestBody: RequestBody): JSONObject? {
        val json = bodyToString(requestBody)

        try {
            return JSONObject(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return JSONObject()
    }

    /**
     * Waits for another thread's sign-in by polling the "login_process" flag every 750 ms through
     * recursion. Once the flag clears, it returns the cached API_TOKEN.
     */
    private fun awaitLogin(context: Context, retryCount: Int): String? {
        var cache: Cache = Cache.getInstance(context)
        var token_result: String? = ""

        // Calls with retryCount 0 to 20 each sleep, giving 21 sleeps or about 15.75 seconds. At 21
        // it stops waiting, clears the flag and signs in itself.
        if (retryCount < 21) {
            try {
                Thread.sleep(750)
            } catch (e: Exception) {
                Log.e("Thread Error", "Error: " + e.message)
            }
            val retry: Boolean = cache.getBooleanApplication("login_process")

            if (retry) {
                token_result = awaitLogin(context, retryCount + 1)
            } else {
                token_result = cache.getString("API_TOKEN")
            }
        } else {
            cache.saveApplication("login_process", false)
            // Because the flag was just cleared, authenticate takes the flag and runs a real
            // sign-in instead of waiting again.
            token_result = authenticate(context)
        }

        return token_result
    }

    /**
     * Clears stored credentials, zeroes EXPIRATION and asks the application for a new guest token.
     * Callers then read that token from API_TOKEN.
     */
    private fun resetSession(cache: Cache) {
        cache.clearCredentials()
        cache.save("EXPIRATION", "0")
        ShowpoApplication.getInstance().generateGuestToken()
    }

    private fun normalizeStatus(status: String) {
        Gson().toJson(status.trim()).replace("^\"|\"$".toRegex(), "")
    }

    /**
     * A null or empty customer number does nothing. Otherwise the number is stored and the Emarsys
     * contact is replaced.
     */
    private fun linkContact(cache: Cache, customerNo: String?) {
        if (customerNo != null && customerNo.isNotEmpty()) {
            cache.save("CUSTOMER_NO", customerNo)
            // the contact is set once the previous one has been cleared
            Emarsys.clearContact {
                Emarsys.setContact(45665, customerNo) { error ->
                    if (error != null) {
                        Log.e("Client", error.message, error)
                    } else {
                        // LINKED_CONTACT is set only when setContact reports no error. An error is
                        // logged and leaves it unchanged.
                        cache.saveApplication("LINKED_CONTACT", true)
                    }
                }
            }
        }
    }

    /**
     * Returns a user token, a guest token after any failure, or the token obtained by a concurrent
     * sign-in. Each request blocks the calling thread.
     */
    fun authenticate(context: Context): String? {
        val cache = Cache.getInstance(context)
        // The check and the set of "login_process" happen under one lock, so exactly one caller in
        // the process sees false and performs the sign-in.
        val retry: Boolean = synchronized(NetworkModule::class.java) {
            cache.getBooleanApplication("login_process").also { if (!it) cache.saveApplication("login_process", true) }
        }
        var token_result: String? = ""

        if (retry) {
            // Another sign-in is running, so this caller waits and returns whatever token that
            // sign-in stores.
            token_result = awaitLogin(context,0)
        } else {
            cache.saveApplication("login_process", true)

            token_result = ""
            val facebook_id = cache.getString("FACEBOOK_ID")
            val apple_id = cache.getString("APPLE_USER_ID")
            var apple_token = cache.getString("APPLE_REFRESH_TOKEN")
            val google_id = cache.getString("GOOGLE_ID")
            val google_token = cache.getString("GOOGLE_TOKEN")

            // The provider is chosen in a fixed order. A non-empty FACEBOOK_ID wins, then
            // APPLE_USER_ID, then GOOGLE_ID, and otherwise the stored email and password are used.
            if (facebook_id != null && facebook_id.isNotEmpty()){
                val params: HashMap<String, String> = HashMap()
                params["data"] = cache.getString("FACEBOOK_ID")
                params["website_id"] = cache.getString("WEBSITE_ID")
                val remoteService: UserMobileApi = MobileApiClient.getClient(context, "").create(
                    UserMobileApi::class.java)
                val call = remoteService.register(params)

                try {
                    // execute() is synchronous, so the login request finishes before the token is
                    // chosen.
                    val response: retrofit2.Response<MAPILoginStatus> = call.execute()
                    // A response without a body falls back to a guest token, as other failures do.
                    if (response.body() == null) {
                        resetSession(cache)
                        token_result = cache.getString("API_TOKEN")
                    }
                    if (response != null && response.body() != null) {
                        normalizeStatus(response.body()!!.status)
                        try {
                            // In this branch and the email branch the token comes from data
                            // directly. The Apple and Google branches read it from
                            // data.loggedInCustomer.
                            token_result = response.body()!!.data.api_token
                            val hashedLogin = response.body()!!.data.hashedLogin
                            if (hashedLogin != null && hashedLogin.isNotEmpty()) {
                                cache.save("HASHED_LOGIN", hashedLogin)
                            }
                            // Contact linking happens only when the "emarsysEngageSwitch2"
                            // application flag is true.
                            val emarsysEngageSwitch: Boolean = cache.getBooleanApplication("emarsysEngageSwitch2")
                            if (emarsysEngageSwitch) { linkContact(cache, response.body()!!.data.customerNo) }
                        } catch (e: Exception) {
                            Log.e("TAG", "Json parsing error: " + e.message)
                            resetSession(cache)
                            token_result = cache.getString("API_TOKEN")
                        }
                    }
                } catch (e: Exception) {
                    Log.e("Exception","Exception: $e")

                    if (e is IllegalStateException ) {
                        resetSession(cache)
                        cache.getString("API_TOKEN")
                    }
                    // Every exception from the call ends with a guest session, and that guest
                    // token becomes token_result.
                    resetSession(cache)
                    token_result = cache.getString("API_TOKEN")

                    e.printStackTrace()
                }

                // Whatever the outcome, token_result becomes API_TOKEN and the flag is cleared,
                // which lets waiting callers in awaitLogin pick it up.
                cache.save("API_TOKEN", token_result)
                cache.saveApplication("login_process", false)

            } else if (apple_id != null && apple_id.isNotEmpty()) {
                val params: HashMap<String, String> = HashMap()
                params["email"] = cache.getString("USER_EMAIL")
                params["apple_user_id"] = apple_id
                // Sends the refresh token saved by the previous Apple sign-in. A successful
                // response replaces it below.
                params["apple_refresh_token"] = apple_token

                params["store_id"] = cache.getString("WEBSITE_ID")
                val remoteService: UserApi = MobileApiClient.getClient(context, "").create(
                    UserApi::class.java)
                val call = remoteService.postAppleRefreshToken(params)

                try {
                    val response: retrofit2.Response<AppleRegisterResponse> = call.execute()
                    if (response.body() == null) {
                        resetSession(cache)
                        token_result = cache.getString("API_TOKEN")
                    }
                    if (response != null && response.body() != null) {
                        normalizeStatus(response.body()!!.status)
                        try {
                            val loggedInCustomer = response.body()!!.data.loggedInCustomer
                            // The returned refresh token is saved for the next sign-in, replacing
                            // the one just used.
                            apple_token = response.body()!!.data.appleRefreshToken
                            cache.save("APPLE_REFRESH_TOKEN", apple_token)
                            token_result = loggedInCustomer.api_token
                            val hashedLogin = loggedInCustomer.hashedLogin
                            if (hashedLogin != null && hashedLogin.isNotEmpty()) {
                                cache.save("HASHED_LOGIN", hashedLogin)
                            }
                            val emarsysEngageSwitch: Boolean = cache.getBooleanApplication("emarsysEngageSwitch2")
                            if (emarsysEngageSwitch) { linkContact(cache, loggedInCustomer.customerNo) }
                        } catch (e: Exception) {
                            Log.e("TAG", "Json parsing error: " + e.message)
                            resetSession(cache)
                            token_result = cache.getString("API_TOKEN")
                        }
                    }
                } catch (e: Exception) {
                    Log.e("Exception","Exception: $e")

                    if (e is IllegalStateException) {
                        resetSession(cache)
                        cache.getString("API_TOKEN")
                    }
                    resetSession(cache)
                    token_result = cache.getString("API_TOKEN")

                    e.printStackTrace()
                }

                // As in the other branches, the token is stored and the flag released whether
                // sign-in succeeded or fell back to a guest token.
                cache.save("API_TOKEN", token_result)
                cache.saveApplication("login_process", false)
            } else if (google_id != null && google_id.isNotEmpty()) {
                val params: HashMap<String, String> = HashMap()
                params["email"] = cache.getString("USER_EMAIL")
                params["google_id"] = google_id
                params["refresh_token"] = google_token
                params["store_id"] = cache.getString("WEBSITE_ID")
                val remoteService: UserMobileApi = MobileApiClient.getClient(context, "").create(
                    UserMobileApi::class.java)
                val call = remoteService.googleRefresh(params)

                try {
                    val response: retrofit2.Response<MAPILoginStatus> = call.execute()
                    if (response.body() == null) {
                        resetSession(cache)
                        token_result = cache.getString("API_TOKEN")
                    }
                    if (response != null && response.body() != null) {
                        normalizeStatus(response.body()!!.status)
                        try {
                            val loggedInCustomer = response.body()!!.data.loggedInCustomer
                            // The Google refresh token from the response replaces the stored one
                            // for the next sign-in.
                            cache.save("GOOGLE_TOKEN", response.body()!!.data.googleRefreshtoken)
                            token_result = loggedInCustomer.api_token
                            val hashedLogin = loggedInCustomer.hashedLogin
                            if (hashedLogin != null && hashedLogin.isNotEmpty()) {
                                cache.save("HASHED_LOGIN", hashedLogin)
                            }
                            val emarsysEngageSwitch: Boolean = cache.getBooleanApplication("emarsysEngageSwitch2")
                            if (emarsysEngageSwitch) { linkContact(cache, loggedInCustomer.customerNo) }
                        } catch (e: Exception) {
                            Log.e("TAG", "Json parsing error: " + e.message)
                            resetSession(cache)
                            token_result = cache.getString("API_TOKEN")
                        }
                    }
                } catch (e: Exception) {
                    Log.e("Exception","Exception: $e")

                    if (e is IllegalStateException) {
                        resetSession(cache)
                        cache.getString("API_TOKEN")
                    }
                    resetSession(cache)
                    token_result = cache.getString("API_TOKEN")

                    e.printStackTrace()
                }

                cache.save("API_TOKEN",token_result)
                cache.saveApplication("login_process", false)

            } else {
                //else we will try to log them in with email / password
                val params: HashMap<String, String> = HashMap()
                // This branch runs when no social id is stored, and it uses the email and password
                // saved in the cache.
                params["email"] = cache.getString("USER_EMAIL")
                params["password"] = cache.getString("PASSWORD")
                params["store_id"] = cache.getString("WEBSITE_ID")
                val remoteService: UserMobileApi = MobileApiClient.getClient(context, "").create(
                    UserMobileApi::class.java)
                val call = remoteService.login(params)

                try {
                    val response: retrofit2.Response<MAPILoginStatus> = call.execute()
                    if (response.body() == null) {
                        resetSession(cache)
                        token_result = cache.getString("API_TOKEN")
                    }
                    if (response != null && response.body() != null) {
                        normalizeStatus(response.body()!!.status)
                        try {
                            token_result = response.body()!!.data.api_token
                            val hashedLogin = response.body()!!.data.hashedLogin
                            if (hashedLogin != null && hashedLogin.isNotEmpty()) {
                                cache.save("HASHED_LOGIN", hashedLogin)
                            }
                            val emarsysEngageSwitch: Boolean = cache.getBooleanApplication("emarsysEngageSwitch2")
                            if (emarsysEngageSwitch) { linkContact(cache, response.body()!!.data.customerNo) }
                        } catch (e: Exception) {
                            Log.e("TAG", "Json parsing error: " + e.message)
                            resetSession(cache)
                            token_result = cache.getString("API_TOKEN")
                        }
                    }
                } catch (e: Exception) {
                    Log.e("Exception","Exception: $e")

                    if (e is IllegalStateException) {
                        resetSession(cache)
                        cache.getString("API_TOKEN")
                    }
                    resetSession(cache)
                    token_result = cache.getString("API_TOKEN")

                    e.printStackTrace()
                }

                // Stores the resulting token and releases the login flag, the same way as the
                // social branches.
                cache.save("API_TOKEN",token_result)
                cache.saveApplication("login_process", false)
            }
        }

        // May be a guest token. The callers in the interceptor put it into the request either way.
        return token_result
    }
}
