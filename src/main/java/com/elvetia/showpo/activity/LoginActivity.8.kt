package com.elvetia.showpo.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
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
import com.elvetia.showpo.utils.ResourceHelper
import com.elvetia.showpo.utils.ValidationUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var mPassword: EditText
    private lateinit var mEmail: EditText
    private lateinit var mFirstName: EditText
    private lateinit var mLastName: EditText

    private lateinit var cache: Cache


    private lateinit var mFirstnameLayout: TextInputLayout
    private lateinit var mLastnameLayout: TextInputLayout
    private lateinit var mEmailLayout: TextInputLayout
    private lateinit var mPasswordLayout: TextInputLayout
    private lateinit var mFirstNameError: View
    private lateinit var mLastNameError: View
    private lateinit var mEmailError: View
    private lateinit var mPassword1Error: View
    /**
     * Selects which fields inputValidation checks: 0 is email only, 1 is password only, 2 is
     * password plus both names, and 4 is email plus both names. Any other value skips validation
     * and returns true.
     */
    private var state = 0
    /**
     * Marks each checked field red with its error view shown, or green with its error view hidden.
     * Returns true only when every field checked in the current state passes.
     */
    private fun inputValidation(): Boolean {
        if (state == 0) {
            val email = mEmail.text.toString()
            if (email.isEmpty() || !ValidationUtils.validEmail(email)) {
                mEmailError.visibility = View.VISIBLE
                mEmailLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                return false
            } else {
                mEmailError.visibility = View.GONE
                mEmail.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.rounded_checkbox_active,
                    0
                )
                mEmailLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                return true
            }
        } else if (state == 1) {
            // The length is taken untrimmed, so leading and trailing spaces count toward the
            // minimum of 8.
            if (mPassword.text.toString().length < 8) {
                mPasswordLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                mPassword1Error.visibility = View.VISIBLE
                return false
            } else {
                mPassword1Error.visibility = View.GONE
                mPasswordLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
                return true
            }
        } else if (state == 2) {
            // Errors are counted instead of returned early, so every invalid field is marked in a
            // single pass.
            var validationErrorCount = 0
            val password = mPassword.text.toString()
            // Names are trimmed before checking, so a whitespace-only name counts as empty. The
            // email is not trimmed.
            val firstname = mFirstName.text.toString().trim()
            val lastname = mLastName.text.toString().trim()
            if (password.length < 8) {
                mPassword1Error.visibility = View.VISIBLE
                validationErrorCount++
                mPasswordLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
            } else {
                mPassword1Error.visibility = View.GONE
                mPasswordLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
            }
            if (firstname.isEmpty() || !ValidationUtils.validName(firstname)) {
                mFirstNameError.visibility = View.VISIBLE
                validationErrorCount++
                mFirstnameLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
            } else {
                mFirstNameError.visibility = View.GONE
                mFirstName.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.rounded_checkbox_active,
                    0
                )
                mFirstnameLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
            }
            if (lastname.isEmpty() || !ValidationUtils.validName(lastname)) {
                mLastnameLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                mLastNameError.visibility = View.VISIBLE
                validationErrorCount++
            } else {
                mLastNameError.visibility = View.GONE
                mLastName.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.rounded_checkbox_active,
                    0
                )
                mLastnameLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
            }
            // Passes only when no field added to the error count.
            return validationErrorCount <= 0
        } else if (state == 4) {
            var validationErrorCount = 0
            val firstname = mFirstName.text.toString().trim()
            val lastname = mLastName.text.toString().trim()
            val email = mEmail.text.toString()
            if (email.isEmpty() || !ValidationUtils.validEmail(email)) {
                mEmailError.visibility = View.VISIBLE
                validationErrorCount++
                mEmailLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
            } else {
                mEmailError.visibility = View.GONE
                mEmail.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.rounded_checkbox_active,
                    0
                )
                mEmailLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
            }

            if (firstname.isEmpty() || !ValidationUtils.validName(firstname)) {
                mFirstNameError.visibility = View.VISIBLE
                validationErrorCount++
                mFirstnameLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
            } else {
                mFirstNameError.visibility = View.GONE
                mFirstName.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.rounded_checkbox_active,
                    0
                )
                mFirstnameLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
            }
            if (lastname.isEmpty() || !ValidationUtils.validName(lastname)) {
                mLastnameLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_red))
                mLastNameError.visibility = View.VISIBLE
                validationErrorCount++
            } else {
                mLastNameError.visibility = View.GONE
                mLastName.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.rounded_checkbox_active,
                    0
                )
                mLastnameLayout.setBoxStrokeColorStateList(resources.getColorStateList(R.color.selector_textbox_green))
            }
            return validationErrorCount <= 0
        }
        return true
    }

    /**
     * toggleSoftInput flips the keyboard's current state, so this can hide a keyboard that is
     * already showing. The same applies to hideKeyboard.
     */
    private fun showKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    private fun hideKeyboard(){
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }


    /**
     * retryCount starts the attempt count. Each retry passes retryCount + 1, so a first call with
     * 0 makes at most five requests, with counts 0 to 4.
     */
    private fun getCategories(retryCount: Int) {
        val retrofit = ApiClient.getClient(this@LoginActivity, "")
        val client = retrofit.create<CategoryApi>(CategoryApi::class.java)
        val map = HashMap<String, String>()
        // The token and store id are read from the cache on every attempt, so a retry uses
        // whatever values are stored at that moment.
        map["token"] = cache.getString("API_TOKEN")
        map["store_id"] = cache.getString("WEBSITE_ID")

        val call = client.getCategoryList(map)
        call.enqueue(object : Callback<CategoryResponse> {
            override fun onResponse(
                call: Call<CategoryResponse>,
                response: Response<CategoryResponse>
            ) {

                // A response with no body is retried like a network failure. Once retryCount
                // passes 3, this path stops without finishing the activity.
                if(response.body() != null) {
                    val mainCategories = response.body()!!.data
                    val categoryNameMapping = HashMap<String, String>()
                    // The raw category list is stored before the null check. If data is null, Gson
                    // writes the JSON text "null".
                    cache.saveApplication(getString(R.string.categories), Gson().toJson(response.body()!!.data))
                    if(mainCategories != null){
                        for(mainCategory in mainCategories){
                            cache.saveApplication(mainCategory.categoryId, Gson().toJson(mainCategory))
                            // Top-level categories and their children share one id-to-name map. A
                            // repeated id keeps the name written last.
                            categoryNameMapping[mainCategory.categoryId] = mainCategory.categoryName
                            if(mainCategory.childrenData != null && !mainCategory.childrenData.isEmpty()){
                                for(subCategory in mainCategory.childrenData){
                                    categoryNameMapping[subCategory.id] = subCategory.name
                                    if(subCategory.data != null && !subCategory.data.isEmpty()){
                                        ResourceHelper.parseIdNameMapping(categoryNameMapping, subCategory)
                                    }
                                }
                            }
                        }
                    }
                    cache.saveApplication("CATEGORY_NAME_MAPPING", Gson().toJson(categoryNameMapping))
                    // The saved browsing path and selections are reset to empty strings, because
                    // they may point at categories from the previous list.
                    cache.save("CATEGORY_PATH", "")
                    cache.save("SELECTED_CATEGORY", "")
                    cache.save("PARENT_CATEGORY", "")
                    // The next loading step depends on the store's server type. Without a store
                    // config, the user information branch runs.
                    if (ShowpoApplication.getInstance().storeConfig != null && (ShowpoApplication.getInstance().storeConfig.server == "MAPI")) {
                        getShippingRates(0)
                    }
                    else{
                        getUserInformation()
                    }

                }
                else{
                    if(retryCount <= 3) {
                        getCategories(retryCount+1)
                    }
                }
            }

            // After a failure with retryCount above 3 (the fifth failure when starting from 0),
            // the activity is closed instead of retried.
            override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
                Log.e("Error", "Error: " +  t.message)
                if(retryCount > 3) {
                    finish()
                }
                else{
                    getCategories(retryCount+1)
                }

            }
        })
    }


    /**
     * The dialog is not cancelable, so only the OK button dismisses it.
     */
    private fun errorAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Login Failed")
        builder.setMessage("Encountered an error while logging in using Facebook.")
            .setCancelable(false)
            .setPositiveButton("OK", DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
        val alert = builder.create()
        alert.show()
    }

    /**
     * Same dialog as the Facebook variant, but with a caller-supplied message.
     */
    internal fun errorAlertDialog(msg: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Login Failed")
        builder.setMessage(msg).setCancelable(false)
            .setPositiveButton("OK", DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
        val alert = builder.create()
        alert.show()
    }


}
