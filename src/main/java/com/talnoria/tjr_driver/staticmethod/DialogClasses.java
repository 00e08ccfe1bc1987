package com.talnoria.tjr_driver.staticmethod;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.talnoria.driver.R;

public class DialogClasses {

    /**
     * Tells the user there is no connection; OK only closes the dialog.
     */
    public static void showDialogInternetAlert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.title_no_internet))
                .setMessage(context.getString(R.string.msg_no_internet))
                .setPositiveButton(context.getString(R.string.btn_ok), null)
                .show();
    }
}
