/*
 * Shows the walk that was just recorded and uploads it as a log entry. onCreate reads the walk's
 * details from intent extras and its points from the static RunActivity.walkingTrack. When a map
 * is available it draws the route and start and end markers, then fills the labels and starts
 * insertWalkingLog. That task posts the log as JSON off the UI thread, then dismisses its dialog,
 * fits the camera to the route's bounds and toasts the reply's message. The action bar offers
 * going back, opening the history list and sharing a screenshot.
 */
package com.alvemex.fitness;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONObject;

public class Fitness_details extends ActionBarActivity {
	
	GoogleMap map;
	Marker mar;
	MarkerOptions startingPoint,endPoint;
	/**
	 * Holds this walk's values. onCreate builds it before starting the upload task, which reads
	 * its getters, so it must stay set before that task runs.
	 */
	FitnessMesaurables fm ;
	TextView stepcount_tv,date_tv,duration_tv,distance_tv,calories_tv;
	ProgressBar bar; 
	
	LatLng[] testLatLng =
	{
		    new LatLng(23.782062, 90.416053),//A
		    new LatLng(23.796943, 90.413696)//B

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fitness_details);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		stepcount_tv=(TextView)findViewById(R.id.steps);
		date_tv=(TextView)findViewById(R.id.date);		
		duration_tv=(TextView)findViewById(R.id.duration);
		distance_tv=(TextView)findViewById(R.id.distance);
		calories_tv=(TextView)findViewById(R.id.burnedcalories);
		Intent in = getIntent();
		try{
			
			if(map==null){
				SupportMapFragment mFrag=(SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
					map=mFrag.getMap();
		     	 if(map!=null){
		     		 
		     		map.clear();
		     	 }
		     	 
		     }
			}catch(Exception e){}
		
		Random rnd = new Random();
	    // Each colour channel is drawn from 0 to 255 and alpha is fixed at 255, so every opening
	    // of this screen paints the route in a new opaque colour.
	    int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
	    // When no map is available the walk is still shown and uploaded, without its route.
	    Polyline route=map==null?null:map.addPolyline(new PolylineOptions().width(25).color(color).width(25));
	    
	    // Device id sent with the upload. It is the telephony device id when one is returned,
	    // otherwise the Settings.Secure ANDROID_ID if that id is null or empty.
	    TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = null;
		if(tm!=null){
			IMEI = tm.getDeviceId();
		}
		if(IMEI==null || IMEI.length()==0){
			IMEI = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		
		// Built from the string extras the caller put into the intent (date, start and end time,
		// step count, calories) plus the device id. Its getters feed both the labels below and the
		// JSON upload.
		fm=new FitnessMesaurables(in.getStringExtra("date"),in.getStringExtra("startTime"),in.getStringExtra("endTime"),in.getStringExtra("stepCount"),in.getStringExtra("calories"),null,IMEI);
		 ProgressDialog pb = new ProgressDialog(getApplicationContext());
		 pb.setMessage("Processing results");
		 pb.setCancelable(false);
		 
		 if(map!=null){
		 // Draws the list RunActivity left in its static walkingTrack. The same list feeds the
		 // markers, the distance label and the upload, so it must still hold this walk when this
		 // screen opens.
		 route.setPoints(RunActivity.walkingTrack);
		 
		    while(route.isVisible()!=true){
		    	pb.show();
		    }
		    pb.dismiss();
		    
		    map.setMyLocationEnabled(true);
		    map.getUiSettings().setZoomControlsEnabled(true);
		    map.getUiSettings().setZoomGesturesEnabled(true);
		 }
			
			// walkingTrack must hold at least one point: get(0) and get(size()-1) below run even
			// without a map, and an empty list makes them throw during onCreate.
			Location locationA = new Location("point A");

			locationA.setLatitude(RunActivity.walkingTrack.get(0).latitude);
			locationA.setLongitude(RunActivity.walkingTrack.get(0).longitude);

			Location locB = new Location("point B");

			locB.setLatitude(RunActivity.walkingTrack.get(RunActivity.walkingTrack.size()-1).latitude);
			locB.setLongitude(RunActivity.walkingTrack.get(RunActivity.walkingTrack.size()-1).longitude);
			
			// distanceTo gives the straight-line metres between the first and last points, not the
			// path length. For 23.782062,90.416053 and 23.796943,90.413696 it is about 1670 m,
			// however much the walk wound between them.
			Toast.makeText(getApplicationContext(), String.valueOf(locationA.distanceTo(locB)),Toast.LENGTH_LONG).show();
			
			if(map!=null){
			// Hue 330 on the 0 to 360 marker colour wheel is used for both markers, so start and
			// end differ only by title. Each snippet repeats the straight-line distance.
			startingPoint = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(330f)).position(new LatLng(RunActivity.walkingTrack.get(0).latitude, RunActivity.walkingTrack.get(0).longitude)).title("Starting Point")
					.snippet(String.valueOf(locationA.distanceTo(locB)));
		    
		    mar=map.addMarker(startingPoint);
		    endPoint= new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(330f)).position(new LatLng(RunActivity.walkingTrack.get(RunActivity.walkingTrack.size()-1).latitude, RunActivity.walkingTrack.get(RunActivity.walkingTrack.size()-1).longitude)).title("End Point")
		    		.snippet(String.valueOf(locationA.distanceTo(locB)));
		    // mar is overwritten here, so it ends up holding only the end marker.
		    mar=map.addMarker(endPoint);
			}
		    
