// Small replacement for the AppRate rating-prompt library, which no registry here serves.
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRate implements DialogInterface.OnClickListener
{
	private static final String PREFS_NAME = "apprate_prefs";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String FIRST_LAUNCH = "first_launch";
	private static final String APP_CRASHED = "app_crashed";
	private static final String DONT_SHOW_AGAIN = "dont_show_again";
	private final Activity hostActivity;
	private final SharedPreferences preferences;
	private long minLaunchesUntilPrompt;
	private long minDaysUntilPrompt;
	private boolean showIfHasCrashed = true;

	public AppRate(Activity hostActivity)
	{
		this.hostActivity = hostActivity;
		preferences = hostActivity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
	}

	public AppRate setMinLaunchesUntilPrompt(long minLaunchesUntilPrompt)
	{
		this.minLaunchesUntilPrompt = minLaunchesUntilPrompt;
		return this;
	}

	public AppRate setMinDaysUntilPrompt(long minDaysUntilPrompt)
	{
		this.minDaysUntilPrompt = minDaysUntilPrompt;
		return this;
	}

	public AppRate setShowIfAppHasCrashed(boolean showIfCrash)
	{
		showIfHasCrashed = showIfCrash;
		return this;
	}

	/** Counts this launch, watches for a crash and shows the prompt once the minimums are reached. */
	public void init()
	{
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable throwable)
			{
				preferences.edit().putBoolean(APP_CRASHED, true).commit();
				if (previous != null)
					previous.uncaughtException(thread, throwable);
			}
		});

		long launches = preferences.getLong(LAUNCH_COUNT, 0) + 1;
		long firstLaunch = preferences.getLong(FIRST_LAUNCH, System.currentTimeMillis());
		preferences.edit().putLong(LAUNCH_COUNT, launches).putLong(FIRST_LAUNCH, firstLaunch).commit();

		if (preferences.getBoolean(DONT_SHOW_AGAIN, false)
				|| (preferences.getBoolean(APP_CRASHED, false) && !showIfHasCrashed)
				|| launches < minLaunchesUntilPrompt
				|| System.currentTimeMillis() - firstLaunch < minDaysUntilPrompt * 24 * 60 * 60 * 1000)
			return;

		new AlertDialog.Builder(hostActivity)
				.setTitle("Rate this app")
				.setPositiveButton("Rate", this)
				.setNeutralButton("Later", this)
				.setNegativeButton("No thanks", this)
				.show();
	}

	public void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
			hostActivity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + hostActivity.getPackageName())));
		if (which != DialogInterface.BUTTON_NEUTRAL)
			preferences.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
	}
}
