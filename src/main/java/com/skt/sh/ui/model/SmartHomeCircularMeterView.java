/*
 * Stacks three children in a frame: a chart view that hosts a circular meter with range 0 to 24, a
 * time caption, and a view whose background is an animated number text. onLayout sizes the meter
 * to this view minus an inset. setColorScheme and setDegree feed both the meter and the number
 * text. The animation starts through startMotion, or through onScrollChanged when this view moves
 * into the visible window of an MIScrollView. searchHeight places the view in the scroll content
 * by adding up its ancestors' tops.
 */
package com.skt.sh.ui.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.motionidentity.chart.MIChartView;
import com.skplanet.beanstalk.motionidentity.collection.MIScrollView;
import com.skplanet.beanstalk.support.smarthome.CircularMeterDrawable;
import com.skplanet.beanstalk.support.smarthome.textanimation.TextAnimation;
import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

public class SmartHomeCircularMeterView extends FrameLayout implements MIScrollView.OnScrollChangedListener {

	private CircularMeterDrawable mMeterDrawable;

	private MIChartView mChartView;
	private TextView mTimeTextView;
	private View mDegreeView;

	private TextAnimation mDegreeText;

	/**
	 * Reused on every layout instead of allocating a new Rect.
	 */
	private Rect mTmpRect = new Rect();

	/**
	 * Summed top of the ancestors below the nearest MIScrollView, cached by onScrollChanged and
	 * setDegree.
	 */
	private int mCalcHeight = 0;

	public SmartHomeCircularMeterView(Context context) {
		super(context);
		initThis();
	}

	public SmartHomeCircularMeterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initThis();
	}

	public SmartHomeCircularMeterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initThis();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SmartHomeCircularMeterView(Context context, AttributeSet attrs,
									  int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initThis();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initThis() {
		Context context = this.getContext();
		Resources resources = this.getResources();

		mChartView = new MIChartView(context);
		mTimeTextView = new TextView(context);
		mDegreeView = new View(context);

		FrameLayout.LayoutParams lp;

		lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.addView(mChartView, lp);

		lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				resources.getDimensionPixelSize(R.dimen.dp_16));
		lp.topMargin = resources.getDimensionPixelOffset(R.dimen.dp_50);
		this.addView(mTimeTextView, lp);

		lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				resources.getDimensionPixelSize(R.dimen.dp_36));
		lp.topMargin = resources.getDimensionPixelOffset(R.dimen.dp_18);
		this.addView(mDegreeView, lp);

		mTimeTextView.setText(R.string.time);
		mTimeTextView.setGravity(Gravity.CENTER);
		mTimeTextView.setTextColor(resources.getColor(R.color.color_bababa));
		mTimeTextView.setTypeface(FontUtil.getFontNR());
		mTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				resources.getDimensionPixelSize(R.dimen.dp_11));

		mMeterDrawable = new CircularMeterDrawable(new Rect());
		mMeterDrawable.setRange(0F, 24F);
		mChartView.addChart(mMeterDrawable);

		mDegreeText = new TextAnimation();
		mDegreeText.setMotionType(1);
		mDegreeText.setTypeface(FontUtil.getFontRL());
		mDegreeText.setTextSize(resources.getDimensionPixelSize(R.dimen.dp_27));
		// setBackground needs API 16; older devices fall back to the deprecated call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mDegreeView.setBackground(mDegreeText);
		} else {
			//noinspection deprecation
			mDegreeView.setBackgroundDrawable(mDegreeText);
		}
	}

	/**
	 * Recursive: adds the getTop of each ancestor and stops when an ancestor's parent is an
	 * MIScrollView. Example: scroll view > list (top 0) > frame (top 300) > this gives 300 + 0 =
	 * 300. Adding this view's own top then gives its position in the scroll content.
	 */
	private int searchHeight(View view) {
		int result = 0;

		ViewParent parent = view.getParent();
		if(parent != null) {
			if(parent instanceof MIScrollView) {
				return 0;
			}

			View parentView = (View) parent;
			result = parentView.getTop() + searchHeight(parentView);
		}

		return result;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if(mChartView == null) {
			return;
		}

		int inset = getResources().getDimensionPixelSize(R.dimen.dp_4);

		Rect bounds = mTmpRect;
		// Example: width 200 and inset 8 give left = top = 4 and right = 200 - 4 - 4 = 192, in
		// this view's local coordinates.
		bounds.left = bounds.top = (int) (inset * 0.5F);
		bounds.right = (int) (right - left - inset * 0.5F - inset * 0.5F);
		bounds.bottom = (int) (bottom - top - inset * 0.5F - inset * 0.5F);

		mMeterDrawable.setBounds(bounds);
	}

	@Override
	public void onScrollChanged(MIScrollView view, int l, int t, int oldl, int oldt) {
		mCalcHeight = searchHeight(this);

		// Despite the names, this tests for any overlap between the view's content span and the
		// scroll window [t, t + height). Example: span 600..800 and height 400; oldt 100 gives
		// window 100..500 (no overlap), t 250 gives 250..650 (overlap).
		boolean oldFullyVisible =
				oldt < mCalcHeight + this.getBottom()
						&& oldt + view.getHeight() > mCalcHeight + this.getTop();
		boolean newFullyVisible =
				t < mCalcHeight + this.getBottom()
						&& t + view.getHeight() > mCalcHeight + this.getTop();

		// Only a change from hidden to shown starts the animation, so scrolling while the view
		// stays visible does not restart it.
		if(!oldFullyVisible && newFullyVisible) {
			if(mMeterDrawable != null)
				mMeterDrawable.start();
			if(mDegreeText != null) {
				// The number counts up from 0 to the meter's degree, truncated to int.
				mDegreeText.setValues(0, (int)mMeterDrawable.getDegree());
				mDegreeText.start();
			}
		}
	}

	public void setColorScheme(int start, int end) {
		Resources resources = this.getResources();
		float density = resources.getDisplayMetrics().density;
		float border = resources.getDimensionPixelSize(R.dimen.dp_4);

		// Passes the two colours, the screen density and a 4dp border in pixels to the meter; the
		// number text takes the end colour.
		mMeterDrawable.setParams(
				start, end, density, border);
		mDegreeText.setColor(end);
	}

	/**
	 * Sets the meter and the number text's target without starting the animation, and refreshes
	 * the cached ancestor offset.
	 */
	public void setDegree(int degree) {
		mMeterDrawable.setDegree(degree);
		mDegreeText.setValues(0, (int)mMeterDrawable.getDegree());

		mCalcHeight = searchHeight(this);
	}

	public void setTimeText(int text) {
		// Takes a string resource id, not a number to show.
		mTimeTextView.setText(text);
	}

	/**
	 * Starts both animations whether or not the view is visible.
	 */
	public void startMotion() {
		mMeterDrawable.start();
		mDegreeText.start();
	}
}
