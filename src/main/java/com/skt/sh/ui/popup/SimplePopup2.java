/*
 * Builds a dialog with an optional title, a column of message TextViews and up to two buttons.
 * Every setting is stored in fields first and is only applied when getCreatedView inflates the
 * layout. setMessage takes the message texts and returns keys msg1, msg2 and so on, and the
 * per-key setters adjust the Messages record under a key. getCreatedView turns each record into a
 * TextView in key order, while Area records hold container sizes and margins that initArea
 * converts from dp to pixels. Button clicks and cancels are reported to mListener with a state
 * code before the dialog closes.
 */
package com.skt.sh.ui.popup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners.SimplePopupListener;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SimplePopup2를 띄울 경우 사용자 옵션이 있습니다. 1. Popup내 텍스트나 버튼에 Font적용, 개수 설정 2. Popup의 width,
 * height, LinearLayout의 margin 조정 3. Messages의 font 변경, margin, padding, text 등에
 * 원하는 값 셋팅 4. SetMessage() [SimplePopup2.setMessage("Message");] SimplePopup2의
 * setMessage는 String형인 메시지와 span이 적용된 Spanned형을 구분할 수 있으며 text뿐만아니라 html 형식도
 * 파라미터로 들어올수 있습니다. setMessage()의 리턴값으로 Messages의 이름(key)들이 들어옵니다.
 */
public class SimplePopup2 extends BasePopup<SimplePopupListener> {

    /**
     * Section codes passed to Area to pick its default size and margins.
     */
    private static final int TEXTAREA = 0;
    private static final int BUTTONAREA = 1;
    /**
     * Prefix of message keys; setMessage appends 1-based indexes, so three messages give msg1,
     * msg2 and msg3.
     */
    private static final String MSG = "msg";
    private ArrayList<String> keys;
    /**
     * Font codes for Messages.font; getCustomTextView uses the NM font only for FONT_NM and the NR
     * font for any other value.
     */
    public static final String FONT_NR = "NR";
    public static final String FONT_NM = "NM";
    /**
     * Message records by key, replaced on each setMessage call and null until the first one; the
     * per-key setters read it without a null check, so setMessage must be called before them.
     */
    private HashMap<String, SimplePopup2.Messages> mMsgMap = null;
    private LinearLayout mTextArea, mButtonArea;
    /**
     * Created lazily by the area setters or, if none was called, by initArea with the section
     * defaults.
     */
    private Area textArea, buttonArea;
    private Button mConfirm = null;
    private Button mCancel = null;
    private String title;
    private String confirm;
    private String cancel = null;
    private TextView mTitle;
    /**
     * Optional styled title from setMsgSappanableText; when present it replaces the plain title
     * text.
     */
    private SpannableStringBuilder mSp = null;
    /**
     * Title text color; 0 means the layout's color is kept.
     */
    private int mColor = 0;

    public SimplePopup2() {
    }

    public SimplePopup2(String title) {
        this.title = title;
    }

    public SimplePopup2(String title, String confirm) {
        this.title = title;
        this.confirm = confirm;
    }

