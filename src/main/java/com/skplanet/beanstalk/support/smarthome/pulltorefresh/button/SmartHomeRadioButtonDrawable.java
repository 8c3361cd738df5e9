/*
 * Draws a radio button as a background, a line of text and an optional icon. It chooses what to
 * draw from the pull-to-refresh state, the checked and enabled flags and the head variant. The
 * text is laid out with StaticLayout and cached in a bitmap; needsLayout makes the next draw
 * rebuild both, and it is set by changes to color, checked, bounds or enabled and by the idle and
 * prepared hooks. The updating hook starts the icon's own animation if it is Animatable, and
 * otherwise a repeating 800 ms motion. The updated hook starts a single motion of 50 or 500 ms,
 * chosen by the success flag.
 */
package com.skplanet.beanstalk.support.smarthome.pulltorefresh.button;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshDrawable;

class SmartHomeRadioButtonDrawable extends MIPullToRefreshDrawable implements Drawable.Callback {
	/**
	 * Starts true while the button starts false, so applyChecked(false) in onInit counts as a
	 * change and marks the layout stale.
	 */
	private boolean checked = true;
	
	private TextPaint textPaint;   
	private Paint paint;
	
	private int checkedColor; // check state true + normal
	private int checkedDisabledColor; // check state true + disable
	private int uncheckedPressedColor; // check state false + key press
	private int uncheckedColor; // check state false + key not press
	
	private Drawable disabledBackground;
	private Drawable checkedDisabledBackground;
	private Drawable headDisabledBackground;
	
	private Drawable headNormalBackground;
	private Drawable uncheckedDisabledBackground;
	private Drawable headPressedBackground;
	private Drawable normalBackground;
	private Drawable pressedBackground;
	private Drawable checkedIcon;
	
	private Drawable animatedIcon;
	
	private String text;
	private Interpolator interpolator;
	/**
	 * Cached image of layout; thrown away whenever layout is rebuilt.
	 */
	private Bitmap bitmap;
	private Layout layout;
	private float textWidth;
	/**
	 * When true, the next draw rebuilds layout, including its text color, and the bitmap.
	 */
	private boolean needsLayout;
	/**
	 * Set by the button when leaving state 8; true selects the 50 ms motion and keeps checkedIcon
	 * from replacing the text in state 16.
	 */
	private boolean succeeded;
	
	private boolean headButton;
	private boolean resizableImage;
	
	private int boundsWidth;
	private int boundsHeight;
	private int offsetX;
	private int offsetY;
	
	public SmartHomeRadioButtonDrawable() {
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setAntiAlias(true);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		interpolator = new AccelerateDecelerateInterpolator();
		
		resizableImage = true;
		
		offsetX = 0;
		offsetY = 0;
	}
	
	private static void setDrawableBounds(Drawable drawable, int width, int height, boolean resize) {
		if (drawable == null) {
			return;
		}
		
		// With resize, the drawable fills the bounds. Without it, the drawable keeps its intrinsic
		// size at the origin and the draw step centres it by translating.
		if (resize) {
			drawable.setBounds(0, 0, width, height);
		} else {
			int dw = drawable.getIntrinsicWidth();
			int dh = drawable.getIntrinsicHeight();
			drawable.setBounds(0, 0, dw, dh);
		}
	}
	
	private void stopAnimation() {
		stop();
		if (animatedIcon instanceof Animatable) {
			Animatable animatableDrawable = (Animatable) animatedIcon;
			animatableDrawable.stop();
		}
	}
	
	/**
	 * A null typeface keeps the one already in the paint. The returned width is later used as the
	 * layout width.
	 */
	final float measureText(String text, int size, Typeface familyName) {
		this.text = text;
		
		textPaint.setTextSize(size);
		
		if (familyName != null) {
			textPaint.setTypeface(familyName);			
		}
		
		textWidth = textPaint.measureText(this.text);
		
		return textWidth;
	}
	
	final void recycleBitmap() {
		if (bitmap != null && !bitmap.isRecycled()) {
			// Clearing the field makes the next draw create a new bitmap.
			bitmap.recycle();
			bitmap = null;
		}
	}
	
	final void setTextOffset(int dx, int dy) {
		offsetX = dx;
		offsetY = dy;
	}
	
	final void setTextColors(int checkedColor, int checkedDisabledColor, int uncheckedPressedColor, int uncheckedColor) {
		this.checkedColor = checkedColor;
		this.checkedDisabledColor = checkedDisabledColor;
		this.uncheckedPressedColor = uncheckedPressedColor;
		this.uncheckedColor = uncheckedColor;
		needsLayout = true;
	}

	final void applyChecked(boolean checked) {
		// Same value: nothing is marked stale or redrawn.
		if (this.checked != checked) {
			this.checked = checked;
			needsLayout = true;
			invalidateSelf();
		}
	}

	final void setSucceeded(boolean succeed) {
		succeeded = succeed;
	}
	
