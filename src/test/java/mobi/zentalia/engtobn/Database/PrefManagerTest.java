/*
 * Checks PrefManager's defaults: fragment true, version 1, category "i" and night mode off. Each
 * setter writes to the private "prefmanager" file at once, so a new instance or a direct read of
 * the file sees the value. clearAll empties the file, so the defaults come back.
 */
package mobi.zentalia.engtobn.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settersStoreAtOnceInThePrivateFileAndClearAllRestoresTheDefaults() {
        PrefManager prefs = new PrefManager(context);
        assertTrue(prefs.getFragment());
        assertEquals(1, prefs.getVersion());
        assertEquals("i", prefs.getCatagory());
        assertFalse(prefs.getNightMode());

        prefs.setFragment(false);
        prefs.setVersion(7);
        prefs.setCatagory("verb");
        prefs.setNightMode(true);
        // The file is read directly under the keys myfragment and version, bypassing PrefManager,
        // so the setters must already have stored the values.
        SharedPreferences file = context.getSharedPreferences("prefmanager", Context.MODE_PRIVATE);
        assertFalse(file.getBoolean("myfragment", true));
        assertEquals(7, file.getInt("version", 0));
        assertEquals("verb", new PrefManager(context).getCatagory());
        assertTrue(new PrefManager(context).getNightMode());

        prefs.clearAll();
        // After clearAll the file itself is empty; this is more than getters falling back to their
        // defaults.
        assertTrue(file.getAll().isEmpty());
        assertTrue(new PrefManager(context).getFragment());
    }
}
