/*
 * Backs one motion popup menu entry: a MenuItem holding ids, title, icon, shortcuts, state flags
 * and a click listener, plus the View that shows it. inflateItemView builds that view from a
 * layout with icon and title children, and setView must be called first to change the layout. The
 * title and icon setters also refresh a view that is already inflated, and invoke runs the
 * listener. Action views, intents, submenus, menu info and show-as-action throw
 * UnsupportedOperationException.
 */
package com.skplanet.beanstalk.motion.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skplanet.beanstalk.R;

/**
 * Menu item for motion popup menus - Used for default View creation
 */
class MotionMenuItem implements MenuItem {
	private Context context;
	private final int groupId;
	private final int itemId;
	private final int order;
	private final int category;
	/**
	 * Bit set: 0x01 checkable, 0x02 checked, 0x08 hidden, 0x10 enabled. Items start enabled and
	 * visible.
	 */
	private int flags = 0x10 /*enabled*/;
	private CharSequence title;
	private CharSequence condensedTitle;
	/**
	 * Zero when the icon came from a Drawable.
	 */
	private int iconResId = 0;
	private Drawable icon;
	private char alpha;
	private char number;
	private LayoutInflater inflater;
	/**
	 * Zero means inflateItemView uses the default layout.
	 */
	private int layoutResId;
	/**
	 * Null until inflateItemView runs; the setters check for null before touching it.
	 */
	private View itemView;
	private OnMenuItemClickListener clickListener;
	
	public MotionMenuItem(Context context, int groupId, int itemId, int category, int order, CharSequence title) {
		this.context = context;
		this.itemId = itemId;
		this.groupId = groupId;
		this.category = category;
		this.order = order;
		this.title = title;
	}

	@Override
	public boolean collapseActionView() {
		return false;
	}

	@Override
	public boolean expandActionView() {
		return false;
	}

	@Override
	public ActionProvider getActionProvider() {
		throw new UnsupportedOperationException();
	}

	@Override
	public View getActionView() {
		throw new UnsupportedOperationException();
	}

	@Override
	public char getAlphabeticShortcut() {
		return alpha;
	}

	@Override
	public int getGroupId() {
		return groupId;
	}

	@Override
	public Drawable getIcon() {
		return icon;
	}

	@Override
	public Intent getIntent() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getItemId() {
		return itemId;
	}
	
	public View getItemView() {
		return itemView;
	}

	@Override
	public ContextMenu.ContextMenuInfo getMenuInfo() {
		throw new UnsupportedOperationException();
	}

	@Override
	public char getNumericShortcut() {
		return number;
	}

	@Override
	public int getOrder() {
		return order;
	}

	@Override
	public SubMenu getSubMenu() {
		throw new UnsupportedOperationException();
	}

	@Override
	public CharSequence getTitle() {
		return title;
	}

	@Override
	public CharSequence getTitleCondensed() {
		// Falls back to the full title when no condensed title is set.
		return condensedTitle != null ? condensedTitle : title;
	}

	@Override
	public boolean hasSubMenu() {
		return false;
	}
	
	public void inflateItemView() {
		if (layoutResId == 0)
			layoutResId = R.layout.default_motion_menu_item;
		if (inflater == null)
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemView = inflater.inflate(layoutResId, null);
		ImageView iv = (ImageView) itemView.findViewById(R.id.icon);
		TextView tv = (TextView) itemView.findViewById(R.id.title);
		// Any custom layout must hold both R.id.icon and R.id.title, or inflation fails.
		if (iv == null || tv == null)
			throw new IllegalStateException("View must contain IDs - \"icon\", \"title\"");
		iv.setImageDrawable(icon);
		tv.setText(title);
		// An empty or null title hides the text, leaving an icon-only item.
		if (TextUtils.isEmpty(title))
			tv.setVisibility(View.GONE);
	}
	
	public boolean invoke() {
		// Returns false when no listener is set, otherwise whatever the listener returns.
		return clickListener != null ? clickListener.onMenuItemClick(this) : false;
	}

