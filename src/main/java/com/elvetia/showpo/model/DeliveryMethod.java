/*
 * Delivery options reply with a status, a message, a separate delay message, the list of methods
 * and an untyped error map. Each field is null when the server omits its key.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class DeliveryMethod {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String messages;
    @SerializedName("delay_message")
    private String delayMessage;
    @SerializedName("data")
    private ArrayList<DeliveryMethodData> data;
    /**
     * The JSON key is error, while the field and its getter use errorMap.
     */
    @SerializedName("error")
    private HashMap<String, Object> errorMap;

    public String getStatus() {
        return status;
    }

    public String getMessages() {
        return messages;
    }

    public String getDelayMessage() {
        return delayMessage;
    }

    public ArrayList<DeliveryMethodData> getData() {
        return data;
    }

    public HashMap<String, Object> getErrorMap() {
        return errorMap;
    }
}
