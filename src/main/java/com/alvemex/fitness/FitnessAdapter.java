/*
 * Binds FitnessMesaurables history rows to the fitnessitems layout, recycling rows through a
 * ViewHolder in the row's tag. It fills date, start and end time, steps, calories and log id, then
 * picks a food drawable from the calories text or hides it. FitnessHistory reads the log id back
 * from the row when an item is tapped.
 */
package com.alvemex.fitness;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class FitnessAdapter extends BaseAdapter {

	ArrayList<FitnessMesaurables> measurables;
	private Activity activity;
	private LayoutInflater inflater;

	public FitnessAdapter(Activity activity, ArrayList<FitnessMesaurables> measurables) {
		this.activity = activity;
		this.measurables = measurables;
	}

	public int getCount() {
		return measurables.size();
	}

	public Object getItem(int position) {
		return measurables.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the row's child views so lookups happen once per inflated row.
	 */
	private class ViewHolder {

		private TextView date_tv, starttime_tv, endtime_tv,
				steps_tv, calories_tv, log_id;
		private ImageView img;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only a fresh row inflates and builds a holder; recycled rows get theirs from the tag set
		// here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fitnessitems, null);
			mHolder = new ViewHolder();
			mHolder.date_tv = (TextView) convertView
					.findViewById(R.id.date);
			mHolder.starttime_tv = (TextView) convertView
					.findViewById(R.id.starttime);
			mHolder.endtime_tv = (TextView) convertView.findViewById(R.id.endtime);
			mHolder.steps_tv = (TextView) convertView
					.findViewById(R.id.stepcounter);
			mHolder.log_id = (TextView) convertView
					.findViewById(R.id.log_id);
			mHolder.calories_tv = (TextView) convertView
					.findViewById(R.id.caloriecounter);
			mHolder.img = (ImageView) convertView.findViewById(R.id.foodicon);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.date_tv.setText(measurables.get(position).getDate());
		mHolder.starttime_tv.setText(measurables.get(position).getStartTime());
		mHolder.endtime_tv.setText(measurables.get(position).getEndTime());
		mHolder.steps_tv.setText(measurables.get(position).getSteps());
		mHolder.calories_tv.setText(measurables.get(position).getBurnedCalories());
		// The log id is put in the row's view because FitnessHistory's click handler passes the
		// text views' contents, not the list item, to the details screen.
		mHolder.log_id.setText(measurables.get(position).getLog_id());
		try {
			// A reused row may have hidden the image for under 100, so it is shown again first.
			mHolder.img.setVisibility(View.VISIBLE);
			// Same tiers on the calories text: 360 and up burger, 310 to under 360 sandwitch, 150
			// to under 310 chocholate, 100 to under 150 chicken, below 100 hidden. For 120 only
			// the 100 to 150 test matches, giving chicken.
			if (Float.valueOf(mHolder.calories_tv.getText().toString()) >= 360) {
				mHolder.img.setImageResource(R.drawable.burger);
			} else if (Float.valueOf(mHolder.calories_tv.getText().toString()) >= 310
					&& Float.valueOf(mHolder.calories_tv.getText().toString()) < 360) {
				mHolder.img.setImageResource(R.drawable.sandwitch);
			} else if (Float.valueOf(mHolder.calories_tv.getText().toString()) >= 100
					&& Float.valueOf(mHolder.calories_tv.getText().toString()) < 150) {
				mHolder.img.setImageResource(R.drawable.chicken);
			} else if (Float.valueOf(mHolder.calories_tv.getText().toString()) >= 150
					&& Float.valueOf(mHolder.calories_tv.getText().toString()) < 310) {
				mHolder.img.setImageResource(R.drawable.chocholate);
			} else {
				mHolder.img.setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
			// A calories string that does not parse throws from Float.valueOf and is logged here;
			// the row keeps its visible image.
			e.printStackTrace();
		}
		return convertView;
	}

}
