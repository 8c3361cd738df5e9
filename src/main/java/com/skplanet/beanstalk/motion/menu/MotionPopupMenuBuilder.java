/*
 * Implements the platform Menu interface over one ordered list of items for a popup menu. Items
 * enter only through add, which walks back from the end of the list to find the slot for the new
 * item, so the list is always sorted and getItem(index) returns items in display order. Removal,
 * group updates, lookup and identifier actions all scan that same list in a line, matching by item
 * id or group id. Shortcut queries always answer false, and close and setQwertyMode do nothing.
 */
package com.skplanet.beanstalk.motion.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;

/**
 * The menu of a {@link MotionPopupMenu}: a flat list of {@link MotionMenuItem}s kept in order of
 * their order value. Sub menus, intents and shortcuts are not supported and throw.
 */
public class MotionPopupMenuBuilder implements Menu {
	/**
	 * Used to create items and to load title strings from resources.
	 */
	private final Context context;
	private final ArrayList<MotionMenuItem> items = new ArrayList<MotionMenuItem>();

	public MotionPopupMenuBuilder(Context context) {
		this.context = context;
	}

	@Override
	public MenuItem add(CharSequence title) {
		// Menu.NONE is 0, so such items sort after any item with a negative order and before any
		// with a positive one.
		return add(NONE, NONE, NONE, title);
	}

	@Override
	public MenuItem add(int titleRes) {
		return add(NONE, NONE, NONE, context.getResources().getString(titleRes));
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
		MotionMenuItem item = new MotionMenuItem(context, groupId, itemId, 0, order, title);
		// Items with equal order keep the order they were added in.
		int index = items.size();
		// Moves back only past items with a strictly greater order: with orders [0, 2, 5], a new
		// order-2 item stops at index 2, after the existing 2 and before the 5.
		while (index > 0 && items.get(index - 1).getOrder() > order) {
			index--;
		}
		items.add(index, item);
		return item;
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, int titleRes) {
		return add(groupId, itemId, order, context.getResources().getString(titleRes));
	}

	@Override
	public SubMenu addSubMenu(CharSequence title) {
		throw new UnsupportedOperationException();
	}

	@Override
	public SubMenu addSubMenu(int titleRes) {
		throw new UnsupportedOperationException();
	}

	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
		throw new UnsupportedOperationException();
	}

	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller,
			Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeItem(int id) {
		// Walks backwards so a removal does not shift items still to be visited; every item with
		// the id is removed, not just the first.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).getItemId() == id) {
				items.remove(i);
			}
		}
	}

	@Override
	public void removeGroup(int groupId) {
		// Same backward walk as removeItem, removing every item of the group.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).getGroupId() == groupId) {
				items.remove(i);
			}
		}
	}

	@Override
	public void clear() {
		items.clear();
	}

	@Override
	public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
		// Group members need not be next to each other in the list, so every item is checked.
		for (MotionMenuItem item : items) {
			if (item.getGroupId() == group) {
				item.setCheckable(checkable);
			}
		}
	}

	@Override
	public void setGroupVisible(int group, boolean visible) {
		for (MotionMenuItem item : items) {
			if (item.getGroupId() == group) {
				item.setVisible(visible);
			}
		}
	}

	@Override
	public void setGroupEnabled(int group, boolean enabled) {
		for (MotionMenuItem item : items) {
			if (item.getGroupId() == group) {
				item.setEnabled(enabled);
			}
		}
	}

	@Override
	public boolean hasVisibleItems() {
		// An empty menu reports false.
		for (MotionMenuItem item : items) {
			if (item.isVisible()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public MenuItem findItem(int id) {
		// Returns the first match in order, or null; a later item with the same id is never found
		// here.
		for (MotionMenuItem item : items) {
			if (item.getItemId() == id) {
				return item;
			}
		}
		return null;
	}

	@Override
	public int size() {
		return items.size();
	}

	@Override
	public MenuItem getItem(int index) {
		// The index is the position in the sorted list; one outside 0 to size()-1 throws from
		// ArrayList.
		return items.get(index);
	}

	@Override
	public void close() {
	}

	@Override
	public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
		return false;
	}

	@Override
	public boolean isShortcutKey(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean performIdentifierAction(int id, int flags) {
		MotionMenuItem item = (MotionMenuItem) findItem(id);
		// The cast holds because add only ever stores MotionMenuItems. A missing or disabled item
		// yields false without being invoked, and flags are not read.
		return item != null && item.isEnabled() && item.invoke();
	}

	@Override
	public void setQwertyMode(boolean isQwerty) {
	}
}
