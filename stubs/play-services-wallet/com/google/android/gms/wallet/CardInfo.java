// Stand-in for Google Pay's card info.
package com.google.android.gms.wallet;

public class CardInfo {
    private final String cardDescription;

    CardInfo(String cardDescription) {
        this.cardDescription = cardDescription;
    }

    public String getCardDescription() {
        return cardDescription;
    }
}