	@Override
	public boolean isActionViewExpanded() {
		return false;
	}

	@Override
	public boolean isCheckable() {
		return (flags & 0x01) != 0;
	}

	@Override
	public boolean isChecked() {
		return (flags & 0x02) != 0;
	}

	@Override
	public boolean isEnabled() {
		return (flags & 0x10) != 0;
	}

	@Override
	public boolean isVisible() {
		// Visibility is stored inverted, so a flag word of zero still means visible.
		return (flags & 0x08) == 0;
	}

	@Override
	public MenuItem setActionProvider(ActionProvider provider) {
		throw new UnsupportedOperationException();
	}

	@Override
	public MenuItem setActionView(int resId) {
		throw new UnsupportedOperationException();
	}

	@Override
	public MenuItem setActionView(View view) {
		throw new UnsupportedOperationException();
	}

	@Override
	public MenuItem setAlphabeticShortcut(char alphaChar) {
		this.alpha = alphaChar;
		return this;
	}

	@Override
	public MenuItem setCheckable(boolean checkable) {
		// Clears the bit, then sets it again only when the argument is true, leaving other flags
		// untouched. Example: flags 0x11 with false gives 0x10.
		this.flags = (this.flags & ~0x01) | (checkable ? 0x01 : 0);
		return this;
	}

	@Override
	public MenuItem setChecked(boolean checked) {
		this.flags = (this.flags & ~0x02) | (checked ? 0x02 : 0);
		return this;
	}

	@Override
	public MenuItem setEnabled(boolean enabled) {
		this.flags = (this.flags & ~0x10) | (enabled ? 0x10 : 0);
		return this;
	}

	@Override
	public MenuItem setIcon(int iconRes) {
		this.iconResId = iconRes;
		// Resolved at once through Resources, so the stored drawable matches the resource shown in
		// the inflated view.
		this.icon = context.getResources().getDrawable(iconRes);
		if (itemView != null) {
			ImageView iv = (ImageView) itemView.findViewById(R.id.icon);
			if (iv != null)
				iv.setImageResource(iconResId);
		}
		return this;
	}

	@Override
	public MenuItem setIcon(Drawable icon) {
		this.icon = icon;
		// Clears iconResId so it no longer names the shown icon.
		this.iconResId = 0;
		if (itemView != null) {
			ImageView iv = (ImageView) itemView.findViewById(R.id.icon);
			if (iv != null)
				iv.setImageDrawable(this.icon);
		}
		return this;
	}

	@Override
	public MenuItem setIntent(Intent intent) {
		throw new UnsupportedOperationException();
	}

	@Override
	public MenuItem setNumericShortcut(char number) {
		this.number = number;
		return this;
	}

	@Override
	public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.clickListener = listener;
		return this;
	}

	@Override
	public MenuItem setShortcut(char numericChar, char alphaChar) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setShowAsAction(int actionEnum) {
		throw new UnsupportedOperationException();
	}

	@Override
	public MenuItem setShowAsActionFlags(int actionEnum) {
		throw new UnsupportedOperationException();
	}

	@Override
	public MenuItem setTitle(int title) {
		// Delegates so that the inflated title view is refreshed as well.
		setTitle(context.getResources().getString(title));
		return this;
	}

	@Override
	public MenuItem setTitle(CharSequence title) {
		this.title = title;
		if (itemView != null) {
			TextView tv = (TextView) itemView.findViewById(R.id.title);
			if (tv != null)
				tv.setText(title);
		}
		return this;
	}

	@Override
	public MenuItem setTitleCondensed(CharSequence condensed) {
		// Not pushed to the view; it only affects getTitleCondensed.
		this.condensedTitle = condensed;
		return this;
	}
	
	public void setView(int layoutResId) {
		// Takes effect only at the next inflateItemView.
		this.layoutResId = layoutResId;		
	}

	@Override
	public MenuItem setVisible(boolean visible) {
		// true clears 0x08 and false sets it.
		this.flags = (this.flags & ~0x08) | (visible ? 0 : 0x08);
		return this;
	}

}
