/*
 * Static helpers that map a store selector to currency symbols, currency codes and country codes,
 * look up country names from bundled JSON, hex-encode SHA-256 digests, trim trailing whitespace
 * from a character range and decode Base64. The currency and store lookups first check the remote
 * config flag enableCurrencyConfig; when it is true they return the application's store config
 * values and ignore their argument. Otherwise they switch on a numeric site id or its text form,
 * where 1 to 4 pair with AUD, USD, EUR and NZD.
 */
package com.elvetia.showpo.utils;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.model.CountryModel;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class StringHelper {

    /**
     * Accepts either the site id as text or the currency code, so "1" and "AUD" both give "AU$";
     * any other non-null value gives "$", and null gives the empty string.
     */
    public static String getCurrency(String sel) {
        String data = "";
        if(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableCurrencyConfig")){
            return ShowpoApplication.getInstance().getStoreConfig().getCurrency_display();
        }
        if (sel != null)
            switch (sel) {
                case "1":
                case "AUD":
                    data = "AU$";
                    break;
                case "2":
                case "USD":
                    data = "US$";
                    break;
                case "3":
                case "EUR":
                    data = "€";
                    break;
                case "4":
                case "NZD":
                    data = "NZ$";
                    break;
                default:
                    data = "$";
                    break;
            }

        return data;
    }

    /**
     * Unlike getCurrency this never reads remote config and returns only the bare symbol: "EUR" or
     * "3" gives "€", every other non-null value gives "$", and null gives the empty string.
     */
    public static String getCurrencySign(String sel) {
        String data = "";
        if (sel != null)
            switch (sel) {
                case "1":
                case "AUD":
                    data = "$";
                    break;
                case "2":
                case "USD":
                    data = "$";
                    break;
                case "3":
                case "EUR":
                    data = "€";
                    break;
                case "4":
                case "NZD":
                    data = "$";
                    break;
                default:
                    data = "$";
                    break;
            }

        return data;
    }

    public static String getCurrency(int site) {
        if(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableCurrencyConfig")){
            return ShowpoApplication.getInstance().getStoreConfig().getCurrency_display();
        }
        String data = "";

        switch (site) {
            case 1:
                data = "AU$";
                break;
            case 2:
                data = "US$";
                break;
            case 3:
                data = "€";
                break;
            case 4:
                data = "NZ$";
                break;
            default:
                data = "$";
                break;
        }

        return data;
    }

    public static String getCurrencyCode(int site) {
        if(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableCurrencyConfig")){
            return ShowpoApplication.getInstance().getStoreConfig().getCurrency();
        }
        // Starting at "AUD" makes any site outside 1 to 4 fall back to AUD, e.g. site 7 returns
        // "AUD" while getCurrency(7) returns "$".
        String data = "AUD";

        switch (site) {
            case 1:
                data = "AUD";
                break;
            case 2:
                data = "USD";
                break;
            case 3:
                data = "EUR";
                break;
            case 4:
                data = "NZD";
                break;
        }

        return data;
    }

    /**
     * Parses the whole country list on every call and compares codes case-insensitively; the loop
     * does not stop at a match, so the last matching entry wins, and no match leaves the empty
     * string.
     */
    public static String getCountry(Context mActivity, String key) {
        String json;
        String data = "";

        json = ResourceHelper.loadCountryJSON(mActivity);

        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<CountryModel>>() {
        }.getType();
        ArrayList<CountryModel> list = gson.fromJson(json, type);

        for (CountryModel model : list) {
            if (model.getCode().equalsIgnoreCase(key))
                data = model.getName();
        }

        return data;
    }

    public static String getStore(String key) {
        String data = "";
        if(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableCurrencyConfig")){
            return ShowpoApplication.getInstance().getStoreConfig().getCountry_code();
        }
        // Only "1" to "4" map to a code; any other key returns the empty string.
        switch (key) {
            case "1":
                data = "AU";
                break;
            case "2":
                data = "US";
                break;
            case "3":
                data = "EU";
                break;
            case "4":
                data = "NZ";
                break;
        }

        return data;
    }

    /**
     * Returns the SHA-256 digest of the string's bytes as 64 lowercase hex characters, two per
     * digest byte, via bytesToHex.
     */
    public static String hash256(String encodeTo) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(encodeTo.getBytes());
        byte byteData[] = md.digest();

        //convert the byte to hex format
        return bytesToHex(byteData);
    }

    public static String bytesToHex(byte[] hash) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // Masking with 0xff turns the signed byte into 0 to 255, so byte -1 becomes "ff"
            // rather than a sign-extended value.
            String hex = Integer.toHexString(0xff & hash[i]);
            // Values below 16 give one digit, e.g. 10 gives "a", so a leading zero keeps every
            // byte at two characters: "0a".
            if (hex.length() == 1) hexString.append('0');
            hexString.append(hex);
        }
        return hexString.toString();
    }

    /**
     * Moves end back past trailing whitespace but keeps leading whitespace, e.g. "ab  " with start
     * 0 and end 4 returns "ab"; a range that is all whitespace returns an empty sequence.
     */
    public static CharSequence HtmlTrim(CharSequence source, int start, int end){
        while (end > start && Character.isWhitespace(source.charAt(end - 1))) {
            end--;
        }
        return source.subSequence(start, end);
    }

    public static String decodeBase64(String text) {
        byte[] data;
        try {
            data = android.util.Base64.decode(text.getBytes("UTF-8"), android.util.Base64.DEFAULT);
            return new String(data);
        } catch (Exception e){
            Log.e("Error", "Error: "+e.getMessage());
            return text;
        }
    }

}
