/*
 * Holds one State object, loaded lazily from SecurePrefs as JSON, and writes the whole state back
 * on save(). getInstance creates and loads it under a lock on the first call, so later callers
 * share that object. SessionManager changes its fields and then calls save().
 */
package com.jalvovo.android.storage;

import android.text.TextUtils;

import com.jalvovo.android.core.GsonHolder;
import com.jalvovo.android.model.User;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The session state kept encrypted through SecurePrefs, so a sign-in survives a restart.
 */
public final class SecureStorage {
    private static SecureStorage instance;

    /**
     * Public and mutable; whatever it holds when save() runs is what gets stored.
     */
    public State state;

    public static final class State {
        public String authToken;
        public User user;
        /**
         * The last signed-in email; logout keeps it.
         */
        public String preservedValue;
    }

    public static synchronized SecureStorage getInstance() {
        if (instance == null) {
            instance = new SecureStorage();
            instance.state = load();
        }
        return instance;
    }

    private static State load() {
        String json;
        try {
            json = SecurePrefs.readFirstSecret();
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            // Unreadable state starts a signed-out session.
            json = null;
        }
        // A missing or empty string gives a fresh State with every field null, which reads as
        // signed out.
        return TextUtils.isEmpty(json) ? new State() : GsonHolder.gson.fromJson(json, State.class);
    }

    public void save() throws NoSuchAlgorithmException, UnsupportedEncodingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException {
        // Uses the shared Gson, which writes nulls, so a cleared field is stored as null.
        SecurePrefs.writeFirstSecret(GsonHolder.gson.toJson(state));
    }
}
