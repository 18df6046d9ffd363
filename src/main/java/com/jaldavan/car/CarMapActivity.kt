/*
 * Shows a trip's stops on an AMap map: a start icon, stop icons in between, a destination icon and
 * a textured route line. initData turns each TripInfoModel into one LatLng, fits the camera to all
 * of them, then adds markers. Once the last marker is placed, drawRoute uses getExtremeCorners to
 * project the points to screen space, reframes the camera on the two extreme points, and adds the
 * polyline only when that animation finishes. The MapView is created in initData and receives the
 * activity's lifecycle calls through the overrides below.
 */
package com.jaldavan.car

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.RelativeLayout
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.dpToPx
import com.jaldavan.activities.R
import com.jaldavan.car.model.TripInfoModel
import java.io.Serializable

class CarMapActivity : BaseVMActivity() {

    companion object Launcher {
        fun start(activity: Activity, data: List<TripInfoModel>) {
            activity.startActivity(Intent(activity, CarMapActivity::class.java).apply {
                // Cast to Serializable so the list goes through the Serializable putExtra
                // overload; initData casts it back from the same "data" key.
                putExtra("data", data as Serializable)
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_car_map
    }

    override fun initViewModels() {
    }

    private lateinit var aMap: AMap
    /**
     * Padding that grows with zoom: the value dpToPx returns for 180 dp, divided by the map's
     * maximum zoom and multiplied by the current zoom. Example: 540 px with max zoom 20 and
     * current zoom 10 gives 27 × 10 = 270.
     */
    private fun getPixelScale(): Float {
        val dpValue = 180
        val pixel = dpToPx(dpValue)
        val pixelScale = pixel / aMap.maxZoomLevel
        return pixelScale * aMap.cameraPosition.zoom
    }

    override fun initData(savedInstanceState: Bundle?) {
        val list = intent.getSerializableExtra("data") as List<TripInfoModel>
        // The MapView gets onCreate before its map is read and markers are added to it.
        findViewById<MapView>(R.id.map_view).onCreate(savedInstanceState)
        aMap = findViewById<MapView>(R.id.map_view).map
        aMap.uiSettings.isZoomGesturesEnabled = true
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isRotateGesturesEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false
        val builder = LatLngBounds.Builder()
        val points = mutableListOf<LatLng>()
        // One point per trip: when origin and current longitude are equal (compared before
        // conversion to Double), the origin coordinates are used, otherwise the current ones;
        // latitude is not compared.
        list.forEachIndexed { index, tripInfoModel ->
            if (tripInfoModel.oriLongitude == tripInfoModel.curLongitude) {
                points.add(
                    LatLng(
                        tripInfoModel.oriLatitude.toDouble(),
                        tripInfoModel.oriLongitude.toDouble()
                    )
                )
                builder.include(
                    LatLng(
                        tripInfoModel.oriLatitude.toDouble(),
                        tripInfoModel.oriLongitude.toDouble()
                    )
                )
            } else {
                points.add(
                    LatLng(
                        tripInfoModel.curLatitude.toDouble(),
                        tripInfoModel.curLongitude.toDouble()
                    )
                )
                builder.include(
                    LatLng(
                        tripInfoModel.curLatitude.toDouble(),
                        tripInfoModel.curLongitude.toDouble()
                    )
                )
            }
        }
        // Fits every point with 150 px padding; getExtremeCorners later projects against this
        // camera.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150))
        points.firstOrNull()?.let {
            aMap.addMarker(
                MarkerOptions().position(it).icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                            resources,
                            R.drawable.car_icon_starting
                        )
                    )
                )
            )
        }
        // Middle points (indices 1 to size-2) get stop icons; with fewer than three points there
        // are none. The route is drawn once, after the last stop marker. Example: with 3
        // points there is one stop, at index 0, and 0 == 1-1, so the route is drawn there.
        points.drop(1).dropLast(1).forEachIndexed { index, it ->
            val mkPoints = it
            val marker = aMap.addMarker(
                MarkerOptions().position(mkPoints).icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                            resources,
                            R.drawable.car_icon_over_stop
                        )
                    )
                )
            )
            // list and points have the same length, so this is the index of the last middle point.
            if (index == list.subList(1, list.size - 1).size - 1) {
                drawRoute(getExtremeCorners(points), points, marker)
            }
        }
        points.lastOrNull()?.let {
            val marker = aMap.addMarker(
                MarkerOptions().position(it).icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                            resources,
                            R.drawable.car_destination_icon
                        )
                    )
                )
            )
            // With exactly two points there are no middle stops, so the route is drawn here; a
            // single point gets both the start and destination icons on the same spot and no
            // route.
            if (points.size == 2) {
                drawRoute(getExtremeCorners(points), points, marker)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RelativeLayout>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.ticket_query_company).text = "查看地图"
        val spanRouteDetermination = "行驶距离按地图实际导航路线计算，若存在多段行程，则总行驶距离为多段导航距离之和。"
        val spanStringRouteDetermination: Spannable =
            SpannableString(spanRouteDetermination)
        val redSpanRouteDetermination1 = ForegroundColorSpan(Color.parseColor("#FF6E00"))
        val redSpanRouteDetermination2 = ForegroundColorSpan(Color.parseColor("#FF6E00"))
        // Offsets are character indices into the string, so editing the text means updating them:
        // 7–13 colors 实际导航路线 and 32–39 colors 段导航距离之和. Two span objects are used because attaching
        // one span object a second time would move it instead of adding another.
        spanStringRouteDetermination.setSpan(
            redSpanRouteDetermination1,
            7,
            13,
            SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
        )

        spanStringRouteDetermination.setSpan(
            redSpanRouteDetermination2,
            32,
            39,
            SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_show).text = spanStringRouteDetermination
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.map_view).onDestroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map_view).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map_view).onResume()
    }

    /**
     * The MapView writes its state into outState before super persists the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        findViewById<MapView>(R.id.map_view).onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }


    class MinXComparator : Comparator<Point> {
        override fun compare(p1: Point, p2: Point): Int = (p1.x.compareTo(p2.x))
    }

    class MinYComparator : Comparator<Point> {
        override fun compare(p1: Point, p2: Point): Int = (p1.y.compareTo(p2.y))
    }

    /**
     * Same ordering as MinXComparator; maxWithOrNull takes the greatest element under it, so it
     * yields the largest x.
     */
    class MaxXComparator : Comparator<Point> {
        override fun compare(p1: Point, p2: Point): Int {
            return p1.x.compareTo(p2.x)
        }
    }

    class MaxYComparator : Comparator<Point> {
        override fun compare(p1: Point, p2: Point): Int {
            return p1.y.compareTo(p2.y)
        }
    }

    /**
     * Every point is projected to screen pixels with the current camera, and the returned pair
     * spans the wider screen extent. Example: x from 100 to 400 (300) and y from 200 to 900 (700)
     * returns the largest-y point, then the smallest-y point.
     */
    fun getExtremeCorners(latLngList: List<LatLng>): Pair<Point, Point> {
        // 在屏幕坐标中找出x、y方向的最小点和最大点
        val minX = findMinPoint(latLngList, MinXComparator())
        val minY = findMinPoint(latLngList, MinYComparator())
        val maxX = findMaxPoint(latLngList, MaxXComparator())
        val maxY = findMaxPoint(latLngList, MaxYComparator())
        val xDiff = maxX.x - minX.x
        val yDiff = maxY.y - minY.y
        return if (xDiff >= yDiff) maxX to minX else maxY to minY
    }

    private fun drawRoute(pair: Pair<Point, Point>, routePoints: List<LatLng>, marker: Marker) {
        val pixelScale = getPixelScale().toInt()
        // Turns both extreme screen points back into coordinates under the camera set by
        // moveCamera.
        val latlngBoundsRight = aMap.projection.fromScreenLocation(pair.first)
        val latlngBoundsLeft = aMap.projection.fromScreenLocation(pair.second)
        // From the two unprojected corners, the corner with the lower latitude and longitude is
        // passed first to LatLngBounds.
        val northeast = LatLng(minOf(latlngBoundsRight.latitude, latlngBoundsLeft.latitude), minOf(latlngBoundsRight.longitude, latlngBoundsLeft.longitude))
        val southwest = LatLng(maxOf(latlngBoundsRight.latitude, latlngBoundsLeft.latitude), maxOf(latlngBoundsRight.longitude, latlngBoundsLeft.longitude))
        // Left, top and right padding are pixelScale; the bottom adds dpToPx(125) to it. The
        // polyline is added only in onFinish, so a canceled animation leaves the route undrawn.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(LatLngBounds(northeast, southwest), pixelScale, pixelScale, pixelScale, dpToPx(125) + getPixelScale().toInt()),object : AMap.CancelableCallback{
            override fun onFinish() {
                aMap.addPolyline(
                    PolylineOptions().addAll(routePoints).width(50f)
                        .setCustomTexture(
                            BitmapDescriptorFactory.fromResource(
                                R.drawable.icon_route1
                            )
                        )
                )
            }

            override fun onCancel() {
            }

        })
    }

    /**
     * Projects every point and returns the smallest under the comparator; an empty list would
     * throw through !!, but callers pass only lists of two or more points.
     */
    private fun findMinPoint(list: List<LatLng>, comparator: Comparator<Point>): Point {
        return list.map { latLng ->
            aMap.projection.toScreenLocation(latLng)
        }.minWithOrNull(comparator)!!
    }

    private fun findMaxPoint(list: List<LatLng>, comparator: Comparator<Point>): Point {
        return list.map { latLng ->
            aMap.projection.toScreenLocation(latLng)
        }.maxWithOrNull(comparator)!!
    }

}
