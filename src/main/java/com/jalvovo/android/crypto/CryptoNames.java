/*
 * Keeps the algorithm, charset, digest and cipher transformation names as char arrays and builds a
 * new String from one on each getter call. KeyDeriver reads the digest, charset and AES names from
 * here.
 */
package com.jalvovo.android.crypto;

public final class CryptoNames {
    private final static char[] algorithmAes = new char[]{
            'A', 'E', 'S'
    };
    private final static char[] charsetUtf8 = new char[]{
            'U', 'T', 'F', '-', '8'
    };
    private final static char[] digestSha256 = new char[]{
            'S', 'H', 'A', '-', '2', '5', '6'
    };
    private final static char[] cipherTransformation = new char[]{
            'A', 'E', 'S', '/', 'C', 'B', 'C', '/', 'P', 'K', 'C', 'S', '7', 'P', 'a', 'd', 'd', 'i', 'n', 'g'
    };


    /**
     * Returns "AES", the key algorithm name that KeyDeriver puts on its SecretKeySpec.
     */
    public static final String getAesAlgorithm() {
        return new String(algorithmAes);
    }

    public static final String getCharsetName() {
        return new String(charsetUtf8);
    }

    public static final String getDigestAlgorithm() {
        return new String(digestSha256);
    }

    public static final String getCipherTransformation() {
        return new String(cipherTransformation);
    }
}
