/*
 * Sends one JSON object as the body of an HTTP POST, reads the whole reply, and parses it as a
 * JSON object; any failure along the way gives null.
 */
package com.alvemex.fitness;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts a JSON object to the fitness web service and returns its JSON reply.
 */
public class JsonPostClient {

	/**
	 * Returns the reply parsed, or null when the call fails or the reply is not a JSON object.
	 */
	public static JSONObject SendHttpPost(String url, JSONObject body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws for an error status such as 404 or 500, and the catch turns
			// that into null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The reply is collected in chunks of up to 4096 bytes until read reports the end of
			// the stream with -1.
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			connection.disconnect();
			return new JSONObject(reply.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
