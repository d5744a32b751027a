package com.elvetia.showpo.activity

import android.app.AlertDialog
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.CategoryApi
import com.elvetia.showpo.model.CategoryResponse
import com.elvetia.showpo.model.TopCategory
import com.elvetia.showpo.utils.ResourceHelper
import com.elvetia.showpo.utils.ValidationUtils
import java.util.ArrayList
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivityTest : AppCompatActivity(), View.OnClickListener {

    private  var mEmail: EditText? = null
    private var mPassword: EditText? = null
    private var mLastName: EditText? = null
    private var mFirstName: EditText? = null
    private var mFirstnameLayout: TextInputLayout? = null
    private var mLastnameLayout: TextInputLayout? = null
    private var mPasswordLayout: TextInputLayout? = null
    private var mEmailLayout: TextInputLayout? = null
    private var mEmailError: View? = null
    private var mFirstNameError: View? = null
    private var mLastNameError: View? = null
    private var mPassword1Error: View? = null
    private var state=0
    private var cache: Cache? = null

    // Validates the fields shown for the current state; states without checks pass
    private fun inputValidation(): Boolean
    {
        when(state)
        {
            // States 0 and 1 check a single field and return at once. Any state other than 0, 1, 2
            // or 4 reaches the final return true with nothing checked.
            0-> {
                if(mEmail!!.text.toString().isEmpty() || !ValidationUtils.validEmail(mEmail!!.text.toString()))
                {
                    mEmailError!!.visibility = View.VISIBLE
                    mEmailLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                    return false
                }
                else {
                    mEmailError!!.visibility = View.GONE
                    mEmail!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0)
                    mEmailLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                    return true
                }
            }
            1-> {
                // The length counts raw characters with no trim, so eight spaces pass this check.
                if(mPassword!!.text.toString().length <8)
                {
                    mPasswordLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                    mPassword1Error!!.visibility = View.VISIBLE
                    return false
                }
                else {
                    mPassword1Error!!.visibility = View.GONE
                    mPasswordLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                    return true
                }
            }
            4 ->  {
                // Names are trimmed before checking, but the email is not, so surrounding spaces
                // are left for validEmail to judge.
                val firstname = mFirstName!!.text.toString().trim()
                val lastname = mLastName!!.text.toString().trim()
                val email = mEmail!!.text.toString()
                // In states 4 and 2, every field is checked before returning, so each field's
                // error marker and box colour are updated in a single pass rather than stopping at
                // the first failure.
                var error = 0

                if(email.isEmpty() || !ValidationUtils.validEmail(email))
                {
                    mEmailError!!.visibility = View.VISIBLE
                    mEmailLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                    error++
                }
                else {
                    mEmailError!!.visibility = View.GONE
                    mEmail!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0)
                    mEmailLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                }

                if(firstname.isEmpty() || !ValidationUtils.validName(firstname))
                {
                    mFirstNameError!!.visibility = View.VISIBLE
                    mFirstnameLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                    error++
                }
                else {
                    mFirstNameError!!.visibility = View.GONE
                    mFirstName!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0)
                    mFirstnameLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                }

                if(lastname.isEmpty() || !ValidationUtils.validName(lastname))
                {
                    mLastnameLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                    mLastNameError!!.visibility = View.VISIBLE
                    error++
                }
                else {
                    mLastName!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0)
                    mLastnameLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                    mLastNameError!!.visibility = View.GONE
                }
                if(error > 0)
                {
                    return false
                }
            }
            2 ->  {
                val password = mPassword!!.text.toString()
                val firstname = mFirstName!!.text.toString().trim()
                val lastname = mLastName!!.text.toString().trim()
                var error = 0
                if(password.length <8)
                {
                    mPassword1Error!!.visibility = View.VISIBLE
                    mPasswordLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                    error++
                }
                else {
                    mPassword1Error!!.visibility = View.GONE
                    mPasswordLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                }

                if(firstname.isEmpty() || !ValidationUtils.validName(firstname))
                {
                    mFirstNameError!!.visibility = View.VISIBLE
                    mFirstnameLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                    error++
                }
                else {
                    mFirstNameError!!.visibility = View.GONE
                    mFirstName!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0)
                    mFirstnameLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                }

                if(lastname.isEmpty() || !ValidationUtils.validName(lastname))
                {
                    mLastnameLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                    mLastNameError!!.visibility = View.VISIBLE
                    error++
                }
                else {
                    mLastName!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0)
                    mLastnameLayout!!.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                    mLastNameError!!.visibility = View.GONE
                }

                if(error > 0)
                {
                    return false
                }
            }
        } // end switchstate

        return true
    } // end field validation

    private fun showKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the current keyboard state. Calling this while the keyboard is
        // already shown hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    } // end function showKeyboard
    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // This also toggles rather than hides, so calling it while the keyboard is hidden can show
        // it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    } // end function hideKeyboard


    /**
     * Retries run through recursive calls with retryCount + 1, so a first call with 0 makes at
     * most five requests (counts 0 to 4).
     */
    private fun getCategories(retryCount: Int) {
        val param = HashMap<String, String>()
        param["token"] = cache!!.getString("API_TOKEN")
        param["store_id"] = cache!!.getString("WEBSITE_ID")
        val categoryApi = ApiClient.getClient(this, "")!!.create(CategoryApi::class.java)
        val response = categoryApi.getCategoryList(param)
        response.enqueue(object : Callback<CategoryResponse> {
            override fun onResponse(call: Call<CategoryResponse>, response: Response<CategoryResponse>) {
                if (response.body() != null) {
                    val categories = response.body()!!
                    val categoryItems: ArrayList<TopCategory>? = categories.data
                    val mapNames = HashMap<String, String>()

                    // The raw data list is stored whether or not it is null. Gson writes a null
                    // list as the JSON null literal.
                    cache!!.saveApplication(getString(R.string.categories), Gson().toJson(response.body()!!.data))

                    if(categoryItems != null)
                    {
                        // Each top category is also cached under its own categoryId. A later item
                        // with the same id overwrites the earlier entry, both here and in
                        // mapNames.
                        for( item in categoryItems )
                        {
                            cache!!.saveApplication(item.categoryId,Gson().toJson(item))
                            mapNames[item.categoryId] = item.categoryName
                            // Children are mapped id to name. Only children with non-empty data
                            // are passed to ResourceHelper for deeper entries.
                            if(item.childrenData != null && item.childrenData.isNotEmpty()) {
                                for (child in item.childrenData) {
                                    mapNames[child.id] = child.name
                                    if(child.data != null && child.data.isNotEmpty()) {
                                        ResourceHelper.parseIdNameMapping(mapNames, child)
                                    }
                                }
                            }
                        }
                    }

                    // The mapping is saved after the loop, so it holds every level collected. With
                    // no categories it is saved as an empty JSON object.
                    cache!!.saveApplication("CATEGORY_NAME_MAPPING", Gson().toJson(mapNames))
                    // These are reset to empty strings, so no earlier category selection carries
                    // over after a reload.
                    cache!!.save("CATEGORY_PATH","")
                    cache!!.save("SELECTED_CATEGORY","")
                    cache!!.save("PARENT_CATEGORY","")

                    // The server comparison is case-sensitive. A null storeConfig falls through to
                    // loading user information.
                    if(ShowpoApplication.getInstance().storeConfig != null &&
                            ShowpoApplication.getInstance().storeConfig.server.equals("MAPI",false))
                    {
                        getShippingRates(0)
                    }
                    else
                    {
                        getUserInformation()
                    }
                } //End if response

                else {
                // A response with no body retries while retryCount is at most 3. If the fifth
                // attempt also has no body, nothing further is done and the activity stays open.
                if(retryCount <= 3) {
                    getCategories(retryCount + 1)
                }
            }
            }

            override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
                Log.e("Error", "Error: " + t.message)
                // A transport failure closes the activity only once retryCount passes 3, so the
                // fifth consecutive failure from a start of 0 ends it.
                if(retryCount > 3){
                    finish()
                }
                else {
                    getCategories(retryCount + 1)
                }
            }
        })
    }

    //Facebook login error
    private fun errorAlertDialog() {
        // The dialog cannot be cancelled by back or an outside tap. Only the OK button dismisses
        // it.
        val builder = AlertDialog.Builder(this)

        builder.setTitle("Login Failed")
        builder.setMessage("Encountered an error while logging in using Facebook.")
                .setCancelable(false)
                .setPositiveButton("OK") { dialog, id ->
                    dialog.cancel()
                }
        builder.create().show()

    }

    //login error with a given message
    internal fun errorAlertDialog(message:String) {
        val builder = AlertDialog.Builder(this)

        builder.setTitle("Login Failed")
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK") { dialog, id ->
                    dialog.cancel()
                }
        builder.create().show()

    }

}
