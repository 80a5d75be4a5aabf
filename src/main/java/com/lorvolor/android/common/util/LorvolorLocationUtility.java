/*
 * Keeps one shared location tracker built on the Play services LocationClient.
 * startLocationUpdationService checks that Play services are available, then creates and connects
 * a client with this object as its connection and failure callbacks. onConnected records the last
 * known location and requests high-accuracy updates, which onLocationChanged stores in
 * mCurrentLocation. getLocation returns that stored location only after a client exists and a
 * connection has succeeded. A stop requested before the connection completes is recorded in
 * doStopLocationSerives and carried out in onConnected, while getCurrentLocation reads from the
 * system LocationManager and does not touch the client.
 */
package com.lorvolor.android.common.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationRequest;
import com.lorvolor.android.core.exception.LorvolorClientException;

/**
 * Utility for using the Location Client, which is used to retrieve the
 * current Location of the customer.
 * 
 */

public class LorvolorLocationUtility implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {

	private final String TAG = LorvolorLocationUtility.class.getSimpleName();
	/**
	 * Set by a stop that could not disconnect yet; onConnected checks it to disconnect right after
	 * connecting.
	 */
	private boolean doStopLocationSerives;

	/**
	 * Lazily created by getInstance and shared by all its callers.
	 */
	static LorvolorLocationUtility lorvolorLocationUtilityInstance = null;

	private LocationClient mLocationClient;
	private LocationRequest mLocationRequest;

	boolean mConnected = false;
	/**
	 * Latest location, written by onConnected, onLocationChanged and the setter; null until one
	 * arrives.
	 */
	private Location mCurrentLocation;
	/**
	 * True once a start created and connected a client; cleared by every stop call, even a
	 * deferred one.
	 */
	private boolean locationUpdatesRequested;
	/**
	 * Set true in onConnected and false on failure or disconnect; getLocation throws while it is
	 * false.
	 */
	private boolean isLocationServicesConnected;

	public static LorvolorLocationUtility getInstance() {
		// Creates the instance on the first call; later calls return the same object.
		if (lorvolorLocationUtilityInstance == null) {
			lorvolorLocationUtilityInstance = new LorvolorLocationUtility();
		}
		return lorvolorLocationUtilityInstance;
	}

	public void stopLocationUpdationService(Context context) {
		doStopLocationSerives = true;
		// If the client is connected, unregister the callbacks and disconnect it; otherwise the
		// stop is deferred until onConnected.
		if (mLocationClient != null) {
			// Only a connected client is torn down here; otherwise the pending-stop flag stays
			// set.
			if (mLocationClient.isConnected()) {
				mLocationClient.unregisterConnectionCallbacks(this);
				mLocationClient.removeLocationUpdates(this);
				mLocationClient.disconnect();
				// Cleared because the stop has already been carried out.
				doStopLocationSerives = false;
			}
		}
		locationUpdatesRequested = false;
	}

	/*
	 * On connect of a client (Activity/Service) this method needs to be called on the location
	 * utility to request for the location updates.
	 */
	public void startLocationUpdationService(Context context) {
		// if this returns false, start the request.
		if (null == mLocationClient || (null != mLocationClient && !mLocationClient.isConnected())) {
			// Reached only when there is no client or it is not connected, so a call while
			// connected does nothing but clear a pending stop.
			int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
			// 0 means Play services are available
			if (errorCode == 0) {
				// create a new Location request
				// The interval values were lost in the shipped build; these are the usual ones.
				mLocationRequest = LocationRequest.create();
				// Fastest 1000 ms, normal 5000 ms, high accuracy; onConnected builds its own
				// request with the same values.
				mLocationRequest.setFastestInterval(1000L);
				mLocationRequest.setInterval(5000L);
				mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
				// Create new Location Client
				mLocationClient = new LocationClient(context, this, this);
				// Connecting is asynchronous; the result arrives in onConnected or
				// onConnectionFailed.
				mLocationClient.connect();
				locationUpdatesRequested = true;
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append("Play services isn't available: ").append(
						GooglePlayServicesUtil.getErrorString(errorCode));
			}
		}
		// Cancels any pending stop so a connection in progress is not torn down in onConnected.
		doStopLocationSerives = false;

	}

