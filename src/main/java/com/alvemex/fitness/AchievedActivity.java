/*
 * Lists each stored target beside what was achieved towards it. The target and achieved rows are
 * read from DatabaseConnector side by side and handed to AchievedAdapter as TargetMeasurables.
 * Drop target clears both tables and replaces this screen with TargetActivity, so the user starts
 * over.
 */
package com.alvemex.fitness;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Shows the stored target with the walk time, steps and calories achieved towards it. Drop
 * target deletes it so a new one can be set.
 */
public class AchievedActivity extends ActionBarActivity {

	ArrayList<TargetMeasurables> measurables = new ArrayList<TargetMeasurables>();
	ListView lv;
	Button drop;
	DatabaseConnector db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achieved_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		lv = (ListView) findViewById(R.id.lv);
		drop = (Button) findViewById(R.id.droptarget);
		db = new DatabaseConnector(AchievedActivity.this);
		db.open();
		// Each target is stored with its own achieved row.
		Cursor target = db.getTarget();
		Cursor achieved = db.getAchievedWalklog();
		// The n-th target row is paired with the n-th achieved row. The loop ends at the shorter
		// cursor, so an extra row in either table is not shown.
		while (target.moveToNext() && achieved.moveToNext()) {
			// Calories are computed from the achieved step column, read as an int: 9000 steps give
			// "360.0".
			measurables.add(new TargetMeasurables(target.getString(0), target.getString(1),
					target.getString(2), achieved.getString(0), achieved.getString(1),
					RunActivity.burnedCalories(achieved.getInt(1))));
		}
		db.close();
		lv.setAdapter(new AchievedAdapter(AchievedActivity.this, measurables));
		drop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				db.deleteTarget();
				db.deleteAchieved();
				startActivity(new Intent(AchievedActivity.this, TargetActivity.class));
				// Finishing after starting TargetActivity takes this screen off the back stack, so
				// Back does not return to the dropped target.
				finish();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			finish();
		return super.onOptionsItemSelected(item);
	}
}
