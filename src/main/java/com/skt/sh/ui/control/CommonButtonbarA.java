/*
 * A vertical bar that inflates a button layout holding a title and an optional icon, and forwards
 * taps on the button to a CommonButtonbarAListener. The title, the icon and a fixed button width
 * can come from styleable attributes. The XML constructor reads these before init, because init
 * applies them. Setters later change the text, icon, background, button width, layout height and
 * enabled state of the inner views.
 */
package com.skt.sh.ui.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

public class CommonButtonbarA extends LinearLayout {

    private TextView mTextView;
    private ImageView mIconView;
    private String mTitle;
    private Drawable mIcon;

    private int mWidth = 0;

    private CommonButtonbarAListener mCommonButtonbarAListener;

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCommonButtonbarAListener != null) {
                mCommonButtonbarAListener.onClick();
            }
        }
    };

    public CommonButtonbarA(Context context) {
        super(context);

        init(context);
    }

    public CommonButtonbarA(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
            attrs, R.styleable.CommonButtonbarA, 0, 0);

        try {
            // Styleable indexes: 1 is the title, 0 the icon, and 2 the width in pixels. The width
            // defaults to 0, which means no fixed width.
            mTitle = styledAttributes.getString(1);
            mIcon = styledAttributes.getDrawable(0);
            mWidth = styledAttributes.getDimensionPixelSize(2, 0);
        } finally {
            styledAttributes.recycle();
        }

        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.common_buttonbar_a, this);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.color_f5f5f5);

        mTextView = (TextView) findViewById(R.id.title);
        mIconView = (ImageView) findViewById(R.id.icon);

        View mButtonView = findViewById(R.id.button);
        // A positive width clears the button's padding and sets its width; with 0 the layout's own
        // sizing stays.
        if(mWidth > 0) {
            mButtonView.setPadding(0, 0, 0, 0);
            mButtonView.getLayoutParams().width = mWidth;
        }
        mButtonView.setOnClickListener(mOnClickListener);

        FontUtil.setFontNM(mTextView);
        setText(mTitle);
        setIcon(mIcon);
    }

    public void setBackgroundCustomResource(int id) {
        findViewById(R.id.common_button_layout).setBackgroundResource(id);
    }

    /**
     * The cast assumes the button's parent is a LinearLayout. The padding is cleared so that the
     * width alone sets the size.
     */
    public void setButtonWidth(int width) {
        ((LayoutParams) findViewById(R.id.button).getLayoutParams()).width = width;
        findViewById(R.id.button).setPadding(0, 0, 0, 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        findViewById(R.id.button).setEnabled(enabled);
        mTextView.setEnabled(enabled);
    }

    public void setEventListener(CommonButtonbarAListener listener) {
        mCommonButtonbarAListener = listener;
    }

    public void setIcon(int resId) {
        // Resource ids of 0 or below hide the icon instead of loading it.
        if (resId > 0) {
            mIconView.setImageResource(resId);
            mIconView.setVisibility(View.VISIBLE);
        } else {
            mIconView.setVisibility(View.GONE);
        }
    }

    public void setIcon(Drawable drawable) {
        mIconView.setImageDrawable(drawable);
        mIconView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
    }

    public void setLayoutHeight(int height) {
        ((LayoutParams) findViewById(R.id.common_button_layout).getLayoutParams()).height = height;
    }

    public void setText(String title) {
        mTextView.setText(title);
    }

    public interface CommonButtonbarAListener {
        void onClick();
    }
}
