// Stand-in for the Baidu location and search SDKs, written for this app (not an SDK class): the
// places that the location, geocoder and POI search stand-ins answer from, read from the class
// path resource baidu_places.json.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceList {

    private static final String RESOURCE = "baidu_places.json";
    /** A point farther than this from every place lies outside the area the list covers. */
    private static final double COVERED_METERS = 50000;
    private static final double EARTH_RADIUS = 6378137;

    private static List<Place> places;

    private PlaceList() {
    }

    public static final class Place {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final LatLng location;

        Place(JSONObject o) throws JSONException {
            name = o.getString("name");
            address = o.getString("address");
            province = o.getString("province");
            city = o.getString("city");
            district = o.getString("district");
            location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
        }

        /** City, district and street, e.g. "北京市东城区东长安街16号". */
        public String fullAddress() {
            return city + district + address;
        }

        public PoiInfo toPoiInfo() {
            return new PoiInfo(name, fullAddress(), location);
        }
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            places = load();
        }
        return places;
    }

    /** The nearest place, or null when the point lies outside the covered area. */
    public static Place nearest(LatLng point) {
        List<Place> sorted = byDistance(point, COVERED_METERS);
        return sorted.isEmpty() ? null : sorted.get(0);
    }

    /** The places within radius metres of the point, nearest first. */
    public static List<Place> byDistance(final LatLng point, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (distance(point, p.location) <= radius) {
                found.add(p);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return found;
    }

    /** The places whose name or address contains the keyword, in the city when one is given. */
    public static List<Place> search(String city, String keyword) {
        List<Place> found = new ArrayList<>();
        String wanted = cityName(city);
        for (Place p : all()) {
            if (!wanted.isEmpty() && !cityName(p.city).equals(wanted)) {
                continue;
            }
            if (p.name.contains(keyword) || p.fullAddress().contains(keyword)) {
                found.add(p);
            }
        }
        return found;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double la1 = Math.toRadians(a.latitude);
        double la2 = Math.toRadians(b.latitude);
        double dLat = la2 - la1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** "北京市" and "北京" name the same city. */
    private static String cityName(String city) {
        String c = city == null ? "" : city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    private static List<Place> load() {
        List<Place> list = new ArrayList<>();
        InputStream in = PlaceList.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IllegalStateException(RESOURCE + " is not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONArray array = new JSONObject(out.toString("UTF-8")).getJSONArray("places");
            for (int i = 0; i < array.length(); i++) {
                list.add(new Place(array.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        return Collections.unmodifiableList(list);
    }
}
