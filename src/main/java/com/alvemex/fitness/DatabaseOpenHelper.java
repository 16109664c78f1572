/*
 * Creates the SQLite schema the first time the database is opened. One table holds targets
 * (duration, type, weight) and one holds the achieved walk time and steps, each with an integer
 * _id key.
 */
package com.alvemex.fitness;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the two tables DatabaseConnector reads and writes: targetwalklog for the target and
 * achievedwalklog for the walk time and step totals reached towards it.
 */
class DatabaseOpenHelper extends SQLiteOpenHelper {

	public DatabaseOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every value is TEXT, so readers that need numbers convert them, as getInt does in
		// AchievedActivity and RunActivity.
		db.execSQL("CREATE TABLE targetwalklog (_id INTEGER PRIMARY KEY, "
				+ "targetduration TEXT, targetType TEXT, weight TEXT)");
		db.execSQL("CREATE TABLE achievedwalklog (_id INTEGER PRIMARY KEY, "
				+ "walktime TEXT, totalsteps TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
