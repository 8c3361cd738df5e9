package com.skplanet.beanstalk.motion.graph;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Pie chart shape class
 * 
 */
class PieChartShape extends ChartShape {

    // outline color meaning the background drawable is used
    public static final int USE_BACKGROUND_DRAWABLE = 0;
    
    /**
     * FILLED draws all slices in full and FILLING draws them scaled by interpolatedTime. Any other
     * state draws only the background.
     */
    public static final int FILLED = 0;
    public static final int FILLING = 1;     
    public static final int EDITING = 2;
    
    private Rect bounds; 
    private ArrayList slices = new ArrayList();

    private Paint paint;
    /**
     * 0 equals Color.TRANSPARENT, which makes getPaint take the stroke's look from the background
     * drawable instead of a plain color.
     */
    private int outlineColor = 0;
    
    private int strokeWidth;   
    private Drawable background;
    
    private Bitmap bitmap;
    private BitmapShader bitmapShader;

    private int state;
    private float interpolatedTime;
    private int fillingIndex;
    private int fillMode;

    /**
     * Set in updateGraph() 
     */
    private boolean prepared;
    
    /**
     * Constructor 
     * 
     * @param view MotionGraphView instance
     */
    public PieChartShape(MotionGraphView view) {
        super(view);

    }

    /**
     * Set fill background Drawable.
     */
    private void updateBackgroundTiling() {
        if (background != null && bounds != null) {
            // The drawable is sized to the pie bounds with its origin at 0,0. draw translates the
            // canvas before drawing it.
            background.setBounds(new Rect(0, 0, bounds.width(), bounds.height()));
            if (background instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) background;
                bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        }
    }
    
