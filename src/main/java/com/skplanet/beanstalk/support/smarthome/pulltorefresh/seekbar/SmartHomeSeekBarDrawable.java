/*
 * Draws a seek bar in layers (track, secondary, fill, then thumb) and animates the thumb through
 * the pull-to-refresh states it inherits from MIPullToRefreshDrawable. The owning seek bar feeds
 * it the live thumb centre through setThumbOffset and the committed x through setPosition. Each
 * onSet*State hook starts or stops the base motion, and draw reads getPullToRefreshState and the
 * motion progress to pick the thumb's size and alpha. The fill is a bitmap of the primary layer,
 * rendered once per bounds and clipped by a path; recycleBitmap drops it. An Animatable updating
 * drawable redraws through this drawable's own callback.
 */
package com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshDrawable;

/**
 * Drawable of a {@link SmartHomeSeekBar}: the bar, its filled part and the thumb, following the
 * seek bar's pull-to-refresh state.
 * <ul>
 * <li>1 idle: the thumb at its normal size; coming back from a drag it shrinks back first.</li>
 * <li>2 preparing: the thumb grows to the pressed scale; the end of that motion lets the bar go
 * on to 4.</li>
 * <li>4 prepared: the thumb stays large and the fill follows it while dragging.</li>
 * <li>8 updating: the updating animation replaces the thumb while the change is sent.</li>
 * <li>16 updated: on success the updated thumb shrinks into the thumb; on failure the failure
 * background flashes behind the thumb. The end of that motion takes the bar back to idle.</li>
 * </ul>
 * The fill ends at the committed position (setPosition) in states 1 and 16 and at the live thumb
 * otherwise. A line bar fills from its left edge; an arc bar (useArcStyle) fills the wedge from
 * the start angle to the thumb's angle.
 */
public class SmartHomeSeekBarDrawable extends MIPullToRefreshDrawable implements Drawable.Callback {

	/**
	 * Bar layers are laid out by applyBounds, which runs again whenever they or the bounds change.
	 */
	private Drawable barDrawable;
	private Drawable primaryDrawable;
	private Drawable secondaryDrawable;
	private Drawable primaryDimmedDrawable;

	/**
	 * Thumb layers get no bounds of their own; drawCentered places them at draw time around thumbX
	 * and thumbY at their intrinsic size.
	 */
	private Drawable failBackground;
	private Drawable updatingDrawable;
	private Drawable thumbDrawable;
	private Drawable thumbDimmedDrawable;
	private Drawable updatedThumbDrawable;
	/**
	 * Scale while the thumb is held; it also widens the touch area in isTouchDownedInThumb.
	 */
	private float pressedScale = 1f;
	/**
	 * Scale last drawn, kept so that the shrink in state 1 starts from wherever the grow in state
	 * 2 stopped.
	 */
	private float thumbScale = 1f;

	private float thumbX, thumbY;
	/**
	 * position is the committed x; savedPosition holds a copy so restoreThumbOffset can undo a
	 * move.
	 */
	private int position;
	private int savedPosition;
	/**
	 * Picks the success or failure look of state 16 and its 300 or 500 ms duration.
	 */
	private boolean succeedToThumbMovement = true;

	private boolean arcStyle;
	private int startAngle;
	private int sweepAngle;
	private final RectF arcBounds = new RectF();
	/**
	 * Centre and radius of the arc's circle, derived in setArcConfigure and read by angleOfX and
	 * drawFill.
	 */
	private float arcCenterX, arcCenterY, arcRadius;

	/** Filled layer rendered once per size, drawn through a shader so the fill edge is smooth. */
	private Bitmap fillBitmap;
	private Bitmap fillDimmedBitmap;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path fillPath = new Path();
	private final Rect thumbBounds = new Rect();

	public SmartHomeSeekBarDrawable() {
		super();
		// Eases in and out; 200 ms stands until play sets a duration for each motion.
		interpolator = new AccelerateDecelerateInterpolator();
		setDuration(200);
	}

	public void setBarDrawable(Drawable bar, Drawable primary, Drawable secondary, Drawable primaryDimmed) {
		barDrawable = bar;
		primaryDrawable = primary;
		secondaryDrawable = secondary;
		primaryDimmedDrawable = primaryDimmed;
		// The cached fill bitmaps show the old primary layers, so they are dropped and drawFill
		// renders them again on the next draw.
		recycleBitmap();
		applyBounds(getBounds());
		invalidateSelf();
	}

