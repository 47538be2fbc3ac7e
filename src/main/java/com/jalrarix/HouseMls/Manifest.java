/*
 * Holds permission names as string constants: three in the app's own housebutler permission
 * namespace and one, BROADCAST_SMS, from the platform's android.permission namespace.
 */
package com.jalrarix.HouseMls;

public final class Manifest {
  public static final class permission {
    public static final String ACCESS_DOWNLOAD_MANAGER="com.jalrarix.HouseMls.housebutler.permission.ACCESS_DOWNLOAD_MANAGER";
    public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED="com.jalrarix.HouseMls.housebutler.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
    public static final String BROADCAST_SMS="android.permission.BROADCAST_SMS";
    public static final String SEND_DOWNLOAD_COMPLETED_INTENTS="com.jalrarix.HouseMls.housebutler.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
  }
}
