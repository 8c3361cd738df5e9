package com.skplanet.beanstalk.visualidentity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.skplanet.beanstalk.motionidentity.mi.MIProgressBar;

/**
 * Progress bar that always draws with a VIProgressDrawable and never takes a determinate progress
 * drawable.
 */
public class VILoadingProgressBar extends MIProgressBar {
	private VIProgressDrawable drawable;
	
	public VILoadingProgressBar(Context context) {
		this(context, null);
	}
	
	public VILoadingProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyle);
	}
	
	public VILoadingProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setIndeterminateDrawable(new VIProgressDrawable(context));
	}
	
	/**
	 *  배경에 노출 될 dot의 색을 설정한다.
	 *  
	 *  @param color
	 */
	public void setBackgroundDotColor(int color) {
		drawable.setBackgroundDotColor(color);
	}
	
	/**
	 *  dot의 색을 설정한다.
	 *  
	 *  @param color
	 */
	public void setDotColor(int color) {
		drawable.setDotColor(color);
	}
	
	@Override
	public void setIndeterminateDrawable(Drawable d) {
		// Drawables of any other type are ignored. So drawable always refers to the one in use,
		// and after construction the setters above never see null.
		if(d instanceof VIProgressDrawable) {
			super.setIndeterminateDrawable(d);
			drawable = (VIProgressDrawable)d;
			drawable.setDelegate(this);
		}
	}
	
	@Override
	public void setProgressDrawable(Drawable d) {
		// 아무 동작도 하지 않는다.
		// VILoadingProgressBar에서 Progress Drawable은 설정하지 않는다.
	}
	
	/**
	 *  Introduction이나 Outroduction을 사용할지 설정한다.
	 *  
	 *  @param useIntro - introduction 동작을 사용하려면 true로 설정한다.
	 *  @param useOutro - outroduction 동작을 사용하려면 true로 설정한다.
	 */
	public void setUseIntroOutro(boolean useIntro, boolean useOutro) {
		drawable.setUseIntroOutro(useIntro, useOutro);
	}
	
	/**
	 *  progressbar 재생을 시작한다.
	 */
	public void startProgress() {
		// Start and stop go through the motion-based visibility change. INVISIBLE keeps the bar's
		// layout space.
		super.setVisibilityWithMotion(VISIBLE);
	}
	
	/**
	 *  progressbar 재생을 종료한다.
	 */
	public void stopProgress() {
		super.setVisibilityWithMotion(INVISIBLE);
	}
}