	@Deprecated
	public Location getCurrentLocation(Context context) {
		Location location = null;
		final LocationManager locationManager;

		Criteria criteria = new Criteria();
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Default Criteria with enabled providers only; null means no provider is enabled.
		String bestProvider = locationManager.getBestProvider(criteria, true);
		if (bestProvider == null) {
			return null;
		}
		location = locationManager.getLastKnownLocation(bestProvider);
		// With no last known fix a one-shot listener is registered, but this call still returns
		// null; the update only arrives later.
		if (location == null) {
			locationManager.requestLocationUpdates(bestProvider, 0L, 0.0F, new LocationListener() {

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onProviderDisabled(String provider) {
				}

				@Override
				public void onLocationChanged(Location location) {
					if (null != location) {
						StringBuilder sb = new StringBuilder();
						sb.append("Current Location:").append(location);
					}
					// Removing itself after the first callback makes the request one-shot.
					locationManager.removeUpdates(this);
				}
			}, Looper.myLooper());
		}
		return location;
	}
	
	public Location getLocation(Context context) {
		// Throws if no start has created a client, and also while the connection is pending or
		// lost; a connected client may still yield null before any fix.
		if(mLocationClient == null){
			throw new LorvolorClientException(LorvolorClientException.LOCATION_CLIENT_NOT_FOUND, "Location Client null", "Location Client null");
		} else if (mLocationClient!=null && !isLocationServicesConnected){
			throw new LorvolorClientException(LorvolorClientException.LOCATION_CLIENT_NOT_FOUND, "Location Client is not Connected", "Location Client is not Connected" );
		}
		
			return mCurrentLocation;
		
	}
	
/************************** LocationClient Interface callbacks - Start--->**********************************************************************************/
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Marks the client unusable so getLocation throws.
		setLocationServicesConnected(false);
	}

	@Override
	public void onConnected(Bundle dataBundle) {
		// Any exception in this block is swallowed; the connected flag keeps whatever value it had
		// reached.
		try {
			setLocationServicesConnected(true);
			// Seeds the location with the last known fix, which may be null.
			mCurrentLocation = mLocationClient.getLastLocation();

			LocationRequest locationRequest = LocationRequest.create();
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			locationRequest.setFastestInterval(1000L).setInterval(5000L);
			// Registers this object for updates before honoring a pending stop, which then removes
			// them again.
			mLocationClient.requestLocationUpdates(locationRequest, this);
			// A stop called while the client was connecting is carried out now.
			if (doStopLocationSerives) {
				mLocationClient.unregisterConnectionCallbacks(this);
				mLocationClient.removeLocationUpdates(this);
				mLocationClient.disconnect();
				doStopLocationSerives = false;
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onDisconnected() {
		// Clears the connected flag and any pending stop.
		setLocationServicesConnected(false);

		doStopLocationSerives = false;
	}

/************************** LocationClient Interface callbacks - End--->**********************************************************************************/	
	
	
	/************************** com.google.android.gms.location.LocationListener - Start--->**********************************************************************************/
	/*
	 * Called when a requested location update arrives.
	 */
	@Override
	public void onLocationChanged(Location location) {
		// Each update replaces the stored location.
		mCurrentLocation  = location;
	}

	/************************** com.google.android.gms.location.LocationListener - End--->**********************************************************************************/
	
	public Location getmCurrentLocation() {
		// Unlike getLocation, returns the stored value without checking the client or connection.
		return mCurrentLocation;
	}

	public void setmCurrentLocation(Location mCurrentLocation) {
		// A value set here stays until the next update or connection overwrites it.
		this.mCurrentLocation = mCurrentLocation;
	}

	public boolean isLocationServicesConnected() {
		return isLocationServicesConnected;
	}

	public void setLocationServicesConnected(boolean isLocationServicesConnected) {
		this.isLocationServicesConnected = isLocationServicesConnected;
	}


	public boolean isLocationUpdatesRequested() {
		return locationUpdatesRequested;
	}

}