    public SimplePopup2(String title, String confirm, String cancel) {
        this.title = title;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    /**
     * Shared by both buttons; onViewClick tells them apart by view id.
     */
    private View.OnClickListener mOnClickListener = new SimplePopup2ClickListener(this);

    /**
     * Reports the pressed button to the listener before dismissing, so the listener runs while the
     * dialog is still showing; the dialog closes even when no listener is set.
     */
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.popup_confirm:
                if (null != mListener) {
                    mListener.onClick(this, BasePopup.BaseDialogListener.STATE_OK);
                }
                dismiss();
                break;

            case R.id.popup_cancel:
                if (null != mListener) {
                    mListener.onClick(this, BasePopup.BaseDialogListener.STATE_CANCEL);
                }
                dismiss();
                break;
        }
    }

    @Override
    public View getCreatedView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.popup_simple2, container, false);
        mTextArea = (LinearLayout) view.findViewById(R.id.popup_text_area);
        mButtonArea = (LinearLayout) view
                .findViewById(R.id.popup_button_area);
        mTitle = (TextView) view.findViewById(R.id.popup_title);
        mConfirm = (Button) view.findViewById(R.id.popup_confirm);
        mCancel = (Button) view.findViewById(R.id.popup_cancel);

        // setText hides each of these views when its text is null or empty, so a popup built with
        // only a title shows neither button.
        setText(mTitle, title);
        setText(mConfirm, confirm);
        setText(mCancel, cancel);

        mConfirm.setOnClickListener(mOnClickListener);
        // The cancel listener is only attached when a cancel label exists, since setText has
        // hidden the button otherwise.
        if (!TextUtils.isEmpty(cancel)) {
            mCancel.setOnClickListener(mOnClickListener);
        }

        if(mColor!=0){
            mTitle.setTextColor(mColor);
        }

        // A styled title overrides the plain one and forces the title visible even if setText hid
        // it for an empty title.
        if (mSp!=null){
            mTitle.setText(mSp);
            mTitle.setVisibility(View.VISIBLE);
        }


        // Keys are rebuilt from the index instead of iterating the HashMap, whose order is
        // undefined, so messages appear in the order given to setMessage; with len 0 the loop is
        // skipped and mMsgMap may still be null.
        for (int i = 0; i < len; i++) {
            String key = MSG + (i + 1);
            SimplePopup2.Messages m = mMsgMap.get(key);
            if (m != null) {
                mTextArea.addView(getCustomTextView(m));
            }
        }

        // Must run after the containers are found, because initArea rewrites the layout params of
        // mTextArea and mButtonArea.
        initArea();


        FontUtil.setFontNM(mTitle);
        FontUtil.setFontNM(mConfirm);
        FontUtil.setFontNM(mCancel);

        return view;

    }

    /**
     * Returns the TextView built for the key, which is only filled in once getCreatedView has run;
     * with no messages set it returns null.
     */
    public TextView getMessage(String key) {
        if (mMsgMap == null) {
            return null;
        } else {
            SimplePopup2.Messages m = mMsgMap.get(key);
            return m.view;
        }
    }

    public LinearLayout getTextArea() {
        return mTextArea;
    }

    public TextView getTitle() {
        return mTitle;
    }

    /**
     * Display settings for one message, in dp for sizes and margins and sp for text size;
     * getCustomTextView scales them to pixels, passing negative width or height values such as
     * MATCH_PARENT and WRAP_CONTENT through unchanged, and shows html instead of text whenever
     * html is non-null.
     */
    private class Messages {
        String text;
        Spanned html;
        int color;
        int size;
        float lineSpacingExtra;
        String font;

        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        int topMargin = 15;
        int leftMargin = 0;
        int bottomMargin = 0;
        int rightMargin = 0;

        int gravity = Gravity.CENTER;

        /**
         * Passed to setIncludeFontPadding; no setter changes it, so extra font padding stays off.
         */
        boolean isPadding = false;

        public Messages(String text) {
            this.text = text;
            this.html = null;
            this.color = 0;
            // Defaults are 14 sp text and 6 dp extra line spacing; color 0 makes getCustomTextView
            // fall back to the color_ffffff resource.
            this.size = 14;
            this.lineSpacingExtra = 6;
            this.font = FONT_NM;
        }

        /**
         * Set by getCustomTextView so getMessage can hand the built view back to callers.
         */
        TextView view;

        public Messages(Spanned html) {
            this.text = null;
            this.html = html;
            this.color = 0;
            this.size = 14;
            this.lineSpacingExtra = 6;
            this.font = FONT_NM;
        }

    }

    /**
     * Size and margins for one container in dp; the section picks the defaults: the text area gets
     * 15 dp side margins, the button area a 40 dp top margin, and any other section leaves every
     * field at 0.
     */
    private class Area {

        int width;
        int height;
        int topMargin;
        int leftMargin;
        int bottomMargin;
        int rightMargin;

        public Area(int section) {
            switch (section) {
                case TEXTAREA:
                    this.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    this.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    this.topMargin = 0;
                    this.leftMargin = 15;
                    this.bottomMargin = 0;
                    this.rightMargin = 15;
                    break;
                case BUTTONAREA:
                    this.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    this.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    this.topMargin = 40;
                    this.leftMargin = 0;
                    this.bottomMargin = 0;
                    this.rightMargin = 0;
                    break;
            }

        }
    }

    /**
     * Title and button labels are only read in getCreatedView, so calls made after the view is
     * built do not change what is shown.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setButton(String confirm, String cancel) {
        this.confirm = confirm;
        this.cancel = cancel;
    }

    /**
     * Each area setter first creates the Area with its section defaults, so only the fields it is
     * given differ from those defaults.
     */
    public void setTextAreaWidth(int width) {
        if (textArea == null) {
            textArea = new Area(TEXTAREA);
        }
        textArea.width = width;
    }

    public void setTextAreaHeight(int height) {
        if (textArea == null) {
            textArea = new Area(TEXTAREA);
        }
        textArea.height = height;
    }

    public void setTextAreaMargin(int top, int left, int bottom, int right) {
        if (textArea == null) {
            textArea = new Area(TEXTAREA);
        }
        textArea.topMargin = top;
        textArea.leftMargin = left;
        textArea.bottomMargin = bottom;
        textArea.rightMargin = right;
    }

    public void setButtonAreaWidth(int width) {
        if (buttonArea == null) {
            buttonArea = new Area(BUTTONAREA);
        }
        buttonArea.width = width;
    }

    public void setButtonAreaHeight(int height) {
        if (buttonArea == null) {
            buttonArea = new Area(BUTTONAREA);
        }
        buttonArea.height = height;
    }

    public void setButtonAreaMargin(int top, int left, int bottom, int right) {
        if (buttonArea == null) {
            buttonArea = new Area(BUTTONAREA);
        }
        buttonArea.topMargin = top;
        buttonArea.leftMargin = left;
        buttonArea.bottomMargin = bottom;
        buttonArea.rightMargin = right;
    }

    /**
     * setMessage : Messages에 text나 Spannable불러와서 HsahMap에 저장,
     * ArrayList에 key값 저장
     *
     * @param input : text 혹은 string형태의 아무값
     * @return ArrayList<String> : Value text인 Messages를 가져올 key값들의 리스트
     */
    public ArrayList<String> setMessage(String... input) {
        // A null array returns null and keeps any earlier messages; otherwise all earlier records
        // and their per-key settings are discarded.
        if (input == null) {
            return null;
        } else {
            // Example: setMessage("a", "b") sets len to 2 and returns [msg1, msg2], each record
            // holding the Messages defaults.
            len = input.length;
            mMsgMap = new HashMap<>();
            keys = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                String str = MSG + (i + 1);
                SimplePopup2.Messages msg = new SimplePopup2.Messages(input[i]);
                mMsgMap.put(str, msg);
                keys.add(str);
            }
            return keys;
        }
    }

    /**
     * setMessage(overload) : Messages에 text나 Spannable불러와서 HsahMap에 저장,
     * ArrayList에 key값 저장
     *
     * @param input : text 혹은 Spannable형태의 아무값
     * @return ArrayList<String> : Value text인 Messages를 가져올 key값들의 리스트
     */
    public ArrayList<String> setMessage(Spanned... input) {
        // Same as the String version, but each input is stored as html and shown as styled text.
        if (input == null) {
            return null;
        } else {
            len = input.length;
            mMsgMap = new HashMap<String, SimplePopup2.Messages>();
            keys = new ArrayList<String>();
            for (int i = 0; i < len; i++) {
                String str = MSG + (i + 1);
                SimplePopup2.Messages msg = new SimplePopup2.Messages(input[i]);
                mMsgMap.put(str, msg);
                keys.add(str);
            }
            return keys;
        }
    }

    /**
     * Clears html because getCustomTextView shows html whenever it is non-null; unknown keys are
     * ignored.
     */
    public void setText(String key, String str) {
        SimplePopup2.Messages m = mMsgMap.get(key);
        if (m != null) {
            m.text = str;
            m.html = null;
        }
    }

    /**
     * Clears text so the spanned value is the one shown.
     */
    public void setSpannedText(String key, Spanned html) {
        SimplePopup2.Messages m = mMsgMap.get(key);
        if (m != null) {
            m.text = null;
            m.html = html;
        }
    }

    /**
     * Size in sp, the unit TextView.setTextSize uses when none is given.
     */
    public void setTextSize(String key, int size) {
        SimplePopup2.Messages m = mMsgMap.get(key);
        if (m != null) {
            m.size = size;
        }
    }

    public void setTextColor(String key, int color) {
        SimplePopup2.Messages m = mMsgMap.get(key);
        if (m != null) {
            m.color = color;
        }
    }

    /**
     * Width in dp, or a negative LayoutParams constant that is used unchanged.
     */
    public void setWidth(String key, int width) {
        SimplePopup2.Messages m = mMsgMap.get(key);
        if (m != null) {
            m.width = width;
        }
    }

    public void setHieght(String key, int height) {
        SimplePopup2.Messages m = mMsgMap.get(key);
        if (m != null) {
            m.height = height;
        }
    }

    public void setMargin(String key, int tMargin, int lMargin, int bMargin,
                          int rMargin) {
        SimplePopup2.Messages m = mMsgMap.get(key);
        if (m != null) {
            m.topMargin = tMargin;
            m.leftMargin = lMargin;
            m.bottomMargin = bMargin;
            m.rightMargin = rMargin;
        }
    }

    public void setLineSpacing(String key, float lineSpacingExtra) {
        SimplePopup2.Messages m = mMsgMap.get(key);
        if (m != null) {
            m.lineSpacingExtra = lineSpacingExtra;
        }
    }

    /**
     * Any value other than FONT_NM selects the NR font.
     */
    public void setFont(String key, String font) {
        SimplePopup2.Messages m = mMsgMap.get(key);
        if (m != null) {
            m.font = font;
        }
    }

    public void setGravity(String key, int gravity) {
        SimplePopup2.Messages m = mMsgMap.get(key);
        if (m != null) {
            m.gravity = gravity;
        }
    }

    /**
     * Number of messages from the last setMessage call; getCreatedView builds views for msg1
     * through msg plus len.
     */
    private int len = 0;

    /**
     * Applied to the title view in getCreatedView; 0 keeps the layout color.
     */
    public void setMsgTextColor(int $color) {
        mColor = $color;
    }

    /**
     * Shown as the title text in getCreatedView, replacing the title string.
     */
    public void setMsgSappanableText(SpannableStringBuilder $sp) {
        mSp = $sp;
    }


    /**
     * Converts both Area records from dp to pixels with the display density; non-negative width
     * and height are scaled while negative LayoutParams constants pass through. Example: a text
     * area width of 300 at density 2.0 becomes 600 px, while MATCH_PARENT, which is -1, stays -1.
     */
    private void initArea() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        if (textArea == null) {
            textArea = new Area(TEXTAREA);
        }
        // The cast requires both containers to have a LinearLayout parent in the inflated layout.
        LinearLayout.LayoutParams textAreaParam = (LinearLayout.LayoutParams) mTextArea
                .getLayoutParams();
        textAreaParam
                .width = textArea.width >= 0 ? Math.round(textArea.width
                        * metrics.density) : textArea.width;
        textAreaParam
                .height = textArea.height >= 0 ? Math.round(textArea.height * metrics.density)
                : textArea.height;
        // Margins are always scaled; the default 15 dp side margins at density 3.0 become 45 px.
        textAreaParam.topMargin = Math.round((float) textArea.topMargin * metrics.density);
        textAreaParam.leftMargin = Math.round((float) textArea.leftMargin * metrics.density);
        textAreaParam.bottomMargin = Math.round((float) textArea.bottomMargin * metrics.density);
        textAreaParam.rightMargin = Math.round((float) textArea.rightMargin * metrics.density);
        mTextArea.setLayoutParams(textAreaParam);

        if (buttonArea == null) {
            buttonArea = new Area(BUTTONAREA);
        }
        LinearLayout.LayoutParams buttonAreaParam = (LinearLayout.LayoutParams) mButtonArea
                .getLayoutParams();
        buttonAreaParam
                .width = buttonArea.width >= 0 ? Math.round(buttonArea.width
                        * metrics.density) : buttonArea.width;
        buttonAreaParam
                .height = buttonArea.height >= 0 ? Math.round(buttonArea.height
                * metrics.density) : buttonArea.height;
        buttonAreaParam.topMargin = Math.round((float) buttonArea.topMargin * metrics.density);
        buttonAreaParam.leftMargin = Math.round((float) buttonArea.leftMargin * metrics.density);
        buttonAreaParam.bottomMargin = Math.round((float) buttonArea.bottomMargin * metrics.density);
        buttonAreaParam.rightMargin = Math.round((float) buttonArea.rightMargin * metrics.density);
        mButtonArea.setLayoutParams(buttonAreaParam);
    }

    /**
     * Builds one message TextView with the same dp-to-pixel rule as initArea, writes the pixel
     * line spacing and resolved color back into the record, and stores the view in m.view.
     */
    private TextView getCustomTextView(SimplePopup2.Messages m) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
                m.width >= 0 ? Math.round(m.width
                        * metrics.density) : m.width, m.height >= 0 ? Math.round(m.height
                * metrics.density) : m.height);
        textParam.topMargin = Math.round((float) m.topMargin * metrics.density);
        textParam.leftMargin = Math.round((float) m.leftMargin * metrics.density);
        textParam.bottomMargin = Math.round((float) m.bottomMargin * metrics.density);
        textParam.rightMargin = Math.round((float) m.rightMargin * metrics.density);
        // Example: the default 6 dp at density 2.0 becomes 12 px, which setLineSpacing adds to
        // each line with multiplier 1.
        m.lineSpacingExtra = Math.round(m.lineSpacingExtra * metrics.density);

        // 0 is the unset marker and resolves to the color_ffffff resource.
        m.color = m.color == 0 ? getResources().getColor(
                R.color.color_ffffff) : m.color;

        m.size = m.size;

        textView.setLayoutParams(textParam);
        textView.setGravity(m.gravity);
        textView.setIncludeFontPadding(m.isPadding);
        textView.setText(m.html == null ? m.text : m.html);
        textView.setTextColor(m.color);
        textView.setTextSize(m.size);
        textView.setLineSpacing(m.lineSpacingExtra, 1);
        if (m.font.equals(FONT_NM)) {
            FontUtil.setFontNM(textView);
        } else {
            FontUtil.setFontNR(textView);
        }
        m.view = textView;
        return textView;
    }

    /**
     * Shows the text and makes the view visible, or hides it with GONE when the text is null or
     * empty; Buttons qualify as TextViews, other views are left unchanged.
     */
    private void setText(View v, String str) {
        if (v instanceof TextView) {
            if (TextUtils.isEmpty(str)) {
                v.setVisibility(View.GONE);
            } else {
                ((TextView) v).setText(str);
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A back press or other cancel reports STATE_BACK before the base class handles the cancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (null != mListener) {
            mListener.onClick(this, BasePopup.BaseDialogListener.STATE_BACK);
        }
        super.onCancel(dialog);
    }

    /**
     * Null until getCreatedView has run.
     */
    public Button getCancelBtn() {
        return mCancel;
    }

    public Button getConfirmBtn() {
        return mConfirm;
    }
}
