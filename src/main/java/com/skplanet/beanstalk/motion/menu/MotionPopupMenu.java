/*
 * Drives a menu of item views inside the popup's layout through one cycle. show records the
 * trigger's window position and size, rebuilds and measures an item view per menu item, and lets
 * the subclass place them. It then shows the popup and, in a posted task, starts one player per
 * item with its show motion. dismissMenu runs the hide motions the same way and closes the popup
 * once every player has stopped. dismiss and cancel stop all players at once, and the hiding flag
 * keeps a second close request from restarting the hide motions.
 */
package com.skplanet.beanstalk.motion.menu;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.skplanet.beanstalk.SimpleLayout;
import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;
import com.skplanet.beanstalk.motion.MotionPopupWindow;

import java.util.ArrayList;

/**
 * Popup menu whose items fly out of a trigger view. Subclasses place the items at a start point
 * next to the trigger (layoutMenuPosition) and give each item the motion that moves it from there
 * (createShowMotion) and back (createHideMotion); all items move at once. Clicking an item runs
 * it and closes the menu; clicking anywhere else closes the menu.
 */
public abstract class MotionPopupMenu extends MotionPopupWindow {

	private final MotionPopupMenuBuilder menu;
	/**
	 * Players of the current show or hide motions; stopPlayers empties it before each new set
	 * starts.
	 */
	private final ArrayList<MotionPlayer> players = new ArrayList<MotionPlayer>();
	/**
	 * Reused buffer for getLocationInWindow, x then y.
	 */
	private final int[] location = new int[2];
	private int triggerX, triggerY, triggerWidth, triggerHeight;
	private int distance;
	private int locationFromTrigger = 0;
	private int motionDuration = 300;
	/**
	 * Separate from the superclass's private flag of the same name; true from the start of the
	 * hide motions until the menu closes.
	 */
	private boolean hiding = false;

