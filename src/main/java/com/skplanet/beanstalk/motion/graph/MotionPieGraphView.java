package com.skplanet.beanstalk.motion.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * PieChartView
 * <p>
 */
public class MotionPieGraphView extends MotionGraphView {
	
    public static final int USE_BACKGROUND_DRAWABLE = 0;
    
    public static final int FILL_NO_MOTION = 0;
    public static final int FILL_DEFAULT = 1;
    public static final int FILL_IN_ORDER_WITH_INTERVAL = 2;
    public static final int FILL_AT_THE_SAME_TIME = 3;
    
	private Rect pieBounds;

	private int fillMode = FILL_NO_MOTION;

	private Interpolator fillInterpolator;
	
	/**
	 * Created by the first startScrollAnimation. Its x offset, running from 0 to 10000, serves as
	 * fill progress.
	 */
	private Scroller scroller;
	
	 // fillingIndex is for 'FILL_IN_ORDER_WITH_INTERVAL'	 
    private int fillingIndex = -1;
    /**
     * Mirrors the state held by PieChartShape; setState keeps both in step.
     */
    private int state = PieChartShape.FILLED;
    
	private int fillInterval = 200; // milliseconds
	private int minFillSliceDuration = 300; // milliseconds

	private int selectedIndex = -1; // none	
	private int fillMotionDuration = 2000; // milliseconds
	
	/**
	 * Selection requested before the pie was prepared. It is applied once a fill step finishes, or
	 * after the first drawn frame when there is no fill motion.
	 */
	private int pendingSelectedIndex = -1;	
    private boolean pendingFill = false;
	
	private final PieChartShape pieShape;

	/**
     * Runnable for advance in fill
     */
	private Runnable fillAdvanceTask = new Runnable() {
        public void run() {
            int index = fillingIndex;            
            GraphAdapter adapter = getGraphAdapter();            
            // The time left after all intervals is shared out by each slice's data value. Example:
            // 2000 ms with a 200 ms interval and 4 items leaves 1200 ms, and a value of 0.25 gives
            // 300 ms. The result is raised to minFillSliceDuration, so a small or negative
            // remainder still animates.
            int intervalGap = fillInterval * adapter.getCount();            
            GraphAdapter.GraphData data = adapter.getData(fillingIndex);

            // calculate duration
            int duration = (int) ((fillMotionDuration - intervalGap) * data.getValue());
            duration = Math.max(minFillSliceDuration, duration);
            startFillAt(index, duration);                        
        }
        
    };

    /**
     * Runnable for start fill in background
     */
    private Runnable startFillTask = new Runnable() {
        public void run() {
            // Sets the flag and redraws, so startFill runs from a later onDraw rather than from
            // the first one.
            pendingFill = true;
            postInvalidate();
        }        
    }; 

    private boolean firstDraw = true;
	/**
	 * Constructor for programmatically inflate test
	 * 
	 * @param context Application context
	 */
	public MotionPieGraphView(Context context) {
		this(context, null, 0);
	}

