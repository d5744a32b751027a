/*
 * Holds four values that Gson reads from the keys uid, utypid, iat and exp. utypid and iat are
 * parsed as long integers, while uid and exp stay strings, and each accessor passes its field
 * through unchanged.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class M2TokenData {
    @SerializedName("uid")
    private String uid;

    @SerializedName("utypid")
    private long utypid;

    @SerializedName("iat")
    private long iat;

    @SerializedName("exp")
    private String exp;

    public M2TokenData() {
        this.utypid = this.utypid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getUtypid() {
        return utypid;
    }

    public void setUtypid(long utypid) {
        this.utypid = utypid;
    }

    public long getIat() {
        return iat;
    }

    public void setIat(long iat) {
        this.iat = iat;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }
}
