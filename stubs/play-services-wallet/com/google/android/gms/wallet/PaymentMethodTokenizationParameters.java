// Stand-in for Google Pay's tokenization parameters.
package com.google.android.gms.wallet;

public class PaymentMethodTokenizationParameters {
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Both setters ignore their arguments here; Google Pay's builder stores them.
     */
    public static final class Builder {
        public Builder setPaymentMethodTokenizationType(int tokenizationType) {
            return this;
        }

        public Builder addParameter(String name, String value) {
            return this;
        }

        public PaymentMethodTokenizationParameters build() {
            return new PaymentMethodTokenizationParameters();
        }
    }
}
