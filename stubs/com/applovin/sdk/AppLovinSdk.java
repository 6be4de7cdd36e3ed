// Stand-in for the AppLovin ads SDK, which no registry here serves: it shows no ad.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
	public static void initializeSdk(Context context) {
	}
}
