// Small working replacement for firebase-storage (not served): keeps the stored objects in the app's
// files dir (firebase-storage/<path>) on this machine and hands back file: URLs for them.
package com.google.firebase.storage;

import android.content.Context;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    private final StorageReference root;

    private FirebaseStorage(Context context) {
        root = new StorageReference(context, new File(context.getFilesDir(), "firebase-storage"));
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                instance = new FirebaseStorage(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application to store files for", e);
            }
        }
        return instance;
    }

    public StorageReference getReference() {
        return root;
    }
}
