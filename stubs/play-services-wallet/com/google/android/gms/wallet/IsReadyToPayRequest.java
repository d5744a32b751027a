// Stand-in for Google Pay's ready-to-pay request (the stand-in client is never ready).
package com.google.android.gms.wallet;

public class IsReadyToPayRequest {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder addAllowedPaymentMethod(int paymentMethod) {
            return this;
        }

        public IsReadyToPayRequest build() {
            return new IsReadyToPayRequest();
        }
    }
}
