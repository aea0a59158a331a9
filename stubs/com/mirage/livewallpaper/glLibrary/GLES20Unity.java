// Stand-in for the GL wallpaper library's renderer that draws the Unity player; it logs its mode.
package com.mirage.livewallpaper.glLibrary;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class GLES20Unity
{
	public GLES20Unity(UnityPlayer player, int mode)
	{
		Log.i("GLES20Unity", "mode " + mode);
	}
}
