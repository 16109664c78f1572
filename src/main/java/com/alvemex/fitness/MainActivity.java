package com.alvemex.fitness;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

/**
 * Front screen with three buttons. Run opens RunActivity and history opens FitnessHistory. Target
 * opens AchievedActivity when db.getTarget() returns any row and TargetActivity otherwise. The
 * database is opened once in onCreate and kept open, with the last target cursor, until onDestroy
 * closes both.
 */
public class MainActivity extends ActionBarActivity {
	
	Button run,target,history;
	Cursor cs;
	DatabaseConnector db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_front);
		run=(Button)findViewById(R.id.run);
		target=(Button)findViewById(R.id.target);
		history=(Button)findViewById(R.id.showhistory);
		db=new DatabaseConnector(MainActivity.this);
		db.open();
		cs=db.getTarget();
		
		run.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(MainActivity.this,RunActivity.class);
				startActivity(in);
				
			}
		});
		
		target.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Queries again on each tap, so a target saved after this screen opened is seen.
				// Any row counts as a target being set.
				cs=db.getTarget();
				if(cs.getCount()>0){
					Intent in=new Intent(MainActivity.this,AchievedActivity.class);
					startActivity(in);
				}
				else{
					Intent in=new Intent(MainActivity.this,TargetActivity.class);
					startActivity(in);
				}
			}
		});
		
		
		history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in=new Intent(MainActivity.this,FitnessHistory.class);
				startActivity(in);
			}
		});
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cs is the cursor from the most recent query; it is closed before the database it came
		// from.
		cs.close();
		db.close();
	}
}
