// Stand-in for the Unity engine's player, which can't be had here: it logs what the scene would get.
package com.unity3d.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

public class UnityPlayer
{
	private static final String TAG = "Unity";
	private final Bundle settings = new Bundle();

	public UnityPlayer(Context context)
	{
		Log.i(TAG, "player created");
	}

	public static void UnitySendMessage(String object, String method, String value)
	{
		Log.i(TAG, object + "." + method + " " + value);
	}

	public Bundle getSettings()
	{
		return settings;
	}

	public void pause()
	{
		Log.i(TAG, "pause");
	}

	public void resume()
	{
		Log.i(TAG, "resume");
	}

	public void quit()
	{
		Log.i(TAG, "quit");
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		Log.i(TAG, "touch " + MotionEvent.actionToString(event.getAction()));
		return true;
	}
}
