/*
 * Hands a screen three kinds of size guide data by forwarding each request's parameters to the
 * repository and keeping the LiveData it returns. Each kind has a pair of methods: the one taking
 * params starts a fetch and stores the result, and the one without params reads the stored
 * LiveData back, so the fetching call must come first.
 */
package com.elvetia.showpo.SizeGuide

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.elvetia.showpo.model.SizeGuide2Response
import com.elvetia.showpo.model.SizeGuide3Response
import com.elvetia.showpo.model.SizeGuideResponse

import java.util.HashMap

import javax.inject.Inject

class SizeGuideActivityViewModel @Inject constructor(
    val sizeGuideRepository: SizeGuideRepository
) : ViewModel() {

    /**
     * Each of these fields stays null until its params overload runs, and is replaced on every
     * later call.
     */
    var servicesLiveData: MutableLiveData<SizeGuide2Response>? = null
    var servicesLiveDataType: MutableLiveData<SizeGuide3Response>? = null
    var servicesLiveDataShoes: MutableLiveData<SizeGuideResponse>? = null

    fun getSizeGuideObject(params: HashMap<String, String>): LiveData<SizeGuide2Response> {
        servicesLiveData = sizeGuideRepository.getServicesApiCall(params)
        return servicesLiveData!!
    }

    fun getSizeGuideObject(): LiveData<SizeGuide2Response>? {
        return servicesLiveData
    }

    fun getSizeGuideType(params: HashMap<String, String>): LiveData<SizeGuide3Response> {
        servicesLiveDataType = sizeGuideRepository.getTypeApiCall(params)
        return servicesLiveDataType!!
    }

    fun getSizeGuideType(): LiveData<SizeGuide3Response>? {
        return servicesLiveDataType
    }

    fun getSizeGuideShoes(params: HashMap<String, String>): LiveData<SizeGuideResponse> {
        servicesLiveDataShoes = sizeGuideRepository.getShoesApiCall(params)
        return servicesLiveDataShoes!!
    }

    fun getSizeGuideShoes(): LiveData<SizeGuideResponse>? {
        return servicesLiveDataShoes
    }

}