	public MotionPopupMenu(Context context) {
		super(context);
		menu = new MotionPopupMenuBuilder(context);
		// 60 dp from the trigger unless show() says otherwise
		distance = (int) (60 * context.getResources().getDisplayMetrics().density);
		// Clicks on the background view, outside any item, close the menu with its hide motions.
		getBackgroundView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissMenu();
			}
		});
	}

	/**
	 * Motion that brings item index (of count) out of the start point.
	 */
	abstract Motion createShowMotion(int index, int count);

	/**
	 * Motion that takes item index back to the start point; null to close without one.
	 */
	Motion createHideMotion(int index, int count) {
		return null;
	}

	/**
	 * Sets the start point of the items through setMenuItemStartPosition. The items are measured
	 * and the trigger's position is known when this runs.
	 */
	protected abstract void layoutMenuPosition();

	public Menu getMenu() {
		return menu;
	}

	public int getDistanceFromTriggerPoint() {
		return distance;
	}

	/**
	 * Side of the trigger the items go to: 0 left, 1 top, 2 right, 3 bottom (or the direction
	 * code a subclass gives to show).
	 */
	public int getLocationFromTriggerPoint() {
		return locationFromTrigger;
	}

	public int getMotionDuration() {
		return motionDuration;
	}

	public int getTriggerViewHeight() {
		return triggerHeight;
	}

	public int getTriggerViewStartX() {
		return triggerX;
	}

	public int getTriggerViewStartY() {
		return triggerY;
	}

	public int getTriggerViewWidth() {
		return triggerWidth;
	}

	public void setDistanceFromTriggerPoint(int distance) {
		this.distance = distance;
	}

	protected void setMenuItemStartPosition(int x, int y) {
		// Every item gets the same start point and an identity matrix, so transforms from a
		// previous show do not carry over.
		for (int i = 0, e = menu.size(); i < e; i++) {
			View itemView = ((MotionMenuItem) menu.getItem(i)).getItemView();
			SimpleLayout.LayoutParams lp = (SimpleLayout.LayoutParams) itemView.getLayoutParams();
			lp.x = x;
			lp.y = y;
			lp.matrix.reset();
		}
		contentLayout.requestLayout();
	}

	public void show(View triggerView, int location, int distance) {
		this.locationFromTrigger = location;
		this.distance = distance;
		show(triggerView);
	}

	/**
	 * Opens the menu at the trigger view. Does nothing while the menu is open or has no items.
	 */
	@Override
	public void show(View triggerView) {
		// An empty menu never opens, and a second show while open does not rebuild the items.
		if (isShowing() || menu.size() == 0) {
			return;
		}
		triggerView.getLocationInWindow(location);
		triggerX = location[0];
		triggerY = location[1];
		triggerWidth = triggerView.getWidth();
		triggerHeight = triggerView.getHeight();

		// Order matters: layoutMenuPosition relies on the measured item views from addItemViews
		// and on the trigger fields set above.
		addItemViews();
		layoutMenuPosition();
		super.show(triggerView);

		// Posted to the layout's queue so the motions are built after the popup is up. e is the
		// item count, so item 0 of 3 gets createShowMotion(0, 3).
		contentLayout.post(new Runnable() {
			@Override
			public void run() {
				ArrayList<Motion> motions = new ArrayList<Motion>();
				for (int i = 0, e = menu.size(); i < e; i++) {
					motions.add(createShowMotion(i, e));
				}
				play(motions, false);
			}
		});
	}

	/**
	 * Plays the hide motions, then closes the menu.
	 */
	public void dismissMenu() {
		if (!isShowing() || hiding) {
			return;
		}
		ArrayList<Motion> motions = new ArrayList<Motion>();
		for (int i = 0, e = menu.size(); i < e; i++) {
			Motion motion = createHideMotion(i, e);
			if (motion != null) {
				motions.add(motion);
			}
		}
		// When the subclass gives no hide motion for any item, the menu closes at once.
		if (motions.isEmpty()) {
			dismiss();
		} else {
			hiding = true;
			play(motions, true);
		}
	}

	@Override
	public void dismiss() {
		stopPlayers();
		hiding = false;
		super.dismiss();
	}

	@Override
	protected boolean onCancelPopup() {
		stopPlayers();
		hiding = false;
		return super.onCancelPopup();
	}

	private void addItemViews() {
		// The item views are rebuilt on every show, so items added since the last one appear.
		contentLayout.removeViews(1, contentLayout.getChildCount() - 1);
		for (int i = 0, e = menu.size(); i < e; i++) {
			final MotionMenuItem item = (MotionMenuItem) menu.getItem(i);
			item.inflateItemView();
			View itemView = item.getItemView();
			itemView.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
			itemView.setEnabled(item.isEnabled());
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A disabled item is not invoked, but clicking it still closes the menu.
					if (item.isEnabled()) {
						item.invoke();
					}
					dismissMenu();
				}
			});
			SimpleLayout.LayoutParams lp = new SimpleLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Measured here, before any layout pass, so layoutMenuPosition can already use each
			// item's measured size.
			itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			contentLayout.addView(itemView, lp);
		}
	}

	/**
	 * Plays the motions side by side, one player each; after the last hide motion the menu
	 * closes.
	 */
	private void play(ArrayList<Motion> motions, final boolean closeAfter) {
		stopPlayers();
		// A one-element array lets the listeners share a countdown; with three motions, the third
		// onStop brings it to 0.
		final int[] remaining = { motions.size() };
		for (Motion motion : motions) {
			MotionPlayer player = new MotionPlayer();
			player.addMotion(motion);
			player.setMotionListener(new MotionPlayer.MotionPlayerListener() {
				@Override
				public void onPause(MotionPlayer player) {
				}

				@Override
				public void onResume(MotionPlayer player) {
				}

				@Override
				public void onStart(MotionPlayer player) {
				}

				@Override
				public void onStop(MotionPlayer player) {
					remaining[0]--;
					// Only hide runs close the menu; show runs just count down.
					if (closeAfter && remaining[0] == 0) {
						dismiss();
					}
				}
			});
			players.add(player);
			player.start();
		}
	}

	private void stopPlayers() {
		ArrayList<MotionPlayer> running = new ArrayList<MotionPlayer>(players);
		players.clear();
		for (MotionPlayer player : running) {
			// The listener is cleared before cancel, so a stopped hide run does not count down and
			// call dismiss again.
			player.setMotionListener(null);
			player.cancel();
		}
	}

	/**
	 * Motion of one menu item view; each frame redraws the menu layout, which applies the item's
	 * matrix.
	 */
	protected abstract class MenuMotion extends Motion {
		public MenuMotion(View targetView, long duration) {
			super(targetView, duration);
			setViewToInvalidate(contentLayout);
		}
	}
}
