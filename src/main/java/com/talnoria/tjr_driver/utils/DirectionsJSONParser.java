/*
 * Flattens each route of a Directions JSON answer into one ordered list of points. parse walks
 * routes, then legs, then steps, and hands each step's encoded polyline to decodePoly. It appends
 * the decoded latitude and longitude pairs to that route's path as string maps. The two methods
 * share no fields, so one instance can parse any number of answers.
 */
package com.talnoria.tjr_driver.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns a Directions answer into one list of points per route. Each point is a map with the
 * decimal strings "lat" and "lng".
 */
public class DirectionsJSONParser {

    /**
     * A missing key makes the org.json getters throw JSONException, so no partial list is
     * returned. A route with no legs or steps still adds an empty path, which keeps one entry per
     * route.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jObject) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes = jObject.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++) {
                    String polyline = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    // Points from consecutive steps are appended in order and duplicates are not
                    // removed.
                    for (double[] point : decodePoly(polyline)) {
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("lat", Double.toString(point[0]));
                        hm.put("lng", Double.toString(point[1]));
                        path.add(hm);
                    }
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /**
     * Decodes an encoded polyline: each value is a zigzag-encoded delta in 1e-5 degrees, written
     * in 5-bit chunks offset by 63.
     */
    private List<double[]> decodePoly(String encoded) {
        List<double[]> poly = new ArrayList<>();
        // lat and lng carry over from pair to pair, because every pair after the first is a
        // difference from the one before.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int n = 0; n < 2; n++) {
                int b, shift = 0, result = 0;
                do {
                    // An encoded string that ends partway through a value makes charAt throw
                    // StringIndexOutOfBoundsException.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Undoes the zigzag sign folding. For example, result 3 is odd, so the delta is
                // ~(3 >> 1) = ~1 = -2, while result 4 gives 2.
                delta[n] = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            }
            lat += delta[0];
            lng += delta[1];
            // Dividing by 1E5 turns the integer count of 1e-5 degrees back into degrees, so
            // 3850000 becomes 38.5.
            poly.add(new double[]{lat / 1E5, lng / 1E5});
        }
        return poly;
    }
}
