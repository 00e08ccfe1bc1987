/*
 * Stand-in for Google Play services' GoogleMap (play-services-maps). The maps renderer lives in the
 * Play services app, which is not available here, so this map draws no tiles: it keeps the markers,
 * polylines, map type and camera that the app sets (getMarkers/getPolylines/getCameraPosition read
 * them back), reports itself loaded on the main thread, and its snapshot is a bitmap of the
 * fragment's view.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float MAX_ZOOM = 21f;

    private final SupportMapFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private OnMapLoadedCallback mapLoadedCallback;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : update.zoom;
        View view = fragment.getView();
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            // Until the view is laid out there is no size to fit the bounds into.
            if (view != null && view.getWidth() > 2 * update.padding && view.getHeight() > 2 * update.padding)
                zoom = zoomToFit(update.bounds, update.padding, view);
        }
        camera = new CameraPosition(target, zoom);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    /** The map has nothing to load, so the newest callback set runs on the main thread's next turn. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        handler.post(() -> {
            OnMapLoadedCallback loaded = mapLoadedCallback;
            mapLoadedCallback = null;
            if (loaded != null) loaded.onMapLoaded();
        });
    }

    public void snapshot(SnapshotReadyCallback callback) {
        handler.post(() -> {
            View view = fragment.getView();
            int width = view != null ? Math.max(1, view.getWidth()) : 1;
            int height = view != null ? Math.max(1, view.getHeight()) : 1;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (view != null) view.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }

    /** The Web Mercator zoom at which the bounds fill the map view, less the padding on each side. */
    private static float zoomToFit(LatLngBounds bounds, int padding, View view) {
        float density = view.getResources().getDisplayMetrics().density;
        double widthDp = (view.getWidth() - 2 * padding) / density;
        double heightDp = (view.getHeight() - 2 * padding) / density;
        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double scale = Math.min(widthDp / (256 * Math.max(lngFraction, 1e-9)), heightDp / (256 * Math.max(latFraction, 1e-9)));
        return (float) Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }
}
