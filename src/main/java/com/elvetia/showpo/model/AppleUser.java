package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user JSON Sign in with Apple hands over on the first sign-in.
 */
public class AppleUser {
    @SerializedName("name")
    private Name name;

    public Name getName() {
        return name;
    }

    public static class Name {
        @SerializedName("firstName")
        private String firstName;
        @SerializedName("lastName")
        private String lastName;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }
}
