package com.velvilor.wallet.home.advert.widget;

/**
 * Events of the enter and exit advert dialogs: shown, and a jump to the advert's landing page.
 */
public interface SPAdvertDialogListener {

    /**
     * Called when the dialog is shown, before any jump.
     */
    void onShow();

    /**
     * url is the landing page of the advert the dialog shows.
     */
    void onJump(String url);
}
