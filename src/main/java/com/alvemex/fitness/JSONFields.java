package com.alvemex.fitness;

/**
 * Key names for the walk-log JSON that Fitness_details posts; each is sent exactly as written,
 * including the capital D in Date.
 */
public class JSONFields {

	public static String date = "Date";
	public static String startTime = "startTime";
	public static String endTime = "endTime";
	public static String steps = "steps";
	public static String burnedCalories = "burnedCalories";
	public static String imei = "imei";
	public static String travelled_latlng="latlng";
	public static String log_id="id";
}
