// Stand-in for Crashlytics (a service these machines can't reach): the kit handed to Fabric.with.
package com.crashlytics.android;

/**
 * Empty here; the real kit reports crashes.
 */
public class Crashlytics {
}
