// Stand-in for ViSenze's upload image (not served): sent as is (scale factor 1), with an id made from
// its bytes.
package com.visenze.visearch.android.model;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Image {
    private final byte[] bytes;

    public Image(byte[] bytes) {
        this.bytes = bytes;
    }

    public float getScaleFactor() {
        return 1f;
    }

    public String getId() {
        try {
            StringBuilder id = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                id.append(String.format("%02x", b));
            }
            return id.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
