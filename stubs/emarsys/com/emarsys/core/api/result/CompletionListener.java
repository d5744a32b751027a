// Stand-in for Emarsys's completion callback; generic so Kotlin lambdas typed Throwable? or Exception? both fit (errorCause null = success).
package com.emarsys.core.api.result;

public interface CompletionListener<E extends Throwable> {
    void onCompleted(E errorCause);
}
