package com.fenvazo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores packages in one table, "package", which has no primary key, so adding the same package
 * twice leaves two rows. Any change of DATABASE_VERSION drops the table in onUpgrade and loses
 * every saved row.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "imagedb";

	// Contacts table name
	
	private static final String TABLE_PACKAGE = "package";

	// Contacts Table Columns names
	private static final String PACKAGE_NAME = "id";
	private static final String APP_NAME = "name";
	private static final String APP_ICON = "image";

	public DataBaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order id, name, image must stay as it is, because getAllContacts reads
		// columns 0, 1 and 2 by position.
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_PACKAGE + "("
				
				+ PACKAGE_NAME + " TEXT," + APP_NAME + " TEXT," + APP_ICON
				+ " BLOB" + ")";
		db.execSQL(CREATE_CONTACTS_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PACKAGE );

		// Create tables again
		onCreate(db);
	}

	/**
	 * All CRUD(Create, Read, Update, Delete) Operations
	 */

	// Adding new contact
	public void addContact(Package contact) {
		// Each call opens its own connection and closes it after one insert.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(PACKAGE_NAME, contact.package_name);
		values.put(APP_NAME, contact.app_name); // Contact Name
		values.put(APP_ICON, contact.app_image); // Contact App_Image

		// Inserting Row
		db.insert(TABLE_PACKAGE, null, values);
		db.close(); // Closing database connection
	}

	// Getting All Contacts
	public List<Package> getAllContacts() {
		List<Package> contactList = new ArrayList<Package>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_PACKAGE + " ORDER BY " + APP_NAME;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			// Runs only when moveToFirst finds a row, so an empty table gives an empty list, never
			// null. Rows come back sorted by app name.
			do {
				Package contact = new Package();
				contact.setPackage_name(cursor.getString(0));
				contact.setApp_name(cursor.getString(1));
				contact.setImage(cursor.getBlob(2));

				// Adding contact to list
				contactList.add(contact);
			} while (cursor.moveToNext());
		}

		// Closing cursor and database connection
		cursor.close();
		db.close();
		// return contact list
		return contactList;
	}

	

}
