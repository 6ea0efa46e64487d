/*
 * Stand-in for a marker of the Google map renderer (a Marker with its accuracy Circle), placed on
 * the map.MarkerMap stand-in: a position, a title and an accuracy radius in metres.
 */
package marker;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class LocationMarker {
    private final List<LocationMarker> owner;
    /**
     * These are fixed once built, unlike a Google Marker and Circle, whose position, title and
     * radius can be changed.
     */
    private final LatLng position;
    private final String title;
    private final float radius;

    public LocationMarker(List<LocationMarker> owner, LatLng position, String title, float radius) {
        this.owner = owner;
        this.position = position;
        this.title = title;
        this.radius = radius;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public float getRadius() {
        return radius;
    }

    // Takes the marker off the map it was placed on
    public void remove() {
        owner.remove(this);
    }
}
