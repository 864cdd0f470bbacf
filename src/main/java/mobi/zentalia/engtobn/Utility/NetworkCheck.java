/*
 * Reports whether the device has an active network, using the connectivity system service.
 */
package mobi.zentalia.engtobn.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkCheck {
    public static boolean isConnectingToInternet(Context applicationContext) {
        ConnectivityManager connectivity = (ConnectivityManager)
                applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        // This is true whenever any active network info exists; null means there is no active
        // network.
        return networkInfo != null;
    }
}
