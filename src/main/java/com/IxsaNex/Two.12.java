package com.IxsaNex;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.adwhirl.AdWhirlLayout;
import java.util.ArrayList;

public class Two extends Activity implements AdWhirlLayout.AdWhirlInterface
{

	// touch state of the left (x < 185) and right (x > 260) control areas;
	// direction codes: 0 none, 1 up, 2 down, 3 left, 4 right

	private static float End1x;

	private static float End1y;

	private static float End2x;

	private static float End2y;

	private static float Start1x;

	private static float Start1y;

	private static float Start2x;

	private static float Start2y;

	private static long fingerdown1;

	private static long fingerdown2;

	private static long fingerup1;

	private static long fingerup2;

	private static int direction1 = 0;

	private static Boolean _dragging1 = false;

	private static int tap1 = 0;

	private static int direction2 = 0;

	private static Boolean _dragging2 = false;

	private static int tap2 = 0;

	public static class MainView extends View {

		// touch stuff

		private boolean isMultiTouch = false;

		private ArrayList<PointF> touchPoints = null;

		public MainView(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			
			// Masking strips the pointer index bits, so a second finger's down or up matches the
			// POINTER cases whatever its index.
			int action = event.getAction() & MotionEvent.ACTION_MASK;

			switch (action) {

			case MotionEvent.ACTION_DOWN:

				// The two zones leave a dead band from 185 to 260. A touch that lands there clears
				// both dragging flags.
				if ((int) event.getX() < 185) {
					_dragging1 = true;
					tap1 = 0;
					fingerdown1 = System.currentTimeMillis();
					fingerup1 = System.currentTimeMillis();
					Start1x = event.getX();
					Start1y = event.getY();
				} else {
					_dragging1 = false;
				}

				if (260 < (int) event.getX()) {
					_dragging2 = true;
					tap2 = 0;
					fingerdown2 = System.currentTimeMillis();
					fingerup2 = System.currentTimeMillis();
					Start2x = event.getX();
					Start2y = event.getY();
				} else {
					_dragging2 = false;
				}

				break;

			case MotionEvent.ACTION_UP:

				if ((int) event.getX() < 185) {
					fingerup1 = System.currentTimeMillis();
					End1x = event.getX();
					End1y = event.getY();

					float moveX1 = End1x - Start1x;
					float moveY1 = End1y - Start1y;

					// A tap is a lift within 500 ms with no direction recorded. For example, down
					// at 1000 ms and up at 1300 ms gives 300 < 500, so tap1 becomes 1. A lift in
					// the same millisecond is not a tap, because the times must differ.
					if (direction1 == 0 && (int) event.getX() < 185
							&& fingerup1 > fingerdown1
							&& fingerup1 - fingerdown1 < 500) {

						tap1 = 1;

					}

					// Direction and start are reset so the next gesture in this zone begins from
					// rest.
					direction1 = 0;
					Start1x = event.getX();
					Start1y = event.getY();
				}

				if (260 < (int) event.getX()) {
					fingerup2 = System.currentTimeMillis();
					End2x = event.getX();
					End2y = event.getY();

					float moveX2 = End2x - Start2x;
					float moveY2 = End2y - Start2y;

					if (direction2 == 0 && 260 < (int) event.getX()
							&& fingerup2 > fingerdown2
							&& fingerup2 - fingerdown2 < 500) {

						tap2 = 1;

					}

					direction2 = 0;
					Start2x = event.getX();
					Start2y = event.getY();
				}

				break;

			case MotionEvent.ACTION_MOVE:

				if (!isMultiTouch) {

					if ((int) event.getX() < 185) {
						End1x = event.getX();
						End1y = event.getY();

						float moveX1 = End1x - Start1x;
						float moveY1 = End1y - Start1y;

						// The dominant axis decides. Horizontal needs no minimum, but vertical
						// needs more than 10 px. A step of (3, -12) gives up (1). A step of (3, 8)
						// leaves the direction unchanged. Equal magnitudes, including no movement,
						// give 0.
						if (Math.abs(moveX1) > Math.abs(moveY1)) {
							if (moveX1 > 0)

								direction1 = 4;

							else

								direction1 = 3;
						}

						else if (Math.abs(moveX1) < Math.abs(moveY1)) {

							if (moveY1 > 10)

								direction1 = 2;

							else if (moveY1 < -10)

								direction1 = 1;

						}

						else

							direction1 = 0;

						// Start is re-anchored on every move, so the direction reflects only the
						// latest step, not the whole drag.
						Start1x = event.getX();
						Start1y = event.getY();

					}

					if (260 < (int) event.getX()) {
						End2x = event.getX();
						End2y = event.getY();

						float moveX2 = End2x - Start2x;
						float moveY2 = End2y - Start2y;

						if (Math.abs(moveX2) > Math.abs(moveY2)) {
							if (moveX2 > 0)

								direction2 = 4;

							else

								direction2 = 3;
						}

						else if (Math.abs(moveX2) < Math.abs(moveY2)) {

							if (moveY2 > 10)

								direction2 = 2;

							else if (moveY2 < -10)

								direction2 = 1;

						}

						else

							direction2 = 0;

						Start2x = event.getX();
						Start2y = event.getY();

					}

				}

				else {
					// Every pointer inside a zone updates that zone's state. Two pointers in one
					// zone overwrite each other in turn.
					for (int i = 0; i < event.getPointerCount(); i++) {

						int pointerIndex = event.getPointerId(i);

						if ((int) event.getX(pointerIndex) < 185) {
							End1x = event.getX(pointerIndex);
							End1y = event.getY(pointerIndex);

							float moveX1 = End1x - Start1x;
							float moveY1 = End1y - Start1y;

							if (Math.abs(moveX1) > Math.abs(moveY1)) {
								if (moveX1 > 0)

									direction1 = 4;

								else

									direction1 = 3;
							}

							else if (Math.abs(moveX1) < Math.abs(moveY1)) {

								if (moveY1 > 10)

									direction1 = 2;

								else if (moveY1 < -10)

									direction1 = 1;

							}

							else

								direction1 = 0;

							Start1x = event.getX(pointerIndex);
							Start1y = event.getY(pointerIndex);

						}

						if (260 < (int) event.getX(pointerIndex)) {
							End2x = event.getX(pointerIndex);
							End2y = event.getY(pointerIndex);

							float moveX2 = End2x - Start2x;
							float moveY2 = End2y - Start2y;

							if (Math.abs(moveX2) > Math.abs(moveY2)) {
								if (moveX2 > 0)

									direction2 = 4;

								else

									direction2 = 3;
							}

							else if (Math.abs(moveX2) < Math.abs(moveY2)) {

								if (moveY2 > 10)

									direction2 = 2;

								else if (moveY2 < -10)

									direction2 = 1;

							}

							else

								direction2 = 0;

							Start2x = event.getX(pointerIndex);
							Start2y = event.getY(pointerIndex);

						}

					}
					setPoints(event);

				}

				break;

			case MotionEvent.ACTION_POINTER_DOWN:

				isMultiTouch = true;
				// The newest pointer is taken to be the last one.
				int pointerIndexDown = event.getPointerCount() - 1;
				int pointerIdDown = event.getPointerId(pointerIndexDown);

				if ((int) event.getX(pointerIdDown) < 185) {
					_dragging1 = true;
					tap1 = 0;
					fingerdown1 = System.currentTimeMillis();
					fingerup1 = System.currentTimeMillis();
					Start1x = event.getX(pointerIdDown);
					Start1y = event.getY(pointerIdDown);
				}

				if (260 < (int) event.getX(pointerIdDown)) {
					_dragging2 = true;
					tap2 = 0;
					fingerdown2 = System.currentTimeMillis();
					fingerup2 = System.currentTimeMillis();
					Start2x = event.getX(pointerIdDown);
					Start2y = event.getY(pointerIdDown);
				}

				setPoints(event);
				break;

			case MotionEvent.ACTION_POINTER_UP:

				// This is cleared when any extra finger lifts, so later moves read only the
				// primary pointer until another finger goes down.
				isMultiTouch = false;
				int pointerIndexUp = event.getPointerCount() - 1;
				// This compares the unmasked action. The plain and _2_ constants pick index 0 or
				// 1, and anything else keeps the last index.
				if (event.getAction() == MotionEvent.ACTION_POINTER_UP)
					pointerIndexUp = 0;
				else if (event.getAction() == MotionEvent.ACTION_POINTER_2_UP)
					pointerIndexUp = 1;

				int pointerIdUp = event.getPointerId(pointerIndexUp);

				if ((int) event.getX(pointerIdUp) < 185) {
					fingerup1 = System.currentTimeMillis();
					End1x = event.getX(pointerIdUp);
					End1y = event.getY(pointerIdUp);

					float moveX1 = End1x - Start1x;
					float moveY1 = End1y - Start1y;

					// Unlike ACTION_UP, this tap test ignores whether a direction was recorded.
					if ((int) event.getX(pointerIdUp) < 185
							&& fingerup1 > fingerdown1
							&& fingerup1 - fingerdown1 < 500) {
						tap1 = 1;
					}

					// Both timestamps restart at this lift, so the tap window for this zone is
					// measured from here.
					fingerup1 = System.currentTimeMillis();
					fingerdown1 = System.currentTimeMillis();
					direction1 = 0;
					Start1x = event.getX(pointerIdUp);
					Start1y = event.getY(pointerIdUp);
				}

				if (260 < (int) event.getX(pointerIdUp)) {
					fingerup2 = System.currentTimeMillis();
					End2x = event.getX(pointerIdUp);
					End2y = event.getY(pointerIdUp);

					float moveX2 = End2x - Start2x;
					float moveY2 = End2y - Start2y;

					if (260 < (int) event.getX(pointerIdUp)
							&& fingerup2 > fingerdown2
							&& fingerup2 - fingerdown2 < 500) {
						tap2 = 1;
					}

					fingerup2 = System.currentTimeMillis();
					fingerdown2 = System.currentTimeMillis();
					direction2 = 0;
					Start2x = event.getX(pointerIdUp);
					Start2y = event.getY(pointerIdUp);
				}

				setPoints(event);

				break;
			}
			// Returning true keeps this view receiving the rest of the gesture.
			return true;

		}

		/**
		 * The list is rebuilt from scratch with one point per current pointer.
		 */
		public void setPoints(MotionEvent event) {
			touchPoints.clear();
			for (int i = 0; i < event.getPointerCount(); i++) {
				int pointerIndex = event.getPointerId(i);
				touchPoints.add(new PointF(event.getX(pointerIndex), event
						.getY(pointerIndex)));
			}
		}

	}

}
