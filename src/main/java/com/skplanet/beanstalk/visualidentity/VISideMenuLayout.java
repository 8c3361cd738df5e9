package com.skplanet.beanstalk.visualidentity;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.skplanet.beanstalk.MotionSimpleLayout;
import com.skplanet.beanstalk.SimpleLayout;

/**
 * 
 * View layout for Side menu.
 * Push Menu, Cover Menu
 *
 */
public class VISideMenuLayout extends MotionSimpleLayout {

	/* Constant */
	public static final int TYPE_PUSH = 0;
	public static final int TYPE_COVER = 1;
	
	private int menuType;
	private View menuView;
	private View contentView;
	private int menuWidth;
	/**
	 * Set once the menu has been moved off screen, so later layouts do not reset an open menu.
	 */
	private boolean menuPositioned;

	/* Temporary variables */
	private final float[] matrixValues = new float[9];
	
	/**
	 * (non-Javadoc)
	 * @see SimpleLayout#SimpleLayout(Context)
	 */
	public VISideMenuLayout(Context context) {
		this(context, null);
	}
	
	/**
	 * (non-Javadoc)
	 * @see SimpleLayout#SimpleLayout(Context, AttributeSet)
	 */
	public VISideMenuLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * (non-Javadoc)
	 * @see SimpleLayout#SimpleLayout(Context, AttributeSet, int)
	 */
	public VISideMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.menuType = TYPE_PUSH; // Set default sliding type to TYPE_PUSH
	}
		
	/**
	 * Reads translationX of given View within matrix
	 * @param view to read value
	 * @return translationX
	 */
	private float readTranslationX(View view) {
		((SimpleLayout.LayoutParams) view.getLayoutParams()).matrix.getValues(matrixValues);
		// The translation is read from the SimpleLayout.LayoutParams matrix rather than
		// View.getTranslationX. matrixValues is a shared scratch buffer.
		return matrixValues[Matrix.MTRANS_X];
	}
	
	/**
	 * Play view motion for sliding
	 */
	private void slideViews(boolean open) {
		// Construct motions
		AccelerateDecelerateViewMotion menuViewMotion = null;
		// Motions are built only for TYPE_PUSH. Both views slide by menuWidth over 350 ms; with
		// menuWidth 300, opening moves the menu from -300 to 0 and the content from 0 to 300.
		AccelerateDecelerateViewMotion contentViewMotion = null;
		
		// Animation need to be done for TYPE_PUSH
		if (menuType == TYPE_PUSH) {
			// Starting from the current offset lets a reversed slide continue from where the view
			// already is.
			int menuStartOffsetX = (int) readTranslationX(menuView);
			int menuEndOffsetX = open ? 0 : -menuWidth;
			
			// Start-dest points defined...
			Point startPoint = new Point(menuStartOffsetX, 0);
			Point destPoint = new Point(menuEndOffsetX, 0);
			
			TranslateViewMotionParams menuViewParams = new TranslateViewMotionParams(startPoint, destPoint);
			menuViewMotion = new AccelerateDecelerateViewMotion(menuView, 350, menuViewParams);
		}
		
		// Animation need to be done for TYPE_PUSH
		if (menuType == TYPE_PUSH) {
			int contentStartOffsetX = (int) readTranslationX(contentView);
			int contentEndOffsetX = open ? menuWidth : 0;
			
			// Start-dest points defined...
			Point startPoint = new Point(contentStartOffsetX, 0);
			Point destPoint = new Point(contentEndOffsetX, 0);
			
			TranslateViewMotionParams contentViewParams = new TranslateViewMotionParams(startPoint, destPoint);
			contentViewMotion = new AccelerateDecelerateViewMotion(contentView, 350, contentViewParams);
		}
		
		// Apply each motion if non-null
		if (menuViewMotion != null) {
			setViewMotion(menuView, menuViewMotion);
			playMotion(menuView);
		}
		
		if (contentViewMotion != null) {
			setViewMotion(contentView, contentViewMotion);
			playMotion(contentView);
		}
	}
	
	/**
	 * Close menu if is opened
	 */
	public void closeMenu() {
		slideViews(false);
	}

	/**
	 * Check whether is menu opened or closed
	 * @return True if menu is opened
	 */
	public boolean isMenuOpened() {
		// Any offset other than fully hidden counts as opened, including mid-slide. The comparison
		// uses menuWidth, the width the menu is hidden by.
		return ((int) readTranslationX(menuView) != -menuWidth);
	}
	
	/**
	 * (non-Javadoc)
	 * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	super.onLayout(changed, l, t, r, b);
    	
		// Update menuWidth to ensure additional set-on-runtime
		if (menuWidth == 0 && menuView != null) {
			menuWidth = menuView.getMeasuredWidth();
		}
		
    	if (menuView != null) {
    		// Update menuWidth to ensure additional set-on-runtime
    		if (menuWidth == 0) {
    			menuWidth = menuView.getMeasuredWidth();
    		}

    		// The menu starts hidden, translated left by its own width. This is applied only once.
    		if (menuWidth != 0 && !menuPositioned) {
    			menuPositioned = true;
    			
    			SimpleLayout.LayoutParams menuViewParams = (SimpleLayout.LayoutParams) menuView.getLayoutParams();
    			menuViewParams.matrix.setTranslate(-menuWidth, 0);
    		}
    	}
    }
	
	/**
	 * Open menu
	 */
	public void openMenu() {
		slideViews(true);
	}

	/**
	 * Set additional contentView of SideMenu.
	 * @param T View to set
	 */
	public void setContentView(View T) {
		contentView = T;
		addView(T);
	}
	
	/**
	 * Set menuType of layout
	 * @param menuType Menu type to set
	 */
	public void setMenuType(int menuType) {
		this.menuType = menuType;
	}

	/**
	 * Set additional menuView of SideMenu.
	 * @param T View to set
	 */
	public void setMenuView(View T) {
		menuView = T;
		addView(T);
	}
	
	/**
	 * Set width of menu
	 * @param menuWidth Width of menu to set
	 */
	public void setMenuWidth(int menuWidth) {
		this.menuWidth = menuWidth;
	}
	
	private class AccelerateDecelerateViewMotion extends BaseViewMotion {
		
		public AccelerateDecelerateViewMotion(View targetView, long duration, TranslateViewMotionParams userParams) {
			super(targetView, duration, userParams);
		}

		@Override
		protected TimeInterpolator getInterpolator() {
			// Eases in and out over the motion's duration.
			return new AccelerateDecelerateInterpolator();
		}		
	}
}
