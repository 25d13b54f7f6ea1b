/*
 * Base activity that initialises the API service, asks for storage, location and camera
 * permissions at runtime, and keeps one best-known location fix in the shared GPSGeocodingManager
 * singleton. onCreate stores the system location manager in that singleton and records whether the
 * best enabled provider is on. getCurrentLocation then registers this activity for updates on GPS
 * or network and seeds the fix from the last known location. Each incoming fix passes through
 * updateBestLocation, which rebuilds the stored fix and lets getBestLocation choose by age,
 * accuracy and provider. Permission results become callbacks on an optional listener, and
 * onDestroy unregisters the updates.
 */
package com.selmeria.skyagriweatherindia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.selmeria.skyagriweatherindia.locationservices.GPSGeocodingManager;
import com.selmeria.skyagriweatherindia.services.ApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends Activity implements LocationListener {

	/**
	 * Receives the outcome of the mandatory-permission request; each callback is skipped while
	 * this is null.
	 */
	private OnRunTimePermissionListener permissionListener;
	/**
	 * Static, so it is shared by every activity built on this class; onDestroy resets it to false.
	 */
	public static boolean isAppRunning = false;
	// GPS
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 0;
	/**
	 * With zero time and zero distance thresholds, the provider reports every update it produces.
	 */
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 0;
	final int desiredAccuracy = 10;
	final int acceptedAccuracy = 100;
	final int maxAge = 20;
	/**
	 * Assigned only when the singleton had no manager yet. Everywhere else the manager is read
	 * back from GPSGeocodingManager, so this field can stay null.
	 */
	protected LocationManager locationManager;
	/**
	 * These request codes are passed to the system, but onRequestPermissionsResult acts only on
	 * REQ_TYPE_MANDATORY.
	 */
	final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
	final int MY_PERMISSIONS_REQUEST_ACCESS_EXTERNAL_STORAGE = 2;
	/**
	 * getCurrentLocation overwrites this with the provider that updates are requested from.
	 */
	String provider = LocationManager.GPS_PROVIDER;
	/**
	 * Set in onCreate; checkPermission reads it, so checkPermission must not be called before
	 * onCreate.
	 */
	private Context activityContext;

	/**
	 * Request code for the batch sent by requestMandatoryPermissions. It is the only code
	 * onRequestPermissionsResult handles.
	 */
	private final int REQ_TYPE_MANDATORY = 0;

	public static int NOTIFICATION_ID = 1;

	// GPS
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialised with the application context rather than the activity, and before any other
		// setup.
		ApiService.init(getApplicationContext());
		// Stored before the permission checks below, because checkPermission depends on it.
		activityContext = this;

        // Runtime requests exist only from API 23 on. The user's answer arrives later in
        // onRequestPermissionsResult, not here.
        if (!isPermissionGranted()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestMandatoryPermissions();
            }
        }
        // The manager is created once and kept in the singleton, so later activities reuse the
        // same instance.
        if (GPSGeocodingManager.Instance.getLocationManager() == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            GPSGeocodingManager.Instance.setLocationManager(locationManager);
        }

        Criteria criteria = new Criteria();
        // With enabledOnly set to true, only an enabled provider is returned. If it returns null,
        // neither flag below changes.
        String bestProvider = GPSGeocodingManager.Instance.getLocationManager().getBestProvider(criteria, true);
        // Only the flag for the chosen provider is refreshed; the other flag keeps whatever value
        // the singleton already held.
        if (LocationManager.GPS_PROVIDER.equals(bestProvider)) {
            GPSGeocodingManager.Instance
                    .setGPSEnabled(GPSGeocodingManager.Instance.getLocationManager().isProviderEnabled(
                            LocationManager.GPS_PROVIDER));
        }
        if (LocationManager.NETWORK_PROVIDER.equals(bestProvider)) {
            GPSGeocodingManager.Instance.setNetworkEnabled(GPSGeocodingManager.Instance.getLocationManager()
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        }
	}

	/**
	 * Ranking returned by getLocationQuality; toString gives the capitalised display name.
	 */
	private enum LocationQuality {
		BAD, ACCEPTED, GOOD;

		@Override
		public String toString() {
			if (this == GOOD) {
				return "Good";
			} else if (this == ACCEPTED) {
				return "Accepted";
			} else {
				return "Bad";
			}
		}
	}

	// GPS
	@Override
	public void onLocationChanged(Location location) {
		// Every fix delivered by requestLocationUpdates is merged into the stored best fix.
		updateBestLocation(location);
		Log.d("GPS", "onLocationChanged:");
	}

	@Override
	public void onProviderDisabled(String provider) {

		// Only logs; the enabled flags in the singleton are not cleared here.
		Log.d("GPS", "onProviderDisabled" + " : " + provider);
	}

	@Override
	public void onProviderEnabled(String provider) {

		Log.d("GPS", "onProviderEnabled" + " : " + provider);
		if (isSameProvider(provider, LocationManager.NETWORK_PROVIDER)) {
			GPSGeocodingManager.Instance.setNetworkEnabled(true);
		} else if (isSameProvider(provider, LocationManager.GPS_PROVIDER)) {
			GPSGeocodingManager.Instance.setGPSEnabled(true);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.d("GPS", "onStatusChanged" + " : " + provider + ", " + status);
		if (isSameProvider(provider, LocationManager.NETWORK_PROVIDER)) {
			// TEMPORARILY_UNAVAILABLE still counts as enabled; any other status clears the flag.
			GPSGeocodingManager.Instance.setNetworkEnabled(((status == LocationProvider.AVAILABLE) || (status == LocationProvider.TEMPORARILY_UNAVAILABLE)));
		} else if (isSameProvider(provider, LocationManager.GPS_PROVIDER)) {
			GPSGeocodingManager.Instance.setGPSEnabled(((status == LocationProvider.AVAILABLE) || (status == LocationProvider.TEMPORARILY_UNAVAILABLE)));
		}
	}

	// request GPS permission
	public void requestPermission(String strPermission, int perCode) {
		// When the system says a rationale should be shown, only a toast pointing to App Settings
		// appears and no request is made. Otherwise the permission dialog is requested with
		// perCode.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, strPermission)) {
			Toast.makeText(getApplicationContext(),
					"GPS permission allows us to access location data. Please allow in App Settings for additional functionality.",
					Toast.LENGTH_LONG).show();
		} else {
			ActivityCompat.requestPermissions(this, new String[] { strPermission }, perCode);
		}
	}

	/**
	 * Same flow as requestPermission, with a storage-specific toast.
	 */
	public void requestPermissionForStorage(String strPermission, int perCode) {
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, strPermission)) {
			Toast.makeText(
					getApplicationContext(),
					"Storage permission is required while capturing image in Ask an Expert Section. Please allow in App Settings for additional functionality.",
					Toast.LENGTH_LONG).show();
		} else {
			ActivityCompat.requestPermissions(this, new String[] { strPermission }, perCode);
		}
	}

	/**
	 * Checks against the context stored in onCreate.
	 */
	public boolean checkPermission(String strPermission) {
		int result = ActivityCompat.checkSelfPermission(activityContext, strPermission);

		return (result == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Collects each permission not yet granted and asks for all of them in one dialog under
	 * REQ_TYPE_MANDATORY. checkSelfPermission and requestPermissions here are API 23 methods,
	 * which is why onCreate calls this only from that level.
	 */
	public void requestMandatoryPermissions() {
		int permissionStorage = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
		int permissionWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int permissionLocationFine = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
		int permissionLocationCoarse = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
		int permissionCamera = checkSelfPermission(Manifest.permission.CAMERA);

		List<String> listPermissionsNeeded = new ArrayList<>();
		if (permissionStorage != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (permissionLocationFine != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}
		if (permissionLocationCoarse != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		}
		if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.CAMERA);
		}

		requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQ_TYPE_MANDATORY);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQ_TYPE_MANDATORY) {
			Map<String, Integer> perms = new HashMap<>();
			perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
			perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
			perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
			perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
			perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
			perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
			// An empty grantResults produces no callback at all.
			if (grantResults.length > 0) {
				for (int i = 0; i < permissions.length; i++)
					perms.put(permissions[i], grantResults[i]);
				// Check whether all mandatory permissions are granted
				if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
					if (permissionListener != null) {
						permissionListener.onPermissionGranted();
					}
				} else {
					// Builds a comma-separated list of the denied groups for the listener. For
					// example, storage and camera denied gives "Storage, Camera". Coarse location
					// and write storage are not named in the list.
					String whichPermissionDenied = "";
					if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						if (whichPermissionDenied == "") {
							whichPermissionDenied = "Storage";
						} else
							whichPermissionDenied = whichPermissionDenied + ", Storage";
					}
					if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						if (whichPermissionDenied == "") {
							whichPermissionDenied = "Location";
						} else
							whichPermissionDenied = whichPermissionDenied + ", Location";
					}
					if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						if (whichPermissionDenied == "") {
							whichPermissionDenied = "Camera";
						} else
							whichPermissionDenied = whichPermissionDenied + ", Camera";
					}

					// If a rationale should still be shown for any of these four permissions, the
					// user can be asked again, so onPermissionDenied fires. When none should, the
					// denial is treated as permanent and onPermissionDeniedForEver receives the
					// list.
					if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
						if (permissionListener != null) {
							permissionListener.onPermissionDenied();
						}
					} else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						if (permissionListener != null) {
							permissionListener.onPermissionDenied();
						}
					} else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
						if (permissionListener != null) {
							permissionListener.onPermissionDenied();
						}
					} else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
						if (permissionListener != null) {
							permissionListener.onPermissionDenied();
						}
					} else {
						if (permissionListener != null) {
							permissionListener.onPermissionDeniedForEver(whichPermissionDenied);
						}
					}

				}
			}
		}
	}

	// Check GPS Status
	public boolean getGPSStatus() {
		// Reads the live provider state rather than the GPS flag cached in the singleton.
		if (!GPSGeocodingManager.Instance.getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return false;
		} else
			return true;
	}

	/**
	 * Prefers GPS when the singleton flags it as enabled, otherwise uses network.
	 */
	public void getCurrentLocation() {

		try {
			provider = LocationManager.NETWORK_PROVIDER;
			if (GPSGeocodingManager.Instance.isGPSEnabled()) {
				provider = LocationManager.GPS_PROVIDER;	
			}
			// Up to API 23, or above it once the permission is granted, the permission is checked
			// before requesting updates. Above it without the permission, only a request is made.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
				// Without fine location, a request is made instead and no updates are registered
				// on this call.
				if (!(checkPermission(Manifest.permission.ACCESS_FINE_LOCATION))) {
					requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
							MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
				} else {

					// Registers this activity as the listener. The last known fix is merged at
					// once, so a value exists before the first update arrives.
					GPSGeocodingManager.Instance.getLocationManager().requestLocationUpdates(provider,
							MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, this);

					updateBestLocation(GPSGeocodingManager.Instance.getLocationManager().getLastKnownLocation(provider));
				}
			} else {

				requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
			}

			// A stored latitude of exactly zero is taken to mean no fix yet. The other provider's
			// enabled flag is then refreshed and its last known location is tried.
			if (GPSGeocodingManager.Instance.getLatitude() == 0) {
				if (GPSGeocodingManager.Instance.isGPSEnabled()) {
					GPSGeocodingManager.Instance.setNetworkEnabled(GPSGeocodingManager.Instance
							.getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER));
					updateBestLocation(GPSGeocodingManager.Instance.getLocationManager().getLastKnownLocation(
							LocationManager.NETWORK_PROVIDER));
				} else if (GPSGeocodingManager.Instance.isNetworkEnabled()) {
					GPSGeocodingManager.Instance.setGPSEnabled(GPSGeocodingManager.Instance.getLocationManager()
							.isProviderEnabled(LocationManager.GPS_PROVIDER));
					updateBestLocation(GPSGeocodingManager.Instance.getLocationManager().getLastKnownLocation(
							LocationManager.GPS_PROVIDER));
				}
			}
		} catch (Exception e) {
			// Any exception here, including one from the location manager, is only printed, so
			// callers see no failure.
			e.printStackTrace();
		}
	}

	/**
	 * Write and read storage are requested in two separate calls under the same request code,
	 * which onRequestPermissionsResult does not act on.
	 */
	public void checkStorageLocationStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				Log.v("BaseActivity", "Permission is granted WRITE_EXTERNAL_STORAGE");
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						MY_PERMISSIONS_REQUEST_ACCESS_EXTERNAL_STORAGE);
			}
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {

				Log.v("BaseActivity", "Permission is granted READ_EXTERNAL_STORAGE");
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
						MY_PERMISSIONS_REQUEST_ACCESS_EXTERNAL_STORAGE);
			}
		}
	}

	/**
	 * Returns true below API 23, where permissions are granted at install, and otherwise only when
	 * all five permissions are granted.
	 */
	public boolean isPermissionGranted() {
		// Whether location, camera and storage permissions are granted or not
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			int permissionLocationFine = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
			int permissionLocationCourse = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
			int permissionCamera = checkSelfPermission(Manifest.permission.CAMERA);
			int permissionReadStorage = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			int permissionWriteStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

			List<String> permissions = new ArrayList<String>();

			if (permissionReadStorage != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (permissionLocationFine != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if (permissionLocationCourse != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}
			if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.CAMERA);
			}
			if (!permissions.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The singleton keeps only latitude, longitude and accuracy. The current fix is therefore
	 * rebuilt with time 0 and a provider guessed from the GPS flag. An incoming fix with a current
	 * timestamp then gives a timeDelta far above one minute, so getBestLocation returns it.
	 */
	private void updateBestLocation(Location location) {
		Location currentBestLocation;
		// Coordinates 0,0 mark that no fix has been stored yet.
		if((GPSGeocodingManager.Instance.getLatitude() == 0) && (GPSGeocodingManager.Instance.getLongitude() == 0)){
			currentBestLocation = null;
		} else {
			currentBestLocation = new Location(GPSGeocodingManager.Instance.isGPSEnabled() ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
			currentBestLocation.setLatitude(GPSGeocodingManager.Instance.getLatitude());
			currentBestLocation.setLongitude(GPSGeocodingManager.Instance.getLongitude());
			currentBestLocation.setAccuracy((float)GPSGeocodingManager.Instance.getAccuracy());
		}
		Location newLocation = getBestLocation(location, currentBestLocation);
		// Neither a stored nor an incoming fix: nothing to store yet.
		if (newLocation == null) {
			return;
		}
		// Only these three values persist; the chosen fix's time and provider are dropped.
		GPSGeocodingManager.Instance.setLongitude(newLocation.getLongitude());
		GPSGeocodingManager.Instance.setLatitude(newLocation.getLatitude());
		GPSGeocodingManager.Instance.setAccuracy(newLocation.getAccuracy());
	}

	/**
	 * Chooses between an incoming fix and the current best. If either is null the other is
	 * returned, and if both are null the result is null.
	 */
	protected Location getBestLocation(Location location, Location currentBestLocation) {
		if (currentBestLocation == null) {
			return location;
		}
		if (location == null) {
			return currentBestLocation;
		}
		final int ONE_MINUTE = 1000 * 60;
		// Example: a fix 90 s newer gives timeDelta 90000 > 60000 and wins outright. A fix 30 s
		// newer falls through to the accuracy checks below.
		long timeDelta = location.getTime() - currentBestLocation.getTime();
		boolean isSignificantlyNewer = timeDelta > ONE_MINUTE;
		boolean isSignificantlyOlder = timeDelta < -ONE_MINUTE;
		boolean isNewer = timeDelta > 0;

		// If it's been more than a minute since the current location, use the
		// new location
		// because the user has likely moved
		if (isSignificantlyNewer) {
			return location;
			// If the new location is more than a minute older, it must be worse
		} else if (isSignificantlyOlder) {
			return currentBestLocation;
		}

		// Check whether the new location fix is more or less accurate
		int accuracyDelta = (int)(location.getAccuracy() - currentBestLocation.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 100;

		// Check if the old and new location are from the same provider
		boolean isFromSameProvider = isSameProvider(location.getProvider(),
				currentBestLocation.getProvider());

		// Determine location quality using a combination of timeliness and
		// accuracy
		if (isMoreAccurate) {
			return location;
		} else if (isNewer && !isLessAccurate) {
			return location;
		} else if ((isNewer && !isSignificantlyLessAccurate && isFromSameProvider)) {
			return location;
		}
		return currentBestLocation;
	}

	/** Checks whether two providers are the same */
	private boolean isSameProvider(String provider1, String provider2) {
		// Two null providers count as the same.
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	/**
	 * GOOD needs a fix younger than maxAge seconds and within desiredAccuracy metres. Failing
	 * that, an acceptedAccuracy of -1 accepts any accuracy. Example with maxAge 20, desired 10 and
	 * accepted 100: a fix 5 s old at 8 m is GOOD, and one 30 s old at 8 m is ACCEPTED.
	 */
	private LocationQuality getLocationQuality(int desiredAccuracy, int acceptedAccuracy,
			int maxAge, Location location) {
		LocationQuality quality;
		if (location == null) {
			quality = LocationQuality.BAD;
		} else if (!location.hasAccuracy()) {
			quality = LocationQuality.BAD;
		} else if ((System.currentTimeMillis() - location.getTime()) < (maxAge * 1000)
				&& location.getAccuracy() <= desiredAccuracy) {
			quality = LocationQuality.GOOD;
		} else if (acceptedAccuracy == -1 || location.getAccuracy() <= acceptedAccuracy) {
			quality = LocationQuality.ACCEPTED;
		} else {
			quality = LocationQuality.BAD;

		}

		return quality;

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Updates registered by getCurrentLocation end with this activity.
		GPSGeocodingManager.Instance.getLocationManager().removeUpdates(this);
		// Cleared when any activity built on this class is destroyed.
		isAppRunning = false;
	}
}
