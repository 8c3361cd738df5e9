package com.skplanet.beanstalk.motionidentity.mi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class MIProgressBar extends ProgressBar {

    private static final String TAG = MIProgressBar.class.getSimpleName();
    /**
     * Holds the visibility to apply once the finishing motion completes. It is INVISIBLE when no
     * other value has been requested.
     */
    private int pendingVisibility = INVISIBLE;
    private OnProgressCompletedListener progressListener;

    public MIProgressBar(Context context) {
        this(context, null);
    }

    public MIProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public MIProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Applies the saved visibility and resets it to INVISIBLE before notifying, so a later
     * deferred hide does not reuse an old value.
     */
    final void applyPendingVisibility() {
        setVisibility(pendingVisibility);
        pendingVisibility = INVISIBLE;
        onProgressCompleted();
    }

    protected void onProgressCompleted() {
        if (progressListener != null) {
            progressListener.onProgressCompleted();
        }
    }

    /**
     * 진행 모션이 완료되었을 때 호출될 리스너를 설정합니다.
     *
     * @param listener {@link OnProgressCompletedListener}
     */
    public void setOnProgressCompletedListener(OnProgressCompletedListener listener) {
        this.progressListener = listener;
    }

    /**
     * ProgressBar 의 visibility 를 설정합니다. indeterminate {@link MIProgressDrawable} 을 숨기는 경우
     * 진행 모션이 끝난 뒤에 적용됩니다.
     *
     * @param visibility
     */
    public void setVisibilityWithMotion(int visibility) {
        // Only hiding an indeterminate MIProgressDrawable is deferred. Showing, or hiding a
        // determinate bar, applies at once; any hide without a motion completes at once.
        if (visibility != View.VISIBLE && isIndeterminate()) {
            Drawable drawable = getIndeterminateDrawable();
            if (drawable instanceof MIProgressDrawable) {
                pendingVisibility = visibility;
                MIProgressDrawable d = (MIProgressDrawable) drawable;
                d.finishProgress();
            } else {
                setVisibility(visibility);
                onProgressCompleted();
            }
        } else {
            setVisibility(visibility);
            if (visibility != View.VISIBLE) {
                onProgressCompleted();
            }
        }
    }

    /**
     * {@link MIProgressBar} 의 진행 모션이 완료되었을 때 호출됩니다.
     */
    public interface OnProgressCompletedListener {
        void onProgressCompleted();
    }

}
