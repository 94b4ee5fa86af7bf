/*
 * Turns a passphrase and a salt into an AES key by hashing their UTF-8 bytes with SHA-256, so the
 * 32-byte digest becomes a 256-bit key.
 */
package com.jalvovo.android.crypto;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.spec.SecretKeySpec;

public final class KeyDeriver {
    public static SecretKeySpec deriveKey(String passphrase, String salt) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // TextUtils.isEmpty is true for null as well as "", so a missing value throws before any
        // hashing.
        if (TextUtils.isEmpty(passphrase) || TextUtils.isEmpty(salt)) {
            throw new IllegalArgumentException();
        }

        MessageDigest digest = MessageDigest.getInstance(CryptoNames.getDigestAlgorithm());
        // The passphrase bytes go in before the salt bytes, and swapping the order gives a
        // different key.
        digest.update(passphrase.getBytes(CryptoNames.getCharsetName()));
        digest.update(salt.getBytes(CryptoNames.getCharsetName()));
        byte[] keyData = digest.digest();
        return new SecretKeySpec(keyData, CryptoNames.getAesAlgorithm());
    }
}
