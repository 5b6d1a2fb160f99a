package com.solsatra.android.hpk.utilities;

/**
 * A checked exception; the message is optional.
 */
public class HpkException extends Exception {
    public HpkException() {
    }

    public HpkException(String msg) {
        super(msg);
    }
}
