package com.elvetia.showpo.model;


/**
 * A Candid stream entry; nothing reads its keys yet.
 */
public class StreamEntry {
}