		    stepcount_tv.setText("Step count:"+fm.getSteps());
		    date_tv.setText("Date:"+fm.getDate());
		    duration_tv.setText("Duration:"+in.getStringExtra("duration")+"Minutes");
		    // The raw value from travelledDistance is printed as is. History_details divides the
		    // same call by 1000 and adds km.
		    distance_tv.setText("Distance Travelled: "+RunActivity.travelledDistance(RunActivity.walkingTrack));
		    calories_tv.setText("Burned Calories: "+fm.getBurnedCalories());
		  
		  // Starts the upload only after fm and the labels are set; the task's completion step
		  // also moves the camera.
		  new insertWalkingLog().execute();
		  
		  try {
			MapsInitializer.initialize(this.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.history, menu);
		return true;
	}

	/**
	 * Home closes this screen, history opens FitnessHistory, and share saves and sends a
	 * screenshot. Every other item goes to super, whose result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		boolean ret = true;
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		} 
		else if(id==R.id.history){
			
			
			Intent in=new Intent(Fitness_details.this,FitnessHistory.class);
			startActivity(in);
			
		}
		else if(id==R.id.share){
			
			shareHistory(); //take screenshot and share with friends
		}
		else{
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	public void showSettingsAlert()
    {
          // Asks the user to open the system location settings. Settings starts that screen, and
          // Cancel only closes the dialog.
          AlertDialog.Builder alertDialog = new AlertDialog.Builder(Fitness_details.this);
         
          // Setting Dialog Title
          alertDialog.setTitle("GPS is settings");
         
          // Setting Dialog Message
          alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
         
          // On pressing Settings button
          alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog,int which) {
	                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	                startActivity(intent);
                  }
          });
 
          // on pressing cancel button
          alertDialog.setNegativeButton("Cancel",
          new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                  dialog.cancel();
                  }
          });
        
          // Showing Alert Message
          alertDialog.show();
    }
	
	@SuppressLint("NewApi")
	public void shareHistory(){  //For screenshot and sharing it with friends
		
		 // Screenshots go into a screenshots folder at the root of external storage; mkdirs below
		 // creates it on first use.
		 final String SCREENSHOTS_LOCATIONS = Environment.getExternalStorageDirectory().toString() + "/screenshots/";
		 Display display = getWindowManager().getDefaultDisplay();
		 Point size = new Point();
		 display.getSize(size);
		 View view= getWindow().getDecorView().findViewById(android.R.id.content);
		 // The bitmap matches the display size at 2 bytes per pixel (ARGB_4444). A 1080 by 1920
		 // display needs about 4 MB.
		 Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_4444);
		 Canvas canvas = new Canvas(bitmap);
		 Resources.Theme theme = getTheme();
		 TypedArray ta = theme.obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
		 int res = ta.getResourceId(0, 0);
		 // The theme's window background is painted first so the content view, drawn on top, is
		 // not left over an empty canvas where it is transparent.
		 Drawable background = getResources().getDrawable(res);
		 background.setBounds(0, 0, size.x, size.y);
		 background.draw(canvas);
		 view.draw(canvas);
		 FileOutputStream fos = null;
		 
		try {
			File sddir = new File(SCREENSHOTS_LOCATIONS);
			if (!sddir.exists()) {sddir.mkdirs();}
			// The name comes from the current time in milliseconds, so each share writes a new
			// file; nothing here deletes the old ones.
			File screenshotFile = new File(SCREENSHOTS_LOCATIONS + System.currentTimeMillis() + ".jpeg");
			 fos = new FileOutputStream(screenshotFile);
			if (fos != null) {
	            // A failed compress is only logged; the share intent below is still sent with
	            // whatever the file holds.
	            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)){
	                Log.d("OoPS", "Compress/Write failed");
	            }
	            fos.flush();
	            fos.close();
	        }
			// Hands the JPEG file and a short text to any app that accepts ACTION_SEND for
			// image/jpeg.
			Intent share = new Intent(Intent.ACTION_SEND);  
			 share.setType("image/jpeg");
			 Uri uri = Uri.fromFile(screenshotFile); 
			 share.putExtra(Intent.EXTRA_STREAM, uri);
			 share.putExtra(Intent.EXTRA_TEXT,"Please help me out buddy");
			 startActivity(share);
			 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
	}
	
/**
 * Posts the walk log and then frames the route. Its dialog uses the activity as context and is
 * shown before the work and dismissed after it. builder is filled in doInBackground and only read
 * in onPostExecute, which runs after it.
 */
public class insertWalkingLog extends AsyncTask<String,String,String>{
		
