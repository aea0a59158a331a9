/*
 * Robolectric tests of the settings activity, checked through toasts, logs, dialogs and stored
 * preferences: an edited team reaches an engine that is already running, ads are offered on a 4 s
 * and a 10 s timer, launches are counted, and the rating prompt appears from the third opening but
 * not after a crash.
 */
package com.selritro.app.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.ListPreference;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LWPBrazilworlcupbrazilSettingsTest
{
	private LWPBrazilworlcupbrazilSettings open()
	{
		return Robolectric.buildActivity(LWPBrazilworlcupbrazilSettings.class).setup().get();
	}

	@Test
	public void editedPreferenceReachesRunningWallpaper()
	{
		Robolectric.buildService(LWPBrazilworlcupbrazil.class).create().get().onCreateEngine();
		((ListPreference) open().findPreference("teamsCode")).setValue("ARG");
		assertTrue(LWPBrazilworlcupbrazilTest.logs("Unity").contains("GUIDateTime.ChangeTeamJersey ARG"));
	}

	@Test
	public void openingCountsLaunchAndTriesAdsAt4And10Seconds()
	{
		LWPBrazilworlcupbrazilSettings settings = open();
		assertEquals("This app is sponsoring by ads", ShadowToast.getTextOfLatestToast());
		// At 3.9 s only the opening toast has shown; the next 100 ms reach 4 s, which brings the
		// second toast and shows the ad that was readied on the looper.
		ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
		assertEquals(1, ShadowToast.shownToastCount());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("Thank you to buy me a drink!", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("shown"), LWPBrazilworlcupbrazilTest.logs("InterstitialAd"));
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals(3, ShadowToast.shownToastCount());
		open();
		// The activity was opened twice, so the count read back is 2.
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(settings).getInt("lunch_count", 0));
	}

	@Test
	public void ratingPromptFromThirdOpening()
	{
		open();
		open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		open();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void noRatingPromptAfterCrash()
	{
		open();
		// Invokes the handler that AppRate.init installed, which marks the app as crashed; the
		// third launch that follows then shows no prompt.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
		open();
		open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
