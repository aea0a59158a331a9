/*
 * Runs a Unity player as an OpenGL ES live wallpaper. The service builds one UnityPlayer and
 * renderer, and every engine it returns shares them and wires them into its GL surface.
 * Preferences in the named shared-preferences file are pushed to Unity scene objects through
 * UnityPlayer.UnitySendMessage, both when an engine is built and after any preference change.
 * Touches go to the player and to a gesture detector, whose double tap opens the active
 * wallpaper's settings screen. Home-screen scroll offsets move the camera unless swipe emulation
 * is on, and an interstitial ad starts loading when the service is created.
 */
package com.selritro.app.lwp;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mirage.livewallpaper.glLibrary.ConfigChooser;
import com.mirage.livewallpaper.glLibrary.ContextFactory;
import com.mirage.livewallpaper.glLibrary.GLES20Unity;
import com.mirage.livewallpaper.glLibrary.GLWallpaperService;
import com.unity3d.player.UnityPlayer;

public class LWPBrazilworlcupbrazil extends GLWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener
{
	public static final String SHARED_PREFS_NAME = "MyLWSettings";
	private GLES20Unity renderer;
	private GestureDetector gd;
	public InterstitialAd interstitial;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private UnityPlayer player;
	private SharedPreferences pPrefs;
	private boolean enableDoubleTap = true;
	private boolean showHorloge = true;
	private boolean rotateCubes = true;
	private boolean swipeEmul = false;
	private String mTeamsCode;
	private GestureLstr simulateSwipe;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		player = new UnityPlayer(this);
		// The GLES mode is read from the player's own settings, defaulting to 2, and passed to the
		// renderer.
		int library = player.getSettings().getInt("gles_mode", 2);
		renderer = new GLES20Unity(player, library);
		// simulateSwipe must exist before any engine is built, because the engine hands it to its
		// GestureDetector and getInitPref calls setEnabled on it.
		simulateSwipe = new GestureLstr();
		pPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		// Because of this registration, any change to any key reruns getInitPref, which re-sends
		// every value rather than only the changed one.
		pPrefs.registerOnSharedPreferenceChangeListener(this);
		
		interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AD_UNIT_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
	}
	
	@Override
	public void onDestroy()
	{
		// The listener is unregistered before the player quits, so no later change sends messages
		// to a stopped player.
		pPrefs.unregisterOnSharedPreferenceChangeListener(this);
		player.quit();
		// Setting player to null lets the null checks in onOffsetsChanged and onTouchEvent skip it
		// after shutdown.
		player = null;
		super.onDestroy();
	}
		
	@Override
	public Engine onCreateEngine()
	{
		return new WallpaperEngine(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
		getInitPref();
	}
	
	/**
	 * Reads each preference with its default and forwards it to Unity, sending the flags as the
	 * strings "true" or "false". It depends on pPrefs and simulateSwipe, so it can only run after
	 * onCreate.
	 */
	private void getInitPref(){
		enableDoubleTap = pPrefs.getBoolean("doubleTap", true);
		rotateCubes = pPrefs.getBoolean("rotate", true);
		if(rotateCubes)
			UnityPlayer.UnitySendMessage("Main Camera", "SetRotation", "true");
		else
			UnityPlayer.UnitySendMessage("Main Camera", "SetRotation", "false");

		// This field is also checked by onOffsetsChanged, so turning emulation on stops real
		// scroll offsets from reaching the camera.
		swipeEmul = pPrefs.getBoolean("swipeEmul", false);
		simulateSwipe.setEnabled(swipeEmul);
		
		mTeamsCode = pPrefs.getString("teamsCode", "BRA");
		UnityPlayer.UnitySendMessage("GUIDateTime", "ChangeTeamJersey", mTeamsCode);
		
		showHorloge = pPrefs.getBoolean("showHorloge", true);
		if(showHorloge)
			UnityPlayer.UnitySendMessage("GUIDateTime", "SetHorloge", "true");
		else
			UnityPlayer.UnitySendMessage("GUIDateTime", "SetHorloge", "false");
		
	}
	
	// Opens the settings activity of the currently active wallpaper
	public void StartActivity(){
	    // This looks up whichever wallpaper is currently set, not necessarily this one. Nothing
	    // happens if none is set or if it declares no settings activity.
	    WallpaperManager mWall = (WallpaperManager) this.getSystemService(WALLPAPER_SERVICE);
	    WallpaperInfo mWallInfo = mWall.getWallpaperInfo();
	 
	    if (mWallInfo != null)
	    {
	        String settings = mWallInfo.getSettingsActivity();
	        if (settings != null)
	        {
	            String packageName = mWallInfo.getPackageName();
	 
	            Intent mIntent = new Intent();
	            ComponentName comp = new ComponentName(packageName, settings);
	            mIntent.setComponent(comp);
	            // NEW_TASK is needed because the activity is started from a Service context rather
	            // than an Activity.
	            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(mIntent);
	        }
	    }
	}
	
	/**
	 * Every engine shares the service's renderer and player. Each new engine also replaces the
	 * shared gd field.
	 */
	class WallpaperEngine extends GLEngine
	{
		public WallpaperEngine(GLWallpaperService service) {
			super(service);

			setEGLContextFactory(new ContextFactory());
			setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0, 16, 0));
			
			setRenderer(renderer);
			setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			gd = new GestureDetector(service, simulateSwipe);
			gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
			    public boolean onDoubleTap(MotionEvent e) {
			        if(enableDoubleTap)
			        	StartActivity();
			        // Returning false leaves the double tap unconsumed.
			        return false;
			    }
			
			    public boolean  onDoubleTapEvent(MotionEvent e){
			    	return false;
			    }
			    
			    public boolean  onSingleTapConfirmed(MotionEvent e){
			    	return false;
			    }
			});
			
			// Applying preferences here gives each new engine, such as a preview, the current
			// settings from the start.
			getInitPref();
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			// The shared player runs only while this engine is visible and is paused otherwise.
			if (visible)
			{
				player.resume();
			}
			else
			{
				player.pause();
			}
			
			super.onVisibilityChanged(visible);
		}
		
		@Override
		public void onSurfaceCreated(SurfaceHolder holder)
		{
			// The same check runs at surface creation, because a surface can be created while the
			// wallpaper is hidden.
			if (isVisible())
			{
				player.resume();
			}
			else
			{
				player.pause();
			}
			
			super.onSurfaceCreated(holder);
		}
		
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
		{	
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			// Offsets are ignored in preview and while swipe emulation is on. xOffset is sent as
			// text, so 0.5 becomes "0.5".
			if (player != null && !isPreview() && !swipeEmul)
			{
				UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset", String.valueOf(xOffset));
			}
		};
		
		@Override
		public void onTouchEvent(MotionEvent event)
		{			
			if (player != null)
			{
				player.onTouchEvent(event);
			}
			// gd sees every event even when player is null, so double taps still work.
			gd.onTouchEvent(event);	
				
		};
	}
}
