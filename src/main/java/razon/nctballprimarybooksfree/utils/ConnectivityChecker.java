/*
 * Answers whether the device has a connected active network; isConnected only forwards to
 * isNetworkAvailable.
 */
package razon.nctballprimarybooksfree.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker {

    public boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline; the tests' goOffline
        // relies on this.
        return network != null && network.isConnected();
    }
}
