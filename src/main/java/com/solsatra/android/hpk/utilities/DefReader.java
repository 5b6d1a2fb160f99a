package com.solsatra.android.hpk.utilities;

public class DefReader {
    private final String algorithm = "AES";
    private static DefReader instance;

    /**
     * Created on the first call and reused after that.
     */
    public static DefReader getInstance() {
        if (instance == null) {
            instance = new DefReader();
        }
        return instance;
    }
}
