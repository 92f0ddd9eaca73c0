package com.example.analysis.constans;

/**
 * The value is the preference key under which the AES key is stored, not the AES key itself.
 */
public final class Constants {

    /**
     * SpUtil key of the AES key that the analysis data files are encrypted with.
     */
    public static final String STORE_KEY_DATA_ENC = "store_key_data_enc";
}
