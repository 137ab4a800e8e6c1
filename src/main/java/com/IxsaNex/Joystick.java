/*
 * Tracks a virtual joystick. The constructor centres a 50-pixel knob on a 100-pixel background
 * whose top-left is given. update turns each touch into a clamped knob position and a direction
 * angle. A move inside the background plus a half-knob margin starts dragging, while a move
 * outside or a release stops it. When not dragging, the knob snaps back to rest, and the last
 * event is kept so update can be called with null to re-apply it.
 */
package com.IxsaNex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

public class Joystick implements View.OnTouchListener
{
	//Joystick background
	private Bitmap imgBG;
	/**
	 * Top-left of the background square; the hit box and the clamp limits in update are computed
	 * from these.
	 */
	public float fBGX = 0;
	public float fBGY = 0;
	private int iBGHeightWidth = 100;
	
	//Joystick
	private Bitmap imgJoystick;
	private int iJSHeightWidth = 50;
	/**
	 * Resting top-left of the knob, set once in the constructor and used both for recentering and
	 * as the origin of angle.
	 */
	public int iJSinitx = 0;
	public int iJSinity = 0;
	/**
	 * Holds the knob's top-left where it should be drawn, not the raw touch point, because update
	 * subtracts half the knob size.
	 */
	public Point ptouchingPoint = new Point(0 , 0);
	public Boolean _dragging = false;
	/**
	 * Degrees from -180 to 180 from the rest position, with screen y pointing down; only
	 * recomputed while dragging.
	 */
	public double angle = 0;
	
	private MotionEvent lastEvent;
	
	public Joystick(Context context, float x, float y)
	{
		fBGX = x;
		fBGY = y;
		
		// With the background at (20,40): 20 + 50 - 25 = 45 and 40 + 50 - 25 = 65, so the knob
		// rests at (45,65).
		iJSinitx = (int) x + iBGHeightWidth/2 - iJSHeightWidth/2;
		iJSinity = (int) y + iBGHeightWidth/2 - iJSHeightWidth/2;
		
		ptouchingPoint.x = iJSinitx;		//Joystick origin position
		ptouchingPoint.y = iJSinity;
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		
		imgJoystick = BitmapFactory.decodeResource(context.getResources(), R.drawable.joystick);//Joystick load
		imgBG = BitmapFactory.decodeResource(context.getResources(), R.drawable.joystickbackground);				//Background load
		
	}
	
	public Bitmap getimgJoystick()
	{
		return imgJoystick;
	}
	
	public void setimgJoystick(Bitmap img)
	{
		imgJoystick = img;
	}
	
	public Bitmap getimgBG()
	{
		return imgBG;
	}
	
	public void setimgBG(Bitmap img)
	{
		imgBG = img;
	}
   //Updates joystick direction
   public boolean onTouch(View v, MotionEvent event) 
   {
	   update(event);
       return true; //capture focus until released...
   }
	
   //Updates joystick direction
   public void update(MotionEvent event)
   {
       if(event != null || lastEvent != null)
       {
		   // A null event re-applies the stored one; with neither, nothing changes.
		   if(event == null && lastEvent != null)
			   event = lastEvent;  //Use saved event in effect going to neutral position
		   else
			   lastEvent = event;	 //Save event to recenter Joystick while not being touched..

           // ACTION_DOWN changes nothing here, so dragging begins only with the first move inside
           // the hit box.
           if(event.getAction() == MotionEvent.ACTION_MOVE)   //moving joystick
           {
        	   // Hit box is the background widened by half a knob on each side: for fBGX 20 the x
        	   // range is -5 to 145.
        	   if((int) event.getX() >= (int) fBGX - iJSHeightWidth/2 && (int) event.getX() <= (int) fBGX + iBGHeightWidth + iJSHeightWidth/2 && (int) event.getY() >= (int) fBGY - iJSHeightWidth/2 && (int) event.getY() <= (int) fBGY + iBGHeightWidth + iJSHeightWidth/2 )
        	   {
					   ptouchingPoint.x = (int)event.getX();
					   ptouchingPoint.y = (int)event.getY();
					   _dragging = true;
        	   }
        	   else
        		   _dragging = false;
           }
           else if(event.getAction() == MotionEvent.ACTION_UP)   //stopped moving joystick..
           {
               if(_dragging == true)
            	   _dragging = false;
           }

           if (_dragging)
           {
    	   		// Shifts the touch point to the knob's top-left so the finger sits at the knob
    	   		// centre; a touch at (100,90) gives (75,65).
    	   		ptouchingPoint.x = ptouchingPoint.x  - iJSHeightWidth/2; 
    	   		ptouchingPoint.y = ptouchingPoint.y  - iJSHeightWidth/2; 
			
	   			// Keeps the knob centre inside the background: for fBGX 20 the top-left x is held
	   			// between -5 and 95.
	   			if (ptouchingPoint.x < (int) fBGX - iJSHeightWidth/2)      // 限制放開joysticks時位置
	   				ptouchingPoint.x = (int) fBGX - iJSHeightWidth/2;
	   			if (ptouchingPoint.x> (int)fBGX + iBGHeightWidth - iJSHeightWidth/2)
	   				ptouchingPoint.x = (int)fBGX + iBGHeightWidth - iJSHeightWidth/2;
	   			if (ptouchingPoint.y < (int)fBGY - iJSHeightWidth/2)
					ptouchingPoint.y = (int)fBGY - iJSHeightWidth/2;
	   			if (ptouchingPoint.y > (int)fBGY + iBGHeightWidth - iJSHeightWidth/2)
					ptouchingPoint.y = (int)fBGY + iBGHeightWidth - iJSHeightWidth/2;

	   			// From rest (45,65) to (75,65) gives atan2(0,30) = 0 degrees; a knob straight
	   			// below rest gives 90.
	   			angle =  Math.atan2(ptouchingPoint.y-iJSinity, ptouchingPoint.x -iJSinitx) /(Math.PI/180);
           }
           else if  (_dragging == false) 
           {
	   			// Whenever dragging is off, for example after a release, the knob returns to rest
	   			// while angle keeps its last value.
	   			ptouchingPoint.x =  iJSinitx;
	   			ptouchingPoint.y =  iJSinity;
           }
       }
   }
}
