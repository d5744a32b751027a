package com.elvetia.showpo.model;


/**
 * One Instagram picture size; nothing reads its keys yet.
 */
public class PictureObject {
}
