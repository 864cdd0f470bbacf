/*
 * Keeps app settings in one private preferences file named "prefmanager", using a typed getter and
 * setter per key. Every setter puts its value through the one shared editor and commits it right
 * away. Every getter returns a fixed default when its key is absent. MyDatabase reads the stored
 * version to decide whether to copy its database again, and writes it back after a copy.
 */
package mobi.zentalia.engtobn.Database;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    /**
     * Reads come straight from this file, so they see the last committed value.
     */
    SharedPreferences pref;

    /**
     * One editor is made once and reused by every setter; each setter's commit writes what that
     * setter put.
     */
    SharedPreferences.Editor editor;

    Context _context;

    // shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_NAME = "prefmanager";

    private static final String KEY_VERSION = "version";

    private static final String KEY_FRAGMENT = "myfragment";

    private static final String KEY_NIGHT_MODE = "dayNight";

    private static final String KEY_DICTIONARY = "dictionary";

    private static final String KEY_MEMORY = "memory";

    private static final String KEY_COUNTER = "counter";

    private static final String KEY_AD_TRUE_FLASE = "adTf";

    private static final String KEY_CATAGORY = "catagory";

    private static final String KEY_CATAGORY_TWO = "catagoryTwo";

    private static final String KEY_TF = "tf";

    private static final String KEY_IMAGE_VIEW = "imageViewonoff";

    private static final String KEY_LAUNCH_TF = "launchTf";

    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        // There is nothing pending yet, so this commit adds no values to the file.
        editor.commit();
    }

    /**
     * commit() writes synchronously, so the value is stored before this returns.
     */
    public void setVersion(int version) {
        editor.putInt(KEY_VERSION, version);
        editor.commit();
    }

    /**
     * The default of 1 means a fresh install differs from MyDatabase's version 7, which makes
     * MyDatabase initialize and copy its database.
     */
    public int getVersion() {
        return pref.getInt(KEY_VERSION, 1);
    }

    public void setFragment(boolean b) {
        editor.putBoolean(KEY_FRAGMENT, b);
        editor.commit();
    }

    public boolean getFragment() {
        return pref.getBoolean(KEY_FRAGMENT, true);
    }

    public void setDictionary(boolean b) {
        editor.putBoolean(KEY_DICTIONARY, b);
        editor.commit();
    }

    public boolean getDictionary() {
        return pref.getBoolean(KEY_DICTIONARY, true);
    }

    public void setYesNoPic(boolean b) {
        editor.putBoolean(KEY_IMAGE_VIEW, b);
        editor.commit();
    }

    public boolean getYesNoPic() {
        return pref.getBoolean(KEY_IMAGE_VIEW, false);
    }

    /**
     * Stored as an int; the getter gives 1 when the key has never been set.
     */
    public void setMemory(int memory) {
        editor.putInt(KEY_MEMORY, memory);
        editor.commit();
    }

    public int getMemory() {
        return pref.getInt(KEY_MEMORY, 1);
    }

    public void setCounter(int counter) {
        editor.putInt(KEY_COUNTER, counter);
        editor.commit();
    }

    public int getCounter() {
        return pref.getInt(KEY_COUNTER, 1);
    }

    public void setAdTf(boolean AdTf) {
        editor.putBoolean(KEY_AD_TRUE_FLASE, AdTf);
        editor.commit();
    }

    public boolean getAdTf() {
        return pref.getBoolean(KEY_AD_TRUE_FLASE, true);
    }

    public void setCatagory(String Catagory) {
        editor.putString(KEY_CATAGORY, Catagory);
        editor.commit();
    }

    public String getCatagory() {
        return pref.getString(KEY_CATAGORY, "i");
    }

    public void setCatagoryTwo(String Catagory) {
        editor.putString(KEY_CATAGORY_TWO, Catagory);
        editor.commit();
    }

    public String getCatagoryTwo() {
        return pref.getString(KEY_CATAGORY_TWO, "____");
    }

    public void setTf(boolean bl) {
        editor.putBoolean(KEY_TF, bl);
        editor.commit();
    }

    public boolean getTf() {
        return pref.getBoolean(KEY_TF, false);
    }

    public void setLaunchTf(boolean bl) {
        editor.putBoolean(KEY_LAUNCH_TF, bl);
        editor.commit();
    }

    public boolean getLaunchTf() {
        return pref.getBoolean(KEY_LAUNCH_TF, false);
    }

    public void setNightMode(boolean bl) {
        editor.putBoolean(KEY_NIGHT_MODE, bl);
        editor.commit();
    }

    public boolean getNightMode() {
        return pref.getBoolean(KEY_NIGHT_MODE, false);
    }

    // Clear Everything
    public void clearAll() {
        editor.clear();
        editor.commit();
    }
}
