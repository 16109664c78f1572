package com.alvemex.fitness;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Wraps the "fitnesslog" database. targetwalklog holds targets and achievedwalklog holds walk time
 * and step totals, all stored as strings.
 */
class DatabaseConnector {

	// database name
	private String DB_NAME = "fitnesslog";
	private String TABLE_NAME = "targetwalklog";
	private String Second_TABLE_NAME = "achievedwalklog";
	private String targetduration="targetduration";
	private String totalsteps="totalsteps";
	private String targetType="targetType";
	private String weight="weight";
	private String totalwalktime="walktime";
	private SQLiteDatabase database; // database object
	private DatabaseOpenHelper dbOpenHelper; // database helper

	// public database constructor
	public DatabaseConnector(Context context) {
		dbOpenHelper = new DatabaseOpenHelper(context, DB_NAME, null, 1);
	}

	// open the database connection
	public void open() throws SQLException {
		// create or open a database for reading/writing
		database = dbOpenHelper.getWritableDatabase();
	}

	// close the database connection
	public void close() {
		// Can be called before open() without failing.
		if (database != null)
			database.close(); // close the database connection
	}

	// insert a target in the database
	public void inserTarget(String targetDuration, String targetType,
			String weight) {
		ContentValues newCon = new ContentValues();
		newCon.put(targetduration, targetDuration);
		newCon.put(this.targetType, targetType);
		newCon.put(this.weight, weight);

		// Each write opens and closes its own connection. A cursor obtained earlier from this
		// connector is no longer usable after the write.
		open(); // open the database
		database.insert(TABLE_NAME, null, newCon);
		close();// close the database
	}

	public void insetWalkLog(String totalwalktime, String totalsteps) {
		ContentValues newCon = new ContentValues();
		newCon.put(this.totalwalktime, totalwalktime);
		newCon.put(this.totalsteps, totalsteps);

		open(); // open the database
		database.insert(Second_TABLE_NAME, null, newCon);
		close();// close the database
	}

	public void updateWalklog(long id, String totalwalktime, String totalsteps) {
		ContentValues editCon = new ContentValues();
		editCon.put(this.totalwalktime, totalwalktime);
		editCon.put(this.totalsteps, totalsteps);

		open();
		// Only the row whose _id equals id is changed. An id with no row changes nothing.
		database.update(Second_TABLE_NAME, editCon, "_id=" + id, null);
		close();
	}

	// get a cursor containing all achieved walk logs in the database
	public Cursor getAchievedWalklog() {
		// This does not call open(). The caller must open first, read the cursor, and only then
		// close.
		return database.query(Second_TABLE_NAME, new String[] { "walktime",
				"totalsteps" }, null, null, null, null, "walktime");
	}
	
	public Cursor getTarget() {
		// Like getAchievedWalklog, this needs open() beforehand and the connection kept open while
		// the cursor is read.
		return database.query(TABLE_NAME, new String[] { "targetType",
				"targetduration", "weight" }, null, null, null, null,
				"targetType");
		 
	}

	/**
	 * Removes every target row, not one entry.
	 */
	public void deleteTarget() {
		open();
		database.delete(TABLE_NAME, null, null);
		close();
	}
	/**
	 * Removes every achieved walk log row.
	 */
	public void deleteAchieved() {
		open();
		database.delete(Second_TABLE_NAME, null, null);
		close();
	}
}
