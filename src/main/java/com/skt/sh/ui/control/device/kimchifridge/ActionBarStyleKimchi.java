/*
 * A vertical action bar that inflates its own layout and shows a title, a subtitle, a back button
 * and an option image. Clicks on the back button and on the option image are sent to one
 * BackOptionClickListener. Both constructors end in init, which must run before any other method
 * because every setter uses the child views it looks up. The option image's selected state acts as
 * an on/off flag, written by setOption and read back by isOption.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.FontUtil;

public class ActionBarStyleKimchi extends LinearLayout {
    /**
     * One shared handler dispatches by view id. A click made before setEventListener, or after a
     * null listener is set, is ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (ActionBarStyleKimchi.this.mListener != null) {
                if (id == R.id.back) {
                    ActionBarStyleKimchi.this.mListener.onBack();
                } else if (id == R.id.lock_option) {
                    ActionBarStyleKimchi.this.mListener.onOptionClick();
                }
            }
        }
    };
    /**
     * The field is public, so callers can change the option image directly, bypassing these
     * setters.
     */
    public ImageView mOption;
    private View mDivider;
    private BackOptionClickListener mListener;
    private TextView mSubTitle;
    private TextView mTitle;

    public ActionBarStyleKimchi(Context context) {
        super(context);
        init(context);
    }

    public ActionBarStyleKimchi(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only index 0 of the ActionBarStyleADevice styleable is read, and it is used as the
        // initial title.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ActionBarStyleADevice, 0, 0);
        String title;
        try {
            title = ta.getString(0);
        } finally {
            ta.recycle();
        }
        // When the attribute is absent the title is null, and the layout's own text stays.
        init(context, title);
    }

    private void init(Context context) {
        init(context, null);
    }

    private void init(Context context, String title) {
        // Passing this as the root attaches the inflated children, which the findViewById calls
        // below depend on.
        LayoutInflater.from(context).inflate(R.layout.action_bar_kimchi, this);
        this.mTitle = (TextView) findViewById(R.id.title);
        this.mSubTitle = (TextView) findViewById(R.id.sub_title);
        this.mOption = (ImageView) findViewById(R.id.lock_option);
        this.mDivider = findViewById(R.id.divider);
        findViewById(R.id.back).setOnClickListener(this.mOnClickListener);
        this.mOption.setOnClickListener(this.mOnClickListener);
        FontUtil.setFontNM(this.mTitle);
        FontUtil.setFontNR(this.mSubTitle);
        setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            this.mTitle.setText(title);
        }
    }

    public void enableDivider(boolean enable) {
        // A disabled divider is GONE, so it also gives up its space.
        this.mDivider.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the flag stored in the image's selected state by setOption.
     */
    public boolean isOption() {
        return this.mOption.isSelected();
    }

    public void setEnableOption(boolean enable) {
        this.mOption.setEnabled(enable);
    }

    public void setEventListener(BackOptionClickListener listener) {
        this.mListener = listener;
    }

    public void setImageSize(int w, int h) {
        // Replaces the option image's layout params entirely, so any margins set earlier are lost.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        params.gravity = Gravity.CENTER_VERTICAL;
        this.mOption.setLayoutParams(params);
    }

    public void setOption(boolean selected) {
        this.mOption.setSelected(selected);
    }

    public void setOptionImage(int resId) {
        this.mOption.setBackgroundResource(resId);
    }

    /**
     * A null title is ignored and keeps the previous text, while an empty string clears it.
     */
    public void setTitle(String title) {
        if (title != null) {
            this.mTitle.setText(title);
        }
    }

    /**
     * Both values must be non-null, otherwise neither changes. For example, setTitle("A", null)
     * leaves both texts as they were.
     */
    public void setTitle(String title, String subTitle) {
        if (title != null && subTitle != null) {
            this.mTitle.setText(title);
            this.mSubTitle.setText(subTitle);
        }
    }

    /**
     * GONE also removes the option's space, unlike INVISIBLE.
     */
    public void setVisibleOption(boolean visible) {
        this.mOption.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
