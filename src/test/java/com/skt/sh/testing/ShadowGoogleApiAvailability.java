/*
 * Robolectric shadow that answers the Play services availability check from the entry the host
 * package manager has for the gms package, not from certificate checks.
 */
package com.skt.sh.testing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Play services availability check (GoogleApiAvailability and its light base), whose library accepts
 * only a Play services package signed with Google's own certificate, which no host package can carry. It answers from
 * the host's package manager as the library does from a phone's: SUCCESS when com.google.android.gms is installed at
 * the version asked for or newer, SERVICE_VERSION_UPDATE_REQUIRED when older, SERVICE_MISSING when absent.
 * AppTestRunner registers it and installs the package.
 */
@Implements(GoogleApiAvailabilityLight.class)
public class ShadowGoogleApiAvailability {
    public static final String PACKAGE = "com.google.android.gms";

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        try {
            // Flags 0 are enough because only versionCode is read; a package that isn't installed
            // throws NameNotFoundException.
            PackageInfo gms = context.getPackageManager().getPackageInfo(PACKAGE, 0);
            // The comparison is strict: installed 210 with 210 asked gives SUCCESS, installed 200
            // with 210 asked gives SERVICE_VERSION_UPDATE_REQUIRED.
            return gms.versionCode < minApkVersion ? ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED : ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
