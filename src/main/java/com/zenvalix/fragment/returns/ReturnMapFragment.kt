/*
 * Shows a map where the user picks a pickup point for a return. A location fix from the network
 * provider centres the map and triggers a point load, and each camera move schedules another load
 * around the visible centre. Loaded points become markers whose tag holds the InpostPoint, so a
 * marker tap can fill the selection panel. The select button passes that point's pickupPoint to
 * the callback given to newInstance and goes back. onResume asks for location, onPause stops
 * location updates, and onDestroyView drops any pending reload.
 */
package com.zenvalix.fragment.returns

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.zenvalix.R
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.interfaces.ReturnStepCallback
import com.zenvalix.manager.EnvironmentHelper
import com.zenvalix.model.azaApi.checkout.PickupPoint
import com.zenvalix.model.inpostApi.InpostPoint
import com.zenvalix.repository.AddressRepository
import com.zenvalix.services.AzaApiCallback
import com.zenvalix.services.AzaApiError
import com.zenvalix.services.dpd.DpdApiConnection
import com.zenvalix.util.ui.button.ButtonB2b
import com.zenvalix.util.ui.textview.TextViewB2b
import com.zenvalix.utils.ErrorMessageBuilder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import org.koin.android.ext.android.inject

import timber.log.Timber

