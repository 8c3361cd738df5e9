package com.skplanet.beanstalk.support.smarthome.pulltorefresh.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * <p>This class is used to create a multiple-exclusion scope for a set of radio
 * buttons. Checking one radio button that belongs to a radio group unchecks
 * any previously checked different radio button within the same group.</p>
 */
public class SmartHomeRadioGroup extends ViewGroup {
	/**
	 * Child index of the checked button, or -1 when none is checked.
	 */
	private int checkedIndex = -1;
	/**
	 * Index that was checked before the current one; restored when the pull-to-refresh state
	 * returns to 1.
	 */
	private int previousCheckedIndex = -1;
	private int checkedId = -1;
	/**
	 * One LineInfo per distinct line number in use, kept sorted ascending by lineNumber.
	 */
	private ArrayList lines;
	
	// intercepts touch events while the pull-to-refresh state is 8
	private boolean interceptTouchEvents = false;
	// tracks child radio buttons' checked state
	private ChildCheckedStateTracker childCheckedStateTracker;
	// tracks child radio buttons' PTR state
	private ChildPullToRefreshStateTracker childPullToRefreshStateTracker;
	
	/**
	 * Starts at 1 and is set back to 1 by resetState. The value 8 turns on touch interception and
	 * allows advanced state.
	 */
	private int pullToRefreshState;
	// true while the checked radio button is in advanced state
	private boolean advancedState;
	
	// holds the radio buttons state change listener.
	private OnRadioGroupStateChangeListener radioGroupStateChangeListener;
	
	// holds the listener notified when the checked radio button changes
	private OnCheckedChangeListener checkedChangeListener;
	
	/**
	 * Set while the group itself changes children's checked or pull-to-refresh state. Both
	 * trackers return early while it is true, so changes made by the group are not handled again
	 * as user changes.
	 */
	private boolean updating = false;
	// resize image width along with the width size of SmartHomeRadioGroup
	private boolean divisionWidth = true;
	
	/**
	 * Orders lines by ascending lineNumber, which is the order onLayout stacks them top to bottom.
	 */
	private Comparator lineComparator = new Comparator<LineInfo>() {
		
		@Override
		public int compare(LineInfo lhs, LineInfo rhs) {
			return lhs.lineNumber - rhs.lineNumber;
		}
	};
    
	/**
     * <p>{@inheritDoc}</p>
     */
	public SmartHomeRadioGroup(Context context) {
        super(context);
		
        initialize();
    }

    /**
     * <p>{@inheritDoc}</p>
     */
    public SmartHomeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
		
