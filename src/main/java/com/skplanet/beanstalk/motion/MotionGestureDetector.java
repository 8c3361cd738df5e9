/*
 * Turns a raw stream of MotionEvents into tap, show-press, long-press, scroll, fling and
 * double-tap callbacks. onTouchEvent is the single entry point: it feeds every event into a
 * VelocityTracker, updates flags such as alwaysInTapRegion, stillDown, inDoubleTap and
 * longPressed, and schedules delayed messages on a GestureHandler. Message 1 reports a show press,
 * 2 a long press and 3 a confirmed single tap, and the handler reads the same currentDownEvent and
 * flags that onTouchEvent writes. Events must therefore arrive in order on the handler's thread,
 * starting with ACTION_DOWN, because later actions read the saved down event.
 */
package com.skplanet.beanstalk.motion;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class MotionGestureDetector {
	/**
	 * The three timeouts are read once, when the class loads, and are shared by every detector.
	 */
	private static final int longPressTimeout     = ViewConfiguration.getLongPressTimeout(); 
	private static final int tapTimeout           = ViewConfiguration.getTapTimeout();
	private static final int doubleTapTimeout     = ViewConfiguration.getDoubleTapTimeout();
	private final OnGestureListener listener;
    private final Handler handler;
    private OnDoubleTapListener doubleTapListener = null;
	private VelocityTracker velocityTracker       = null;
	private MotionEvent previousUpEvent           = null;
	private MotionEvent currentDownEvent          = null;
    private boolean multiTouchEnabled             = false;
    private boolean alwaysInTapRegion             = false;
    private boolean doubleTapCandidate            = false;
    private boolean inDoubleTap                   = false;
    private boolean stillDown                     = false;
    private boolean longPressed                   = false; 
    private boolean longpressEnabled              = false;
    private int doubleTapSlopSquare               = 0;
    private int touchSlopSquare                   = 0;
    /**
     * Squared pixel distance (400, so a straight distance over 20 px) beyond which a finger that
     * has not yet left the tap region stops counting as a double-tap candidate.
     */
    private int moveIgnoreSquare                  = 400;
    private int maximumFlingVelocity              = 0;
    private float lastFocusX                      = 0;
    private float lastFocusY                      = 0;

    /**
     * Runs the delayed gesture messages that onTouchEvent posts and cancels; each case reads state
     * that onTouchEvent set on the last ACTION_DOWN.
     */
    private class GestureHandler extends Handler {
		/**
		 * Without a Handler argument the Handler binds to the looper of the thread that constructs
		 * the detector.
		 */
		GestureHandler() {
		}

        GestureHandler(Handler handler) {
            super(handler.getLooper());
        }
        
        @Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 1:
				listener.onShowPress(currentDownEvent);
				break;
			case 2:
				// A long press rules out the pending single-tap confirmation.
				handler.removeMessages(3);
				longPressed = true;
				listener.onLongPress(currentDownEvent);
				break;
			case 3:
                // The confirmation fires only if the finger has already been lifted when
                // doubleTapTimeout expires; a finger still down gets no confirmation.
                if (doubleTapListener != null && stillDown == false) {
                    doubleTapListener.onSingleTapConfirmed(currentDownEvent);
                }
                break;
            default:
                // Only messages 1 to 3 are ever posted, so any other value means an unexpected
                // message reached this handler.
                throw new RuntimeException("Unknown message " + msg);
            }			
		}
	}
	

	public MotionGestureDetector(Context context, OnGestureListener listener) {
        this(context, listener, null);
    }
	
    /**
     *
     * @param context
     * @param listener
     * @param handler
     *
     * @see ViewConfiguration#getLongPressTimeout()
     * @see ViewConfiguration#getTapTimeout()
     * @see ViewConfiguration#getDoubleTapTimeout()
     */
	public MotionGestureDetector(Context context, OnGestureListener listener, Handler handler) {
	    // Multi-touch handling is switched on only when a context is given and the app targets
	    // Froyo or later; with a null context it stays off.
	    this(context, listener, handler, context != null && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.FROYO);
	}
	
    /**
     * 
     * @param context
     * @param listener
     * @param handler
     * @param multiTouchEnabled
     * 
     * @see ViewConfiguration#getLongPressTimeout()
     * @see ViewConfiguration#getTapTimeout()
     * @see ViewConfiguration#getDoubleTapTimeout()
     */
    public MotionGestureDetector(Context context, OnGestureListener listener, Handler handler, boolean multiTouchEnabled) {
        if(handler != null) {
            this.handler = new GestureHandler(handler);
        }
        else {
            this.handler = new GestureHandler();
        }

        this.listener = listener;
        // The double-tap listener is taken from the gesture listener before the null check, which
        // is safe because instanceof is false for null.
        if (listener instanceof OnDoubleTapListener) {
            setOnDoubleTapListener((OnDoubleTapListener) listener);
        }

        if (this.listener == null) {
            throw new NullPointerException("OnGestureListener must not be null");
        }
        
        this.longpressEnabled   = true;
        this.multiTouchEnabled  = multiTouchEnabled;

		final int touchSlop, doubleTapSlop;
        // Without a context the static ViewConfiguration values are used instead of ones scaled to
        // the display.
        if (context == null) {
            touchSlop = ViewConfiguration.getTouchSlop();
            doubleTapSlop = 100;
            maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        } else {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            doubleTapSlop = configuration.getScaledDoubleTapSlop();
            maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        }
        // Slops are kept squared so distance checks can compare dx*dx + dy*dy without a square
        // root.
        touchSlopSquare = touchSlop * touchSlop;
        doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
    }
	
    /**
     * @deprecated use MotionGestureDetector(Context,OnGestureListener)
     *
     * @param listener
     */
    @Deprecated
	public MotionGestureDetector(OnGestureListener listener) {       
       this(null, listener, null);
    }

    /**
     * @deprecated use MotionGestureDetector(Context,OnGestureListener,Handler)
     *
     * @param listener
     * @param handler
     */
    @Deprecated
    public MotionGestureDetector(OnGestureListener listener, Handler handler) {
        this(null, listener, handler);
    }

	public interface OnGestureListener {
		public boolean onDown(MotionEvent motionEvent);
		public void onLongPress(MotionEvent e);
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
		public void onShowPress(MotionEvent e);
		public boolean onSingleTapUp(MotionEvent e);
	}
	
	public interface OnDoubleTapListener {
		public boolean onDoubleTap(MotionEvent e);
		public boolean onDoubleTapEvent(MotionEvent e);
		public boolean onSingleTapConfirmed(MotionEvent e);
	}
	
	/**
	 * No-op implementation of both listener interfaces, so subclasses override only the callbacks
	 * they need; passing one to the constructor also registers it for double taps.
	 */
	public static class SimpleOnGestureListener implements OnGestureListener, OnDoubleTapListener {

		@Override
		public boolean onDown(MotionEvent motionEvent) {
			return false;
		}
		
		@Override
		public void onLongPress(MotionEvent motionEvent) {
			// none
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent motionEvent) {
			// none
		}

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            return false;
        }

		@Override
		public boolean onSingleTapUp(MotionEvent motionEvent) {
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent motionEvent) {
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent motionEvent) {
			return false;
		}
	}

	public boolean isLongpressEnabled() {
		return this.longpressEnabled;
	}

	public boolean onTouchEvent(MotionEvent event) {
		final int action                   = event.getAction();
		final float x                      = event.getX();
		final float y                      = event.getY();
		final boolean hasPurposeDoubleTap  = doubleTapListener != null;
		boolean handled                    = false;
		
        // The tracker is obtained lazily because ACTION_UP and ACTION_CANCEL recycle it and null
        // it out, so each gesture starts with a fresh one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_POINTER_UP:
            // With exactly two pointers down, the focus jumps to the pointer that stays, so the
            // next move measures scroll from it instead of from the lifted finger; if pointer
            // index 0 lifts, index 1 becomes the focus.
            if (multiTouchEnabled == false || 2 != event.getPointerCount()) break;

            final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastFocusX = event.getX(newPointerIndex);
            lastFocusY = event.getY(newPointerIndex);
            break;
        case MotionEvent.ACTION_DOWN:
		    if (hasPurposeDoubleTap) {
		        // A pending message 3 means the previous tap is still waiting for confirmation, so
		        // this down may be the second tap of a double tap.
		        boolean isDoubleTapPurposed = handler.hasMessages(3);
		        if (isDoubleTapPurposed) {
		            handler.removeMessages(3);
                }
                
		        if (currentDownEvent != null && null != previousUpEvent && isDoubleTapPurposed) { 
		            boolean hasMatchedTapTimeout = false;
		            // currentDownEvent still holds the previous down here, because it is replaced
		            // only further on. For example, with a slop of 100 px the squared limit is
		            // 10000, so a second down 30 px right and 40 px below the first (900 + 1600 =
		            // 2500) counts if it lands within doubleTapTimeout of the previous up.
		            if (doubleTapCandidate &&  (event.getEventTime() - previousUpEvent.getEventTime() <= doubleTapTimeout)) {
	                    final int deltaX = (int) currentDownEvent.getX() - (int) event.getX();
	                    final int deltaY = (int) currentDownEvent.getY() - (int) event.getY();
	                    hasMatchedTapTimeout = (deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquare);
		            }
		            
		            if (hasMatchedTapTimeout) {
                        inDoubleTap = true;
                        handled |= doubleTapListener.onDoubleTap(currentDownEvent);
                        handled |= doubleTapListener.onDoubleTapEvent(event);
		            } else {
		                // When the second tap fails the time or distance test, it becomes a new
		                // single-tap candidate with its own confirmation timer.
		                handler.sendEmptyMessageDelayed(3, doubleTapTimeout);
		            }                    
		        } else {
                    handler.sendEmptyMessageDelayed(3, doubleTapTimeout);                    
                }
		    }

		    lastFocusX  = x;
		    lastFocusY  = y;
		    if (currentDownEvent != null) {
		        // The previous down event is a copy owned by this detector, so it is recycled
		        // before being replaced.
		        currentDownEvent.recycle();
		    }
		    currentDownEvent = MotionEvent.obtain(event);
		    alwaysInTapRegion = true;
		    doubleTapCandidate = true;
		    stillDown = true;
		    longPressed = false;

		    if (longpressEnabled) {
		        handler.removeMessages(2);
		        // A long press is due at downTime + tapTimeout + longPressTimeout, while the show
		        // press below fires earlier, at downTime + tapTimeout.
		        handler.sendEmptyMessageAtTime(2, currentDownEvent.getDownTime() + tapTimeout + longPressTimeout);
		    }
		    handler.sendEmptyMessageAtTime(1, currentDownEvent.getDownTime() + tapTimeout);
		    handled |= listener.onDown(event);
		    break;
        case MotionEvent.ACTION_MOVE:
		    // Once a long press has fired, moves are ignored until the next down; with multi-touch
		    // on, moves with more than one pointer are ignored as well.
		    if (longPressed == false) {
                final boolean isRejectOpsAtMultiTouch = multiTouchEnabled && event.getPointerCount() > 1;
                if (isRejectOpsAtMultiTouch) break;
		        // Scroll distance is the previous focus minus the current position, so moving the
		        // finger left gives a positive scrollX.
		        final float scrollX = lastFocusX - x;
	            final float scrollY = lastFocusY - y;
	            if (inDoubleTap) {
	                handled |= doubleTapListener.onDoubleTapEvent(event);
	            } else if(alwaysInTapRegion) {
	                final int deltaX = (int) (x - currentDownEvent.getX());
	                final int deltaY = (int) (y - currentDownEvent.getY());
	                int distance = (deltaX * deltaX) + (deltaY * deltaY);
	                // The first move past the touch slop starts scrolling. It leaves the tap
	                // region and cancels the pending show-press, long-press and tap-confirmation
	                // messages, so none of them fires for this gesture.
	                if(distance > touchSlopSquare) {
	                    handled = listener.onScroll(currentDownEvent, event, scrollX, scrollY);
	                    lastFocusX = x;
	                    lastFocusY = y;
	                    alwaysInTapRegion = false;
	                    handler.removeMessages(3);
	                    handler.removeMessages(1);
	                    handler.removeMessages(2);
	                }
	                
	                if (distance > moveIgnoreSquare) {
	                    doubleTapCandidate = false;
	                } 
	            } else if((Math.abs(scrollX) >= 1.0f || Math.abs(scrollY) >= 1.0f)) {
	                handled = listener.onScroll(currentDownEvent, event, scrollX, scrollY);
	                lastFocusX = x;
	                lastFocusY = y;
	            }
	        }
		    break;
        case MotionEvent.ACTION_UP:
		    stillDown = false;            
            // A copy of this up is kept as previousUpEvent, so the next down can measure the
            // double-tap interval from it.
            MotionEvent currentUpEvent = MotionEvent.obtain(event);
		    if (inDoubleTap) {
		        handled |= doubleTapListener.onDoubleTapEvent(event);
		    } else if (longPressed) {
                // Releasing after a long press produces no tap, scroll or fling and drops any
                // pending tap confirmation.
                handler.removeMessages(3);
		        longPressed = false;
		    } else if (alwaysInTapRegion){
		        handled = listener.onSingleTapUp(event);
		    } else {
	            final VelocityTracker velocityTracker = this.velocityTracker;
	            // Velocity is computed in pixels per second and capped at maximumFlingVelocity
	            // before it is passed to onFling.
	            velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
	            final float velocityY = velocityTracker.getYVelocity();
	            final float velocityX = velocityTracker.getXVelocity();

	            handled = listener.onFling(this.currentDownEvent, event, velocityX, velocityY);
	        }
            if(this.previousUpEvent != null) {
                this.previousUpEvent.recycle();
            }            
            
            this.previousUpEvent = currentUpEvent;            
            this.velocityTracker.recycle();
            this.velocityTracker = null;

            inDoubleTap = false;
		    // Message 3 is left pending on a normal tap, so onSingleTapConfirmed can still fire
		    // after doubleTapTimeout unless another down cancels it.
		    handler.removeMessages(1);
		    handler.removeMessages(2);
		    break;
        case MotionEvent.ACTION_POINTER_DOWN:
            if (multiTouchEnabled == false) break;
            // a second pointer going down cancels the current gesture
        case MotionEvent.ACTION_CANCEL:
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);

            velocityTracker.recycle();
            velocityTracker = null;

            inDoubleTap = false;
            stillDown = false;
            alwaysInTapRegion = false;
            doubleTapCandidate = false;
            if (longPressed) {
                longPressed = false;
            }
            break;
        }
		return handled;
	}
	

	public void setIsLongpressEnabled(boolean isLongpressEnabled) {
		longpressEnabled = isLongpressEnabled;
	}
	

	public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
		this.doubleTapListener = onDoubleTapListener;
	}

}
