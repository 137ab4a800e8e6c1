package com.IxsaNex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch control (control type 2): a drag on the game view steers the falling pair and a short
 * touch rotates it. direction is the dominant axis of the latest move (0 none, 1 up, 2 down,
 * 3 left, 4 right; vertical only past 10 px) and Endx the x of the latest touch.
 */
public class FingerMove implements View.OnTouchListener
{
	private Bitmap imgBG;
	public float fBGX = 0;
	public float fBGY = 0;

	private float Startx = 0;
	private float Starty = 0;
	public float Endx = 0;
	public int direction = 0;
	private int tap = 0;
	private long fingerdown = 0;

	public FingerMove(Context context, float x, float y)
	{
		fBGX = x;
		fBGY = y;
		imgBG = BitmapFactory.decodeResource(context.getResources(), R.drawable.clear);
	}

	public Bitmap getimgBG()
	{
		return imgBG;
	}

	/**
	 * 1 once after a tap, then 0 until the next one.
	 */
	public int getTap()
	{
		int t = tap;
		tap = 0;
		return t;
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			tap = 0;
			direction = 0;
			fingerdown = System.currentTimeMillis();
			Startx = event.getX();
			Starty = event.getY();
			Endx = Startx;
			break;

		case MotionEvent.ACTION_MOVE:
			Endx = event.getX();
			float moveX = Endx - Startx;
			float moveY = event.getY() - Starty;
			if (Math.abs(moveX) > Math.abs(moveY))
				direction = moveX > 0 ? 4 : 3;
			else if (Math.abs(moveX) < Math.abs(moveY)) {
				if (moveY > 10)
					direction = 2;
				else if (moveY < -10)
					direction = 1;
			}
			else
				direction = 0;
			// Re-anchored on every move, so direction reflects the latest step.
			Startx = Endx;
			Starty = event.getY();
			break;

		case MotionEvent.ACTION_UP:
			long fingerup = System.currentTimeMillis();
			Endx = event.getX();
			if (direction == 0 && fingerup > fingerdown && fingerup - fingerdown < 500)
				tap = 1;
			direction = 0;
			break;
		}
		return true;
	}
}
