/*
 * Fetches three kinds of size guide data over Retrofit and publishes each result into its own
 * LiveData held by the repository. Every method builds a ProductsApi client, queues the call
 * asynchronously and returns its LiveData at once, before any answer arrives, and the callback
 * fills it in later. Because the same LiveData object is returned on each call, observers of an
 * earlier fetch also see later results.
 */
package com.elvetia.showpo.SizeGuide

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.model.SizeGuide2Response
import com.elvetia.showpo.model.SizeGuide3Response
import com.elvetia.showpo.model.SizeGuideResponse

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//This is the main repository class which is going to fetch api
class SizeGuideRepository(
    private val context: Context
) {

    /**
     * One holder per endpoint, created with no value, so observers get nothing until a successful
     * response lands.
     */
    val serviceSetterGetter = MutableLiveData<SizeGuide2Response>()
    val serviceSetterGetterType = MutableLiveData<SizeGuide3Response>()
    val serviceSetterGetterShoes = MutableLiveData<SizeGuideResponse>()


    //This method takes request params as input and returns the MutableLiveData...
    fun getServicesApiCall(params: HashMap<String, String>): MutableLiveData<SizeGuide2Response> {

        ApiClient.getClient(context, "")
            .create(ProductsApi::class.java)
            .getSizeGuideClothes(params)
            .enqueue(object : Callback<SizeGuide2Response> {
                // Failures are only logged: the LiveData keeps its previous value, or stays empty,
                // and no error reaches observers.
                override fun onFailure(call: Call<SizeGuide2Response>, t: Throwable) {
                    Log.v("DEBUG : ", t.message.toString())
                }

                override fun onResponse(
                    call: Call<SizeGuide2Response>,
                    response: Response<SizeGuide2Response>
                ) {
                    Log.v("DEBUG : ", response.body().toString())
                    // Retrofit gives a null body for non-success status codes, so such responses
                    // are skipped just like failures; setting value rather than postValue requires
                    // this callback to run on the main thread.
                    response.body()?.let { serviceSetterGetter.value = it }
                }
            })
        // Returned immediately while the request is still in flight.
        return serviceSetterGetter
    }

    fun getTypeApiCall(params: HashMap<String, String>): MutableLiveData<SizeGuide3Response> {

        ApiClient.getClient(context, "")
            .create(ProductsApi::class.java)
            .getSizeGuideType(params)
            .enqueue(object : Callback<SizeGuide3Response> {
                override fun onFailure(call: Call<SizeGuide3Response>, t: Throwable) {
                    Log.v("DEBUG : ", t.message.toString())
                }

                override fun onResponse(
                    call: Call<SizeGuide3Response>,
                    response: Response<SizeGuide3Response>
                ) {
                    Log.v("DEBUG : ", response.body().toString())
                    response.body()?.let { serviceSetterGetterType.value = it }
                }
            })
        return serviceSetterGetterType
    }

    /**
     * Same pattern as the other two methods, for the shoes endpoint and its own holder.
     */
    fun getShoesApiCall(params: HashMap<String, String>): MutableLiveData<SizeGuideResponse> {

        ApiClient.getClient(context, "")
            .create(ProductsApi::class.java)
            .getSizeGuideShoes(params)
            .enqueue(object : Callback<SizeGuideResponse> {
                override fun onFailure(call: Call<SizeGuideResponse>, t: Throwable) {
                    Log.v("DEBUG : ", t.message.toString())
                }

                override fun onResponse(
                    call: Call<SizeGuideResponse>,
                    response: Response<SizeGuideResponse>
                ) {
                    Log.v("DEBUG : ", response.body().toString())
                    response.body()?.let { serviceSetterGetterShoes.value = it }
                }
            })
        return serviceSetterGetterShoes
    }
}
