/*
 * Finishes an image removal by dismissing the dialog and deleting one index from three activity
 * lists.
 */
package com.elvetia.showpo.returns

import android.app.ProgressDialog

internal class ImageRemovedCallback(
    private val progressDialog: ProgressDialog,
    private val activity: ReasonForReturnsActivity2,
    private val index: Int
) : (Void?) -> Unit {
    override fun invoke(ignored: Void?) {
        progressDialog.dismiss()
        activity.fileRefs.removeAt(index)
        activity.filePathStrings.removeAt(index)
        activity.filePaths.removeAt(index)
        // Redraws only after all three lists have shrunk together.
        activity.reloadImages()
    }

}