class ReturnMapFragment : ToolbarChildFragment() {
    private var googleMap: GoogleMap? = null
    /**
     * Most recent fix, written by the location listener and setUserLocation, and read when the map
     * becomes ready and after every reload.
     */
    private var lastLocation: Location? = null
    private var loader: ProgressBar? = null
    private var selectPointContainer: LinearLayout? = null
    private var locationManager: LocationManager? = null
    /**
     * First position seen since the last requestLoaction call, which clears it so the camera
     * re-centres once per resume.
     */
    private var initialZoomPostion: LatLng? = null
    private var selectedInpostPoint: InpostPoint? = null
    private var callback: ReturnStepCallback? = null
    /**
     * Holds at most one pending point reload, because every camera move clears it before posting a
     * new one.
     */
    private var handler = Handler()
    private val addressRepo: AddressRepository by inject()
    private val environmentHelper: EnvironmentHelper by inject()
    /**
     * Limits the permission dialog to one request per created view; onCreateView sets it back to
     * true.
     */
    private var showAlertLocation = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(R.layout.fragment_return_map, container, false)
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync { googleMap ->
            this@ReturnMapFragment.googleMap = googleMap

            // A fix that arrives before the map is ready only gets stored, so the camera work is
            // repeated here; without a fix the camera goes to a fixed default position at zoom
            // 5.7.
            lastLocation?.let {
                setUserLocation(it)
            } ?: run {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(51.974002, 19.040000), 5.7f));
            }
            // Returning true consumes the tap, so the map's default marker handling is replaced by
            // the camera move and panel fill below.
            this@ReturnMapFragment.googleMap?.setOnMarkerClickListener {
                it.position?.let { latLng -> CameraUpdateFactory.newLatLng(latLng) }?.let { update -> this@ReturnMapFragment.googleMap?.moveCamera(update) }
                val point = it.tag as InpostPoint
                this@ReturnMapFragment.selectPointContainer?.findViewById<TextViewB2b>(R.id.openingHours)?.text = point.openingHours
                this@ReturnMapFragment.selectPointContainer?.findViewById<TextViewB2b>(R.id.name)?.text = point.name
                this@ReturnMapFragment.selectPointContainer?.findViewById<TextViewB2b>(R.id.address)?.text = point.getFullAddressText()
                // The price row stays hidden on this screen.
                this@ReturnMapFragment.selectPointContainer?.findViewById<TextViewB2b>(R.id.price)?.visibility = View.GONE


                this@ReturnMapFragment.selectedInpostPoint = point
                this@ReturnMapFragment.selectPointContainer?.visibility = View.VISIBLE
                true
            }
            // Every move event cancels the previous reload, so a long pan produces only one load,
            // 500 ms after the last move.
            this@ReturnMapFragment.googleMap?.setOnCameraMoveListener {
                // Debounce reloading of points while the camera is moving
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({


                    val currentCenter: LatLng? = this@ReturnMapFragment.googleMap?.projection?.visibleRegion?.latLngBounds?.center
                    loadPoints(currentCenter!!)


                }, 500)


            }


        }
        selectPointContainer = layout.findViewById(R.id.selectPointContainer)

        loader = layout.findViewById(R.id.loader)
        // Nothing happens until a marker has been tapped, because selectedInpostPoint starts as
        // null.
        layout.findViewById<ButtonB2b>(R.id.selectedBtn).setOnClickListener {
            selectedInpostPoint?.run {
                setPoint(this.pickupPoint)


            }
        }
        layout.findViewById<ImageView>(R.id.arrow_back).setOnClickListener {
            activity?.onBackPressed()
        }
        locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        showAlertLocation = true
        return layout
    }

    /**
     * Builds a connection of the kind named in the fragment arguments, maps the response to
     * InpostPoints and ties the request to the view lifecycle. Calls are not cancelled by later
     * calls, so whichever result arrives last sets the markers.
     */
    fun loadPoints(location: LatLng) {
        val apiConnection = DpdApiConnection(arguments?.getString(DpdApiConnection.KIND))
        val points = apiConnection.getDPDPoints(location).map { response -> response.toInpostPoints() }
        bindToLifeCycle(points).subscribeWith(object : AzaApiCallback<List<InpostPoint>>() {
            override fun onResult(data: List<InpostPoint>) {
                // The points of the last load replace the markers of the one before.
                googleMap?.clear()
                // clear wipes the map, so the location source is set again and fed with the stored
                // fix.
                lastLocation?.let {
                    addUserLocationMarker(it)
                }
                for (point in data) {
                    // A point with no location is drawn at 0.0, 0.0. When the map is null, that
                    // point is skipped.
                    val marker = googleMap?.addMarker(
                            MarkerOptions().position(LatLng(point.location?.latitude
                                    ?: 0.0, point.location?.longitude ?: 0.0))
                                    .icon(BitmapDescriptorFactory.fromResource(point.getType().getResId()))
                    ) ?: continue
                    // The marker click listener reads this tag back as the selected point.
                    marker.tag = point
                }
            }

            override fun onFailure(error: AzaApiError) {
                loader?.visibility = View.GONE
                // The retry action repeats the load for the same location. An error with no first
                // message shows nothing.
                error.firstMessage?.let { message -> view?.let { ErrorMessageBuilder.withString(message).show(it) { loadPoints(location) } } }
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 0 is the request code used in requestLoaction.
        if (requestCode == 0) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Timber.e("PERMISSION_GRANTED")
                // The second call does not show the dialog again, because showAlertLocation is
                // already false.
                requestLoaction()
            } else {
                Timber.e("PERMISSION_NOT_GRANTED")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        requestLoaction()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A reload still waiting from the last camera move does not outlive the map.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        locationManager?.removeUpdates(locationListener)
    }

    fun requestLoaction() {
        // Clearing this lets the next fix set a fresh zoom target.
        initialZoomPostion = null
        if (showAlertLocation) {
            showAlertLocation = false
            val PERMISSIONS_LOCATION = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            ActivityCompat.requestPermissions(activity as AppCompatActivity, PERMISSIONS_LOCATION, 0)
        }

        // Only fine location is checked. A cached network fix is used at once; otherwise one
        // update is requested, and the listener removes itself after it.
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                var lastLocation = locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                if (lastLocation != null) {
                    locationListener.onLocationChanged(lastLocation)
                } else {
                    locationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, locationListener);
                }

                googleMap?.isMyLocationEnabled = true

            } catch (ex: Exception) {
                ex.printStackTrace()
                Timber.d("Security Exception, no location available")
            }

        } else {
            // Without permission the loader is hidden and the map keeps its current view.
            loader?.visibility = View.GONE
        }
    }

    /**
     * Each fix is stored, centres the map and loads points around it.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            lastLocation = location
            // Unregistering here makes every requestLocationUpdates call deliver a single fix.
            locationManager?.removeUpdates(this)
            setUserLocation(location)
            loadPoints(LatLng(location.latitude, location.longitude))

        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}

        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {}
    }

    /**
     * Only the first fix since requestLoaction becomes the zoom target, so later calls re-centre
     * on that first position at zoom 15. While the map is null, the fix is only stored.
     */
    fun setUserLocation(location: Location) {
        lastLocation = location
        if (initialZoomPostion == null)
            initialZoomPostion = LatLng(location.latitude, location.longitude)
        if (googleMap != null) {
            addUserLocationMarker(location)
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(initialZoomPostion!!, 15.0f));
            loader?.visibility = View.GONE
        }
    }

    /**
     * Installs a LocationSource that hands the stored lastLocation to the map's my-location layer
     * when it activates; no marker object is added.
     */
    fun addUserLocationMarker(location: Location) {
        googleMap?.setLocationSource(object : LocationSource {
            override fun activate(listener: LocationSource.OnLocationChangedListener) {
                lastLocation?.let {
                    listener.onLocationChanged(it)
                }
            }

            override fun deactivate() {}
        })
    }

    /**
     * A null pickup point leaves the screen open. Otherwise the callback gets the point, if one
     * was set, and the screen goes back.
     */
    private fun setPoint(pickupPoint: PickupPoint?) {
        if (pickupPoint != null) {
            callback?.selectedPickupPoint(pickupPoint)
            activity?.onBackPressed()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(callback: ReturnStepCallback): ReturnMapFragment {
            // The callback is stored directly on the new instance.
            return ReturnMapFragment().apply { this.callback = callback }
        }
    }

}
