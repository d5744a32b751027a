/*
 * Holds same-day dispatch display settings that Gson reads from camelCase JSON keys. These are two
 * cutoff values kept as unparsed strings (one of them GMT), a display duration and an on/off flag.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class SameDayDispatchObject {

    @SerializedName("sameDayDispatchThreshold")
    private String sameDayDispatchThreshold;
    @SerializedName("sameDayDispatchThresholdGMT")
    private String sameDayDispatchThresholdGMT;
    /**
     * A primitive int, so a missing key reads as 0. No unit is attached to the value here.
     */
    @SerializedName("sameDayDispatchDisplayDuration")
    private int sameDayDispatchDisplayDuration;
    /**
     * A boxed Boolean that stays null when the key is absent, so unboxing it straight into a
     * boolean would throw NullPointerException. A Boolean.TRUE.equals check treats null as off.
     */
    @SerializedName("enableSameDayDispatchDisplay")
    private Boolean enableSameDayDispatchDisplay;

    public int getSameDayDispatchDisplayDuration() {
        return sameDayDispatchDisplayDuration;
    }

    public void setSameDayDispatchDisplayDuration(int sameDayDispatchDisplayDuration) {
        this.sameDayDispatchDisplayDuration = sameDayDispatchDisplayDuration;
    }

    public String getSameDayDispatchThreshold() {
        return sameDayDispatchThreshold;
    }

    public void setSameDayDispatchThreshold(String sameDayDispatchThreshold) {
        this.sameDayDispatchThreshold = sameDayDispatchThreshold;
    }

    public String getSameDayDispatchThresholdGMT() {
        return sameDayDispatchThresholdGMT;
    }

    public void setSameDayDispatchThresholdGMT(String sameDayDispatchThresholdGMT) {
        this.sameDayDispatchThresholdGMT = sameDayDispatchThresholdGMT;
    }

    public Boolean getEnableSameDayDispatchDisplay() {
        return enableSameDayDispatchDisplay;
    }

    public void setEnableSameDayDispatchDisplay(Boolean enableSameDayDispatchDisplay) {
        this.enableSameDayDispatchDisplay = enableSameDayDispatchDisplay;
    }
}