	final void setHeadButton(boolean headButton) {
		this.headButton = headButton;
	}
	
	final void setResizableImage(boolean resizableImage) {
		this.resizableImage = resizableImage;
	}
	
	@Override
	public Interpolator getInterpolator() {
		return interpolator;
	}
	
	@Override
	public void invalidateDrawable(Drawable who) {
		Callback callback = getCallback();
		if (callback != null) {
			callback.invalidateDrawable(this);
		}
	}
	
	@Override
	protected void onBoundsChange(Rect bounds) {
		// Backgrounds follow resizableImage; icons always keep their intrinsic size and are
		// centred, e.g. bounds 200x100 and a 40x40 icon give (80,30)-(120,70). Drawables passed to
		// setDrawable are sized only here.
		final int dw = bounds.width();
		final int dh = bounds.height();
		
		boundsWidth = dw;
		boundsHeight = dh;
		
		setDrawableBounds(headNormalBackground, dw, dh, resizableImage);
		setDrawableBounds(normalBackground, dw, dh, resizableImage);
		setDrawableBounds(checkedDisabledBackground, dw, dh, resizableImage);
		setDrawableBounds(headPressedBackground, dw, dh, resizableImage);
		setDrawableBounds(pressedBackground, dw, dh, resizableImage);
		setDrawableBounds(uncheckedDisabledBackground, dw, dh, resizableImage);
		setDrawableBounds(headDisabledBackground, dw, dh, resizableImage);
		setDrawableBounds(disabledBackground, dw, dh, resizableImage);
		
		if (checkedIcon != null) {
			final int iw = checkedIcon.getIntrinsicWidth();
			final int ih = checkedIcon.getIntrinsicHeight();
			final int x = (int)((dw - iw) * 0.5f);
			final int y = (int)((dh - ih) * 0.5f);
			checkedIcon.setBounds(x, y, x + iw, y + ih);
		}
		
		if (animatedIcon != null) {
			final int iw = animatedIcon.getIntrinsicWidth();
			final int ih = animatedIcon.getIntrinsicHeight();
			final int x = (int)((dw - iw) * 0.5f);
			final int y = (int)((dh - ih) * 0.5f);
			animatedIcon.setBounds(x, y, x + iw, y + ih);
		}
		
		needsLayout = true;
	}
	
