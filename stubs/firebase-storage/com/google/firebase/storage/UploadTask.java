// Small working replacement for firebase-storage's UploadTask (not served): once the caller has added
// its listeners (next main-loop turn) it writes the bytes to the reference's file in chunks,
// reporting progress, then succeeds or fails.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private static final int CHUNK = 64 * 1024;

    UploadTask(final File file, final Callable<byte[]> content) {
        // The read and the write run on the main thread, unlike Firebase, which uploads on
        // background threads; an empty array reports no progress and succeeds with a 0/0 snapshot.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                byte[] bytes = content.call();
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                TaskSnapshot snapshot = new TaskSnapshot(0, bytes.length);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    for (int done = 0; done < bytes.length; ) {
                        int n = Math.min(CHUNK, bytes.length - done);
                        out.write(bytes, done, n);
                        done += n;
                        snapshot = new TaskSnapshot(done, bytes.length);
                        notifyProgress(snapshot);
                    }
                }
                source.setResult(snapshot);
            } catch (Exception e) {
                source.setException(e);
            }
        });
    }

    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
