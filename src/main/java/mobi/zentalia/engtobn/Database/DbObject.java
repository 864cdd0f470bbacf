/*
 * Opens the MyDatabase helper on construction and keeps one SQLiteDatabase handle per instance,
 * handed to DbBackEnd through getDbConnection and closed by closeDbConnection when set.
 */
package mobi.zentalia.engtobn.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbObject {


	private static MyDatabase dbHelper;
	private SQLiteDatabase db;

	public DbObject(Context context) {

		dbHelper = new MyDatabase(context);
		db = dbHelper.getWritableDatabase();
		db = dbHelper.getReadableDatabase();


	}

	public SQLiteDatabase getDbConnection(){
		return db;
	}

	public void closeDbConnection(){
		if(db != null){
			db.close();
		}
	}

}
