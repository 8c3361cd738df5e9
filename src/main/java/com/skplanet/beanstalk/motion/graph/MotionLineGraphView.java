package com.skplanet.beanstalk.motion.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Motion line chart
 * 
 */
public class MotionLineGraphView extends MotionGraphView {

    /**
     * Set only by initLineShape. Every method that uses it, detach included, needs that call
     * first.
     */
    private LineHChartShape lineShape; 
    private boolean playPending = false;
    
    /**
     * Constructor for programmatically inflate test
     *     
     * @param context Application context
     */
    public MotionLineGraphView(Context context) {
        this(context, null, 0);
    }

    /**
     * Constructor for XML resource inflate 
     * 
     * @param context Application context
     * @param attrs XML attriute
     */        
    public MotionLineGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor for XML resource inflate test
     *
     * @param context Application context
     * @param attrs XML attriute
     * @param defStyle widget default style
     */        
    public MotionLineGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    
    /**
     * Init line shape
     * 
     * @param lineShape LineHChartShape
     * @param isInitDataValue Value passed to LineHChartShape#setInitDataValue
     */             
    public void initLineShape(LineHChartShape lineShape, boolean isInitDataValue){
        // addGraphShape is what makes the base onDraw update this shape from the adapter and draw
        // it.
        this.lineShape = lineShape;   
        addGraphShape(this.lineShape);
        this.lineShape.setInitDataValue(isInitDataValue);         
    }
    
    /**
     * Invoked when this graph view is detached from its window.
     */    
    @Override
    protected void onDetachedFromWindow() {
        // Stops any running line motion before the view leaves the window.
        lineShape.stopPlayingMotion();
        super.onDetachedFromWindow();
    }
    
    /**
     * Draws the graph and starts a pending motion.
     * 
     * @param canvas Current canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw updates the shape from the adapter, so a motion requested before the shape
        // was prepared can be retried after it.
        super.onDraw(canvas);
        
        if (playPending) {
            playPending = false;
            // Posted rather than called so the motion starts outside the draw pass. If the shape
            // is still not prepared, playMotion sets playPending again and the retry repeats on
            // the next draw.
            post(new Runnable() {
                @Override
                public void run() {
                    playMotion();
                }
            });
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
    * Set line motion start position
    * 
    * @param startPos Start position coordinate x value
    */
    public void setGraphStartPos(float startPos){
        lineShape.setStartPos(startPos);        
    }
    
    /**
     * Start playing motion
     * 
     * @return true if playing motion is started, false if not started yet
     */    
    public boolean playMotion(){
        // When not prepared, the request is held until the next onDraw.
        if (lineShape.isPrepared()) {
            lineShape.startPlayingMotion();
            return true;
        } else {
            playPending = true;
            return false;
        }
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
        // Every touch maps to item 0, so a press and release anywhere reports position 0 to the
        // listener.
        return 0;
    }
    
    /**
     * Set graph line width, color.
     * 
     * @param width Graph width rect
     * @param color Graph color
     */        
    public void setLineParams(int width, int color){
        lineShape.setLineParams(width, color);
    }

    /**
     * Set max value yVaule is scaled using this value
     * 
     * @param value Max value
     */            
    public void setMaxValue(float value){
        lineShape.setMaxValueAxis(value);
    }

    /**
     * Set min value yVaule is scaled using this value
     * 
     * @param value Min value
     */        
    public void setMinValue(float value){
        lineShape.setMinValueAxis(value);
    }
    
    /**
     * Stop playing motion
     */        
    public void stopAppearMotion(){
        lineShape.stopPlayingMotion();     
    }
}