        initialize();
    }
    
    public SmartHomeRadioGroup(Context context, AttributeSet attrs, int defaultStyle) {
    	super(context, attrs, defaultStyle);
    			
    	initialize();
    }
	
	private void initialize() {
		lines = new ArrayList();
        // sets the default values
        childPullToRefreshStateTracker = new ChildPullToRefreshStateTracker();
        childCheckedStateTracker = new ChildCheckedStateTracker();
        pullToRefreshState = 1;
	}
	
    private void setChildChecked(int childIndex, boolean checked) {
    	// -1 means no child. Checking it only reports id -1 to the listener, and unchecking it
    	// does nothing.
    	if (childIndex == -1) {
    		if (checked) {
    			setCheckedId(-1);
    		}
    		return;
    	}
    	
    	View childView = getChildAt(childIndex);
        if (childView instanceof SmartHomeRadioButton) {
        	SmartHomeRadioButton childRadioButton = (SmartHomeRadioButton) childView;
        	childRadioButton.setChecked(checked);

            if (checked) {
            	setCheckedId(childRadioButton.getId());    
            }
        }
    }
    
    private void setCheckedId(int id) {
        checkedId = id;

        if (checkedChangeListener != null) {
        	checkedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

	/**
	 * Returns the line with the given number, or null if there is none.
	 */
	static private LineInfo findLine(ArrayList lines, int lineNumber) {
		int lineCount = lines.size();
		
		for(int i = 0; i < lineCount; ++i) {
			LineInfo lineInfo = (LineInfo)lines.get(i);
			if (lineInfo.lineNumber == lineNumber)
				return lineInfo;
		}
		
		return null;
	}
	
    /**
     * <p>{@inheritDoc}</p>
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        
        int childIndex = indexOfChild(child);
        
        if (child instanceof SmartHomeRadioButton) {
        	final SmartHomeRadioButton childRadioButton = (SmartHomeRadioButton) child;
            // an added radio button that is already checked becomes the checked one
        	if (childRadioButton.isChecked()) {
        		// Guarded so the trackers ignore the checked changes made here. The new child
        		// replaces any earlier checked child.
        		updating = true;
        		setChildChecked(checkedIndex, false);
        		checkedIndex = childIndex;
        		setCheckedId(childRadioButton.getId());
        		updating = false;
        	}
            
            childRadioButton.useResizableImage(divisionWidth);
            // Only the child at index 0 is marked as the head button.
            childRadioButton.setHeadButton(childIndex == 0);
            // adds listeners to the added RadioButton child for tracking state changes
			childRadioButton.setOnPullToRefreshStateChangeListener(childPullToRefreshStateTracker);
			childRadioButton.setOnCheckedChangeListener(childCheckedStateTracker);
			
            int lineIndex = 0;
            if (params  instanceof SmartHomeRadioGroup.LayoutParams) {
            	lineIndex = ((SmartHomeRadioGroup.LayoutParams)params).line;
                
            }
            
            // new line?
            if (findLine(lines, lineIndex) == null) {
            	LineInfo newLine = new LineInfo();
            	newLine.lineNumber = lineIndex;
            	lines.add(newLine);
            	Collections.sort(lines, lineComparator);
            }
        }
    }
			
    public void addViewToLine(View child, int line, ViewGroup.LayoutParams params) {
		// The line must be on the params before the view is added, because the overridden addView
		// reads it to register the line.
		LayoutParams layoutParams = new SmartHomeRadioGroup.LayoutParams(params);
		layoutParams.line = line;
		
		// Adds the view to the specified line.
		super.addView(child, layoutParams);
    }
    
    /**
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection;
     * such an operation is equivalent to invoking {@link #clearCheck()}.</p>
     * @param id the unique id of the radio button to select in this group
     * @see #getCheckedRadioButtonId()
     * @see #clearCheck()
     */
    public void check(int id) {
        // don't even bother
        if (id != -1 && (id == checkedId)) {
        	return;
        }
        
        int checkingIndex = -1;
        
        // The current child is unchecked first, so an id that cannot be resolved leaves nothing
        // checked.
        setChildChecked(checkedIndex, false);
        
        if (id != -1) {
            View checkedView = findViewById(id);
            if (checkedView != null && checkedView instanceof SmartHomeRadioButton) {
            	SmartHomeRadioButton childRadioButton = (SmartHomeRadioButton) checkedView;
            	childRadioButton.setChecked(true);
                
            	checkingIndex = indexOfChild(childRadioButton);
            }
            else {
            	// An id that is missing or not a SmartHomeRadioButton falls back to -1, and the
            	// listener is told the selection was cleared.
            	id = -1;
            }
        }
        
        checkedIndex = checkingIndex;
        setCheckedId(id);
    }

    /**
     * <p>Clears the selection. When the selection is cleared, no radio button
     * in this group is selected and {@link #getCheckedRadioButtonId()} returns
     * -1.</p>
     * @see #check(int)
     * @see #getCheckedRadioButtonId()
     */
    public void clearCheck() {
        check(-1);
    }

    /**
     * <p>Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.</p>
     *
     * @return the unique id of the selected radio button in this group
     * @see #check(int)
     * @see #clearCheck()
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /*
     * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	// While true, touches never reach the child buttons.
    	if (interceptTouchEvents) {
    		return true;
    	}
        
    	return false;
    }
    
    /**
     * <p>{@inheritDoc}</p>
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int currentTop = 0;
        
        int width = r - l;
        
        // 먼저 line에 대한 left/top을 계산한다.
        int lineCount = lines.size();
        for(int i = 0; i < lineCount; ++i) {
        	LineInfo lineInfo = (LineInfo) lines.get(i);
        	
        	// Without division the line is centred. For example, width 400 and widthSum 300 give a
        	// left of 50. If the line is wider than the group, the offset is negative.
        	lineInfo.currentLeft = (divisionWidth ? 0 : (int)((float)(width - lineInfo.widthSum) * 0.5f));
        	lineInfo.currentTop = currentTop;
        	
        	// Lines are stacked in list order, which is ascending lineNumber because addView
        	// re-sorts after each new line.
        	currentTop += lineInfo.maxHeight;
        }
        
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            
            int lineIndex = 0;
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof SmartHomeRadioGroup.LayoutParams) {
            	lineIndex = ((SmartHomeRadioGroup.LayoutParams)layoutParams).line;
            }
            
            // Used without a null check, so every laid-out child's line must already be in lines.
            // Only addView registers lines, and only for SmartHomeRadioButton children.
            LineInfo lineInfo = findLine(lines, lineIndex);
            
            int currentLeft = lineInfo.currentLeft;
            currentTop = lineInfo.currentTop;
            
            child.layout(currentLeft, currentTop, currentLeft + childWidth, currentTop + childHeight);
            
            lineInfo.currentLeft = currentLeft + childWidth;
        }
    }

    /**
     * <p>{@inheritDoc}</p>
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Non-exact modes start at 0 and are replaced further down by the summed line sizes.
        int widthToFit = widthMode == MeasureSpec.EXACTLY ? widthSize : 0;
        int heightToFit = heightMode == MeasureSpec.EXACTLY ? heightSize : 0;
                
        // Widths are redistributed only when the exact width is known and division is on.
        boolean measureIndividualChild = widthMode == MeasureSpec.EXACTLY && divisionWidth;
        
        ArrayList lines = this.lines;
        int lineCount = lines.size();
        for (int i = 0; i < lineCount; i++) {
        	LineInfo lineInfo = (LineInfo) lines.get(i);
        	
        	// Sums are rebuilt on every measure pass. GONE children are skipped, so they add no
        	// width or height.
        	lineInfo.widthSum = 0;
        	lineInfo.maxHeight = 0;
        }
        
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
            	ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                
                int lineIndex = 0;
                if (layoutParams instanceof SmartHomeRadioGroup.LayoutParams) {
                	lineIndex = ((SmartHomeRadioGroup.LayoutParams)layoutParams).line;
                }
                
                LineInfo lineInfo = findLine(this.lines, lineIndex);
                
                lineInfo.widthSum += childWidth;
                lineInfo.maxHeight = Math.max(lineInfo.maxHeight, childHeight);
            }
        }
        
        // divides the exact width among the children of each line
        if (measureIndividualChild) {
        	for (int i = 0; i < childCount; i++) {
        		View child = getChildAt(i);
            	if (child.getVisibility() != View.GONE) {
            		ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            				
            		int childWidth = child.getMeasuredWidth();
            		int childHeight = child.getMeasuredHeight();
            		
            		int lineIndex = 0;
                    if (layoutParams instanceof SmartHomeRadioGroup.LayoutParams) {
                    	lineIndex = ((SmartHomeRadioGroup.LayoutParams)layoutParams).line;
                    }
                    
                    LineInfo lineInfo = findLine(this.lines, lineIndex);
                    
                    // Each child gets a share of the exact width in proportion to its natural
                    // width on its line. For example, widths 50 and 100 (widthSum 150) in 300px
                    // become 100 and 200. The int cast truncates, so a line can fall a pixel or
                    // two short of the full width.
                    childWidth = (int)((float)widthToFit * ((float)childWidth / lineInfo.widthSum));
                    
                    // OR-ing EXACTLY with the size gives the same result as
                    // MeasureSpec.makeMeasureSpec, provided the size fits in the low 30 bits.
                    child.measure(MeasureSpec.EXACTLY | childWidth, MeasureSpec.EXACTLY | childHeight);
            	}
        	}
        }
        
        if ((widthMode != MeasureSpec.EXACTLY) || (heightMode != MeasureSpec.EXACTLY)) {
        	int totalHeight = 0;
			int totalWidth = 0;
			
			int lineCount2 = this.lines.size();
			for (int i = 0; i < lineCount2; ++i) {
				LineInfo lineInfo = (LineInfo) this.lines.get(i);
				
				totalHeight += lineInfo.maxHeight;
				// Content width is the widest line, and content height is the sum of the line
				// heights.
				totalWidth = Math.max(totalWidth, lineInfo.widthSum);
			}
			
			if (widthMode != MeasureSpec.EXACTLY) {
				widthToFit = totalWidth;
			}
			
			if (heightMode != MeasureSpec.EXACTLY) {
				heightToFit = totalHeight;
			}
		}
        
        setMeasuredDimension(widthToFit, heightToFit);
    }
    
    public void resetState() {
    	updating = true;
    	
    	// Any state other than 1 reverts to the previously checked button before every child is
    	// reset.
    	if (pullToRefreshState != 1) {
        	setChildChecked(checkedIndex, false);
        	
        	setChildChecked(previousCheckedIndex, true);
        	checkedIndex = previousCheckedIndex;
        }

        int itemCount = getChildCount();
        for(int i = 0; i < itemCount; i++) {
        	// Every child is cast, so resetState requires all children to be SmartHomeRadioButton.
        	final SmartHomeRadioButton radioButtonView = (SmartHomeRadioButton) getChildAt(i);
        	radioButtonView.resetState();
        }
        
        interceptTouchEvents = false;

    	pullToRefreshState = 1;
    	
    	updating = false;
    }
    
    @Override
    public void setEnabled(boolean enabled) {
    	super.setEnabled(enabled);
    	
        if (checkedIndex != -1) {
        	// Changing enabled always leaves advanced state.
        	advancedState = false;
	        final SmartHomeRadioButton radioButtonView = (SmartHomeRadioButton) getChildAt(checkedIndex);
	        radioButtonView.setEnabled(false);
        }
        
        int itemCount = getChildCount();
        for(int i = 0; i < itemCount; i++) {
        	getChildAt(i).setEnabled(enabled);
        }
    }
    
    public void goIntoAdvancedState(boolean goIntoAdvancedState) {
    	if (checkedIndex == -1) {
    		return;
    	}
    	
    	// Advanced state can only be changed while a child is checked and the group is in state 8.
    	if (pullToRefreshState == 8) {
        	final SmartHomeRadioButton radioButtonView = (SmartHomeRadioButton) getChildAt(checkedIndex);
        	
        	advancedState = goIntoAdvancedState;
        	radioButtonView.goIntoAdvancedState(goIntoAdvancedState);
        }
    }
    
    /**
     * <p>Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.</p>
     */
    public interface OnCheckedChangeListener {
        /**
         * <p>Called when the checked radio button has changed. When the
         * selection is cleared, checkedId is -1.</p>
         *
         * @param group the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        public void onCheckedChanged(SmartHomeRadioGroup group, int checkedId);
    }

    /**
     * <p>Interface definition for a callback to be invoked when the
     * pull-to-refresh state of a radio button in this group changed.</p>
     */
    public interface OnRadioGroupStateChangeListener {
        /**
         * <p>Called when pull-to-Refresh state has changed.</p>
         *
         * @param view |view| corresponds to the radio button.
         * @param state the state of radio button.
         * @param previousState the previous state of radio button.
         */
    	public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState);
    }
    
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    	// user listener
    	checkedChangeListener = listener;
    }
    
    public void setOnRadioGroupStateChangeListener(OnRadioGroupStateChangeListener listener) {
    	radioGroupStateChangeListener = listener;
    }
    
    /**
     * False if the image of the child radio button should not resize along with the width size of SmartHomeRadioGroup.
     * Default is true.
     *
     * @param useWidth False to disable useWidth
     */
    public void useDivisionWidth(boolean useWidth) {
    	if (divisionWidth == useWidth) {
    		return;
    	}
        divisionWidth = useWidth;
        
        int itemCount = getChildCount();
        // A layout is requested only when there are children to resize.
        if (itemCount > 0) {
        	for(int i = 0; i < itemCount; ++i) {
        		// Every child is cast, so all children must be SmartHomeRadioButton.
        		final SmartHomeRadioButton childRadioButton = (SmartHomeRadioButton) getChildAt(i);
        		childRadioButton.useResizableImage(useWidth);
	        }
        	
	        requestLayout();
        }
    }
        
    /**
     * <p>Layout parameters that carry the line a child is placed on.</p>
     */
    private static class LayoutParams extends ViewGroup.LayoutParams {
        public int line = 0;
        
        /**
         * {@inheritDoc}
         */
        public LayoutParams(int w, int h) {
        	super(w, h);
        	line = 0;
        }

        /**
         * {@inheritDoc}
         */
        public LayoutParams(LayoutParams p) {
            super(p);
            line = p.line;
        }
        
        /**
         * {@inheritDoc}
         */
        public LayoutParams(ViewGroup.LayoutParams p) {
        	super(p);
        	if (p instanceof SmartHomeRadioGroup.LayoutParams) {
        		line = ((SmartHomeRadioGroup.LayoutParams)p).line;
            }
        }
    }

    /**
     * <p>Tracks pull-to-refresh state of SmartHomeRadioButton to propagate that event to
     * the radio group listener.</p>
     * <p>All refreshing view state tracking should be handled by this listener.</p>
     */
    private class ChildPullToRefreshStateTracker implements MIPullToRefreshView.OnPullToRefreshStateChangeListener {
    	
        /**
         * <p>{@inheritDoc}</p>
         */
    	@Override
        public void onStateChange(View view, int state, int previousState) {
        	// Ignores the state changes the group pushes to siblings below, as well as changes
        	// made while the group is already updating.
        	if (updating) {
        		return;
        	}
        	updating = true;

        	pullToRefreshState = state;
        	
        	if (state == 1) {
	        	// 상태변화가 생겼을 때는 기존에 선택되어진 라디오버튼으로 복귀한다.
        		if (!advancedState || previousState == 4) {	// in advanced state the checked button is kept unless the previous state was 4
	        		setChildChecked(checkedIndex, false);
	        		
	        		setChildChecked(previousCheckedIndex, true);
		        	checkedIndex = previousCheckedIndex;
        		}
        	}
        	
        	// 클릭된 라디오버튼을 제외한 나머지 라디오버튼들의 상태를 변화시킨다.
        	int itemCount = getChildCount();
            for(int i = 0; i < itemCount; i++) {
            	View radioButtonView = getChildAt(i);

            	if (radioButtonView instanceof SmartHomeRadioButton) {
	            	final SmartHomeRadioButton radioButton = (SmartHomeRadioButton) radioButtonView;
	            	
	            	// The source button already has this state, so only its siblings are updated.
	            	// This runs under the updating guard, so any callbacks they raise are ignored.
	            	if (radioButton != view) {
	            		radioButton.setPullToRefreshState(state);
	            	}
            	}
            }
            
            // user Listener
            if (radioGroupStateChangeListener != null) {
            	radioGroupStateChangeListener.onStateChange(SmartHomeRadioGroup.this, (SmartHomeRadioButton) view, state, previousState);
            }
            
            // Only states 8 and 1 change interception. Any other state leaves it as it was.
            if (state == 8) {
            	interceptTouchEvents = true;
            } else if (state == 1) {
            	interceptTouchEvents = false;
            }
            
            updating = false;
        }
    }
    
	private class ChildCheckedStateTracker implements SmartHomeRadioButton.OnRadioButtonCheckedChangeListener {

		@Override
		public void onCheckedChange(SmartHomeRadioButton buttonView, boolean isChecked) {
			if (updating) {
        		return;
        	}
        	updating = true;
        	
			setChildChecked(checkedIndex, false);
	    	
	    	int buttonIndex = indexOfChild(buttonView);
	    	setChildChecked(buttonIndex, isChecked);
	    	
	    	if (isChecked) {
	    		// The old index must be saved before checkedIndex is overwritten. A later
	    		// pull-to-refresh state of 1 reverts to this saved index.
	    		previousCheckedIndex = checkedIndex;
	    		checkedIndex = buttonIndex;
	    	} else {
	    		// Unchecking leaves nothing to revert to, so both indexes go back to -1.
	    		previousCheckedIndex = -1;
	    		checkedIndex = -1;
	    	}
	    	
	    	updating = false;
		}
	}
	
    // line에 대한 정보를 가진다.
    class LineInfo {
    			
		public LineInfo() {
			lineNumber = 0;
			widthSum = 0;
			maxHeight = 0;
			currentLeft = 0;
			currentTop = 0;
		}
		
    	public int lineNumber;
		public int widthSum;
		public int maxHeight;
		public int currentLeft;
		public int currentTop;
	};
}
