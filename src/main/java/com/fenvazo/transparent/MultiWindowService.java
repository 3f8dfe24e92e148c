/*
 * Keeps a translucent, full-height overlay window pinned top-left over other apps and holding the
 * hot spot; a tap or right swipe on it vibrates and opens AppList in a new task. The hot spot view
 * is published through the static hotSpot so the activities can hide, show and restyle it. On
 * creation it applies the saved theme and on/off state from preferences, and on destroy it removes
 * the window. It is only started, never bound.
 */
package com.fenvazo.transparent;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.funapp.multiwindows.R;

public class MultiWindowService extends Service {

	WindowManager wm;
	public static View hotSpot;
	LayoutInflater li;
	View myview;
	private Rect rect;
	RelativeLayout layRelFull;
	Vibrator vb;


	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		wm = (WindowManager) getSystemService(WINDOW_SERVICE);

		// WRAP_CONTENT width and MATCH_PARENT height give a full-height strip; not focusable keeps
		// key input with the app below, and not touch-modal lets touches outside the strip pass
		// through.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				PixelFormat.TRANSLUCENT);

		params.gravity = Gravity.TOP | Gravity.LEFT;

		myview = li.inflate(R.layout.activity_main, null);
		layRelFull = (RelativeLayout) myview.findViewById(R.id.layRelFull);
		// hotSpot must be assigned before enableSwipeTouchGesture and loadTheme, which both
		// dereference it.
		hotSpot = myview.findViewById(R.id.hotSpot);
		
		enableSwipeTouchGesture();

		// Records the root's bounds on ACTION_DOWN and returns true, so the root consumes every
		// touch that reaches it.
		myview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (v != null) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
								v.getBottom());

						break;

					case MotionEvent.ACTION_UP:
						if (rect != null)
							if (!rect.contains(v.getLeft()
									+ (int) (event.getX()),
									v.getTop() + (int) (event.getY()))) {
								// released outside the touched view: nothing happens
							}
						break;
					}
				}
				return true;
			}
		});

		
		loadTheme();

		// The view is added only after its theme is set, then its visibility is applied.
		wm.addView(myview, params);
		setHotSpotVisibility();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the overlay so the window does not outlive the service.
		wm.removeView(myview);
	}

	// SET VISIBILITY OF HOTSPOT
	private void setHotSpotVisibility() {
		MultiWindowHome.pref = getApplicationContext()
				.getSharedPreferences("togglePrefs", MODE_PRIVATE);
		int flag = MultiWindowHome.pref.getInt("key_toggle_flag", 0);

		// A missing flag reads as 0 and shows the hot spot; 1 makes it INVISIBLE, which keeps its
		// layout space, unlike the GONE used by the home toggle.
		if (flag == 0) {
			hotSpot.setVisibility(View.VISIBLE);
		} else if (flag == 1) {
			hotSpot.setVisibility(View.INVISIBLE);
		}
	}

	// load saved theme from shared preferences
	private void loadTheme() {
		MultiWindowHome.pref = getApplicationContext()
				.getSharedPreferences("MultiWinThemePrefs", MODE_PRIVATE);
		int hotSpotInt = MultiWindowHome.pref.getInt("key_hot_spot",
				R.drawable.hot_spot_blue);
		hotSpot.setBackgroundResource(hotSpotInt);
	}

	/**
	 * Vibrates for 50 ms and hides the hot spot before launching the panel; AppList shows it again
	 * when the panel closes.
	 */
	private void showListView() {
		vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vb.vibrate(50);

		hotSpot.setVisibility(View.INVISIBLE);
			
		if(hotSpot.getVisibility() == View.INVISIBLE){
			Intent i = new Intent(MultiWindowService.this, AppList.class);
			// NEW_TASK is required to start an activity from a Service context.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
		}
		
	}

	private void enableSwipeTouchGesture() {
		
		hotSpot.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showListView();
			}
		});
		// Only a right swipe opens the panel; the other directions just return true.
		hotSpot.setOnTouchListener(new OnSwipeTouchListener() {
			
			@Override
			public boolean onSwipeTop() {
				return true;
			}
			
			@Override
			public boolean onSwipeRight() {
				showListView();
				return true;
			}
			
			@Override
			public boolean onSwipeLeft() {
				return true;
			}
			
			@Override
			public boolean onSwipeBottom() {
				return true;
			}
		});
	}
}
