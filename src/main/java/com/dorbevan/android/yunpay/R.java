package com.dorbevan.android.yunpay;

public class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f0a001f;

        private string() {
        }
    }
}
