// Part of the stand-in for the AMap (Gaode) location and search SDKs, written for this project
// from its callers. A device is not rebuilt here: the location client, the address look-up
// (GeocodeSearch) and the place search (PoiSearch) hand on to the host's LocationManager and Geocoder
// (com.jaldavan.standin.HostLocation) and report a failure without a fix, an address or a Geocoder.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.jaldavan.standin.HostLocation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A place search through the host's Geocoder: by the query's keyword (in its city when one is named), or, with a
 * bound, the places around the bound's centre within its radius, nearest first (keeping those that name the keyword
 * when there is one). searchPOIAsyn reports the query's page on the main thread, or that the service could not be
 * reached without a Geocoder or on its error.
 */
public class PoiSearch {

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        int page = Math.max(query.getPageNum(), 1);
        int size = query.getPageSize();
        SearchBound around = bound;
        String keyword = query.getQueryString();
        String name = around != null ? null
                : (TextUtils.isEmpty(query.getCity()) ? "" : query.getCity() + " ") + (keyword == null ? "" : keyword);
        LatLonPoint centre = around == null ? new LatLonPoint(0, 0) : around.getCenter();
        HostLocation.places(context, name, centre.getLatitude(), centre.getLongitude(), page * size, found -> {
            if (listener == null) {
                return;
            }
            PoiResult result = new PoiResult();
            if (found == null) {
                listener.onPoiSearched(result, AMapException.CODE_SERVICE_NOT_REACHED);
                return;
            }
            List<PoiItem> items = new ArrayList<>();
            for (Address address : found) {
                PoiItem item = item(address);
                if (around == null || (around.getRange() <= 0 || metres(centre, item) <= around.getRange())
                        && (TextUtils.isEmpty(keyword) || (item.getTitle() + item.getSnippet()).contains(keyword))) {
                    items.add(item);
                }
            }
            if (around != null) {
                items.sort(Comparator.comparingDouble(item -> metres(centre, item)));
            }
            result.getPois().addAll(items.subList(Math.min((page - 1) * size, items.size()),
                    Math.min(page * size, items.size())));
            listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    /** The host's address as a place: its name, its district and street as the snippet, and where it lies. */
    private static PoiItem item(Address address) {
        StringBuilder street = new StringBuilder();
        for (String part : new String[]{address.getSubLocality(), address.getThoroughfare(), address.getSubThoroughfare()}) {
            street.append(TextUtils.isEmpty(part) ? "" : part);
        }
        String snippet = street.length() > 0 ? street.toString() : address.getAddressLine(0);
        PoiItem item = new PoiItem(null, new LatLonPoint(address.getLatitude(), address.getLongitude()),
                TextUtils.isEmpty(address.getFeatureName()) ? HostLocation.line(address) : address.getFeatureName(), snippet);
        item.setProvinceName(address.getAdminArea());
        item.setCityName(address.getLocality());
        item.setAdName(address.getSubLocality());
        return item;
    }

    private static float metres(LatLonPoint centre, PoiItem item) {
        float[] metres = new float[1];
        Location.distanceBetween(centre.getLatitude(), centre.getLongitude(), item.getLatLonPoint().getLatitude(),
                item.getLatLonPoint().getLongitude(), metres);
        return metres[0];
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to search for (keyword, category, city) and which page. */
    public static class Query {

        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** A circle around a point that limits a search. */
    public static class SearchBound {

        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radiusInMeters;
        }
    }
}
