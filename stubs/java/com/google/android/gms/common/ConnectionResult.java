// Stand-in for Play services ConnectionResult codes (Play services cannot be had here).
package com.google.android.gms.common;

/**
 * Stand-in for the Play services result codes: Play services cannot be had here. Only the codes
 * the app's check switches on.
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
    public static final int SERVICE_INVALID = 9;

    private ConnectionResult() {
    }
}
