// Stand-in for Emarsys's completion callback (errorCause null = success).
package com.emarsys.core.api.result;

public interface CompletionListener {
    void onCompleted(Throwable errorCause);
}
