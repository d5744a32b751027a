/*
 * Shows upload progress in the dialog as a whole percentage, worked out from the snapshot's sent
 * and total bytes and scaled so that a finished upload reads 90.
 */
package com.elvetia.showpo.returns

import android.app.ProgressDialog
import com.google.firebase.storage.UploadTask
import kotlin.jvm.internal.Lambda

internal class  BitmapUploadProgressMessage(private val progressDialog: ProgressDialog) :
    Lambda<Unit>(1), (UploadTask.TaskSnapshot) -> Unit {
    override operator fun invoke(taskSnapshot: UploadTask.TaskSnapshot) {
        // For example, 500 of 1000 bytes gives 45.0, which is shown as 45.
        val progress = 90.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount
        progressDialog.setMessage("Uploaded " + progress.toInt() + "%") // upload progress, scaled to at most 90%
    }
}
