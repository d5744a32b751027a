// Stand-in for ViSenze's search error (not served; the stand-in reports none).
package com.visenze.visearch.android.model;

public class ErrorData {
    private String message;
    private int code;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
