/*
 * When an upload finishes, records the download URL and the source Uri, redraws, and closes the
 * dialog.
 */
package com.elvetia.showpo.returns

import android.app.ProgressDialog
import android.net.Uri

internal class UploadedPathCallback(
    private val activity: ReasonForReturnsActivity2,
    private val filePath: Uri,
    private val progressDialog: ProgressDialog
) : (Uri) -> Unit {
    override fun invoke(downloadUrl: Uri) {
        // Both lists grow by one, so each URL's index matches its Uri.
        activity.filePathStrings.add(downloadUrl.toString())
        activity.filePaths.add(filePath)
        activity.reloadImages()
        progressDialog.dismiss()
    }


}
