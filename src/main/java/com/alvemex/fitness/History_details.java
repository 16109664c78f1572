/*
 * Shows one past walk chosen from the history list. onCreate fills the labels straight from the
 * intent extras. If a map is available it starts showHistoryDetails, which posts the walk's log_id
 * as id and rebuilds its points from the reply's latlongs array, collecting their bounds off the
 * UI thread. Back on the UI thread it draws the route and the start and end markers, fits the
 * camera and sets the distance label. Without a map only the labels are shown.
 */
package com.alvemex.fitness;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class History_details extends ActionBarActivity {
	
	GoogleMap map;
	TextView stepcount_tv,date_tv,start_tv,end_tv,distance_tv,calories_tv;
	Marker mar;
	MarkerOptions startingPoint,endPoint;
	/**
	 * Filled by the background task and read on the UI thread only after that task finishes.
	 */
	ArrayList<LatLng> walktrack=new ArrayList<LatLng>();
	int id;
	ProgressBar bar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_history_details);
		
		stepcount_tv=(TextView)findViewById(R.id.steps);
		date_tv=(TextView)findViewById(R.id.date);
		start_tv=(TextView)findViewById(R.id.startTime);
		end_tv=(TextView)findViewById(R.id.endTime);
		distance_tv=(TextView)findViewById(R.id.distance);
		calories_tv=(TextView)findViewById(R.id.burnedcalories);
		Intent in=getIntent();
		
		//fetching data from history list and set in layout
		
		date_tv.setText("Date: "+in.getStringExtra("date"));
		start_tv.setText("Start Time: "+in.getStringExtra("startTime"));
		end_tv.setText("End Time: "+in.getStringExtra("endTime"));
		stepcount_tv.setText("Steps : "+in.getStringExtra("stepCount"));
		calories_tv.setText("Burned Calories: "+in.getStringExtra("calories"));
		// log_id must be a numeric string; a missing or non-numeric extra throws here before the
		// map is set up.
		id=Integer.valueOf(in.getStringExtra("log_id"));
		
		try{
			
			if(map==null){
				SupportMapFragment mFrag=(SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
					map=mFrag.getMap();
		     	 if(map!=null){
		     		 
		     		map.clear();
		     	 }
		     	 
		     }
			}catch(Exception e){}
		// Returning here also skips the task, whose field initialisers call map.addPolyline and so
		// need a map.
		if(map==null){
			// No map is available, so only the walk's details are shown.
			Toast.makeText(getApplicationContext(), "The map is not available",Toast.LENGTH_LONG).show();
			return;
		}
	
		map.getUiSettings().setZoomControlsEnabled(true);
		map.getUiSettings().setZoomGesturesEnabled(true);
		
		try {
			MapsInitializer.initialize(this.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		new showHistoryDetails().execute();
	}

	/**
	 * Home closes the screen, but every item, home included, is still passed to super, whose
	 * result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id=item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Fetches and draws one walk's route. Its fields are set when it is constructed on the UI
	 * thread in onCreate, so an empty polyline in a random opaque colour is already on the map and
	 * receives the points later.
	 */
	public class showHistoryDetails extends AsyncTask<String,String,String>{
		
		String status;
		JSONObject jsonObjSend=new JSONObject();
		JSONObject jsonObjRecv;
		JSONArray jArray;
		Random rnd = new Random();
		int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
		Polyline route=map.addPolyline(new PolylineOptions().width(25).color(color).width(25));
		ProgressDialog pb=new ProgressDialog(History_details.this);
		LatLngBounds.Builder builder = new LatLngBounds.Builder(); 
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb.setMessage("Processing Results");
			pb.setCancelable(false);
			pb.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// The request body is a single id field. The reply must carry a latlongs array of
				// objects with lat and long.
				jsonObjSend.put("id", id);
				jsonObjRecv = JsonPostClient.SendHttpPost(JSONLinks.getLatLng, jsonObjSend);
				jArray=jsonObjRecv.getJSONArray("latlongs");
				for(int i=0;i<jArray.length();i++){
					// optDouble yields NaN for a missing or non-numeric lat or long, and such a
					// point is still added.
					walktrack.add(new LatLng(jArray.getJSONObject(i).optDouble("lat"), jArray.getJSONObject(i).optDouble("long")));
					builder.include(walktrack.get(i));
				}
				
			} catch (Exception e) {
				// Any failure ends the loop but keeps the points added so far, and those points
				// are still drawn.
				e.printStackTrace();
			}

			return null;
			
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						pb.dismiss();
						// Guards the get(0) calls and builder.build() below, which would throw on
						// an empty track.
						if(walktrack.isEmpty()){
							// The route could not be fetched, or the walk has none.
							Toast.makeText(getApplicationContext(), "The route could not be loaded",Toast.LENGTH_LONG).show();
							return;
						}
						route.setPoints(walktrack);
						
						Location locationA = new Location("point A");

						locationA.setLatitude(walktrack.get(0).latitude);
						locationA.setLongitude(walktrack.get(0).longitude);

						Location locB = new Location("point B");

						locB.setLatitude(walktrack.get(walktrack.size()-1).latitude);
						locB.setLongitude(walktrack.get(walktrack.size()-1).longitude);
						
						// Straight-line metres from the first point to the last, shown in the
						// toast and in both marker snippets.
						Toast.makeText(getApplicationContext(), String.valueOf(locationA.distanceTo(locB)),Toast.LENGTH_LONG).show();
						
						startingPoint = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(330f)).position(new LatLng(walktrack.get(0).latitude, walktrack.get(0).longitude)).title("Starting Point")
								.snippet(String.valueOf(locationA.distanceTo(locB)));
					    
					    mar=map.addMarker(startingPoint);
					    endPoint= new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(330f)).position(new LatLng(walktrack.get(walktrack.size()-1).latitude, walktrack.get(walktrack.size()-1).longitude)).title("End Point")
					    		.snippet(String.valueOf(locationA.distanceTo(locB)));
					    mar=map.addMarker(endPoint);
					    
					    LatLngBounds bounds=builder.build();
					    
					    int padding=0;
					    CameraUpdate up=CameraUpdateFactory.newLatLngBounds(bounds, padding);
					    map.moveCamera(up);
					    DecimalFormat dc=new DecimalFormat();
					    dc.setMaximumFractionDigits(2);
					    // The distance is divided by 1000 and shown with at most two decimals;
					    // 1672.4 becomes 1.67 km.
					    distance_tv.setText("Distance Travelled: "+dc.format(RunActivity.travelledDistance(walktrack)/1000f)+" km");
					}
				});
			}
			catch(Exception e){
				
			}
		
		}
		
		
	}

}
