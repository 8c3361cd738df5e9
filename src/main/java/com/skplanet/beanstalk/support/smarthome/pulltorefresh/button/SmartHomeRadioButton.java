/*
 * Implements a radio-style pull-to-refresh button that draws itself with a
 * SmartHomeRadioButtonDrawable, which onInit creates. Touches can only check the button, never
 * uncheck it. Each real change of the checked flag goes to the drawable and then to a
 * package-private listener. Outside callers cannot replace the state listener; an internal relay
 * installed through super forwards state changes to the package-private listener. The measured
 * size comes from the text size and from the text width that the drawable measures.
 * onTransferState rewrites moves out of states 1 and 8, and for 8 records success in the drawable.
 */
package com.skplanet.beanstalk.support.smarthome.pulltorefresh.button;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.skplanet.beanstalk.motionidentity.mi.MIDrawable;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.OnMITapGestureListener;

public class SmartHomeRadioButton extends MIPullToRefreshButton {
	/**
	 * Pushed into the drawable in onInit and whenever setChecked sees a change.
	 */
	private boolean checked = false;
	
	private OnRadioButtonCheckedChangeListener checkedChangeListener;
	
	private SmartHomeRadioButtonDrawable radioDrawable;
	
	/**
	 * Receives the changes relayed by RadioButtonStateChangeListener; set through
	 * setOnPullToRefreshStateChangeListener, because the public setter discards its argument.
	 */
	private MIPullToRefreshView.OnPullToRefreshStateChangeListener stateChangeListener2;
	
	private String text;
	private int textSizePx;
	private Typeface typeface;
	
	/**
	 * Pixel width of the text as measured by the drawable; stays 0 until text and drawable both
	 * exist.
	 */
	private int textWidth;
	private boolean headButton;
	
	private boolean resizableImage = true;
	
	@Override
	public void setOnStateChangeListener(MIPullToRefreshView.OnPullToRefreshStateChangeListener listener) {
		// NOTE Do not allow update state externally
	}
	
	public SmartHomeRadioButton(Context context) {
		super(context);
	}

	public SmartHomeRadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmartHomeRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void updateTextWidth() {
		// If the text or the drawable is missing, textWidth keeps its previous value. measureText
		// also stores the text and typeface in the drawable, which is how the drawable learns what
		// to draw.
		if (text != null && radioDrawable != null) {
			int width = (int) radioDrawable.measureText(text, textSizePx, typeface);
			textWidth = width;
		}
	}
	
	@Override
	protected int getSuggestedMinimumHeight() {
		// Twice the text size, e.g. 14 sp at density 2 gives 28 px and a minimum height of 56; 0
		// before setText.
		if (textSizePx > 0) {
			return 2 * textSizePx;
		}
		
		return 0;
	}
	
