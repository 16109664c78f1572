package com.alvemex.fitness;

/**
 * Endpoints for JSON posts: postLink uploads a walk and getLatLng fetches one walk's points.
 */
public class JSONLinks {
	public static String postLink = "http://fitness-api.example/apps/appsdata/addFitness";
	public static String getLink = "http://fitness-api.example/apps/appsdata/getFitnes";
	public static String getLatLng = "http://fitness-api.example/apps/appsdata/getLatLong";
}
