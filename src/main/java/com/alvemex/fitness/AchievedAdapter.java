/*
 * Binds a list of TargetMeasurables to rows of the achieved_listitems layout for a ListView.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag. It copies six text
 * values from the item at that position, then picks a food drawable from the calories text it just
 * set, or hides the image. getCount and getItem read the list given to the constructor on each
 * call.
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

public class AchievedAdapter extends BaseAdapter {

	ArrayList<TargetMeasurables> measurables;
	private Activity activity;
	private LayoutInflater inflater;

	public AchievedAdapter(Activity activity, ArrayList<TargetMeasurables> measurables) {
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
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {

		private TextView targetType_tv, targetduration_tv, weight_tv,
				achieved_duration, step_counter_tv, calories_tv;
		private ImageView img;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is null only for a fresh row; otherwise it is a recycled row whose tag
		// already holds its ViewHolder from an earlier call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.achieved_listitems, null);
			mHolder = new ViewHolder();
			mHolder.targetType_tv = (TextView) convertView
					.findViewById(R.id.targettype);
			mHolder.targetduration_tv = (TextView) convertView
					.findViewById(R.id.targetduration);
			mHolder.weight_tv = (TextView) convertView.findViewById(R.id.weight);
			mHolder.achieved_duration = (TextView) convertView
					.findViewById(R.id.achievedduration);
			mHolder.step_counter_tv = (TextView) convertView
					.findViewById(R.id.stepcounter);
			mHolder.calories_tv = (TextView) convertView
					.findViewById(R.id.caloriecounter);
			mHolder.img = (ImageView) convertView.findViewById(R.id.foodicon);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.targetType_tv.setText(measurables.get(position).getTargetType());
		mHolder.targetduration_tv.setText(measurables.get(position)
				.getTargetDuraton());
		mHolder.weight_tv.setText(measurables.get(position).getWeight());
		mHolder.achieved_duration.setText(measurables.get(position)
				.getTotalWalktime());
		mHolder.calories_tv.setText(measurables.get(position).getBurnedCalories());
		mHolder.step_counter_tv.setText(measurables.get(position).getTotalSteps());
		try {
			// A reused row may have hidden the image for under 100, so it is shown again first.
			mHolder.img.setVisibility(View.VISIBLE);
			// Tiers read the calories text just set: 360 and up gives burger, 310 to under 360
			// sandwitch, 150 to under 310 chocholate, 100 to under 150 chicken, and anything lower
			// hides the image. For 200 the first three tests fail and the 150 to 310 test picks
			// chocholate.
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
		}
		// A calories text that Float.valueOf cannot parse throws, and the catch drops it, so the
		// row is still returned with its image left visible.
		return convertView;
	}

}
