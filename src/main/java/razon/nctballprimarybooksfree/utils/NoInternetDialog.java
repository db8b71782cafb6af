/*
 * Building an instance shows the dialog at once and keeps no reference. The OK button has no
 * listener, so pressing it only dismisses the dialog.
 */
package razon.nctballprimarybooksfree.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * Tells the user that the device is offline.
 */
public class NoInternetDialog {

    public NoInternetDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("No internet connection")
                .setMessage("Please connect to the internet and try again.")
                .setPositiveButton("OK", null)
                .show();
    }
}
