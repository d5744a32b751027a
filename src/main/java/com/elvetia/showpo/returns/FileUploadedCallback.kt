/*
 * Runs when a file upload succeeds. It adds the returned Uri as a string and the local Uri to the
 * activity's lists, redraws the images and dismisses the progress dialog.
 */
package com.elvetia.showpo.returns

import android.app.ProgressDialog
import android.net.Uri
import kotlin.jvm.internal.Lambda

internal class  FileUploadedCallback(private val activity: ReasonForReturnsActivity, private val fileToUpload: Uri, private val progressDialog: ProgressDialog) :
    Lambda<Unit>(1), (Uri) -> Unit {
    override operator fun invoke(result: Uri) {
        activity.filePathStrings.add(result.toString())
        activity.filePaths.add(fileToUpload)
        activity.reloadImages()
        progressDialog.dismiss()
    }
}
