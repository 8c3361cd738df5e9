package com.skplanet.beanstalk.motion.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * MotionGraphView is abstract class to make Motion Graph View
 *
 */
public abstract class MotionGraphView extends View {
	
    /**
     * Receives the index of an item that was both pressed and released on, as found by
     * pointToPosition.
     */
    public static interface GraphListener {
    	void onItemClick(int position);
    }

    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;
    public static final int MODE_PLAY = 2;
    
	private GraphAdapter adapter;
	private GraphListener listener;
	
    /**
     * Holds ChartShape instances in the order they were added. That order is the draw order, so
     * later shapes paint over earlier ones.
     */
    private ArrayList shapes = new ArrayList();
    private int chartMode = MODE_NORMAL;

	private boolean scaleOnSelect = true;
    /**
     * Index hit on ACTION_DOWN, or -1 when the gesture did not start on an item.
     */
    private int pressedIndex = -1;
    
	/**
	 * postInvalidate lets adapter changes be signalled from any thread. The redraw then rebuilds
	 * every shape from the adapter in onDraw.
	 */
	private GraphAdapter.GraphObserver graphObserver = new GraphAdapter.GraphObserver() {
		@Override
		public void onChanged() {
			// For refresh graph
			postInvalidate();
		}
			
	};
	
    /**
     * Constructor for programmatically inflate test
     * 
     * @param context Application context
     */
	public MotionGraphView(Context context) {
		super(context);
	}

	/**
     * Constructor for XML resource inflate
     * 
     * @param context Application context
     * @param attrs XML attriute
     */
	public MotionGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	

	/**
     * Constructor for XML resource inflate test
     * 
     * @param context Application context
     * @param attrs XML attriute
     * @param defStyle Widget default style
     */
	public MotionGraphView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     * Add graph shape 
     * 
     * @param shape ChartShape
     */
    protected void addGraphShape(ChartShape shape) {
        shapes.add(shape);
        
        // A shape added before an adapter is set gets initShape later from setGraphAdapter, so
        // adding shapes and setting the adapter may happen in either order.
        if (adapter != null)
            shape.initShape(adapter);
    }

    /**
     * Get chart mode 
     * 
     * @return Chart mode
     */
    public int getChartMode() {
        return chartMode;
    }

    /**
     * Get current adapter
     * @return adapter currently set on this view, or null if none set
     */     
    public GraphAdapter getGraphAdapter() {
        return adapter;
    }

    /**
     * Get listener to receive graph events
     * @return GraphListener currently set on this view
     */
    protected GraphListener getGraphListener() {
		return listener;
	}

    /**
     * Get graph shape at given index 
     * @param position Graph index
     * @return ChartShape at given index
     */
    protected ChartShape getGraphShapeAt(int position) {
        return (ChartShape) shapes.get(position);
    }

    /**
     * Get number of graph shapes
     * @return Number of graph shapes
     */
    protected int getGraphShapeCount() {
        return shapes.size();
    }

    /**
     * @see #setScaleOnSelect(boolean)
     * @return scale 
     */
    public boolean getScaleOnSelect() {
        return scaleOnSelect;
    }
    
    /**
     * Invoked when this view is attached to its window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the observer again after a detach removed it; addObserver skips a duplicate.
        if (adapter != null)
            adapter.addObserver(graphObserver);
    }

    /**
     * Invoked when this view is detached from its window.
     */
    @Override
    protected void onDetachedFromWindow() {
        // Stops adapter changes from invalidating a detached view. The adapter itself stays set.
        if (adapter != null)
            adapter.removeObserver(graphObserver);
            
        super.onDetachedFromWindow();
    }

    /**
     * Graph draw
     * @param canvas Current canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        GraphAdapter adapter = this.adapter;
        
        // All shapes are updated from the adapter before any is drawn, on every frame, so no shape
        // draws data older than the adapter.
        Iterator i = shapes.iterator();         
        while (i.hasNext()) {
            ChartShape shape = (ChartShape) i.next();
            shape.updateGraph(adapter);
        } 
        
        i = shapes.iterator();         
        while (i.hasNext()) {
            ChartShape shape = (ChartShape) i.next();
            shape.draw(canvas);
        } 
    }
    
    /**
     * Chart touch 
     * 
     * @param position Touch poisition
     */
    protected abstract void onItemClick(int position);
    
    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onUpdateGraph() {
    }

    /**
     * Invoked when touch with this view.
     */    
    @Override
    public boolean onTouchEvent(MotionEvent event) {        
        int action = event.getAction();
        
        int index = event.getActionIndex();
        float x = event.getX(index);
        float y = event.getY(index);
        
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // A miss leaves any earlier pressedIndex as it is. It is cleared on UP or CANCEL.
            int curIndex = pointToPosition(x, y);
            
            if (curIndex != -1) {
                pressedIndex = curIndex;
            }
            
            break;
        case MotionEvent.ACTION_UP:
            curIndex = pointToPosition(x, y);
            // The listener fires only when the release lands on the same item as the press.
            if (pressedIndex != -1 && curIndex == pressedIndex) {
                final GraphListener l = getGraphListener(); 
                if (l != null)  
                    l.onItemClick(pressedIndex);
            } 
            
            // A gesture that did not start on an item reports -1 to the subclass hook instead of
            // the listener.
            if (pressedIndex == -1) {
                onItemClick(-1);
            }
                
        // ACTION_UP falls through to here, so pressedIndex is reset after every finished gesture
        // as well as a cancelled one.
        case MotionEvent.ACTION_CANCEL:
            pressedIndex = -1;
            break;
                
        case MotionEvent.ACTION_MOVE: 
            break;
        }
        // Consuming every event, ACTION_DOWN included, is what lets this view receive the MOVE and
        // UP events that follow.
        return true;
    }
    
    /**
     * Find out where click
     *
     * @param x x position
     * @param y y position
     * @return Slice index
     */
    public abstract int pointToPosition(float x, float y);

    /**
     * Set chart mode
     *
     * @param mode Chart mode
     */    
    public void setChartMode(int mode) {
        chartMode = mode;
    }

    /**
     * Set adapter
     * 
     * @param adapter Adapter instance
     */
    public void setGraphAdapter(GraphAdapter adapter) {
        // Detach the observer from the previous adapter so that adapter no longer triggers redraws
        // of this view.
        if (this.adapter != null)
            this.adapter.removeObserver(graphObserver);
        
        this.adapter = adapter;
        // The new adapter must not be null, since it is dereferenced here.
        this.adapter.addObserver(graphObserver);            

        // Every shape already added is initialised again against the new adapter.
        Iterator i = shapes.iterator();         
        while (i.hasNext()) {
            ChartShape shape = (ChartShape) i.next();
            shape.initShape(adapter);
        }

        // call invalidate
        postInvalidate();
    }

    /**
     * Set listener 
     * 
     * @param listener Listener implements to get graph event
     */    
    public void setGraphListener(GraphListener listener) {
    	this.listener = listener;
    }
    

    /**
     * When selecting an item, set selected item to be scaled.
     * 
     * @param scaleOnSelect scale 
     */
    public void setScaleOnSelect(boolean scaleOnSelect) {
        this.scaleOnSelect = scaleOnSelect;
    }
}
