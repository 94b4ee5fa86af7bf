/*
 * Stores two secret strings encrypted in private SharedPreferences, with the key inputs held in a
 * separate preferences file. init must supply a Context first, because every method reads
 * preferences through that static field. ensureDefaults seeds the key inputs once as random UUID
 * strings. loadKeyMaterial rearranges them, and KeyDeriver.deriveKey turns the result into the
 * cipher key for both reads and writes. Each secret is stored as Base64 of a random 16-byte IV
 * followed by the ciphertext, using the transformation and charset from CryptoNames. If the seeded
 * values change, previously stored secrets no longer decrypt to their original text.
 */
package com.jalvovo.android.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.jalvovo.android.crypto.KeyDeriver;
import com.jalvovo.android.crypto.CryptoNames;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SecurePrefs {
	
	
	
	/**
	 * The only preference files clearAll wipes. The single entry is the file that holds the second
	 * secret, so the first secret and the seeded key inputs survive clearAll.
	 */
	private static final String[] prefFiles = new String[] {
		"o835Q41V"
	};

	public static void init(Context context){
		appContext = context;
	}
	
	private static Context appContext;
	
	/**
	 * Adds each missing entry once: a creation timestamp and three random UUID strings, all three
	 * of which feed loadKeyMaterial. Existing entries are never overwritten, which keeps the
	 * derived key the same across launches. apply runs only when something was added.
	 */
	public static final void ensureDefaults(){
		final SharedPreferences prefs = appContext.getSharedPreferences("Vhc8FzRa", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		boolean isDirty = false;

		if(!prefs.contains("447fac2c4cac466d82b2e837f059e3d0")){
			isDirty = true;
			editor.putLong("447fac2c4cac466d82b2e837f059e3d0", System.currentTimeMillis());
		}
		
		if(!prefs.contains("1062e9618e0d9f5d15e11944cf72f388")) {
			isDirty = true;
			editor.putString("1062e9618e0d9f5d15e11944cf72f388",  UUID.randomUUID().toString());
		}
		if(!prefs.contains("8640dd19f23a4b76997eb65e95a63810")) {
			isDirty = true;
			editor.putString("8640dd19f23a4b76997eb65e95a63810",  UUID.randomUUID().toString());
		}
		if(!prefs.contains("481e504524594016b84d7627e9677d43")) {
			isDirty = true;
			editor.putString("481e504524594016b84d7627e9677d43",  UUID.randomUUID().toString());
		}
		if(isDirty) {
			editor.apply();
		}
	}

	/**
	 * Returns the empty string when nothing, or an empty value, is stored in this slot.
	 */
	public static final String readFirstSecret() throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return readEncrypted("aSHw83Nf", "a43q89jg");
	}

	/**
	 * Null or empty text is stored as the empty string, which a later read returns as the empty
	 * string.
	 */
	public static final void writeFirstSecret(String text) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		writeEncrypted("aSHw83Nf", "a43q89jg", text);
	}

	public static final String readSecondSecret() throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return readEncrypted("o835Q41V", "fT662SJw");
	}
	
	public static final void writeSecondSecret(String text) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		writeEncrypted("o835Q41V", "fT662SJw", text);
	}
	/**
	 * Reverses writeEncrypted. It Base64-decodes the stored string, treats the first 16 bytes as
	 * the IV and decrypts the rest with the key derived from the current key material. A missing
	 * or empty entry returns the empty string without touching the cipher. A key that differs from
	 * the one used to write makes decryption throw or produce different text.
	 */
	private static String readEncrypted(final String sharedPref, final String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		final SharedPreferences prefs = appContext.getSharedPreferences(sharedPref, Context.MODE_PRIVATE);
		final String base64Encoded = prefs.getString(key, null);
		String nonencoded = "";
		if(!TextUtils.isEmpty(base64Encoded)){
			// Retrieve key material and salts
			final String[] keyAndSalt = loadKeyMaterial();
			final String key1 = keyAndSalt[0];
			final String salt1 = keyAndSalt[1];
			// Regurgitate encoded data
			byte[] rawCipherDump = Base64.decode(base64Encoded.getBytes(CryptoNames.getCharsetName()), Base64.NO_PADDING | Base64.NO_WRAP);
			final SecretKeySpec key2 = KeyDeriver.deriveKey(key1, salt1);
			// The first 16 bytes hold the IV
			byte[] ivBytes = Arrays.copyOfRange(rawCipherDump, 0, 16);
			final IvParameterSpec iv = new IvParameterSpec(ivBytes);
			final Cipher cipher = Cipher.getInstance(CryptoNames.getCipherTransformation());
			cipher.init(Cipher.DECRYPT_MODE, key2, iv);
			// Decrypts only the bytes after the IV. For example, 48 stored bytes give 32 bytes of
			// ciphertext starting at offset 16.
			final byte[] ciphered = cipher.doFinal(rawCipherDump, ivBytes.length, rawCipherDump.length - ivBytes.length);
			nonencoded = new String(ciphered, CryptoNames.getCharsetName());
		}
		return nonencoded;
	}
	
	/**
	 * Uses a fresh random IV on every write, so writing the same text twice stores different
	 * strings. Null or empty input skips encryption and stores the empty string, which replaces
	 * any earlier value.
	 */
	private static void writeEncrypted(final String sharedPref, final String key, final String nonencoded) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		String encoded = "";
		if(!TextUtils.isEmpty(nonencoded)){
			// Retrieve key material and salts
			final String[] keyAndSalt = loadKeyMaterial();
			final String key1 = keyAndSalt[0];
			final String salt1 = keyAndSalt[1];
			// Encrypt
			final byte[] stringToCipher = nonencoded.getBytes(CryptoNames.getCharsetName());
			final SecretKeySpec key2 = KeyDeriver.deriveKey(key1, salt1);
			// This length must match the 16 bytes that readEncrypted slices off as the IV.
			byte[] iv = new byte[16];
			final SecureRandom random = new SecureRandom();
			random.nextBytes(iv);
			final IvParameterSpec ivSpec = new IvParameterSpec(iv);
			final Cipher cipher = Cipher.getInstance(CryptoNames.getCipherTransformation());
			cipher.init(Cipher.ENCRYPT_MODE, key2, ivSpec);
			final byte[] enc = cipher.doFinal(stringToCipher);
			// Prepend the IV to the ciphertext
			byte[] allBytes = new byte[iv.length + enc.length];
			// Copies the IV into positions 0 to 15 and the ciphertext after it. For example, 16 IV
			// bytes plus 32 ciphertext bytes give a 48-byte array.
			for(int a = 0; a < iv.length; ++a)
				allBytes[a] = iv[a];
			
			for(int a = 0; a < enc.length; ++a)
				allBytes[a+iv.length] = enc[a];
			
			final byte[] base64 = Base64.encode(allBytes, Base64.NO_PADDING | Base64.NO_WRAP);
			encoded = new String(base64, CryptoNames.getCharsetName());
		}
		
		final SharedPreferences prefs = appContext.getSharedPreferences(sharedPref, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, encoded);
		// apply updates the in-memory preferences at once and persists them to disk in the
		// background.
		editor.apply();
	}

	public static void clearAll(){
		for(final String file : prefFiles) {
			final SharedPreferences sharedPrefs = appContext.getSharedPreferences(file, Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = sharedPrefs.edit().clear();
			editor.apply();
		}
	}
	
	/**
	 * Builds the two inputs for KeyDeriver.deriveKey from the three stored strings. The first is
	 * the second half of the reversed first salt followed by the app key. The second is the second
	 * salt reversed. For example, salt1 abcdef reversed is fedcba; deleting its first 3 characters
	 * leaves cba, and appending app key XY gives cbaXY. salt2 ghi gives ihg.
	 */
	private static String[] loadKeyMaterial() {
		final SharedPreferences prefs = appContext.getSharedPreferences("Vhc8FzRa", Context.MODE_PRIVATE);
		final String appKey = prefs.getString("1062e9618e0d9f5d15e11944cf72f388", "");
		final String salt1 = prefs.getString("8640dd19f23a4b76997eb65e95a63810", "");
		final String salt2 = prefs.getString("481e504524594016b84d7627e9677d43", "");
		final StringBuilder salt = new StringBuilder(salt1);
		salt.reverse();
		// For a 36-character UUID string this deletes 18 characters, which leaves the original's
		// first 18 characters in reverse order.
		final int removeTo = salt.length()/2;
		salt.delete(0, removeTo);
		salt.append(appKey);
		final StringBuilder salt3 = new StringBuilder(salt2);
		salt3.reverse();
		return new String[] { salt.toString(), salt3.toString() };
	}
}
