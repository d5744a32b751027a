// Stand-in for Google Pay's payment data: carried in the result intent as a token and a card description.
// The stand-in client never produces one (only a test may put these extras in a result intent).
package com.google.android.gms.wallet;

import android.content.Intent;

public class PaymentData {
    static final String EXTRA_TOKEN = "com.google.android.gms.wallet.EXTRA_TOKEN";
    static final String EXTRA_CARD_DESCRIPTION = "com.google.android.gms.wallet.EXTRA_CARD_DESCRIPTION";

    private final PaymentMethodToken paymentMethodToken;
    private final CardInfo cardInfo;

    PaymentData(String token, String cardDescription) {
        paymentMethodToken = new PaymentMethodToken(token);
        cardInfo = new CardInfo(cardDescription);
    }

    public static PaymentData getFromIntent(Intent data) {
        String token = data.getStringExtra(EXTRA_TOKEN);
        return token == null ? null : new PaymentData(token, data.getStringExtra(EXTRA_CARD_DESCRIPTION));
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }
}
