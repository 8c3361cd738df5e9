/*
 * Inflates a title bar layout into this vertical LinearLayout and keeps references to its title
 * text, divider and option image. Taps on the option image go to a BackOptionClickListener through
 * onOptionClick, but only once one has been set. The title can come from the styleable attribute
 * at index 0, or later from either setTitle overload.
 */
package com.skt.sh.ui.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.FontUtil;

public class ActionBarStyleB extends LinearLayout {
    private BackOptionClickListener mListener;

    private TextView mTitle;
    private ImageView mOpotion;
    private View mDivider;

    /**
     * Only the option image gets this listener, in init. The id check and the null check mean taps
     * are dropped until setEventListener supplies a listener.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (mListener != null && id == R.id.option) {
                mListener.onOptionClick();
            }
        }
    };

    public ActionBarStyleB(Context context) {
        super(context);

        init(context);
    }

    public ActionBarStyleB(Context context, AttributeSet attrs) {
        super(context, attrs);

        String title = null;

        // Reads only the title string, at styleable index 0. The recycle in finally returns the
        // TypedArray even if reading throws.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ActionBarStyleB, 0, 0);

        try {
            title = styledAttributes.getString(0);
        } finally {
            styledAttributes.recycle();
        }

        init(context, title);
    }

    private void init(Context context) {
        init(context, null);
    }

    /**
     * Must run before any setter, because it fills the view fields that every other method uses. A
     * null title leaves the layout's own text in place.
     */
    private void init(Context context, String title) {

        LayoutInflater.from(context).inflate(R.layout.action_bar_b, this);

        mTitle = (TextView) findViewById(R.id.title);
        mDivider = findViewById(R.id.divider);
        mOpotion = (ImageView) findViewById(R.id.option);
        mOpotion.setOnClickListener(mOnClickListener);

        FontUtil.setFontNM(mTitle);

        setOrientation(LinearLayout.VERTICAL);

        setTitle(title);
    }

    public void enableDivider(boolean visible) {
        mDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEventListener(BackOptionClickListener listener) {
        mListener = listener;
    }

    public void setOptionVisiblity(boolean visible) {
        mOpotion.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setTitle(String title) {
        if (title != null) mTitle.setText(title);
    }
}
