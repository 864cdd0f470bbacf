/*
 * Checks that NetworkCheck.isConnectingToInternet returns true on Robolectric's starting
 * connectivity state and false once the application's ConnectivityManager reports no active
 * network.
 */
package mobi.zentalia.engtobn.Utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckTest {

    @Test
    public void trueWithAnActiveNetworkElseFalse() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(NetworkCheck.isConnectingToInternet(context));

        // The true assertion has to come before this line, because the cleared active network
        // stays cleared for the rest of the test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetworkCheck.isConnectingToInternet(context));
    }
}
