// Stand-in for the ad service's interstitial, no network: loadAd readies a new ad on the main looper, show uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd
{
	private boolean loaded;

	public InterstitialAd(Context context)
	{
	}

	/**
	 * Ignored here; the real class throws on loadAd when no ID is set.
	 */
	public void setAdUnitId(String adUnitId)
	{
	}

	public void loadAd(AdRequest request)
	{
		loaded = false;
		new Handler(Looper.getMainLooper()).post(() -> loaded = true);
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		if (loaded)
			Log.i("InterstitialAd", "shown");
		loaded = false;
	}
}