		String status;
		JSONObject jsonObjSend=new JSONObject();
		JSONObject jsonObjRecv;
		int userId;
		ProgressDialog pb=new ProgressDialog(Fitness_details.this);
		LatLngBounds.Builder builder = new LatLngBounds.Builder(); 
		
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pb.setMessage("Processing results");
			pb.setCancelable(false);
			pb.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Snapshots the track and turns each point's text into a flat list. Brackets, colons,
			// slashes, quotes, parentheses, spaces and the words lat and lng are removed, so two
			// points end as 23.782062,90.416053,23.796943,90.413696.
			Object[] mStringArray=RunActivity.walkingTrack.toArray();
			try {
				// Collects every point into the bounds that onPostExecute fits the camera to.
				for(int j=0;j<RunActivity.walkingTrack.size();j++){
					builder.include(RunActivity.walkingTrack.get(j));
				}
				jsonObjSend.put(JSONFields.steps, fm.getSteps());
				jsonObjSend.put(JSONFields.imei, fm.getImei());
				jsonObjSend.put(JSONFields.date, fm.getDate());
				jsonObjSend.put(JSONFields.startTime, fm.getStartTime());
				jsonObjSend.put(JSONFields.endTime, fm.getEndTime());
				// strip the LatLng formatting down to a plain comma-separated list of coordinates
				jsonObjSend.put(JSONFields.travelled_latlng,Arrays.toString(mStringArray).replace("[", "").replace("]", "").replaceAll(":", "").replaceAll("lat","").replaceAll("lng", "").replaceAll("/", "").replaceAll("\"","").replaceAll("\\(","").replaceAll("\\)","").replaceAll(" ",""));
				
				jsonObjSend.put(JSONFields.burnedCalories,fm.getBurnedCalories());
				
				
			} catch (Exception e) {
			
				e.printStackTrace();
			}
			
			// The catch above does not skip this call, so the post carries whatever fields were
			// added before any failure.
			jsonObjRecv = JsonPostClient.SendHttpPost(JSONLinks.postLink, jsonObjSend);
			
			return null;
			
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			try {
				
					
			    // onPostExecute already runs on the UI thread, so runOnUiThread runs this Runnable
			    // at once, and its exceptions reach the catch below.
			    runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						pb.dismiss();
						// build throws when no point was included. The dialog is dismissed first,
						// so it still closes in that case.
						LatLngBounds bounds=builder.build();
						int padding=0;
						CameraUpdate up=CameraUpdateFactory.newLatLngBounds(bounds, padding);
						if(map!=null) map.moveCamera(up);
						// optString returns an empty string when the reply has no message field.
						Toast.makeText(getApplicationContext(), jsonObjRecv.optString("message"),Toast.LENGTH_SHORT).show();
					}
				});
			} catch (Exception e) {
			
				e.printStackTrace();
			}
		
		}
		
		
	}

}
