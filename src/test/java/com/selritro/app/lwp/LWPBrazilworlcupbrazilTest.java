package com.selritro.app.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LWPBrazilworlcupbrazilTest.ShadowActiveWallpaper.class, LWPBrazilworlcupbrazilTest.ShadowPreviewEngine.class})
public class LWPBrazilworlcupbrazilTest
{
	@Implements(WallpaperManager.class)
	public static class ShadowActiveWallpaper
	{
		/**
		 * Returned in place of the real lookup; null stands for no live wallpaper being set.
		 */
		static WallpaperInfo active;

		@Implementation
		protected WallpaperInfo getWallpaperInfo()
		{
			return active;
		}
	}

	@Implements(WallpaperService.Engine.class)
	public static class ShadowPreviewEngine
	{
		/**
		 * Read by every engine in place of the real preview check.
		 */
		static boolean preview;

		@Implementation
		protected boolean isPreview()
		{
			return preview;
		}
	}

	private ServiceController<LWPBrazilworlcupbrazil> controller;
	private WallpaperService.Engine engine;
	private SharedPreferences prefs;
	private long clock;

	@Before
	public void setUp() throws Exception
	{
		controller = Robolectric.buildService(LWPBrazilworlcupbrazil.class).create();
		Context service = controller.get();
		// Builds the info from the first service that answers the wallpaper intent; GET_META_DATA
		// is requested because the WallpaperInfo constructor parses the service's wallpaper
		// meta-data.
		ShadowActiveWallpaper.active = new WallpaperInfo(service, service.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
		ShadowPreviewEngine.preview = false;
		prefs = service.getSharedPreferences(LWPBrazilworlcupbrazil.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		engine = controller.get().onCreateEngine();
	}

	static List<String> logs(String tag)
	{
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
	}

	private boolean sent(String message)
	{
		// Matches against the joined text of the list, so a message also counts when it is only
		// part of an entry; for example, SetCamOffset matches any offset value.
		return logs("Unity").toString().contains(message);
	}

	private void touch(int action, float x)
	{
		// The second argument reads clock before its own increment, so each event's down time is
		// the old clock and its event time is 50 ms later; taps therefore arrive 50 ms apart.
		engine.onTouchEvent(MotionEvent.obtain(clock, clock += 50, action, x, 100, 0));
	}

	private void doubleTap()
	{
		for (int tap = 0; tap < 2; tap++)
		{
			touch(MotionEvent.ACTION_DOWN, 100);
			touch(MotionEvent.ACTION_UP, 100);
		}
		// The one-second gap keeps the next gesture from being read as a further tap of this one.
		clock += 1000;
	}

	@Test
	public void serviceMakesRendererAndAdThenQuitsPlayer()
	{
		assertEquals(List.of("mode 2"), logs("GLES20Unity"));
		assertTrue(controller.get().interstitial.isLoaded());
		controller.destroy();
		assertTrue(sent("quit"));
	}

	@Test
	public void engineSetsUpGlAndSendsStoredSettings()
	{
		assertEquals(List.of("setEGLContextFactory", "setEGLConfigChooser", "setRenderer", "setRenderMode 1"), logs("GLEngine"));
		assertEquals(List.of("player created", "Main Camera.SetRotation true", "GUIDateTime.ChangeTeamJersey BRA",
				"GUIDateTime.SetHorloge true"), logs("Unity"));
	}

	@Test
	public void changedSettingResendsAllSettings()
	{
		ShadowLog.reset();
		prefs.edit().putBoolean("rotate", false).commit();
		assertEquals(List.of("Main Camera.SetRotation false", "GUIDateTime.ChangeTeamJersey BRA",
				"GUIDateTime.SetHorloge true"), logs("Unity"));
	}

	@Test
	public void visibilityResumesAndPausesPlayer()
	{
		ShadowLog.reset();
		engine.onSurfaceCreated(null);
		engine.onVisibilityChanged(true);
		engine.onVisibilityChanged(false);
		// Expects one log per call, in order: a pause after the surface is created, then a resume
		// and a pause.
		assertEquals(List.of("pause", "resume", "pause"), logs("Unity"));
	}

	@Test
	public void offsetsMoveCameraOnlyOnHomeScreenWithoutSwipeEmulation()
	{
		engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, 0, 0);
		assertTrue(sent("Main Camera.SetCamOffset 0.5"));
		ShadowLog.reset();
		ShadowPreviewEngine.preview = true;
		// While previewing, an offset of 1 must not move the camera; once swipe emulation is on,
		// the same offset must not move it on the home screen either.
		engine.onOffsetsChanged(1, 0, 0.5f, 0, 0, 0);
		ShadowPreviewEngine.preview = false;
		prefs.edit().putBoolean("swipeEmul", true).commit();
		engine.onOffsetsChanged(1, 0, 0.5f, 0, 0, 0);
		assertFalse(sent("SetCamOffset"));
	}

	@Test
	public void doubleTapOpensSettingsScreen()
	{
		engine.onVisibilityChanged(true);
		doubleTap();
		// Both downs and both ups are also passed to the Unity player.
		assertEquals(4, logs("Unity").stream().filter(message -> message.startsWith("touch")).count());
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(LWPBrazilworlcupbrazilSettings.class.getName(), intent.getComponent().getClassName());
		// Starting the activity from the intent that was sent checks that it opens as delivered.
		Robolectric.buildActivity(LWPBrazilworlcupbrazilSettings.class, intent).setup();
	}

	@Test
	public void doubleTapOpensNothingWhenOffOrNoLiveWallpaper()
	{
		prefs.edit().putBoolean("doubleTap", false).commit();
		doubleTap();
		prefs.edit().putBoolean("doubleTap", true).commit();
		ShadowActiveWallpaper.active = null;
		doubleTap();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void swipeEmulationMovesCameraOffsetWithinBoundsOnlyWhenOn()
	{
		touch(MotionEvent.ACTION_DOWN, 200);
		touch(MotionEvent.ACTION_MOVE, 120);
		assertFalse(sent("SetCamOffset"));
		prefs.edit().putBoolean("swipeEmul", true).commit();
		// Only this move counts. It goes from 120 to 40, so distanceX is 80 and the offset becomes
		// 0.5 + 80/width. The earlier move from 200 to 120 was ignored while swipe emulation was
		// off.
		touch(MotionEvent.ACTION_MOVE, 40);
		float width = Resources.getSystem().getDisplayMetrics().widthPixels;
		assertTrue(sent("Main Camera.SetCamOffset " + (0.5f + 80 / width)));
		// A move to ten screen widths gives a large negative distanceX, so the offset clamps to
		// its 0.0 floor.
		touch(MotionEvent.ACTION_MOVE, 10 * width);
		assertTrue(sent("Main Camera.SetCamOffset 0.0"));
	}
}