    /**
     * Get Paint instance
     * 
     * @return Paint instance
     */    
    final Paint getPaint() {
        // The Paint is built only once. Outline params or a background set after the first call
        // are not applied to it.
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // A transparent outline color means the stroke is painted from the background. A color
            // drawable gives its color, and a bitmap drawable is tiled as a shader. Any other
            // drawable is first rendered to a bitmap at its intrinsic size. Without a background
            // the paint stays plain.
            if (outlineColor == Color.TRANSPARENT) {
                Drawable d = background;
                
                if (d instanceof ColorDrawable) {
                    ColorDrawable colorDrawable = (ColorDrawable)d;
                    paint.setColor(ChartShape.getColor(colorDrawable));
                    
                } else if (d instanceof BitmapDrawable) {
                    BitmapDrawable b = (BitmapDrawable) d;
                    bitmapShader = new BitmapShader(b.getBitmap(),
                            Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    
                } else if (d != null) {
                    bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
                            d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    
                    Canvas bitmapCanvas = new Canvas(bitmap);
                    d.setBounds(0, 0, bitmapCanvas.getWidth(),
                            bitmapCanvas.getHeight());
                    d.draw(bitmapCanvas);
                    bitmapShader = new BitmapShader(bitmap,
                            Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                
            } else {
               paint.setColor(outlineColor);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            
            if (bitmapShader != null) {
                 Matrix m = new Matrix();
                 // Shifts the shader so the tiling lines up with the top-left of the pie bounds
                 // rather than the canvas origin.
                 m.setTranslate(bounds.left, bounds.top); 
                bitmapShader.setLocalMatrix(m);        
                paint.setShader(bitmapShader);
            }
         }    
         
         return paint;      
    }
    
    /**
     * Draws the background and the pie slices for the current state.
     * 
     * @param canvas to draw View
     */  
    @Override
    public void draw(Canvas canvas) {
        
        int state = this.state;
        int fillMode = this.fillMode;
        float interpolatedTime = this.interpolatedTime;
        
        // draw graph background
        if (background != null) {
            canvas.translate(bounds.left, bounds.left);
            background.draw(canvas);
            canvas.translate(-bounds.left, -bounds.left);
        }
    
        if (state == FILLED) {
            Iterator i = slices.iterator();
            while (i.hasNext()) {
                PieSlice slice = (PieSlice) i.next();
                slice.draw(canvas);
            }
            
        } else if (state == FILLING) {
            
            if (fillMode == MotionPieGraphView.FILL_IN_ORDER_WITH_INTERVAL
                    && fillingIndex >= 0 && fillingIndex < slices.size()) {
                // In-order fill: slices before the current one are drawn in full, the current one
                // grows with interpolatedTime, and later ones are not drawn.
                for (int i = 0; i < fillingIndex; i++) {
                    PieSlice slice = (PieSlice) slices.get(i);
                    slice.draw(canvas, slice.getSweepAngle());
                }
                PieSlice slice = (PieSlice) slices.get(fillingIndex);
                slice.draw(canvas, slice.getSweepAngle() * interpolatedTime);
                
            }  else if (fillMode == MotionPieGraphView.FILL_AT_THE_SAME_TIME) {
                Iterator i = slices.iterator();
                while (i.hasNext()) {
                    PieSlice slice = (PieSlice) i.next();
                    slice.draw(canvas, slice.getSweepAngle() * interpolatedTime);
                }
                
            } else {
                // The default fill sweeps one hand from -90 (top) through 360 degrees and draws
                // each slice only as far as the hand has reached. Example: at interpolatedTime 0.5
                // the hand is at 90, so a slice starting at 60 with a 60-degree sweep draws 30
                // degrees and a slice starting at 120 is skipped.
                int startX = -90;
                float advanceToAngle = startX + 360.f * interpolatedTime;
                Iterator i = slices.iterator();
                while (i.hasNext()) {
                    PieSlice slice = (PieSlice) i.next();
                    
                    // draw if the slice is inside the arc covered
                    float sa = slice.getStartAngle();
                    float ea = sa + slice.getSweepAngle();
                    float sweepAngle;
                    if (ea <= advanceToAngle) {
                        // covered total slice angle
                        sweepAngle = slice.getSweepAngle();
                    } else  if (sa <= advanceToAngle && ea >= advanceToAngle) {
                        sweepAngle = advanceToAngle - sa;
                    } else {
                        continue;
                    }
                    
                    slice.draw(canvas, sweepAngle);
                }    
            }
        }
    }
    
    /**
     * Check chart shape prepared.
     * 
     * @return true if graph master is prepared
     */        
    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Find out where click in Pie chart.
     *
     * @param x x position
     * @param y y position
     * @return Slice index
     */    
    public int pointToPosition(float x, float y) {
        float deltaX = x - bounds.centerX();
        float deltaY = y - bounds.centerY();
        
        // Angles follow Android's arc convention, with 0 at 3 o'clock increasing clockwise,
        // matching slice angles built from -90 in updateGraph.
        double angle = Math.toDegrees(Math.atan(deltaY / deltaX));
        // atan only covers -90..90 degrees, so shift the left half
        if (deltaX < 0) 
            angle = 180 + angle;
        
        // After the shift, angles lie between -90 and 270, the same range the slices cover.
        Iterator iterator = slices.iterator();
        
        int index = 0;
        while (iterator.hasNext()) {
            PieSlice slice = (PieSlice) iterator.next();
            float sa = slice.getStartAngle();
            float ea = sa + slice.getSweepAngle();

            // Only the first slice whose range holds the angle is tested. If the point lies
            // outside the radius, the search stops and -1 is returned.
            if (sa <= angle && ea >= angle) {
                // Compare radius to determine if you were clicked inside the circle
                float r = bounds.width() / 2.0f;
                double r2 = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                if (r2 < r) {
                    return index;
                }
                break;
            }
            index++;
        }
        
        // Unselected
        return -1;
    }
    
    /**
     * Clean resources in Pie chart. 
     * <br>
     * You must call when you don't need to use.  
     */
    public void purge() {
        // Guarded so purge can run more than once.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            // The cached paint's shader uses this bitmap, so getPaint builds them again.
            paint = null;
            bitmapShader = null;
        }    
        bitmap = null;
        
        Iterator i = slices.iterator();
        while (i.hasNext()) {
            PieSlice b = (PieSlice) i.next();
            b.purge();
        }    
        // Each slice is purged before the list is emptied; updateGraph builds new ones.
        slices.clear();
    }
    
    /**
     * Set fill background Drawable.
     * 
     * @param background Drawable instance
     */
    public void setBackground(Drawable background) {
        this.background = background;
        updateBackgroundTiling();
    }
    
    /**
     * Set graph position rect
     * 
     * @param bounds Graph position rect
     */
    public void setBounds(Rect bounds) {
        // Copied so changes to the caller's Rect do not move the pie.
        this.bounds = new Rect(bounds);
        updateBackgroundTiling();
    }

    /**
     * SEt current fill index
     * 
     * @param index Current fill index
     */
    public void setCurrentFillingIndex(int index) {
        this.fillingIndex = index;
    }
    
    /**
     * Set fill mode
     * 
     * @param fillMode  fill mode
     */
    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;

    }

    /**
     * Set interpolated value 
     * 
     * @param interpolatedTime interpolated value between 0.0 and 1.0
     */
    public void setInterpolatedTime(float interpolatedTime) {
        this.interpolatedTime = interpolatedTime;
    }
    
    /**
     * Set outline color and width
     * 
     * @param width Outline width
     * @param color Outline color
     */
    public void setOutlineParams(int width, int color) {
        this.strokeWidth = width;
        outlineColor = color;
    }
    
    /**
     * Set selected slice 
     *  
     * @param index slice position
     * @param isEnbaleSelected whether the selected slice is scaled
     */
    public synchronized void setSelectedAt(int index, boolean isEnbaleSelected) {
        int i = 0;
        int size = slices.size();
        // Every slice is visited, so at most one stays selected. An index outside 0..size-1, such
        // as -1, clears the selection.
        for (i = 0; i < size; i++) {
             PieSlice b = (PieSlice) slices.get(i);
             b.setSelected(i == index, isEnbaleSelected);
        }
    }    

    /**
     * Set Chart state.
     * </br>
     * <li>Filling : FILLING</li>
     * <li>Filled : FILLED</li>
     * </br>
     * 
     * @param state animation state
     */
    public void setState(int state) {
        this.state = state;

    }
    
    /**
     * Invoked when this shape should assign a size and position to all of its chrart items.
     * 
     * @param adapter Chart adapter containing every chart items.
     */    
    @Override
    public void updateGraph(GraphAdapter adapter) {
        if (adapter != null) {
            // Runs from every onDraw, so slices are rebuilt from the adapter on each frame. purge
            // also recycles any bitmap created by getPaint.
            purge();
            slices.clear();
            
            int count = adapter.getCount(); 
            // -90 degrees is 12 o'clock, and each slice starts where the previous one ended.
            float start = -90;
    
            for (int i = 0; i < count; i++) {
                PieSlice slice = new PieSlice(this, adapter.getData(i), start, bounds);
                // The view's selection is carried into the new slice, at its end scale and
                // without the motion.
                MotionGraphView view = getGraphView();
                if (i == ((MotionPieGraphView) view).getSelectedIndex()) {
                    slice.setSelected(true, false);
                    slice.scale(view.getScaleOnSelect() ? 1.1f : 1.0f, false);
                }
                slices.add(slice);
                
                start += slice.getSweepAngle();
            }
        }
        
        // Set even when adapter is null, in which case the pie has no slices.
        prepared = true;
    }

}
