/*
 * Checks how MyDatabase copies the dictionary asset to the database file Arial.ttf. It tracks the
 * copy's version in two places: PrefManager's version and db_ver in the default shared
 * preferences. A stored version of 6 makes the next start replace the file, which drops user rows
 * such as bookmarks. A failed copy leaves no file and keeps the version at 1, so a later start
 * copies again. Clearing only PrefManager keeps the existing copy.
 */
package mobi.zentalia.engtobn.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anOlderStoredVersionGetsAFreshCopyOfTheAsset() {
        DbBackEnd first = new DbBackEnd(context);
        assertTrue(context.getDatabasePath("Arial.ttf").exists());
        // A successful first copy records version 7.
        assertEquals(7, new PrefManager(context).getVersion());
        first.insertBookmark(new DataModelDic(1, "apple", "আপেল", " ", " "));
        first.closeDbConnection();

        // An older app stored version 6 in both places.
        new PrefManager(context).setVersion(6);
        // Both stored versions are set to 6 before the next DbBackEnd is built.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("db_ver", 6).commit();

        DbBackEnd upgraded = new DbBackEnd(context);
        // The bookmark is gone and all nine words are back, so the file was replaced by a fresh
        // copy rather than kept.
        assertTrue(upgraded.getAllBookMark().isEmpty());
        assertEquals(9, upgraded.getAllWordsEn().length);
        assertEquals(7, new PrefManager(context).getVersion());
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(context).getInt("db_ver", 0));
    }

    @Test
    public void aFailedCopyKeepsNoFileAndNoVersionSoTheNextStartCopiesAgain() {
        // The wrapper's getAssets returns the system assets, which do not hold the app's
        // dictionary, so the copy must fail.
        Context withoutAsset = new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        new MyDatabase(withoutAsset);
        assertFalse(context.getDatabasePath("Arial.ttf").exists());
        // After the failure there is no file, and PrefManager's version is still its default of 1.
        assertEquals(1, new PrefManager(context).getVersion());

        // A later start with the real assets copies the file again, and the full word list is
        // available.
        assertEquals(9, new DbBackEnd(context).getAllWordsEn().length);
    }

    @Test
    public void clearedSettingsKeepACopyWhoseVersionIsCurrent() {
        DbBackEnd first = new DbBackEnd(context);
        first.insertBookmark(new DataModelDic(1, "apple", "আপেল", " ", " "));
        first.closeDbConnection();

        // Clears only PrefManager's file; db_ver in the default shared preferences stays
        // untouched.
        new PrefManager(context).clearAll();

        // The bookmark survives, so the file was not copied again.
        assertEquals(1, new DbBackEnd(context).getAllBookMark().size());
    }
}
