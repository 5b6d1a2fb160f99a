package com.solsatra.android.hpk.utilities;

import android.content.Context;

import javax.crypto.Cipher;

public class StringEncrypter {

    private final String algorithm = "AES";
    public final String storeName = "InAppBilling";
    static StringEncrypter instance;
    byte[] keyBytes = null;
    Cipher cipher;
    final int iterations = 1000;
    final int saltLength = 32;
    final int keySize = 256;
    int[] cache = new int[10];
    String cacheStrings[] = new String[10];


    public StringEncrypter() {
    }

    /**
     * Returns the resource text Base64-decoded. If decoding throws, it tries instance.cipher on
     * the raw bytes, and returns "" when that also fails. instance must be set first.
     */
    static String decryptBase64(int resid) {
        Context context = Utils.getApplicationContext();
        String encrypted = context.getString(resid);

        try {
            byte[] data = Base64.decode(encrypted.getBytes());
            return new String(data);
        } catch (Exception e) {
            // Not Base64: fall back to the cipher, or "" if that fails too
            try {
                byte[] data = context.getString(resid).getBytes();
                byte[] ciphertext = instance.cipher.doFinal(data);
                return new String(ciphertext);

            } catch (Exception ignored) {
            }
            return "";
        }
    }

    public static String getString(int resid) {
        Context context = Utils.getApplicationContext();
        // The instance must exist before decryptBase64 dereferences instance.cipher.
        if (instance == null) {
            instance = new StringEncrypter();
        }

        context.getString(resid);
        return decryptBase64(resid);

    }

    /**
     * The passed context is used only for the discarded lookup; decoding reads through
     * Utils.getApplicationContext().
     */
    public static String getString(Context context, int resid) {
        if (instance == null) {
            instance = new StringEncrypter();
        }
        context.getString(resid);
        return decryptBase64(resid);
    }
}
