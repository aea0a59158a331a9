// Stand-in for the GL wallpaper library, which can't be had here: no GL thread; the engine logs its set-up.
package com.mirage.livewallpaper.glLibrary;

import android.service.wallpaper.WallpaperService;
import android.util.Log;

public abstract class GLWallpaperService extends WallpaperService
{
	public class GLEngine extends Engine
	{
		private static final String TAG = "GLEngine";

		public GLEngine(GLWallpaperService service)
		{
		}

		public void setEGLContextFactory(ContextFactory factory)
		{
			Log.i(TAG, "setEGLContextFactory");
		}

		public void setEGLConfigChooser(ConfigChooser chooser)
		{
			Log.i(TAG, "setEGLConfigChooser");
		}

		public void setRenderer(GLES20Unity renderer)
		{
			Log.i(TAG, "setRenderer");
		}

		public void setRenderMode(int mode)
		{
			Log.i(TAG, "setRenderMode " + mode);
		}
	}
}
