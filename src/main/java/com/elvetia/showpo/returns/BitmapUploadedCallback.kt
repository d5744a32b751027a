/*
 * Handles a finished upload. It stores the result Uri as a string and the local file Uri in the
 * activity, then redraws the images and closes the progress dialog.
 */
package com.elvetia.showpo.returns

import android.app.ProgressDialog
import android.net.Uri
import kotlin.jvm.internal.Lambda

internal class  BitmapUploadedCallback(private val activity: ReasonForReturnsActivity, private val filePath: Uri, private val progressDialog: ProgressDialog) :
    Lambda<Unit>(1), (Uri) -> Unit {
    override operator fun invoke(result: Uri) {
        activity.filePathStrings.add(result.toString())
        activity.filePaths.add(filePath)
        activity.reloadImages()
        progressDialog.dismiss()
    }
}
