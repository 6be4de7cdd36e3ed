// Stand-in for the AppLovin ads SDK, which no registry here serves: it shows no ad.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialAd {
	public static void show(Activity activity) {
	}
}
