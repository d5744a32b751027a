package com.elvetia.showpo.model;


/**
 * Countdown timer settings of a sale; nothing reads its keys yet.
 */
public class CountdownPreferences {
}
