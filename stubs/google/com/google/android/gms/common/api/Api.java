// Stand-in for the unavailable Google Play services library: an API a GoogleApiClient can add.
package com.google.android.gms.common.api;

public final class Api<O> {
}
