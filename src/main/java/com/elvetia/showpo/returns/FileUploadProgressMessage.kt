/*
 * Shows upload progress in the dialog as a whole percentage taken from the snapshot's transferred
 * and total bytes, scaled so a completed upload reads 90.
 */
package com.elvetia.showpo.returns

import android.app.ProgressDialog
import com.google.firebase.storage.UploadTask
import kotlin.jvm.internal.Lambda

internal class  FileUploadProgressMessage(private val progressDialog: ProgressDialog) :
    Lambda<Unit>(1), (UploadTask.TaskSnapshot) -> Unit {
    override operator fun invoke(taskSnapshot: UploadTask.TaskSnapshot) {
        // For example, 200 of 800 bytes gives 22.5, which toInt truncates to 22.
        val progress = 90.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount
        progressDialog.setMessage("Uploaded " + progress.toInt() + "%") // upload progress, scaled to at most 90%
    }
}
