/*
 * Turns horizontal drags into a camera offset clamped to 0 to 1 and sends it to the Unity scene;
 * nothing moves until setEnabled(true) is called.
 */
package com.selritro.app.lwp;

import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

/**
 * Swipe emulation: while enabled, a horizontal swipe moves the camera offset (0 to 1, like a
 * launcher's xOffset) by the swipe's distance over the screen width.
 */
public class GestureLstr extends GestureDetector.SimpleOnGestureListener
{
	private boolean enabled;
	private float offset = 0.5f;
	
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		if (!enabled)
			return false;
		// distanceX is the previous x minus the new x, so a drag from 200 to 120 on a 1080-pixel
		// screen adds 80/1080, about 0.074.
		offset += distanceX / Resources.getSystem().getDisplayMetrics().widthPixels;
		offset = Math.max(0f, Math.min(1f, offset));
		UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset", String.valueOf(offset));
		return true;
	}
}
