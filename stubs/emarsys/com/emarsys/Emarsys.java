// Plain stand-in for the Emarsys SDK (com.emarsys:emarsys-sdk, not served): accepts the calls and reports success.
package com.emarsys;

import android.app.Activity;
import android.content.Intent;

import com.emarsys.core.api.result.CompletionListener;
import com.emarsys.predict.api.model.PredictCartItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Emarsys {
    private static final Predict PREDICT = new Predict();
    private static final Push PUSH = new Push();

    private Emarsys() {
    }

    public static void setContact(int contactFieldId, String contactFieldValue) {
    }

    public static void setContact(int contactFieldId, String contactFieldValue, CompletionListener listener) {
        // The listener is called at once with null, meaning success, while the real SDK reports
        // after contacting its backend; here the contact is not stored or sent.
        listener.onCompleted(null);
    }

    // For Kotlin callers whose lambda takes Exception? rather than Throwable?.
    public static void setContact(int contactFieldId, String contactFieldValue, Function1<? super Exception, Unit> onCompleted) {
        onCompleted.invoke(null);
    }

    public static void clearContact() {
    }

    public static void clearContact(CompletionListener listener) {
        listener.onCompleted(null);
    }

    public static void trackDeepLink(Activity activity, Intent intent) {
    }

    public static Predict getPredict() {
        return PREDICT;
    }

    public static Push getPush() {
        return PUSH;
    }

    public static final class Predict {
        public void trackCart(List<PredictCartItem> items) {
        }

        public void trackPurchase(String orderId, List<PredictCartItem> items) {
        }

        public void trackItemView(String itemId) {
        }

        public void trackCategoryView(String categoryPath) {
        }

        public void trackSearchTerm(String searchTerm) {
        }
    }

    public static final class Push {
        public void setPushToken(String pushToken) {
        }

        public void clearPushToken() {
        }
    }
}
