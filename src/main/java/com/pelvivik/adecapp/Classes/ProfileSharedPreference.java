/*
 * Keeps the logged-in user's profile in the "profilepref" preferences: the user id, a salted
 * PBKDF2 hash of the password, and basic, billing and shipping details each stored as a Gson JSON
 * string map. Getters for the maps decode that JSON and give null when the key is absent, and
 * hasBasicInfo tests only whether the basic-info key exists. Every write commits synchronously and
 * replaces the earlier value for its key.
 */
package com.pelvivik.adecapp.Classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * All profile data sits in the single file "profilepref". clearProfile therefore removes the user
 * id, the password hash and every saved address together.
 */
public class ProfileSharedPreference {

    // saving logged in userid
    public static void setUserId(Context context, String userid) {
        SharedPreferences profilePref = context.getSharedPreferences("profilepref", 0);

        profilePref.edit().putString("userid", userid).commit();
    }

    // getting logged in user id
    public static String getUserId(Context context) {
        SharedPreferences profilePref = context.getSharedPreferences("profilepref", 0);

        // null, not "", when no user id has been saved.
        return profilePref.getString("userid", null);
    }


    // saving password, as its salted hash: the password itself is never stored
    public static void setPassword(Context context, String password) {
        SharedPreferences profilePref = context.getSharedPreferences("profilepref", 0);

        // A fresh salt on each call, so saving the same password twice stores two different
        // strings.
        profilePref.edit().putString("password", hashPassword(password)).commit();
    }

    // "salt:hash" (both Base64) of a password, PBKDF2 with a random salt
    public static String hashPassword(String password) {
        // Checking a password later means splitting the stored value at ':' and rehashing with
        // that salt, 10000 iterations and a 256-bit length.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            // 256 bits gives 32 hash bytes; Base64 turns the 16-byte salt into 24 chars and the
            // hash into 44, so the stored value is 69 chars.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            // NO_WRAP keeps line breaks out, and ':' is not in the Base64 alphabet, so the
            // separator splits the value unambiguously.
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing algorithm is rethrown unchecked, so callers of setPassword handle no
            // checked exception.
            throw new IllegalStateException(e);
        }
    }


    // check if the logged in user has registered basic profile
    public static boolean hasBasicInfo(Context context) {
        SharedPreferences basicPref = context.getSharedPreferences("profilepref", 0);

        // True as soon as any value sits under "basicinfo", even an empty map stored as "{}".
        return basicPref.contains("basicinfo");
    }


    // clearing profile
    public static void clearProfile(Context context) {
        SharedPreferences profilePref = context.getSharedPreferences("profilepref", 0);

        // Only "profilepref" is cleared; the dashboard preference files are left as they are.
        profilePref.edit().clear().commit();
    }


    // saving basic profile settings
    public static void setBasicInfo(Context context, HashMap<String, String> basicinfo){
        SharedPreferences basicPref = context.getSharedPreferences("profilepref", 0);

        Gson gson = new Gson();
        String json = gson.toJson(basicinfo);
        basicPref.edit().putString("basicinfo", json).commit();
    }

    // getting basicinfo
    public static HashMap<String, String> getBasicInfo(Context context) {
        SharedPreferences basicPref = context.getSharedPreferences("profilepref", 0);

        String json = basicPref.getString("basicinfo", null);

        Type type = new TypeToken<HashMap<String, String>>(){}.getType();

        // With no saved entry json is null and Gson returns null, so callers must check before
        // use.
        HashMap<String, String> basicinfo = new Gson().fromJson(json, type);

        return basicinfo;
    }


    // saving billing address
    public static void setBillingInfo(Context context, HashMap<String,String> billingInfo) {
        SharedPreferences billingPref = context.getSharedPreferences("profilepref", 0);

        Gson gson = new Gson();
        String json = gson.toJson(billingInfo);
        // Billing and shipping use separate keys, and each save replaces the whole stored map.
        billingPref.edit().putString("billingInfo", json).commit();
    }

    // getting billing address
    public static HashMap<String,String> getBillingInfo(Context context) {
        SharedPreferences billingPref = context.getSharedPreferences("profilepref", 0);

        String json = billingPref.getString("billingInfo",null);

        Type type = new TypeToken<HashMap<String, String>>(){}.getType();

        // null when no billing address was saved.
        HashMap<String, String> billingInfo = new Gson().fromJson(json, type);

        return billingInfo;
    }


    // saving shipping address
    public static void setShippingInfo(Context context, HashMap<String,String> shippingInfo) {
        SharedPreferences shippingPref = context.getSharedPreferences("profilepref", 0);

        Gson gson = new Gson();
        String json = gson.toJson(shippingInfo);
        shippingPref.edit().putString("shippingInfo", json).commit();
    }

    // getting shipping address
    public static HashMap<String,String> getShippingInfo(Context context) {
        SharedPreferences shippingPref = context.getSharedPreferences("profilepref", 0);

        String json = shippingPref.getString("shippingInfo",null);

        Type type = new TypeToken<HashMap<String, String>>(){}.getType();

        // null when no shipping address was saved.
        HashMap<String, String> shippingInfo = new Gson().fromJson(json, type);

        return shippingInfo;
    }
}
