/*
 * Puts upload progress into the dialog message as a truncated whole number.
 */
package com.elvetia.showpo.returns

import android.app.ProgressDialog

import com.google.firebase.storage.UploadTask

internal class UploadProgressMessageAlt(
    private val progressDialog: ProgressDialog
) : (UploadTask.TaskSnapshot) -> Unit {
    override fun invoke(taskSnapshot: UploadTask.TaskSnapshot) {
        //progress percentage
        val progress = (90 * taskSnapshot.bytesTransferred.toDouble()) / taskSnapshot.totalByteCount.toDouble()
        //display percentage in progress dialog
        progressDialog.setMessage("Uploaded " + progress.toInt() + "%")
    }
}
