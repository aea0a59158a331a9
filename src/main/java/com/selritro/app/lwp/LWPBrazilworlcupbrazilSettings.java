/*
 * Shows the wallpaper's preference screen, bound to the same named file the wallpaper service
 * listens to, so edits made here reach the wallpaper through its change listener. Each time it is
 * created it increments a launch counter, starts loading an interstitial and schedules two
 * attempts to show it, at 4 and 10 seconds. It also configures an AppRate prompt. An ad is shown
 * only if one has loaded, and each display triggers a new load.
 */
package com.selritro.app.lwp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tjeannin.apprate.AppRate;

public class LWPBrazilworlcupbrazilSettings extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	public InterstitialAd interstitial;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private Handler mHandler = new Handler();
    Configuration config = null;
    private SharedPreferences sharedPreferences;
    private static final String LUNCH_COUNT="lunch_count";
    private int lunchCount;
    
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The name must be set before addPreferencesFromResource so the preferences bind to the
		// wallpaper's file and not to the default one.
		getPreferenceManager().setSharedPreferencesName(
				LWPBrazilworlcupbrazil.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.wallpaper_settings);
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		
				
		AlertDialog alertDialog;
		alertDialog = new AlertDialog.Builder(LWPBrazilworlcupbrazilSettings.this).create();
        alertDialog.setTitle("Buy me a drunk...");
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.show();
                interstitial.loadAd(adRequest);
            }
        });

		interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AD_UNIT_ID);
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        // The counter is kept in the default preferences file, separate from the wallpaper's file.
        // The first launch stores 1, and commit writes it synchronously.
        lunchCount=sharedPreferences.getInt(LUNCH_COUNT, 0)+1;
        sharedPreferences.edit().putInt(LUNCH_COUNT, lunchCount).commit();

        Toast.makeText(this,"This app is sponsoring by ads", Toast.LENGTH_SHORT).show();

        // Both runnables run on the main thread. If no ad has loaded by 4 seconds, that attempt
        // does nothing and only the 10-second one can show it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                displayInterstitialAd();
            }
        }, 4000);
        
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                displayInterstitialAd();
            }
        }, 10000);
        
        // Configured with no minimum wait in days, a minimum of 3 launches, and no prompt after a
        // crash.
        new AppRate(this)
        .setMinDaysUntilPrompt(0)
        .setMinLaunchesUntilPrompt(3)
        .setShowIfAppHasCrashed(false)
        .init();
        
        
		// Loading starts right after the delayed runnables are posted, so it begins before either
		// runnable runs.
		AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		// Clearing the handler drops pending show attempts, so none runs after the activity is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
	}

    /**
     * Does nothing when no ad is loaded. After showing one it immediately requests another, so a
     * later call can show a fresh ad.
     */
    private void displayInterstitialAd(){
        if (interstitial.isLoaded()) {
        	Toast.makeText(this,"Thank you to buy me a drink!", Toast.LENGTH_SHORT).show();
            interstitial.show();
        	AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }
}
