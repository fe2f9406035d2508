/*
 * Keeps the converter's SQLite data: currency names with their values, a one-row table holding a
 * stored date string, and two tables that map an integer index to a text value. The constructor
 * opens one writable connection through the nested helper, then runs doSetup to create all four
 * tables. doSetup first uses checkDataBase to see whether the file exists at DB_PATH, which the
 * constructor sets just before. Most accessors repeat CREATE TABLE IF NOT EXISTS before touching a
 * table, so they still work if a table is missing. All callers share the connection held in db
 * until close().
 */
package com.lanrerel.android.converter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class DatabaseHelper 
{
	
	/**
	 * Folder that checkDataBase() probes; the constructor points it at the context's database
	 * folder, where SQLiteOpenHelper puts DATABASE_NAME, so doSetup finds the file.
	 */
	private static String DB_PATH = "/data/data/com.lanrerel.android.converter/databases/"; 
	/**
	 * The file name that SQLiteOpenHelper opens and checkDataBase probes; both must agree, or
	 * doSetup skips table creation.
	 */
	private static final String DATABASE_NAME = "currrencies.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on files created at a lower version.
	 */
	private static final int DATABASE_VERSION = 1;
	
	private static final String TABLE_NAME = "currency_rates";
	private static final String TABLE_NAME1 = "currency_updated";
	private static final String TABLE_NAME25 = "convert_cats";
	private static final String TABLE_NAME26 = "convert_items";
	
	private final Context context;
	/**
	 * The single writable connection opened in the constructor; every accessor uses it, so none
	 * may run after close().
	 */
	private SQLiteDatabase db;
	/**
	 * Opens the file named DATABASE_NAME; because its onCreate does nothing, the tables come from
	 * doSetup and from the accessors instead.
	 */
	private static class OpenHelper extends SQLiteOpenHelper
	{
		OpenHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);	
		}

        // Creates the tables only when the database file is already present
        void doSetup(SQLiteDatabase db)
        {
            boolean dbExistFile;
            try
            {
                // checkDataBase returns false if the file can't be opened read-only; then nothing
                // is created here, and the accessors create tables on first use. Errors from any
                // CREATE are swallowed, so construction does not fail at this step.
                dbExistFile = checkDataBase();

                if(dbExistFile)
                {
                    try
                    {
                        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                                "id INTEGER PRIMARY KEY, " +
                                "currency TEXT, " +
                                "value TEXT)");

                        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME1 + " (" +
                                "id INTEGER PRIMARY KEY, " +
                                "newdate TEXT)");

                        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME25 + " (" +
                                "id INTEGER PRIMARY KEY, " +
                                "index_value INTEGER, " +
                                "index_list TEXT)");

                        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME26 + " (" +
                                "id INTEGER PRIMARY KEY, " +
                                "index_value INTEGER, " +
                                "index_list TEXT)");
                    }
                    catch (Exception e)
                    {}
                }
            }
            catch (IOException e){}
        }
		
		/**
		 * Left empty; a new file gets its tables from doSetup, which the constructor calls right
		 * after getWritableDatabase.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) 
		{

		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion) 
		{
			// Only currency_rates is dropped; the next currency accessor recreates it empty, while
			// the date and index tables keep their rows.
			Log.w("History", "Upgrading database, this will drop tables and recreate.");
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}
	
	DatabaseHelper(Context context)
	{
		this.context = context;
		// DB_PATH must be set before doSetup runs, because checkDataBase builds its path from it;
		// the field is static, so the most recently constructed instance sets it for all.
		DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
		OpenHelper openHelper = new OpenHelper(this.context);
		// getWritableDatabase creates the file if it is absent, so by the time doSetup probes for
		// it, it normally exists.
		this.db = openHelper.getWritableDatabase();
		openHelper.doSetup(db);
        
	}
	
	void close()
	{
		this.db.close();
	}
    
	/**
	 * Returns the stored date text and seeds the table on first use. Example: on a fresh table
	 * COUNT(*) is 0, so a row (null, '0') is inserted, SQLite gives it id 1, and "0" is returned;
	 * later calls skip the insert and read newdate from the lowest id.
	 */
	String selectCurrency_date()
	{
		this.db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME1 + " (" +
				"id INTEGER PRIMARY KEY, " +
				"newdate TEXT)");
		Cursor cursor = this.db.rawQuery("SELECT COUNT(*) FROM "+ TABLE_NAME1, null);
		boolean empty = false;
		if(cursor != null)
		{
			cursor.moveToFirst();   
			empty = (cursor.getInt(0) == 0);
			if (cursor != null &&!cursor.isClosed()) 
			{
				cursor.close();
			}
			if(empty)
			{
				String str = "";
				this.db.execSQL("INSERT INTO " + TABLE_NAME1 + " VALUES (null, '0')");
				cursor = db.query(TABLE_NAME1, new String[] 
						{"newdate"}, null, null,null, null, "id asc");	
				if(cursor != null)
				{
					cursor.moveToFirst();
					str = cursor.getString(0);
					if (cursor != null &&!cursor.isClosed()) 
					{
						cursor.close();
					}
				}
				return str;
			}
		}
		String str = "";
		cursor = db.query(TABLE_NAME1, new String[] 
				{"newdate"}, null, null, null, null, "id asc");	
		if(cursor != null)
		{
			cursor.moveToFirst();
			str = cursor.getString(0);
			if (cursor != null &&!cursor.isClosed()) 
			{
				cursor.close();
			}
		}
		return str;
	}

	/**
	 * Writes only the row with id 1, which is the row selectCurrency_date seeds; if that row was
	 * never created, the update changes nothing.
	 */
	void updateCurrency_date(String str)
	{
		this.db.execSQL("UPDATE " + TABLE_NAME1 + " SET newdate=?"
				+ " WHERE id='1'", new Object[] {str});
	}
	
	/**
	 * Returns currency names in id order; selectAllCurrency_Values uses the same order, so
	 * position i in both lists belongs to the same row. An empty table gives an empty list.
	 */
	List<String> selectAllCurrencies()
	{
		this.db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
				"id INTEGER PRIMARY KEY, " +
				"currency TEXT, " +
				"value TEXT)");
		List<String> currency = new ArrayList<String>();
		Cursor cursor = db.query(TABLE_NAME, new String[] {"currency"}, null, null,
				null, null, "id asc");		
		if(cursor != null)
		{
			if(cursor.moveToFirst())
			{
				do
				{
					currency.add(cursor.getString(0));  
				}
				while(cursor.moveToNext());
			}
			if (cursor != null &&!cursor.isClosed()) 
			{
				cursor.close();
			}
		}
		return currency;
	}
	
	List<String> selectAllCurrency_Values()
	{
		this.db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
				"id INTEGER PRIMARY KEY, " +
				"currency TEXT, " +
				"value TEXT)");
		List<String> value = new ArrayList<String>();
		Cursor cursor = db.query(TABLE_NAME, new String[] 
				{"value"}, null, null, null,null, "id asc");		
		if(cursor != null)
		{
			if(cursor.moveToFirst())
			{
				do
				{
					value.add(cursor.getString(0));  
				}
				while(cursor.moveToNext());
			}
			if (cursor != null &&!cursor.isClosed()) 
			{
				cursor.close();
			}
		}
		return value;
	}
	
	/**
	 * The first argument fills the currency column; id is left null so SQLite assigns the next row
	 * id, which keeps insertion order for both select methods.
	 */
	void insertCurrency_Values(String id, String value)
	{
		this.db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
				"id INTEGER PRIMARY KEY, " +
				"currency TEXT, " +
				"value TEXT)");
		this.db.execSQL("INSERT INTO " + TABLE_NAME + " VALUES (null, ?, ?)",
                new Object[] {id, value});  
	}
	
	/**
	 * Removes all rows but keeps the table, so new inserts can follow directly.
	 */
	void deleteAllCurrencies()
	{
		db.delete(TABLE_NAME, null, null);
	}
	
	/**
	 * Appends a row even if one with the same index already exists; the index is written into the
	 * SQL text, while the text value is bound as a parameter.
	 */
	void newConvCats(int i, String str)
	{
		this.db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME25 + " (" +
				"id INTEGER PRIMARY KEY, " +
				"index_value INTEGER, " +
				"index_list TEXT)");
		this.db.execSQL("INSERT INTO " + TABLE_NAME25 + " VALUES (null, " 
			+ i + ", ?)", new Object[] {str});
	}
	
	/**
	 * Removes every row whose index_value equals i.
	 */
	void delete_myConvCats(
			int i)
	{
		db.execSQL("DELETE FROM " + TABLE_NAME25 + " WHERE index_value=" 
			+ i);
	}
	
	/**
	 * Changes index_list on every row with that index; no row is added when none matches.
	 */
	void updateConvCats(int i, String str)
	{
	db.execSQL("UPDATE " + TABLE_NAME25 + " SET index_list=?"
			+ " WHERE index_value=" + i, new Object[] {str});
	}
	
	/**
	 * Returns the text of the first row SQLite yields for index i (there is no ORDER BY), or ""
	 * when no row matches. Unlike the insert method, it does not create the table first.
	 */
	String selectConvCats(int i)
	{
		String str = "";
		
		Cursor cursor = this.db.rawQuery("SELECT index_list FROM " + TABLE_NAME25 
				+ " WHERE index_value=" + i, null);
		if(cursor != null)
		{
			if (cursor.moveToFirst())
        	{
        		str = cursor.getString(0);            
        	}
			if (cursor != null &&!cursor.isClosed()) 
			{
				cursor.close();
			}
		}
		
		return str;
	}
	
	/**
	 * Same as newConvCats, but writes to convert_items.
	 */
	void newConvList(int i, String str)
	{
		this.db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME26 + " (" +
				"id INTEGER PRIMARY KEY, " +
				"index_value INTEGER, " +
				"index_list TEXT)");
		
		this.db.execSQL("INSERT INTO " + TABLE_NAME26 + " VALUES (null, " + 
		i + ", ?)", new Object[] {str});
		
	}
	
	void delete_myConvList(int i)
	{
		db.execSQL("DELETE FROM " + TABLE_NAME26 + " WHERE index_value=" + i);
	}
	
	void updateConvList(int i, String str)
	{
		db.execSQL("UPDATE " + TABLE_NAME26 + " SET index_list=?"
			+ " WHERE index_value=" + i, new Object[] {str});
	}
	
	/**
	 * Same lookup as selectConvCats, on convert_items: returns "" when index i has no row.
	 */
	String selectConvList(int i)
	{
		String str = "";
		
		Cursor cursor = this.db.rawQuery("SELECT index_list FROM " + TABLE_NAME26 
				+ " WHERE index_value=" + i, null);	
		if(cursor != null)
		{
			if(cursor.moveToFirst())
			{
				str = cursor.getString(0);            
			}
			if (cursor != null && !cursor.isClosed()) 
			{
				cursor.close();
			}
		}
		
		return str;
	}

    /**
     * Reports whether the file at DB_PATH + DATABASE_NAME opens read-only; an SQLiteException
     * means it is missing or unreadable and yields false. The probe handle is closed before
     * returning.
     */
    private static boolean checkDataBase() throws IOException 
    {
	    	SQLiteDatabase checkDB = null;
	    	try
            {
	            String myPath = DB_PATH + DATABASE_NAME;
	    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

	    	}
            catch(SQLiteException e){}
	    	if(checkDB != null)
            {
	    		checkDB.close();
	    	}
	    	return checkDB != null;
    }
}