	@Override
	protected int getSuggestedMinimumWidth() {
		if (textWidth > 0) {
			return textWidth;
		}
		return 0;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if (radioDrawable != null) {
			// Frees the cached text bitmap; the drawable makes a new one on its next draw because
			// the field is then null.
			radioDrawable.recycleBitmap();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onInit(Context context) {
		super.onInit(context);
		
		setGestureListener(new SmartHomeRadioButtonGestureListener(this));
		// Resets headButton and resizableImage to their defaults and replaces any earlier drawable
		// with a fresh one.
		headButton = false;
		resizableImage = true;
		
		super.setOnStateChangeListener(new RadioButtonStateChangeListener());
		
		radioDrawable = new SmartHomeRadioButtonDrawable();
		radioDrawable.setOnMotionListener(new OnUpdatedMotionListener());
		radioDrawable.applyChecked(checked);
		radioDrawable.setHeadButton(headButton);
		// Default colors in the order checked, checked-disabled, unchecked-pressed, unchecked.
		radioDrawable.setTextColors(0xFF333333, 0x4c333333, 0x4c333333, 0x19333333);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode  = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int widthSize  = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// AT_MOST and UNSPECIFIED both take the text-based minimum without clamping it to the
		// given size. For example, AT_MOST 100 with textWidth 150 measures 150. EXACTLY uses the
		// given size.
		setMeasuredDimension(
				((widthMode  == MeasureSpec.UNSPECIFIED || widthMode  == MeasureSpec.AT_MOST) ? getSuggestedMinimumWidth()  : widthSize),
				((heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) ? getSuggestedMinimumHeight() : heightSize)
			);
	}
	
	@Override
	protected int onTransferState(int prevState, int nextState, boolean allowAdvancedState) {
		// Before onInit has made the drawable, states pass through unchanged.
		if (radioDrawable == null) {
			return nextState;
		}
		
		// Moves out of state 1 always go to 4, and moves out of state 8 always go to 16, whatever
		// nextState was. The success flag set first later makes the drawable choose between a 50
		// ms and a 500 ms motion.
		switch (prevState) {
		case 1:
			return 4;
		case 8:
			radioDrawable.setSucceeded(allowAdvancedState);
			return 16;
		}
		
		return nextState;
	}

	public void setChecked(boolean checked) {
		// Repeated values return early, so the drawable and the listener see only real changes.
		if (this.checked == checked) {
			return; // no update
		}

		this.checked = checked;
		
		if (radioDrawable != null) {
			radioDrawable.applyChecked(checked);
		}
		
		if (checkedChangeListener != null) {
			checkedChangeListener.onCheckedChange(this, checked);
		}
	}

	void setHeadButton(boolean headButton) {
		this.headButton = headButton;
		
		if (radioDrawable != null) {
			// The drawable then draws its head background set instead of the normal one.
			radioDrawable.setHeadButton(this.headButton);
		}
	}

	void setOnCheckedChangeListener(OnRadioButtonCheckedChangeListener listener) {
		checkedChangeListener = listener;
	}

	void setOnPullToRefreshStateChangeListener(MIPullToRefreshView.OnPullToRefreshStateChangeListener listener) {
		stateChangeListener2 = listener;
	}

	@Override
	protected void setPullToRefreshState(int state) {
		super.setPullToRefreshState(state);
	}
	
	public void setRadioButtonDrawable(Drawable headNormalBackground, Drawable normalBackground, Drawable headPressedBackground, Drawable pressedBackground, Drawable headDisabledBackground, Drawable disabledBackground, Drawable checkedIcon, Drawable animatedIcon) {
		// Passes null for both checked and unchecked disabled backgrounds, so the drawable falls
		// back to the off-state and on-state backgrounds.
		setRadioButtonDrawable(headNormalBackground, normalBackground, headPressedBackground, pressedBackground, headDisabledBackground, disabledBackground, checkedIcon, animatedIcon, null, null);
	}
	
	@TargetApi(16)
	public void setRadioButtonDrawable(Drawable headNormalBackground, Drawable normalBackground, Drawable headPressedBackground, Drawable pressedBackground, Drawable headDisabledBackground, Drawable disabledBackground, Drawable checkedIcon, Drawable animatedIcon, Drawable checkedDisabledBackground, Drawable uncheckedDisabledBackground) {
		// radioDrawable is used without a null check, so onInit must already have run.
		radioDrawable.setDrawable(headNormalBackground, normalBackground, headPressedBackground, pressedBackground, headDisabledBackground, disabledBackground, checkedIcon, animatedIcon, checkedDisabledBackground, uncheckedDisabledBackground);
		if (Build.VERSION.SDK_INT >= 16) {
			setBackground(radioDrawable);
		} else {
			setBackgroundDrawable(radioDrawable);
		}
		// Measures only if no width is known yet; a later setText measures again on its own.
		if (textWidth <= 0) {
			updateTextWidth();
		}
		// Hands the stored flag to the newly set-up drawable.
		useResizableImage(resizableImage);
	}
	
	public void setText(String text, int sizeSp, Typeface typeface) {
		this.text = text;
		// For example, 14 sp at density 3 gives 42 px; fractions are truncated.
		textSizePx = (int)(sizeSp * getResources().getDisplayMetrics().density);
		this.typeface = typeface;
		updateTextWidth();
	}
	
	public void setTextColor(int checkedColor, int checkedDisabledColor, int uncheckedPressedColor, int uncheckedColor) {
		if (radioDrawable != null) {
			radioDrawable.setTextColors(checkedColor, checkedDisabledColor, uncheckedPressedColor, uncheckedColor);			
		}
	}
	
	public void setTextPadding(int dx, int dy) {
		if (radioDrawable != null) {
			radioDrawable.setTextOffset(dx, dy);			
		}
	}
	
	public void toggle() {
		// Only checks the button; an already checked radio button stays checked.
		if (!isChecked()) {
			setChecked(true);			
		}
	}
	
	public void useResizableImage(boolean resizableImage) {
		this.resizableImage = resizableImage;
		if (radioDrawable != null) {
			radioDrawable.setResizableImage(resizableImage);
		}
	}
	
	private class RadioButtonStateChangeListener implements MIPullToRefreshView.OnPullToRefreshStateChangeListener {
		public void onStateChange(View view, int state, int previousState) {
			if (stateChangeListener2 != null) {
				stateChangeListener2.onStateChange(view, state, previousState);
			}
		}
	}
	
	class SmartHomeRadioButtonGestureListener extends OnMITapGestureListener {
		public SmartHomeRadioButtonGestureListener(MIPullToRefreshView view) {
			super(view);
		}

		@Override
		public void onTouchesBegin(MotionEvent e) {
			// Touching an unchecked button checks it and then starts the tap gesture; touching a
			// checked one starts nothing.
			if (!isChecked()) {
				SmartHomeRadioButton.this.toggle();
				super.onTouchesBegin(e);
			}
		}

		@Override
		public void onTouchesEnd(MotionEvent e, int pointerId) {
			// The end of a touch is passed on only while the button is checked.
			if (isChecked()) {
				super.onTouchesEnd(e, pointerId);
			}
		}
	}
	
	interface OnRadioButtonCheckedChangeListener {
		public void onCheckedChange(SmartHomeRadioButton radioButton, boolean checked);
	}
	
	private class OnUpdatedMotionListener implements MIDrawable.onMotionListener {
		public void onStart(MIDrawable drawable) {
		}

		public void onEnd(MIDrawable drawable) {
			final int state = getPullToRefreshState();
			switch (state) {
			// Only a motion ending in state 16 moves the button into its advanced state.
			case 16:
				goIntoAdvancedState(true);
				break;
			}
		}

		public void onRepeat(MIDrawable drawable) {
		}

		public void onCancel(MIDrawable drawable) {
		}
	}
}
