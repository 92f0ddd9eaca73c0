/*
 * Builds plain alert dialogs over the given activity, each with its own EditText. One compares the
 * typed name with the payee name and reports the result to an optional listener. The other copies
 * typed text into a note view and relabels its change control.
 */
package com.velvilor.wallet.charge_transfer_withdraw.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvilor.wallet.R;

/**
 * The transfer page's dialogs: checking the payee's name, and writing the transfer's note.
 */
public class SPTransferDialog {
    private Activity mActivity;
    /**
     * Optional; with none set, a name check only updates the check view.
     */
    private CheckResultListener mListener;

    public SPTransferDialog(Activity activity) {
        this.mActivity = activity;
    }

    public void setListener(CheckResultListener listener) {
        this.mListener = listener;
    }

    /**
     * Asks for the payee's full name; the listener hears whether it matches the name the server gave.
     */
    public void clickCheck(final String payeeName, final TextView checkView) {
        final EditText input = new EditText(mActivity);
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.wifipay_transfer_check_name)
                .setView(input)
                .setPositiveButton(R.string.wifipay_btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text is trimmed but compared in full and case-sensitively, and
                        // a null payee name never matches, e.g. payee "AB" and typed " AB " match,
                        // while typed "ab" does not.
                        boolean matches = payeeName != null && payeeName.equals(input.getText().toString().trim());
                        if (matches) {
                            // Only a match hides the check prompt; a mismatch leaves it in place
                            // for another try.
                            checkView.setVisibility(View.GONE);
                        }
                        // The listener is told of mismatches as well as matches.
                        if (mListener != null) {
                            mListener.checkResult(matches);
                        }
                    }
                })
                .setNegativeButton(R.string.wifipay_cancel, null)
                .show();
    }

    /**
     * Takes the transfer's note into explainView.
     */
    public void inputTransferExplain(final TextView explainView, final TextView changeView) {
        final EditText input = new EditText(mActivity);
        // Starts from the current note, so editing keeps what was written before.
        input.setText(explainView.getText());
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.wifipay_transfer_add_explain)
                .setView(input)
                .setPositiveButton(R.string.wifipay_btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed text is stored even when it is empty, and the note view is
                        // shown either way.
                        explainView.setText(input.getText().toString().trim());
                        explainView.setVisibility(View.VISIBLE);
                        changeView.setText(R.string.wifipay_transfer_change_explain);
                    }
                })
                .setNegativeButton(R.string.wifipay_cancel, null)
                .show();
    }

    public interface CheckResultListener {
        void checkResult(boolean matches);
    }
}
