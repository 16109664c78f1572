/*
 * Shows the walk history fetched from a server for this device. onCreate starts getWalkLog, which
 * posts the device id and turns each object of the reply's fitnesses array into a
 * FitnessMesaurables in the shared measurables list. It then builds the FitnessAdapter, and
 * onPostExecute shows that list or replaces the screen with an error view. Tapping a row sends its
 * displayed values to History_details. The share menu item saves a JPEG screenshot of the screen
 * and offers it through a send intent.
 */
package com.alvemex.fitness;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FitnessHistory extends ActionBarActivity {

	ArrayList<FitnessMesaurables> measurables = new ArrayList<FitnessMesaurables>();
	FitnessMesaurables fitme;
	FitnessAdapter adapter;
	ListView lv;
	ProgressBarCircular pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.walklog);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		pb = (ProgressBarCircular) findViewById(R.id.pb);
		lv = (ListView) findViewById(R.id.lv);
		// Empties the list before the background load adds to it, since rows are only appended.
		measurables.clear();
		new getWalkLog().execute();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Extras are read from the tapped row's text views, which FitnessAdapter filled
				// from the same FitnessMesaurables, so each value is the string as displayed,
				// including the log id.
				Intent in = new Intent(FitnessHistory.this,
						History_details.class);
				in.putExtra("date",
						((TextView) view.findViewById(R.id.date)).getText()
								.toString());
				in.putExtra(
						"startTime",
						((TextView) view.findViewById(R.id.starttime))
								.getText().toString());
				in.putExtra("endTime",
						((TextView) view.findViewById(R.id.endtime)).getText().toString());
				in.putExtra(
						"stepCount",
						((TextView) view.findViewById(R.id.stepcounter))
								.getText().toString());
				in.putExtra(
						"calories",
						((TextView) view.findViewById(R.id.caloriecounter))
								.getText().toString());
				in.putExtra("log_id",
						((TextView) view.findViewById(R.id.log_id)).getText()
								.toString());
				startActivity(in);
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.history, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.share:
			shareHistory();
			break;

		default:
			break;
		}
		// Both handled items still fall through to the superclass result, so the return value is
		// the same for home, share and anything else.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Replaces the whole content view with a centered icon and the message, so the list and
	 * progress bar from walklog are no longer shown.
	 */
	public void errorlayout(String message) {
		LinearLayout layout = new LinearLayout(getApplicationContext());
		layout.setBackgroundResource(R.drawable.list_bg);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);

		ImageView img = new ImageView(getApplicationContext());
		img.setImageResource(R.drawable.not_availabe_icon);

		TextView noapp = new TextView(getApplicationContext());
		noapp.setPadding(0, 5, 0, 0);
		noapp.setGravity(Gravity.CENTER_HORIZONTAL);
		noapp.setTextSize(17.0f);
		noapp.setTextColor(Color.WHITE);
		noapp.setText(message);
		layout.addView(img);
		layout.addView(noapp);
		setContentView(layout);
	}

	@SuppressLint("NewApi")
	public void shareHistory() {

		final String SCREENSHOTS_LOCATIONS = Environment
				.getExternalStorageDirectory().toString() + "/screenshots/";
		// get the dimensions of the device
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		View view = getWindow().getDecorView()
				.findViewById(android.R.id.content);

		// The bitmap takes the display size, not the view size. It is painted first with the
		// theme's window background so areas the view leaves transparent are not blank.
		Bitmap bitmap = Bitmap.createBitmap(size.x, size.y,
				Bitmap.Config.ARGB_4444);

		Canvas c = new Canvas(bitmap);
		Resources.Theme theme = this.getTheme();
		TypedArray ta = theme
				.obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		int res = ta.getResourceId(0, 0);
		Drawable background = getResources().getDrawable(res);
		background.setBounds(0, 0, size.x, size.y);
		background.draw(c);
		view.draw(c);
		try {
			File sddir = new File(SCREENSHOTS_LOCATIONS);

			if (!sddir.exists()) {
				sddir.mkdirs();
			}

			// The current time in milliseconds names each file, so repeated shares write new files
			// rather than overwriting.
			File screenshotFile = new File(SCREENSHOTS_LOCATIONS
					+ System.currentTimeMillis() + ".jpeg");
			FileOutputStream fos = new FileOutputStream(screenshotFile);
			if (fos != null) {
				// JPEG quality is 90; a failed compress is only logged and the file is still
				// shared.
				if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
					Log.d("OoPS", "Compress/Write failed");
				}
				fos.flush();
				fos.close();
			}

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			// Shares a file Uri pointing into the external screenshots directory, so the receiving
			// app reads the image from that path.
			Uri uri = Uri.fromFile(screenshotFile);
			share.putExtra(Intent.EXTRA_STREAM, uri);
			share.putExtra(Intent.EXTRA_TEXT, "Please help me out buddy");
			startActivity(share);
		} catch (FileNotFoundException e) {
			// If the file cannot be opened or written, the stack trace is logged and no share
			// intent is started.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public class getWalkLog extends AsyncTask<String, String, String> {

		JSONObject jsonsend;
		JSONObject jsonrecieve;
		JSONArray fitnessarary;
		/**
		 * Shown when the request succeeds but yields no usable rows; the catch below replaces it
		 * on failure.
		 */
		String message = "History is empty";

		@Override
		protected String doInBackground(String... params) {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

			// fall back to the Android ID when no device id is available
			String deviceid = null;
			if (tm != null)
				deviceid = tm.getDeviceId();
			if (deviceid == null || deviceid.length() == 0) {
				deviceid = Settings.Secure.getString(getApplicationContext()
						.getContentResolver(), Settings.Secure.ANDROID_ID);
			}

			try {
				jsonsend = new JSONObject();
				jsonsend.put(JSONFields.imei, deviceid);
				// Any failure, such as no reply or no "fitnesses" array, lands in the catch, which
				// changes the message shown. Rows added before the failure stay in the list.
				jsonrecieve = JsonPostClient.SendHttpPost(JSONLinks.getLink,
						jsonsend);
				fitnessarary = jsonrecieve.getJSONArray("fitnesses");
				for (int i = 0; i < fitnessarary.length(); i++) {
					// Each field is read with optString, so a missing key becomes an empty string
					// rather than an error; if the first row's date is empty, onPostExecute shows
					// the error view. Arguments follow the constructor's order, log_id before
					// imei.
					fitme = new FitnessMesaurables(fitnessarary
							.getJSONObject(i).optString(JSONFields.date),
							fitnessarary.getJSONObject(i)
									.optString(JSONFields.startTime),fitnessarary
									.getJSONObject(i)
									.optString(JSONFields.endTime), fitnessarary
									.getJSONObject(i).optString(JSONFields.steps),
							fitnessarary.getJSONObject(i).optString(
									JSONFields.burnedCalories),fitnessarary
									.getJSONObject(i).optString(
											JSONFields.log_id),
							fitnessarary.getJSONObject(i)
									.optString(JSONFields.imei));
					measurables.add(fitme);

				}
				// The adapter is created only when the whole array parses.
				adapter = new FitnessAdapter(FitnessHistory.this, measurables);
			} catch (Exception e) {
				message = "History could not be loaded";
			}

			return null;
		}

		@Override
		protected void onPostExecute(String msg) {
			super.onPostExecute(msg);
			try {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						pb.setVisibility(View.GONE);
						// The list is shown only if it has rows and the first row has a date;
						// otherwise the error view shows message, which the catch may have
						// changed.
						if (!measurables.isEmpty()
								&& !measurables.get(0).getDate().isEmpty()) {
							lv.setAdapter(adapter);
						} else {
							errorlayout(message);
						}

					}
				});

			} catch (Exception e) {
			}
		}
	}

}
