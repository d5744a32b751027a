package com.elvetia.showpo.model;


/**
 * One tag of a Candid stream entry; nothing reads its keys yet.
 */
public class TagItems {
}
