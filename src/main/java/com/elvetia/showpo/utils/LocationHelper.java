/*
 * Tracks the device location through the platform LocationManager. Construction registers this
 * object for network and GPS updates and seeds a last known fix, preferring GPS when both
 * providers have one. Later updates replace the stored Location, and the getters read from it,
 * falling back to the last stored coordinates. Although the class extends Service, it is used by
 * direct construction with a Context, which supplies the system service, toasts and dialogs.
 * Callers should check isLocationEnabled after construction and call stopUsingLocation when done,
 * because updates stay registered until then.
 */
package com.elvetia.showpo.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class LocationHelper extends Service implements LocationListener {

    /**
     * Every system-service, toast, dialog and activity call goes through this Context rather than
     * the Service's own.
     */
    private final Context con;
    boolean isGPSOn = false;
    boolean isNetWorkEnabled = false;
    boolean isLocationEnabled = false;

    Location location;
    /**
     * Both stay 0.0 until a fix is read, and the getters return them whenever location is null.
     */
    double latitude;
    double longitude;


    /**
     * Updates arrive only after a move of at least 1 metre and at least 10000 ms (10 s) apart.
     */
    private static final long MIN_DISTANCE_TO_REQUEST_LOCATION = 1;
    private static final long MIN_TIME_FOR_UPDATES = 10000;
    LocationManager locationManager;

    public LocationHelper(Context con) {
        this.con = con;
        checkIfLocationAvailable();
    }

    /**
     * Returns true only when fine location is already granted; otherwise it starts the request and
     * returns false, and the answer arrives in the activity's permission callback with request
     * code 99. When a rationale is due, the request waits for the OK button.
     */
    public static boolean checkPermission(AppCompatActivity appCompatActivity) {
        //asking permission from user
        if (ContextCompat.checkSelfPermission(appCompatActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //asks for permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(appCompatActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                new AlertDialog.Builder(appCompatActivity)
                        .setTitle("Location Permission")
                        .setMessage("We would need permission to access your location in order for this feature to function properly.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(appCompatActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                            }
                        })
                        .create()
                        .show();
            } else {

                //asks for permission
                ActivityCompat.requestPermissions(appCompatActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
            }
            return false;
        } else {
            //permission has been granted
            return true;
        }
    }

    /**
     * Returns the seeded fix or null; any exception here, such as a SecurityException when
     * permission is missing, is caught, and the fields keep whatever was set before it.
     */
    public Location checkIfLocationAvailable() {

        try {
            this.locationManager = (LocationManager) con
                    .getSystemService(LOCATION_SERVICE);

            // getting GPS status
            isGPSOn = this.locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetWorkEnabled = this.locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With neither provider on, no listener is registered and isLocationEnabled stays
            // false.
            if (!isGPSOn && !isNetWorkEnabled) {
                // no network provider is enabled
                isLocationEnabled = false;
                Toast.makeText(con, "No Location Provider is Available", Toast.LENGTH_SHORT).show();
            } else {
                this.isLocationEnabled = true;
                // First get location from Network Provider
                if (isNetWorkEnabled) {
                    // Registers this object as the listener, so onLocationChanged will later
                    // overwrite location.
                    this.locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_FOR_UPDATES,
                            MIN_DISTANCE_TO_REQUEST_LOCATION, this);
                    if (this.locationManager != null) {
                        location = this.locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }

                }

                // if GPS Enabled get lat/long using GPS Services
                if (this.isGPSOn) {
                    // GPS is checked second, so its last known fix, when present, replaces the
                    // network one.
                    this.locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_FOR_UPDATES,
                            MIN_DISTANCE_TO_REQUEST_LOCATION, this);
                    if (this.locationManager != null) {
                        Location gpsLocation = this.locationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (gpsLocation != null) {
                            location = gpsLocation;
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return location;
    }

    /**
     * Must be called to end updates; both providers share this listener, so one removal covers
     * both.
     */
    public void stopUsingLocation() {
        if (this.locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Re-reads from the current location so that updates received since construction are
     * reflected.
     */
    public double getLatitude() {
        if (this.location != null) {
            latitude = this.location.getLatitude();
        }

        return latitude;
    }

    public double getLongitude() {
        if (this.location != null) {
            longitude = this.location.getLongitude();
        }

        return longitude;
    }

    public boolean isLocationEnabled() {
        return this.isLocationEnabled;
    }

    /**
     * The provider flags are set only in checkIfLocationAvailable, so after the user enables
     * location in settings, a new instance is needed to see the change.
     */
    public void askToOnLocation() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(con);

        alertDialogBuilder.setTitle("Settings");
        alertDialogBuilder.setMessage("Location services is not Enabled.Do you want to go to settings to enable it?");

        alertDialogBuilder.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        LocationHelper.this.con.startActivity(intent);
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.show();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; returning null means no client can bind to it.
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the field is replaced; latitude and longitude are refreshed later by the getters.
        this.location = location;

    }

    /**
     * Provider on and off changes are ignored, so the enabled flags keep their construction-time
     * values.
     */
    @Override
    public void onProviderDisabled(String provider) {


    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

}
