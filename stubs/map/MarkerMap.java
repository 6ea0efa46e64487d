/*
 * Stand-in for the Google map renderer (com.google.android.gms.maps.GoogleMap) that the map screen
 * draws on, which cannot run here: it keeps the markers placed on it and the camera target instead
 * of drawing them.
 */
package map;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import marker.LocationMarker;

public final class MarkerMap {
    private final List<LocationMarker> markers = new ArrayList<>();
    private LatLng cameraTarget;

    public LocationMarker addMarker(LatLng position, String title, float radius) {
        LocationMarker marker = new LocationMarker(markers, position, title, radius);
        markers.add(marker);
        return marker;
    }

    public List<LocationMarker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /**
     * Only stores the target, whereas GoogleMap.moveCamera takes a CameraUpdate and moves the
     * visible view.
     */
    public void moveCamera(LatLng target) {
        cameraTarget = target;
    }

    // Null until the camera is first moved
    public LatLng getCameraTarget() {
        return cameraTarget;
    }
}
