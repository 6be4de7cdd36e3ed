// Stand-in for Google Play services, which no registry here serves: connect() reports onConnected.
package com.google.android.gms.panorama;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;

public class PanoramaClient {
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private boolean connected = false;

	public PanoramaClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener listener) {
		this.callbacks = callbacks;
	}

	public void connect() {
		connected = true;
		// Reports onConnected at once with null, unlike Play services, whose connect() returns
		// first and connects in the background.
		callbacks.onConnected(null);
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
