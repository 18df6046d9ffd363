package com.jaldavan.car;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Where the phone is and the places the host knows, for the location and place-search tests (with
 * {@code @Config(shadows = HostPlace.class)}): the fix goes to the host's LocationManager, and every Geocoder the app
 * makes answers with the known places, nearest a point first or by the words of a name.
 */
@Implements(Geocoder.class)
public class HostPlace {

    private static final List<Address> places = new ArrayList<>();

    /** Allows location, turns GPS on and puts the phone at a place in a district of a city. */
    public static void setHere(double lat, double lng, String city, String district, String street, String name) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        addPlace(lat, lng, city, city, district, street, name);
    }

    /** A place the host's Geocoder knows, in a district of a city of a province. */
    public static void addPlace(double lat, double lng, String province, String city, String district, String street,
                                String name) {
        Address place = new Address(Locale.CHINA);
        place.setLatitude(lat);
        place.setLongitude(lng);
        place.setAdminArea(province);
        place.setLocality(city);
        place.setSubLocality(district);
        place.setThoroughfare(street);
        place.setFeatureName(name);
        places.add(place);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>(places);
        found.sort(Comparator.comparingDouble(place -> {
            float[] metres = new float[1];
            Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), metres);
            return metres[0];
        }));
        return found.subList(0, Math.min(maxResults, found.size()));
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            String known = place.getAdminArea() + place.getLocality() + place.getSubLocality() + place.getThoroughfare()
                    + place.getFeatureName();
            boolean named = !locationName.trim().isEmpty();
            for (String word : locationName.trim().split("\\s+")) {
                named &= known.contains(word);
            }
            if (named && found.size() < maxResults) {
                found.add(place);
            }
        }
        return found;
    }

    @Resetter
    public static void reset() {
        places.clear();
    }
}
