// Stand-in for the fitness web service that JSONLinks names: a small HTTP server on 127.0.0.1
// that keeps the walks it is sent in memory. Every call is a POST of a JSON object, answered
// with a JSON object.
package com.alvemex.fitness;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FitnessServer {
    private static final String PATH = "/apps/appsdata/";
    private static final String[] WALK_FIELDS = { JSONFields.date, JSONFields.startTime,
            JSONFields.endTime, JSONFields.steps, JSONFields.burnedCalories, JSONFields.imei };

    private final HttpServer server;
    /** The walks by id - 1, and the points of each. */
    private final List<JSONObject> walks = new ArrayList<JSONObject>();
    private final List<JSONArray> points = new ArrayList<JSONArray>();

    /** Starts the server on the given port of 127.0.0.1; 0 takes a free one. */
    public FitnessServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public String url(String call) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH + call;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(PATH.length());
        int status = 200;
        JSONObject reply;
        try {
            reply = answer(call, new JSONObject(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (reply == null) {
                status = 404;
                reply = new JSONObject().put("message", "No call " + call);
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            reply = new JSONObject();
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String call, JSONObject request) throws JSONException {
        switch (call) {
        case "addFitness":
            JSONObject walk = new JSONObject();
            for (String field : WALK_FIELDS) {
                walk.put(field, request.optString(field));
            }
            // latlng is "lat,lng,lat,lng,..."
            JSONArray walkPoints = new JSONArray();
            String[] numbers = request.optString(JSONFields.travelled_latlng).split(",");
            for (int i = 0; i + 1 < numbers.length; i += 2) {
                walkPoints.put(new JSONObject().put("lat", Double.parseDouble(numbers[i]))
                        .put("long", Double.parseDouble(numbers[i + 1])));
            }
            walks.add(walk.put(JSONFields.log_id, walks.size() + 1));
            points.add(walkPoints);
            return new JSONObject().put("message", "Walk " + walks.size() + " saved");
        case "getFitnes":
            JSONArray found = new JSONArray();
            for (JSONObject stored : walks) {
                if (stored.getString(JSONFields.imei).equals(request.optString(JSONFields.imei))) {
                    found.put(stored);
                }
            }
            return new JSONObject().put("fitnesses", found);
        case "getLatLong":
            int id = request.getInt(JSONFields.log_id);
            return new JSONObject().put("latlongs",
                    id >= 1 && id <= points.size() ? points.get(id - 1) : new JSONArray());
        default:
            return null;
        }
    }
}