	@Override
	public void onMakeDrawableMotion(Canvas canvas, float progress) {
		final int state = getPullToRefreshState();
		
		final Drawable offStateBackground;
		final Drawable onStateBackground;
		final Drawable disabledBackground;
		
		// The head flag picks which of the two background sets is used.
		if (headButton) {
			offStateBackground = headNormalBackground;
			onStateBackground = headPressedBackground;
			disabledBackground = headDisabledBackground;
		} else {
			offStateBackground = normalBackground;
			onStateBackground = pressedBackground;
			disabledBackground = this.disabledBackground;
		}

		// The checked-disabled background falls back to the off-state background, and the
		// unchecked-disabled one falls back to the on-state background.
		final Drawable enableBackground = checkedDisabledBackground != null ? checkedDisabledBackground : offStateBackground;
		final Drawable disabledBackground2 = uncheckedDisabledBackground != null ? uncheckedDisabledBackground : onStateBackground;
		final Drawable background;
		
		boolean drawText = true;
		
		Drawable iconDrawable = null;
		
		// State 1 picks by checked and enabled. In states 4, 8 and 16 a checked button uses
		// disabledBackground and an unchecked one uses disabledBackground2. Other states draw no
		// background.
		switch (state) {
		case 1:
			if (checked) {
				background = isEnabled() ? offStateBackground : enableBackground;
			} else {
				background = isEnabled() ? onStateBackground : disabledBackground2;
			}
			break;
		case 4:
		case 8:
		case 16:
			background = checked ? disabledBackground : disabledBackground2;
			break;
		default:
			background = null;
			break;
		}
		
		// Icons are drawn only when checked. State 8 shows animatedIcon. State 16 without success
		// shows checkedIcon in place of the text.
		if (checked) {
			if (state == 8) {
				iconDrawable = animatedIcon;
			} else if (state == 16 && !succeeded) {
				iconDrawable = checkedIcon;
				drawText = false;
			}
		}
		
		if (background != null) {
			canvas.save();
			if (!resizableImage) { 
				// Centres an unstretched background, e.g. bounds width 200 and intrinsic width 160
				// give x = 20.
				int x = (int)((boundsWidth - background.getIntrinsicWidth()) * 0.5f);
				int y = (int)((boundsHeight -background.getIntrinsicHeight()) * 0.5f);
				canvas.translate(x, y);
			}
			background.draw(canvas);
			canvas.restore();
		}
		
		if (drawText) {
			// The color is chosen only when the layout is rebuilt, so a change that sets no
			// needsLayout keeps the old color.
			if (needsLayout || layout == null) {
				needsLayout = false;
				
				final int textColor;
				
				if (isEnabled()) {
					if (checked) {
						textColor = this.checkedColor;
					} else {
						if (state == 1) {
							textColor = this.uncheckedPressedColor;
						} else {
							textColor = this.uncheckedColor;
						}
					}
				} else {
					if (checked) {
						textColor = this.checkedDisabledColor;
					} else {
						textColor = this.uncheckedColor;
					}
				}

				textPaint.setColor(textColor);
				// The width is the truncated measured width, so the layout is exactly as wide as
				// the measured text.
				layout = new StaticLayout(text, textPaint, (int) textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
				recycleBitmap();
			}

			if (bitmap == null) {
				final Layout layout = this.layout;
				// Each side is at least 1 pixel, so an empty layout still yields a bitmap.
				final Bitmap b = Bitmap.createBitmap(Math.max(1, layout.getWidth()), Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
				final Canvas c = new Canvas(b);
				layout.draw(c);
				bitmap = b;
			}

			final Layout layout = this.layout;
			final int tw = layout.getWidth();
			final int th = layout.getHeight();
			// Centres the text, then shifts it by the offset set through setTextOffset.
			final float x = (boundsWidth - tw) * 0.5f;
			final float y = (boundsHeight - th) * 0.5f;
			canvas.save();
			canvas.translate(x + offsetX, y + offsetY);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			canvas.restore();
		}
		
		if (iconDrawable != null) {
			canvas.save();
			
			// In state 8, a non-Animatable icon is scaled horizontally about the centre, from 0 up
			// to 1 and back to 0. For example, progress 0.25 and 0.75 both give 0.5.
			if (getPullToRefreshState() == 8
					&& !(iconDrawable instanceof Animatable)) { 
				final float x = (progress < 0.5f) ? 2 * progress : 2 + (-2*progress);
				final float y = 1.0f;
				final float px = boundsWidth * 0.5f;
				final float py = boundsHeight * 0.5f;
				canvas.scale(x, y, px, py);
			}
			iconDrawable.draw(canvas);
			canvas.restore();
		}
	}
	
	@Override
	protected void onSetIdleState(int prevState) {
		// Stops any motion and marks the text for rebuilding, so its color follows the new state.
		stopAnimation();
		needsLayout = true;
		invalidateSelf();
	}

	@Override
	protected void onSetPreparedState(int prevState) {
		stopAnimation();
		needsLayout = true;
		invalidateSelf();
	}

	@Override
	protected void onSetPreparingState(int prevState) {
		invalidateSelf();
	}

	@Override
	protected void onSetUpdatedState(int prevState) {
		stopAnimation();
		// A checked button plays a single motion; an unchecked one only redraws.
		if (checked) {
			final int duration = succeeded ? 50 :500;
			setDuration(duration);
			setRepeatCount(0);
			start();
		} else {
			invalidateSelf();
		}
	}

	@Override
	protected void onSetUpdatingState(int prevState) {
		stopAnimation();
		if (checked) {
			// An Animatable icon animates itself, and because setDrawable made this drawable its
			// callback, its frames come here. Otherwise the drawable's own motion runs for 800 ms
			// with repeat count -1.
			if (animatedIcon instanceof Animatable) {
				Animatable animatableDrawable = (Animatable) animatedIcon;
				animatableDrawable.start();
				return;
			}
			setDuration(800);
			setRepeatCount(-1);
			start();
		} else {
			invalidateSelf();
		}
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		Callback callback = getCallback();
		if (callback != null) {
			callback.scheduleDrawable(this, what, when);
		}
	}

	public void setDrawable(Drawable headNormalBackground, Drawable normalBackground, Drawable headPressedBackground, Drawable pressedBackground, Drawable headDisabledBackground, Drawable disabledBackground, Drawable checkedIcon, Drawable animatedIcon, Drawable checkedDisabledBackground, Drawable uncheckedDisabledBackground) {
		// Only stores references; bounds are set on the next onBoundsChange, and the layout is not
		// marked stale.
		this.headNormalBackground  = headNormalBackground; 
		this.normalBackground  = normalBackground; 
		this.headPressedBackground  = headPressedBackground; 
		this.pressedBackground  = pressedBackground; 
		this.headDisabledBackground = headDisabledBackground;
		this.disabledBackground  = disabledBackground;
		this.checkedIcon  = checkedIcon;
		this.animatedIcon  = animatedIcon;
		this.checkedDisabledBackground  = checkedDisabledBackground;
		this.uncheckedDisabledBackground  = uncheckedDisabledBackground;
		
		// Only an Animatable icon gets this drawable as its callback.
		if (this.animatedIcon instanceof Animatable) {
			animatedIcon.setCallback(this);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		// Marks the text stale so its color switches between the enabled and disabled colors on
		// the next draw.
		needsLayout = true;
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		Callback callback = getCallback();
		if (callback != null) {
			callback.unscheduleDrawable(this, what);
		}
	}
}
