/*
 * Shows one map marker per fuel location and keeps at most one detail bubble open at a time.
 * setStores must run before any marker is tapped, because the tap listener reads the stored list
 * by the marker's index. Tapping a marker opens its bubble, and tapping the same marker again
 * closes it. Tapping the map elsewhere closes an open bubble. tapConsumed carries word from the
 * marker and bubble handlers to the map-tap handler for a single tap.
 */
package com.garroto.storelocator.markers;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.garroto.fuel.model.FuelLocation;
import com.google.common.base.Preconditions;
import com.mapbox.mapboxsdk.overlay.ItemizedIconOverlay;
import com.mapbox.mapboxsdk.overlay.Marker;
import com.mapbox.mapboxsdk.views.InfoWindow;
import com.mapbox.mapboxsdk.views.MapView;

import java.util.ArrayList;
import java.util.List;

public final class StoreMarkerOverlay extends ItemizedIconOverlay {
	
	private final MarkerFactory<FuelLocation> markerFactory;
	/**
	 * Null stands for "no bubble open"; every check of selectedMarker compares against it.
	 */
	static final InfoWindow emptyMarker = null; 
	InfoWindow selectedMarker = emptyMarker;
	// set when a tap was handled by a marker or its bubble, so the map tap does not close the bubble
	boolean tapConsumed = false;
	List<FuelLocation> stores;
	
	public interface MarkerFactory<T> {

		Marker createItem(T data);
		
		InfoWindow createView(T data);

	}
	
	public StoreMarkerOverlay(Context ctx, final MarkerFactory<FuelLocation> factory) {
		super(ctx, new ArrayList<Marker>(), null, false);		
		markerFactory = Preconditions.checkNotNull(factory);
		
		mOnItemGestureListener = new ItemizedIconOverlay.OnItemGestureListener<Marker>() {
			
			@Override
			public boolean onItemSingleTapUp(int index, Marker item) {
				tapConsumed = true;
				// An open bubble is closed first. If it belonged to the tapped marker, the method
				// stops there, so a second tap on the same marker toggles the bubble off.
				boolean selectionWasSet = emptyMarker != selectedMarker;
				if(selectionWasSet) {
					boolean clickedAgain = selectedMarker.getBoundMarker() == item;
					selectedMarker.close();
					selectedMarker = emptyMarker;
					if(clickedAgain) {
						return false;
					}
				}
				
				// The index is the marker's position in the overlay, which matches stores because
				// setStores adds the markers in list order.
				selectedMarker = factory.createView(stores.get(index));
				item.showBubble(selectedMarker, selectedMarker.getMapView(), true);
				// A touch on the bubble also sets the flag, so the map tap that follows does not
				// close the bubble.
				selectedMarker.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						tapConsumed = true;
						return false;
					}
				});
				return false;
			}
			@Override
			public boolean onItemLongPress(int index, Marker item) {
				return false;
			}
		};	
		
	}
	
	@Override
	public boolean onSingleTapConfirmed(final MotionEvent event, final MapView mapView) {
		// Super runs before the flag is read, so a marker hit handled during this tap is already
		// recorded.
		boolean result = super.onSingleTapConfirmed(event, mapView);
		boolean selectionWasSet = emptyMarker != selectedMarker;
		if(selectionWasSet && ! tapConsumed) {
			selectedMarker.close();
			selectedMarker = emptyMarker;
		}
		// Cleared after every tap, so the flag covers only one tap.
		tapConsumed = false;
		return result;
	}
	
	public void setStores(List<FuelLocation> stores) {
		this.stores = Preconditions.checkNotNull(stores);
		// Any open bubble is closed before the markers are rebuilt, so no bubble stays tied to a
		// marker that removeAllItems drops.
		if(selectedMarker != null) {
			selectedMarker.close();
			selectedMarker = emptyMarker;
		}
		
		removeAllItems();
		for(int i = 0; i < stores.size(); i++) {
			addItem(markerFactory.createItem(stores.get(i)));
		}
	}
	
}
