package mobi.zentalia.engtobn.Database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a database shipped as the asset DATABASE_NAME; the device copy is deleted and recopied
 * when a stored version differs from DATABASE_VERSION.
 */
public class MyDatabase extends SQLiteAssetHelper {
    private static final String TAG = "";

    // Save the context
    private final Context mContext;

    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = 7;

    // Database name (your database).
    private static final String DATABASE_NAME = "Arial.ttf";

    // Keep track of database version to make sure upgrades are performed.
    private static final String SP_KEY_DB_VER = "db_ver";

    /**
     * Its "version" key decides whether the constructor runs initialize(). It is separate from
     * SP_KEY_DB_VER in the default preferences.
     */
    PrefManager prefManager;

    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;

        prefManager=new PrefManager(mContext);

        if(prefManager.getVersion()==DATABASE_VERSION) {
            // do nothing
        }else{

            // Runs in the constructor, so the file is replaced before any caller opens the
            // database. With nothing stored, the version reads as 1, so a fresh install always
            // gets here.
            initialize();
        }
    }

    /**
     * Perform any database initialization, upgrade if necessary
     */
    private void initialize() {
        if (databaseExists()) {
            // Falls back to the PrefManager value when db_ver was never written. For example, if
            // the file is present and db_ver is 6, the file is deleted and recopied.
            int dbVersion = PreferenceManager.getDefaultSharedPreferences(mContext).getInt(SP_KEY_DB_VER, prefManager.getVersion());
            /**
             * Database version is different between AppVersion
             * Delete the old database and create a new one
             */
            if (DATABASE_VERSION != dbVersion) {
                File dbFile = mContext.getDatabasePath(DATABASE_NAME);
                // Recorded before the delete, whatever the delete returns.
                prefManager.setVersion(DATABASE_VERSION);
                if (!dbFile.delete()) {
                    Log.w(TAG, "Unable to update database");
                }
            }
        }
        // If the delete failed, the old file is still present and nothing is copied.
        if (!databaseExists()) {
            createDatabase();
        }
    }

    /**
     * Check to see if the database has been created.  Checks to see if a file
     * with our database name exists in the default database path.
     * Just because the file exists does not mean the file is a
     * valid SQLite database.
     *
     * @return true if database file exists.
     */
    private boolean databaseExists() {
        File dbFile = mContext.getDatabasePath(DATABASE_NAME);
        return dbFile.exists();
    }

    /**
     * Copies your database from the assets folder into the default database folder
     * of this package so we can use it.
     * <p>
     * Reads the database as an asset and writes it in chunks to the
     * correct path.
     */
    private void createDatabase() {
        String dbDir = mContext.getDatabasePath(DATABASE_NAME).getParent();
        String dbPath = mContext.getDatabasePath(DATABASE_NAME).getPath();
        // Create packaged database directory if missing
        File fileDir = new File(dbDir);

        if (!fileDir.exists()) {
            // mkdir creates only the last directory, so it fails when a parent is missing.
            if (!fileDir.mkdir()) {
                Log.w(TAG, "Unable to create database directory");
                return;
            }
        }

        InputStream is = null;
        OutputStream os = null;
        try {
            // Open your local db as the input stream
            is = mContext.getAssets().open(DATABASE_NAME);
            // Open the db in the application package context:
            os = new FileOutputStream(dbPath);
            // Transfer database
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream; only the first length bytes of the buffer are
            // written.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();

            // Copy was successfully! Update the shared preferences to the current database version
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
            // Written only when the whole copy succeeded; an IOException skips it.
            editor.putInt(SP_KEY_DB_VER, DATABASE_VERSION);
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy leaves no file and no current version, so the next start copies again.
            new File(dbPath).delete();
            prefManager.setVersion(1);
            return;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // Reached only after a whole copy; a mkdir failure or an IOException returns before this.
        prefManager.setVersion(DATABASE_VERSION);
    }


    /**
     * Left empty because version changes are handled by the delete-and-copy in initialize().
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion){

    }


}