	/**
	 * @param background   shown behind the thumb when a change failed
	 * @param updating     shown instead of the thumb while the change is sent (may be Animatable)
	 * @param thumb        the thumb
	 * @param thumbDimmed  the thumb while disabled
	 * @param updatedThumb shown when a change succeeded, shrinking into the thumb
	 * @param scale        thumb scale while it is held
	 */
	public void setThumbDrawable(Drawable background, Drawable updating, Drawable thumb, Drawable thumbDimmed,
			Drawable updatedThumb, float scale) {
		failBackground = background;
		updatingDrawable = updating;
		thumbDrawable = thumb;
		thumbDimmedDrawable = thumbDimmed;
		updatedThumbDrawable = updatedThumb;
		pressedScale = scale;
		if (updatingDrawable instanceof Animatable) {
			// Sends the animation's frame updates to this drawable's callback methods below.
			updatingDrawable.setCallback(this);
		}
		invalidateSelf();
	}

	public void setArcConfigure(int startAngle, int sweepAngle, RectF arcBounds, float centerX, float centerY) {
		this.startAngle = startAngle;
		this.sweepAngle = sweepAngle;
		this.arcBounds.set(arcBounds);
		// The radius is half the bounds width, and the centre is offset by that radius from the
		// given point. For example, bounds 200 wide with centre (10, 10) give radius 100 and
		// centre (110, 110).
		arcRadius = arcBounds.width() * 0.5f;
		arcCenterX = centerX + arcRadius;
		arcCenterY = centerY + arcRadius;
		invalidateSelf();
	}

	public void useArcStyle(boolean arc) {
		arcStyle = arc;
		invalidateSelf();
	}

	/**
	 * The committed thumb x, where the fill ends while the bar is idle.
	 */
	public void setPosition(int thumbX) {
		position = thumbX;
		invalidateSelf();
	}

	/**
	 * The live thumb centre.
	 */
	public void setThumbOffset(float x, float y) {
		thumbX = x;
		thumbY = y;
	}

	public void saveThumbOffset() {
		// Only the committed x is saved; the live thumb offset is not.
		savedPosition = position;
	}

	public void restoreThumbOffset() {
		position = savedPosition;
		invalidateSelf();
	}

	public boolean isSucceedToThumbMovement() {
		return succeedToThumbMovement;
	}

	public void setSucceedToThumbMovement(boolean succeed) {
		succeedToThumbMovement = succeed;
	}

	/**
	 * Whether a touch lands on the thumb, allowing half a thumb of slack around it.
	 */
	public boolean isTouchDownedInThumb(float x, float y) {
		Drawable thumb = thumbDrawable;
		if (thumb == null) {
			return false;
		}
		float halfW = thumb.getIntrinsicWidth() * pressedScale;
		float halfH = thumb.getIntrinsicHeight() * pressedScale;
		return Math.abs(x - thumbX) <= halfW && Math.abs(y - thumbY) <= halfH;
	}

	public void recycleBitmap() {
		// Already recycled bitmaps are skipped and both fields end null, so a second call does
		// nothing.
		if (fillBitmap != null && !fillBitmap.isRecycled()) {
			fillBitmap.recycle();
		}
		if (fillDimmedBitmap != null && !fillDimmedBitmap.isRecycled()) {
			fillDimmedBitmap.recycle();
		}
		fillBitmap = null;
		fillDimmedBitmap = null;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		// The cached bitmaps have the old size and must be rendered again.
		recycleBitmap();
		applyBounds(bounds);
	}

	private void applyBounds(Rect bounds) {
		setBarBounds(barDrawable, bounds);
		setBarBounds(primaryDrawable, bounds);
		setBarBounds(secondaryDrawable, bounds);
		setBarBounds(primaryDimmedDrawable, bounds);
	}

	/**
	 * A line bar keeps its own height, centred vertically; an arc bar fills the bounds.
	 */
	private void setBarBounds(Drawable d, Rect bounds) {
		if (d == null) {
			return;
		}
		int h = d.getIntrinsicHeight();
		// Example: bounds 40 high and a bar 8 high give top = 16, so the bar spans 16 to 24. A bar
		// with no intrinsic height, or one as tall as the bounds or taller, is stretched to the
		// bounds instead.
		if (arcStyle || h <= 0 || h >= bounds.height()) {
			d.setBounds(bounds);
		} else {
			int top = bounds.top + (bounds.height() - h) / 2;
			d.setBounds(bounds.left, top, bounds.right, top + h);
		}
	}

