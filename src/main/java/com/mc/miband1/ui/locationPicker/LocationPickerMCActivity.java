/*
 * Hosts a MapView built in code and forwards each lifecycle callback listed here to it. MapView
 * needs these calls from its activity to create, run and release the map. getMapAsync hands the
 * ready map to onMapReady, which stores it in googleMap; until then that field is null.
 */
package com.mc.miband1.ui.locationPicker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * The location picker's map screen. googleMap is set once the map is ready; the screen's map
 * type button switches it between the normal and the satellite view.
 */
public class LocationPickerMCActivity extends AppCompatActivity implements OnMapReadyCallback {
    public GoogleMap googleMap;
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = new MapView(this);
        mapView.onCreate(savedInstanceState);
        setContentView(mapView);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // On the way down (pause, destroy), the map is called before super. On the way up, it is
        // called after super. This way the map stops before the activity and starts after it.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
