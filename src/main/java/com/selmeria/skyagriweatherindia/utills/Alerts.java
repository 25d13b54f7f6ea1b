/*
 * Puts up a plain message box for any screen from a static helper, needing only a Context and the
 * text.
 */
package com.selmeria.skyagriweatherindia.utills;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Alerts {

    /**
     * Shows the message in a dialog that closes with its OK button.
     */
    public static void showAlertDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so Back and taps outside leave it open; only OK dismisses it.
        builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
