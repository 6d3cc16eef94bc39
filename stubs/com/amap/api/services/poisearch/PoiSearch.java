/*
 * Answers searches from a local tab-separated file instead of AMap's servers, matching the type,
 * title and city by plain substring or equality. searchPOIAsyn reads and filters that file on the
 * calling thread and posts only the listener call to the main thread, whereas the real class sends
 * the search over the network away from the caller's thread.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for AMap's POI search, a server that no registry serves. It searches a small POI file,
 * stubs/pois.tsv (title, type, type code, city, city code, lat, lng), or the file named by the
 * system property amap.pois, and reports on the main thread to the listener set then.
 */
public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem poi : loadPois()) {
            if (query.matches(poi) && (bound == null || distance(poi.getLatLonPoint(), bound.center) <= bound.radius)) {
                found.add(poi);
            }
        }
        if (bound != null) {
            found.sort(Comparator.comparingDouble(poi -> distance(poi.getLatLonPoint(), bound.center)));
        }
        PoiResult result = new PoiResult(new ArrayList<>(found.subList(0, Math.min(query.pageSize, found.size()))));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                // Every search reports CODE_AMAP_SUCCESS here, even with no matches, while the
                // real service passes other codes when a request fails, for example on network
                // errors.
                listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public static List<PoiItem> loadPois() {
        List<PoiItem> pois = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("amap.pois", "stubs/pois.tsv")), StandardCharsets.UTF_8)) {
                String[] f = line.split("\t");
                if (f.length == 7 && !line.startsWith("#")) {
                    pois.add(new PoiItem(f[0], f[1], f[2], f[3], f[4], new LatLonPoint(Double.parseDouble(f[5]), Double.parseDouble(f[6]))));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("POI data not readable", e);
        }
        return pois;
    }

    /** Metres between a point and a location. */
    public static float distance(LatLonPoint point, Location location) {
        float[] result = new float[1];
        Location.distanceBetween(point.getLatitude(), point.getLongitude(), location.getLatitude(), location.getLongitude(), result);
        return result[0];
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult poiResult, int rCode);

        void onPoiItemSearched(PoiItem poiItem, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String[] types;
        private final String city;
        private int pageSize = 20;

        public Query(String keyword, String types, String city) {
            this.keyword = keyword;
            this.types = types.split("\\|");
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        boolean matches(PoiItem poi) {
            boolean typeMatches = false;
            for (String type : types) {
                typeMatches |= poi.getTypeDes().contains(type) || poi.getTypeCode().startsWith(type);
            }
            return typeMatches && poi.getTitle().contains(keyword)
                    && (TextUtils.isEmpty(city) || city.equals(poi.getCityName()) || city.equals(poi.getCityCode()));
        }
    }

    public static class SearchBound {
        private final Location center = new Location("bound");
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center.setLatitude(center.getLatitude());
            this.center.setLongitude(center.getLongitude());
            this.radius = radius;
        }
    }
}