	/**
     * Constructor for widget default style
     * 
     * @param context Application context
     * @param attrs XML attriute
     */
	public MotionPieGraphView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
     * Constructor for XML resource inflate test
     * 
     * @param context Application context
     * @param attrs XML attriute
     * @param defStyle Widget default style
     */
	public MotionPieGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		pieShape = new PieChartShape(this);
		addGraphShape(pieShape);
	}

	/**
	 * Initialize scroll animation
	 * 
	 * @param duration Animation duration
	 */
	private void startScrollAnimation(int duration) {
        // fillInterpolator is read only when the Scroller is first created. A later
        // setFillMotionInterpolator does not change an existing Scroller.
        if (scroller == null) {
            
            if (fillInterpolator == null)
                fillInterpolator = new DecelerateInterpolator();
            
            scroller = new Scroller(getContext(), fillInterpolator);
        }
        
        // Cancels any animation still running so the new one starts again from offset 0.
        scroller.forceFinished(true);        
        // Scrolls x from 0 to 10000. onDraw divides the current x by 10000 to get progress between
        // 0 and 1.
        scroller.startScroll(0, 0, 10000, 0, duration);
        postInvalidate();
	}

	/**
	 * Set fill index.
	 * 
	 * @param index Fill index
	 */
	private void setFillingIndex(int index) {
        fillingIndex = index;
        pieShape.setCurrentFillingIndex(index);
	}
	
	/**
	 * Set state value.
	 * 
	 * @param state State value
	 */
	private void setState(int state) {
        this.state = state;
        pieShape.setState(state);
	}

	/**
	 * Compute required scroll offset.
	 */
	@Override
	public void computeScroll() {
	    if (scroller == null)
	        return;
	    
	    // Only a fill animation drives redraws here; in other states the scroller is left alone.
	    if (state == PieChartShape.FILLING) {
	        scroller.computeScrollOffset();
	        if (!scroller.isFinished()) {
	            invalidate();
	        }
	        
	        if (scroller.isFinished()) {
	            // In-order mode chains the slices. Each next slice starts fillInterval ms after
	            // the previous one ends, and the state becomes FILLED only after the last.
	            if (fillMode == FILL_IN_ORDER_WITH_INTERVAL) {
	                GraphAdapter adapter = getGraphAdapter();
                    if (fillingIndex < adapter.getCount() - 1) {
                        setFillingIndex(fillingIndex + 1);
                        postDelayed(fillAdvanceTask, fillInterval);
                    } else {
                        setState(PieChartShape.FILLED);
                    }
	            } 
	            else
	            {
	                setState(PieChartShape.FILLED);
	            }
                // A selection made while the pie was unprepared is applied when a fill step ends.
                // setSelectedIndex may hold it again if the pie is still not prepared.
                if (pendingSelectedIndex != -1) {
                    Log.d("MotionPieGraphView", "mPendingSelectedIndex is " + pendingSelectedIndex);
                    setSelectedIndex(pendingSelectedIndex);
                    pendingSelectedIndex = -1;
                }	            
	        }
	    }	    
	}
	
	/**
	 * Get selected slice position
	 * 
	 * @return Selected slice value
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}	
	
	/**
	 * Draws the pie, starting a pending fill first when needed.
	 * 
	 * @param canvas Current canvas
	 */
	@Override
    protected void onDraw(Canvas canvas) {	    
        // With a fill motion, the first frame draws nothing and posts the start, so the fill
        // begins on a later frame.
        if (firstDraw && fillMode != FILL_NO_MOTION) {
            firstDraw = false;
            post(startFillTask);
            return;
        }
        
	    // This frame also draws nothing. startFill sets FILLING and schedules the animation, whose
	    // invalidate produces the first filling frame.
	    if (pendingFill) {
	        pendingFill = false;
	        startFill();
	        return;
	    }
	    
	    if (state == PieChartShape.FILLING && scroller != null) {
            
            float it = (float) scroller.getCurrX() / scroller.getFinalX();
            // A finished scroller gives 0 rather than 1.
            float interpolatedTime = scroller.isFinished() ? 0 : it;
            
            pieShape.setInterpolatedTime(interpolatedTime);
        }
	    
	    super.onDraw(canvas);
	    
	    // Without a fill motion no fill step ends, so a held selection is applied once this frame
	    // has prepared the pie.
	    if (fillMode == FILL_NO_MOTION && pendingSelectedIndex != -1) {
	        setSelectedIndex(pendingSelectedIndex);
	        pendingSelectedIndex = -1;
	    }
	}

	/**
     * Chart touch 
     * 
     * @param position Touch poisition
     */		
    @Override
    protected void onItemClick(int position) {
        // No needs to implement
    }
    
	/**
	 * Find out where click
	 * 
	 * @param x x position
	 * @param y y position
	 * @return Slice index
	 */	
    @Override
    public int pointToPosition(float x, float y) {
        return pieShape.pointToPosition(x, y);
    }
	/**
	 * Call this method to when you don't need to use. 
	 */
	public void purge() {
	    pieShape.purge();
	}

	/**
	 * Set fill interval
	 * 
	 * @param interval Fill interval
	 */
	public void setFillInterval(int interval) {
		fillInterval = interval;
	}

	/**
	 * Set fill mode. 
     * <br>
     * <li>no motion : FILL_NO_MOTION</li>
     * <li>Default : FILL_DEFAULT</li>
     * <li>In order  with interval : FILL_IN_ORDER_WITH_INTERVAL</li>
     * <li>At the same time : FILL_AT_THE_SAME_TIME</li>
     * <br> 
	 * 
	 * @param fillMode Fill mode value 
	 */
	public void setFillMode(int fillMode) {
		this.fillMode = fillMode;
        pieShape.setFillMode(fillMode);
	}
	
    /**
     * Set fill motion duration. motion start point always zero.
     * 
     * @param fillMotionDuration motion duration milliseconds
     */
    public void setFillMotionDuration(int fillMotionDuration) {
        this.fillMotionDuration = fillMotionDuration;
    }
    
    /**
     * Set fill motion interpolator
     * 
     * @param interpolator motion Interpolator
     */    
    public void setFillMotionInterpolator(Interpolator interpolator) {
        fillInterpolator = interpolator;        
    }
    
    /**
     * Set fill background drawable
     * 
     * @param drawable background Drawable
     */
    public void setGraphBackground(Drawable drawable) {
        pieShape.setBackground(drawable);
    }    

    /**
     * Set minimum fill slice duration
     * 
     * @param duration minimum slice duration
     */
    public void setMinFillSliceDuration(int duration) {
		this.minFillSliceDuration = duration;
	}
    
    /**
     * Set outline color and width
     * 
     * @param width Outline width
     * @param color Outline color
     */
    public void setOutlineParams(int width, int color) {
        pieShape.setOutlineParams(width, color);
    }
    
	/**
	 * Set graph position
	 * 
	 * @param pieBounds Graph position rect
	 */
	public void setPieBounds(Rect pieBounds) {
		// The view keeps its own copy, so later changes to the caller's Rect have no effect here.
		this.pieBounds = new Rect();
		this.pieBounds.set(pieBounds);
		
		pieShape.setBounds(pieBounds);
	}

	/**
     * Select slice at the given position. 
     * 
     * @param index Position index
     */
	public void setSelectedIndex(int index) {
        // Before the first updateGraph there are no slices to select, so the index is kept until a
        // fill step ends, or until the first frame is drawn without fill motion.
        if (pieShape.isPrepared()) {
            selectedIndex = index;
            pieShape.setSelectedAt(index, getScaleOnSelect()); 
        } else {
            pendingSelectedIndex = index;
        }		
	}
	
	/**
     * Start fill animation
     */
	public void startFill() {
        startFill(fillMotionDuration);
    }

	/**
     * Set animation duration, then start fill.
     * 
     * @param motionDuration motion duration
     */
	public void startFill(int motionDuration) {
	    // Stored so that fillAdvanceTask shares out the same total.
	    this.fillMotionDuration = motionDuration;
	    setState(PieChartShape.FILLING);
	    // In-order mode starts at slice 0 through fillAdvanceTask, which works out that slice's
	    // own duration. Here motionDuration is the budget shared by all slices.
	    if (fillMode == FILL_IN_ORDER_WITH_INTERVAL) {
	        setFillingIndex(0);
	        post(fillAdvanceTask);
	    } else {
	        startScrollAnimation(motionDuration);
	    }
	}
	
	/**
     * Start fill at given slice position
     * 
     * @param index Start slice position
	 * @param duration animation duration
     */
	public void startFillAt(int index, int duration) {
        setFillingIndex(index);
        startScrollAnimation(duration);
	}
	
}
