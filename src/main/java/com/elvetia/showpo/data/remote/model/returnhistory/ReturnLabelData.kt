/*
 * Gson fills label_pdf from the "label_pdf" key of a return-label reply.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import com.google.gson.annotations.SerializedName

data class ReturnLabelData (
    @SerializedName("label_pdf")
    val label_pdf : String = ""
)
