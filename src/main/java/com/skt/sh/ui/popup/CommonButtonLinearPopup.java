/*
 * Shows a short list of choices as a vertical stack of checkable buttons under a title, an
 * optional subtitle and a close control. Tapping a button reports its index with STATE_OK. The
 * close control reports STATE_CANCEL with index -1, and both dismiss the popup. Clicks reach
 * onViewClick through CommonButtonLinearPopupClickListener. setWidth must be called before the
 * view is created to have any effect.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.control.CheckStateTextView;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

public class CommonButtonLinearPopup extends BasePopup<PopupListeners.CommonBPopupListener> {

    public String mTitle;
    public String mSub;
    public ArrayList<String> mList;
    /**
     * -1 means no button starts checked.
     */
    private int mSelect = -1;
    /**
     * 0 selects the default 190dp button width; any other value is taken as a width in dp.
     */
    private int mWidth = 0;

    public CommonButtonLinearPopup() {
    }

    public CommonButtonLinearPopup(String title, ArrayList<String> list) {
        init(title, list, -1);
    }

    public CommonButtonLinearPopup(String title, ArrayList<String> list, int selectIndex) {
        init(title, list, selectIndex);
    }

    public CommonButtonLinearPopup(String title, String sub, ArrayList<String> list, int selectIndex) {
        init(title, sub, list, selectIndex);
    }

    private void init(String title, ArrayList<String> list, int selectIndex) {
        mMatchParentHeight = true;
        mTitle = title;
        mList = list;
        this.mSelect = selectIndex;
    }

    private void init(String title, String sub, ArrayList<String> list, int selectIndex) {
        mMatchParentHeight = true;
        mTitle = title;
        mSub = sub;
        mList = list;
        this.mSelect = selectIndex;
    }

    @Override
    public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_button_linear, container, false);

        LinearLayout container2 = (LinearLayout) view.findViewById(R.id.container);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView sub = (TextView) view.findViewById(R.id.sub);
        View close = view.findViewById(R.id.close);

        FontUtil.setFontNM(title);
        FontUtil.setFontNR(sub);
        close.setOnClickListener(mOnClickListener);

        title.setText(mTitle);
        sub.setText(mSub);

        // Each button is inflated against container2 but not attached at inflation, so its
        // LinearLayout params exist before addView.
        for (int i = 0; i < mList.size(); i++) {
            String text = mList.get(i);

            CheckStateTextView btn = (CheckStateTextView) LayoutInflater.from(inflater.getContext()).inflate(R.layout.common_popup_btn_b, container2, false);
            btn.setText(text);
            FontUtil.setFontNM(btn);

            // Only buttons after the first get the dp_15 top margin, so the spacing falls between
            // buttons and not above the first.
            if (i != 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn.getLayoutParams();
                params.topMargin = inflater.getContext().getResources().getDimensionPixelSize(R.dimen.dp_15);
            }

            Context context = inflater.getContext();
            if (mWidth == 0) {
                btn.setWidth(CommonUtils.dpToPx(190, context));
                btn.setMinimumWidth(CommonUtils.dpToPx(190, context));
            } else {
                btn.setWidth(CommonUtils.dpToPx(mWidth, context));
                btn.setMinimumWidth(CommonUtils.dpToPx(mWidth, context));
            }
            btn.setWidth(50);

            // Only the button at the preselected index is checked. For example, mSelect 2 checks
            // the third button, and -1 checks none.
            btn.setChecked(mSelect != -1 && mSelect == i);

            // The index is stored in a tag so onViewClick can recover which choice was tapped.
            btn.setTag(R.id.tag_index, i);
            btn.setOnClickListener(mOnClickListener);
            container2.addView(btn);
        }

        // The subtitle is made visible only when it is non-empty; otherwise it keeps the layout's
        // visibility.
        if (!TextUtils.isEmpty(mSub)) {
            sub.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    private View.OnClickListener mOnClickListener = new CommonButtonLinearPopupClickListener(this);

    void onViewClick(View v) {
            if (v.getId() == R.id.close) {
                if (mListener != null) {
                    mListener.onClick(CommonButtonLinearPopup.this, BasePopup.BaseDialogListener.STATE_CANCEL, -1);
                }
                dismiss();
            } else {
                // A tapped view without an index tag dismisses the popup without calling the
                // listener.
                Object indexTag = v.getTag(R.id.tag_index);
                if (indexTag != null) {
                    int selectIndex = (int) indexTag;
                    if (mListener != null) {
                        mListener.onClick(CommonButtonLinearPopup.this, BasePopup.BaseDialogListener.STATE_OK, selectIndex);
                    }
                }
                dismiss();
            }
    }
}
