/*
 * Fills a chip list with venues near the device's location, using the Google Play services fused
 * location provider. The hosting activity must call onStart and onStop around its own lifecycle
 * and forward onRequestPermissionsResult. Connecting leads to onConnected, which either requests
 * location permission or reads the last location and subscribes to updates. Each non-null location
 * that differs from the last starts a GetFoursquareVenuesTask, whose result goes through
 * setChipList so a selected chip survives the refresh.
 */
package com.daldanix.compose;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.daldanix.beem.R;
import com.daldanix.beem.asynch.tasks.GetFoursquareVenuesTask;
import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.model.GetFoursquareVenuesTaskParam;
import com.daldanix.beem.model.GetFoursquareVenuesTaskResult;

import java.util.Iterator;
import java.util.List;

public class LocationChipView extends ChipView implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int LOCATION_CODE = 1;
    private AbstractActivity m_context;
    /**
     * Last location a venue lookup was started for; null until the first non-null fix.
     */
    Location m_currentLocation;
    private GoogleApiClient m_googleApiClient;
    private LocationRequest m_locationRequest;

    public LocationChipView(Context context) {
        super(context);
        init(context, null);
    }

    public LocationChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LocationChipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The view must be created with an AbstractActivity as its context; any other context
        // makes this cast throw ClassCastException.
        m_context = (AbstractActivity) context;

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        m_googleApiClient = builder.build();
    }

    public void onStart() {
        m_googleApiClient.connect();
    }

    public void onStop() {
        // Updates are removed before disconnecting, and only when connected, since both calls need
        // a live client.
        if (m_googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(m_googleApiClient, this);
            m_googleApiClient.disconnect();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android passes an empty result array when the request is cancelled, so that case is
        // ignored. Only the first result is checked, which is the single fine-location permission
        // requested in onConnected.
        if (requestCode == LOCATION_CODE && grantResults.length > 0) {
            // On grant, reconnecting makes onConnected run again, this time taking the branch
            // where permission is held.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                m_googleApiClient.reconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either fine or coarse permission is enough to proceed; permission is requested only when
        // both are missing. The rationale dialog is shown alongside the request, not instead of
        // it, and the request asks for fine location only.
        if (ActivityCompat.checkSelfPermission(m_context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(m_context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(m_context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
                builder.setMessage(R.string.error_location);
                builder.setPositiveButton(R.string.ok, null);
                builder.create().show();
            }

            ActivityCompat.requestPermissions(m_context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_CODE);
        } else {
            // getLastLocation can return null when no fix is known yet; onLocationChanged ignores
            // null, so the updates requested below then supply the first location.
            this.onLocationChanged(LocationServices.FusedLocationApi.getLastLocation(this.m_googleApiClient));
            this.m_locationRequest = LocationRequest.create();
            this.m_locationRequest.setPriority(100);
            // Interval in milliseconds: an update about every five seconds.
            this.m_locationRequest.setInterval(5000L);
            LocationServices.FusedLocationApi.requestLocationUpdates(this.m_googleApiClient, this.m_locationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            // Exact comparison of latitude and longitude: any change, however small, starts a new
            // lookup, while a repeat of the same coordinates starts none.
            if (this.m_currentLocation == null || location.getLatitude() != this.m_currentLocation.getLatitude() || location.getLongitude() != this.m_currentLocation.getLongitude()) {
                // The location is stored before the lookup starts, so fixes arriving while it runs
                // are compared against it.
                this.m_currentLocation = location;
                (new GetFoursquareVenuesTask() {
                    @Override
                    protected void onPostExecute(GetFoursquareVenuesTaskResult result) {
                        List<Chip> venues = result.getVenues();
                        LocationChipView.this.setChipList(venues);
                        LocationChipView.this.hideLoading();
                    }
                }).execute(new GetFoursquareVenuesTaskParam(this.m_currentLocation.getLongitude(), this.m_currentLocation.getLatitude()));
            }
        }
    }

    @Override
    public void setChipList(List<Chip> venues) {
        // With no selection the list is passed straight through; otherwise the new list is
        // searched for a chip whose text equals the selected one's.
        Chip selChip = this.getSelectedChip();
        if (selChip == null) {
            super.setChipList(venues);
        } else {
            Iterator<Chip> iterator = venues.iterator();

            Chip chip;
            do {
                // Example: with Cafe A selected and venues [B, C], the list becomes [Cafe A, B, C]
                // with Cafe A still selected. This adds to the caller's list, so that list must be
                // modifiable.
                if (!iterator.hasNext()) {
                    // Keep the current selection even if it is no longer among the venues
                    venues.add(0, selChip);
                    super.setChipList(venues);
                    this.setSelectedChip(selChip);
                    return;
                }

                chip = iterator.next();
            } while (!chip.getText().equals(selChip.getText()));

            // When a match is found, the new list's own chip object is selected, not the old one.
            super.setChipList(venues);
            this.setSelectedChip(chip);
        }
    }

    private void showLoading() {
    }

    private void hideLoading() {
    }
}
