/*
 * Creates and upgrades the app's local SQLite store, opened under New_DB_NAME at schema version 1.
 * On first open, onCreate deletes the older database file and builds the trans, config, location
 * and asset tables, with text columns apart from the keys. onUpgrade drops every known table and
 * reruns onCreate, so raising version wipes local data.
 */
package Class;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class DBHelper extends SQLiteOpenHelper{
	
	private SQLiteDatabase db;
	public static final int version = 1;
	Context _context;

	public static final String old_DB_NAME = "aps1";
	public static final String New_DB_NAME = "aps";
	public DBHelper(Context context) {
		super(context, New_DB_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Any failing CREATE is caught and printed, so opening still succeeds but the statements
		// after it in the sequence do not run.
		try {
				//Delete Old Version Database
			try{
				// File.delete returns false rather than throwing when the old file is absent, so a
				// first install passes straight through.
				new File("/data/data/angkasapura.aps/databases/"+ old_DB_NAME).delete();
			} catch (Exception e) {
				System.out.print(e.toString());
			}
				//Create Database
			db.execSQL("create table trans (_id integer primary key autoincrement, sook text  null, " +
						"idcust text  null, idrms text  null, idcounter text  null, idpick text  null, " +
						"jumlah text  null, nettoDasar text  null, tipeSimpan text  null, location text  null, " +
						"record text  null); ");
			db.execSQL("create table config (_id integer primary key autoincrement, idConfig text  null, name text  null); ");
			db.execSQL("create table location (_id integer primary key autoincrement, location text  null, jam text  null); ");
			db.execSQL("create table asset (idAsset integer primary key, nama text  null); ");
		} catch (Exception e) {
			System.out.print(e.toString());
		}
	}
	
	
	/**
	 * A null where clause matches all rows, so this empties the named table but keeps the table
	 * itself.
	 */
	public void clearAll(String vTable) {
		db = getWritableDatabase();
		db.delete(vTable, null, null);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS asset");
		db.execSQL("DROP TABLE IF EXISTS config");
		db.execSQL("DROP TABLE IF EXISTS location");
		// IF EXISTS lets tables that onCreate does not build, such as customer and product, be
		// dropped without error.
		db.execSQL("DROP TABLE IF EXISTS customer");
		db.execSQL("DROP TABLE IF EXISTS product");
		db.execSQL("DROP TABLE IF EXISTS trans");
		onCreate(db);
	}
	
	
}
