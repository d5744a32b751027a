/*
 * After a stored image is deleted, closes the dialog, drops the entry at one index from three
 * activity lists and redraws the images.
 */
package com.elvetia.showpo.returns

import android.app.ProgressDialog
import kotlin.jvm.internal.Lambda

internal class  ImageDeletedCallback(private val progressDialog: ProgressDialog, private val activity: ReasonForReturnsActivity, private val index: Int) :
    Lambda<Unit>(1), (Void?) -> Unit {
    override operator fun invoke(ignored: Void?) {
        progressDialog.dismiss()
        activity.fileRefs.removeAt(index) // delete the stored reference
        // The same index is removed from each list so their entries stay lined up.
        activity.filePathStrings.removeAt(index)
        activity.filePaths.removeAt(index)
        activity.reloadImages()
    }
}