	private Bitmap renderFill(Drawable d) {
		Rect b = getBounds();
		if (d == null || b.width() <= 0 || b.height() <= 0) {
			return null;
		}
		// The bitmap starts at (0,0) while the bounds may not; the translate maps bounds
		// coordinates into it, and drawFill's shader matrix maps them back.
		Bitmap bitmap = Bitmap.createBitmap(b.width(), b.height(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		c.translate(-b.left, -b.top);
		d.draw(c);
		return bitmap;
	}

	private float angleOfX(float x) {
		if (arcRadius <= 0) {
			return startAngle;
		}
		// x is clamped to the circle's width so acos stays defined. At the centre x gives cos 0,
		// acos 90 and angle 270, the top of the circle; at the right edge it gives 360.
		double cos = Math.max(-1, Math.min(1, (x - arcCenterX) / arcRadius));
		// The arc runs over the top of its circle, where angles lie between 180 and 360.
		return (float) (360.0 - Math.toDegrees(Math.acos(cos)));
	}

	private void drawFill(Canvas canvas, float fillX) {
		// A disabled bar uses the dimmed layer when one is set, else the normal one; each layer
		// has its own cached bitmap.
		Drawable source = isEnabled() ? primaryDrawable : (primaryDimmedDrawable != null ? primaryDimmedDrawable : primaryDrawable);
		if (source == null) {
			return;
		}
		Bitmap bitmap;
		if (source == primaryDrawable) {
			if (fillBitmap == null) fillBitmap = renderFill(source);
			bitmap = fillBitmap;
		} else {
			if (fillDimmedBitmap == null) fillDimmedBitmap = renderFill(source);
			bitmap = fillDimmedBitmap;
		}
		if (bitmap == null) {
			return;
		}
		Rect b = getBounds();
		// CLAMP with this translation puts bitmap pixel (0,0) at the bounds' top left, matching
		// the translate in renderFill.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		android.graphics.Matrix m = new android.graphics.Matrix();
		m.setTranslate(b.left, b.top);
		shader.setLocalMatrix(m);
		fillPaint.setShader(shader);

		fillPath.reset();
		if (arcStyle) {
			// The sweep is kept within 0 to sweepAngle, so a thumb before the start fills nothing
			// and one past the end fills the whole arc. Example: start 180, sweep 180 and thumb at
			// the centre give angle 270 and sweep 90.
			float sweep = Math.max(0, Math.min(sweepAngle, angleOfX(fillX) - startAngle));
			RectF oval = new RectF(arcCenterX - arcRadius, arcCenterY - arcRadius,
					arcCenterX + arcRadius, arcCenterY + arcRadius);
			// A wedge from the circle's centre, generous enough to cover the bar's thickness.
			oval.inset(-arcRadius, -arcRadius);
			fillPath.moveTo(arcCenterX, arcCenterY);
			fillPath.arcTo(oval, startAngle, sweep);
			fillPath.close();
		} else {
			// The right edge is clamped into the bounds, so an x outside them neither inverts nor
			// overruns the rectangle.
			fillPath.addRect(b.left, b.top, Math.max(b.left, Math.min(b.right, fillX)), b.bottom, Path.Direction.CW);
		}
		canvas.drawPath(fillPath, fillPaint);
	}

	private void drawCentered(Canvas canvas, Drawable d, float scale) {
		if (d == null) {
			return;
		}
		int w = d.getIntrinsicWidth();
		int h = d.getIntrinsicHeight();
		// Bounds are centred on the live thumb at intrinsic size. The scale pivots on the same
		// centre, so the thumb grows in place.
		thumbBounds.set((int) (thumbX - w * 0.5f), (int) (thumbY - h * 0.5f), 0, 0);
		thumbBounds.right = thumbBounds.left + w;
		thumbBounds.bottom = thumbBounds.top + h;
		d.setBounds(thumbBounds);
		// save and restore keep the scale from reaching later layers.
		canvas.save();
		canvas.scale(scale, scale, thumbX, thumbY);
		d.draw(canvas);
		canvas.restore();
	}

	@Override
	public void draw(Canvas canvas, float progress) {
		final int state = getPullToRefreshState();
		final boolean enabled = isEnabled();

		if (barDrawable != null) {
			barDrawable.draw(canvas);
		}
		if (secondaryDrawable != null) {
			secondaryDrawable.draw(canvas);
		}
		drawFill(canvas, (state == 1 || state == 16) ? position : thumbX);

		Drawable thumb = enabled ? thumbDrawable : (thumbDimmedDrawable != null ? thumbDimmedDrawable : thumbDrawable);
		switch (state) {
			case 2:
				// Grows linearly with progress; pressedScale 1.5 at progress 0.4 gives 1.2.
				thumbScale = 1f + (pressedScale - 1f) * progress;
				drawCentered(canvas, thumb, thumbScale);
				break;
			case 4:
				// Set to the full held size so a later shrink in state 1 starts from it.
				thumbScale = pressedScale;
				drawCentered(canvas, thumb, thumbScale);
				break;
			case 8:
				drawCentered(canvas, updatingDrawable != null ? updatingDrawable : thumb, 1f);
				break;
			case 16:
				if (succeedToThumbMovement) {
					drawCentered(canvas, thumb, 1f);
					if (isRunning() && updatedThumbDrawable != null) {
						// The updated thumb shrinks from full size to nothing over the motion,
						// drawn over the plain thumb.
						drawCentered(canvas, updatedThumbDrawable, 1f - progress);
					}
				} else {
					if (isRunning() && failBackground != null) {
						// Fades in and out once over the motion.
						int alpha = (int) (255 * (progress < 0.5f ? progress * 2f : (1f - progress) * 2f));
						failBackground.setAlpha(alpha);
						drawCentered(canvas, failBackground, 1f);
						// Reset so the same Drawable is left at full alpha for any later draw.
						failBackground.setAlpha(255);
					}
					drawCentered(canvas, thumb, 1f);
				}
				break;
			default:
				// Example: thumbScale 1.5 at progress 0.5 gives 1.25, and progress 1 gives normal
				// size.
				if (isRunning()) {
					// shrinking back from the held size
					drawCentered(canvas, thumb, thumbScale + (1f - thumbScale) * progress);
				} else {
					// Reset so the next grow or shrink starts from normal size.
					thumbScale = 1f;
					drawCentered(canvas, thumb, 1f);
				}
				break;
		}
	}

	private void stopUpdating() {
		if (updatingDrawable instanceof Animatable) {
			((Animatable) updatingDrawable).stop();
		}
	}

	private void play(int duration) {
		// Any running motion is stopped before the duration changes; the new one runs once, with
		// repeat count 0.
		stop();
		setDuration(duration);
		setRepeatCount(0);
		start();
	}

	@Override
	protected void onSetIdleState(int previousPullToRefreshState) {
		stopUpdating();
		if (previousPullToRefreshState == 2 || previousPullToRefreshState == 4) {
			// an aborted drag: the thumb shrinks back, and the end of the motion rolls back
			play(200);
		} else {
			stop();
			invalidateSelf();
		}
	}

	@Override
	protected void onSetPreparingState(int previousPullToRefreshState) {
		// The grow starts from normal size even if a shrink was partway through.
		thumbScale = 1f;
		play(150);
	}

	@Override
	protected void onSetPreparedState(int previousPullToRefreshState) {
		stop();
		invalidateSelf();
	}

	@Override
	protected void onSetUpdatingState(int previousPullToRefreshState) {
		stop();
		if (updatingDrawable instanceof Animatable) {
			((Animatable) updatingDrawable).start();
		}
		invalidateSelf();
	}

	@Override
	protected void onSetUpdatedState(int previousPullToRefreshState) {
		stopUpdating();
		// The duration depends on the look state 16 shows, so setSucceedToThumbMovement must be
		// called before this state is entered.
		play(succeedToThumbMovement ? 300 : 500);
	}

	@Override
	public void invalidateDrawable(Drawable who) {
		// Reports this drawable instead of the child, so the host sees an invalidation of the
		// drawable it holds.
		Callback callback = getCallback();
		if (callback != null) {
			callback.invalidateDrawable(this);
		}
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		Callback callback = getCallback();
		if (callback != null) {
			callback.scheduleDrawable(this, what, when);
		}
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		Callback callback = getCallback();
		if (callback != null) {
			callback.unscheduleDrawable(this, what);
		}
	}
}
