/*
 * Handles the forgot-password reply. A "message" entry in the response data is shown in a Success
 * dialog, otherwise a blank dialog appears, and a network failure shows Technical Error.
 */
package com.elvetia.showpo.activity

import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.model.StatusResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LoginTestForgotPasswordCallback(private val activity: LoginActivityTest) : Callback<StatusResponse> {
    override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
        val body=response.body()
        var data: HashMap<String, String>?= body?.data
        if(data!=null&&data.containsKey("message")){
            ShowpoApplication.getInstance().createAlertDialog("Success", data.get("message"), activity)
        }else{
            ShowpoApplication.getInstance().createAlertDialog("", "", activity)
        }
        // Both paths dismiss the progress dialog, so pDialog must be set before the request is
        // queued.
        activity.pDialog!!.dismissShowpoDialogNew()
    }

    override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
        ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", activity)
        activity.pDialog!!.dismissShowpoDialogNew()
    }
}
