/*
 * One checkpoint entry with time, location, message and sub-tag message. All of them are raw
 * strings, and the time is not parsed here.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class CheckpointObject {
    @SerializedName("checkpoint_time")
    private String checkpointTime;
    @SerializedName("location")
    private String location;
    @SerializedName("message")
    private String message;
    @SerializedName("subtag_message")
    private String subTagMessage;

    public String getCheckpointTime() {
        return checkpointTime;
    }

    public String getLocation() {
        return location;
    }

    public String getMessage() {
        return message;
    }

    public String getSubTagMessage() {
        return subTagMessage;
    }
}
