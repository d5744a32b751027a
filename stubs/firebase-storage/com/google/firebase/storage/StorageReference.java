// Small working replacement for firebase-storage's StorageReference (not served): one file under the
// app's files dir; uploads write it, downloadUrl gives its file: URL, delete removes it.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class StorageReference {
    private final Context context;
    private final File file;

    StorageReference(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(context, new File(file, pathString));
    }

    public UploadTask putBytes(final byte[] bytes) {
        return new UploadTask(file, () -> bytes);
    }

    public UploadTask putFile(final Uri uri) {
        return new UploadTask(file, () -> {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new FileNotFoundException(uri.toString());
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        });
    }

    /**
     * Gives a file: URI for the local copy, not an https download URL, and a missing file fails
     * with FileNotFoundException rather than Firebase's StorageException; delete below fails the
     * same way.
     */
    public Task<Uri> getDownloadUrl() {
        return file.isFile() ? Tasks.forResult(Uri.fromFile(file))
                : Tasks.<Uri>forException(new FileNotFoundException("Object does not exist: " + file));
    }

    public Task<Void> delete() {
        return file.isFile() && file.delete() ? Tasks.<Void>forResult(null)
                : Tasks.<Void>forException(new FileNotFoundException("Object does not exist: " + file));
    }
}
