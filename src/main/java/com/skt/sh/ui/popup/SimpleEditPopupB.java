/*
 * Shows a dialog with a message and two text fields, a name and a mobile number, and reports
 * STATE_OK to the listener only after both pass validation. Setters such as setText, setMaxLength
 * and setInputType only store values, and getCreatedView applies them when it builds the view, so
 * they must be called before the popup is shown. Both fields share one focus listener and one text
 * watcher. The focus listener records the active field in mEdiTextFocus, and the watcher uses that
 * flag to choose which field's clear button, text size and font to update before it decides
 * whether confirm is enabled.
 */
package com.skt.sh.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleEditPopupB extends BasePopup<PopupListeners.SimplePopupListener> {

    private LinearLayout mLayout;

    /**
     * The edit box areas, clear buttons and edit texts stay null until getCreatedView inflates the
     * layout, so every listener below relies on the view already existing.
     */
    private LinearLayout mEditBoxArea;
    private LinearLayout mEditBoxArea2 = null;
    private Button mConfirmBtn;
    private Button mCancelBtn;
    private Button mRemoveTextBtn;
    private Button mRemoveTextBtn2 = null;
    private EditText mEditText;
    private EditText mEditText2 = null;
    private Context mCtx;
    private String mMsg;
    private float mOpacity;
    private TextView mMessage = null;
    private int mInputType;
    private String mPrefText;
    /**
     * Integer.MAX_VALUE means no practical length limit unless setMaxLength lowers it before the
     * view is built.
     */
    private int mMaxLength = Integer.MAX_VALUE;
    private int mMaxLength2 = Integer.MAX_VALUE;
    private String mPrefText2 = null;
    private String mHint ;
    private String mHint2 ;
    private String mBtnConfirmText, mBtnCancelText;
    /**
     * True while the first field is the active one; it starts true so the first field counts as
     * active before any focus change, and the text watcher reads it to pick which field to
     * restyle.
     */
    private boolean mEdiTextFocus = true;

    public SimpleEditPopupB() {}

    /**
     * Stores the texts for getCreatedView; a null confirm or cancel text keeps the layout's own
     * button label, and the no-argument constructor leaves every text null.
     */
    public SimpleEditPopupB(Context ctx, String msg, String hint, String hint2, String confirm, String cancel) {
        mMsg = msg;
        mBtnConfirmText = confirm;
        mBtnCancelText = cancel;
        mCtx = ctx;
        mHint = hint;
        mHint2 = hint2;
    }

    /**
     * Routes clicks from the background layout, both buttons and both clear buttons; confirm
     * validates in three steps and returns with a toast at the first failure, so the listener
     * hears STATE_OK only for input that passed all three.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout:
                    CommonUtils.hideKeypad(getActivity(),mEditText);
                    break;
                case R.id.popup_confirm:
                    if (TextUtils.isEmpty(mEditText.getText()) || TextUtils.isEmpty(mEditText2.getText())) {
                        ToastHelper.showToast(getActivity().getString(R.string.empty_nickname));
                        return;
                    }
                    // Accepts only Latin letters and Hangul syllables or jamo, so "Kim" passes and
                    // "Kim1" fails; the * would also match an empty string, but the emptiness
                    // check above has already rejected that.
                    Pattern regPw = Pattern.compile("^[a-zA-Z가-힣ㄱ-ㅎㅏ-ㅣ]*$");

                    Matcher pwChkV = regPw.matcher(mEditText.getText());
                    if(!pwChkV.find()){
                        ToastHelper.showToast(getResources().getString(R.string.error_input_name_valid));
                        return;
                    }

                    // find() looks for a 01x prefix followed by eight digits anywhere in the text,
                    // so "01012345678" passes while "0101234567", with only seven digits after the
                    // prefix, fails.
                    Pattern regName = Pattern.compile("(01[016789])(\\d{4})(\\d{4})");
                    Matcher nameChkV = regName.matcher(mEditText2.getText());
                    if(!nameChkV.find()){
                        ToastHelper.showToast(getResources().getString(R.string.phone_number_wrong));
                        return;
                    }
                    // The listener runs before dismiss, so it can still read getText and getText2
                    // while the fields hold the entered values.
                    CommonUtils.hideKeypad(getActivity(),mEditText);
                    if (mListener != null) {
                        mListener.onClick(SimpleEditPopupB.this, BasePopup.BaseDialogListener.STATE_OK);
                    }
                    dismiss();
                    break;
                case R.id.popup_cancel:
                    CommonUtils.hideKeypad(getActivity(),mEditText);
                    if (mListener != null) {
                        mListener.onClick(SimpleEditPopupB.this, BasePopup.BaseDialogListener.STATE_CANCEL);
                    }
                    dismiss();
                    break;
                // Clearing the text fires the text watcher, which then hides this clear button and
                // disables confirm.
                case R.id.remove_text:
                    mEditText.setText("");
                    break;
                case R.id.remove_text2:
                    mEditText2.setText("");
                    break;
            }
        }
    };

    /**
     * Only gaining focus matters: the field that gains it is marked selected and shows its clear
     * button if it has text, and the other field's clear button is hidden, so at most one clear
     * button is visible after a focus change.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                return;
            }
            // Any view other than mEditText is treated as the second field, because only the two
            // edit texts register this listener.
            if (v.equals(mEditText)) {
                mEditBoxArea.setSelected(true);
                mEditBoxArea2.setSelected(false);
                mEdiTextFocus = true;

                if (!TextUtils.isEmpty(mEditText.getText())) {
                    mRemoveTextBtn.setVisibility(View.VISIBLE);
                }
                mRemoveTextBtn2.setVisibility(View.GONE);
            } else {
                mEditBoxArea.setSelected(false);
                mEditBoxArea2.setSelected(true);
                mEdiTextFocus = false;
                if (!TextUtils.isEmpty(mEditText2.getText())) {
                    mRemoveTextBtn2.setVisibility(View.VISIBLE);
                }
                mRemoveTextBtn.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Inflates the layout, applies the values stored by the constructor and setters, and wires
     * every listener; the order of the steps below matters because the text watcher is already
     * attached when the preset texts are written.
     */
    @Override
    public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_simple_edit_b, container, false);

        mLayout = (LinearLayout) view.findViewById(R.id.layout);
        mConfirmBtn = (Button) view.findViewById(R.id.popup_confirm);
        mCancelBtn = (Button) view.findViewById(R.id.popup_cancel);
        mMessage = (TextView) view.findViewById(R.id.popup_message);
        mEditText = (EditText) view.findViewById(R.id.popup_edit_box);
        mEditText2 = (EditText) view.findViewById(R.id.popup_edit_box2);
        mRemoveTextBtn = (Button) view.findViewById(R.id.remove_text);
        mRemoveTextBtn2 = (Button) view.findViewById(R.id.remove_text2);
        mEditBoxArea = (LinearLayout)view.findViewById(R.id.edit_box_area);
        mEditBoxArea2 = (LinearLayout)view.findViewById(R.id.edit_box_area2);

        if (mBtnConfirmText != null) {
            mConfirmBtn.setText(mBtnConfirmText);
        }
        if (mBtnCancelText != null) {
            mCancelBtn.setText(mBtnCancelText);
        }
        mMessage.setText(mMsg);
        mLayout.setOnClickListener(mOnClickListener);
        mEditText.setOnFocusChangeListener(mOnFocusChangeListener);
        mEditText2.setOnFocusChangeListener(mOnFocusChangeListener);
        mConfirmBtn.setOnClickListener(mOnClickListener);
        mCancelBtn.setOnClickListener(mOnClickListener);
        mRemoveTextBtn.setOnClickListener(mOnClickListener);
        mRemoveTextBtn2.setOnClickListener(mOnClickListener);
        mEditText.addTextChangedListener(mTextWatcher);
        mEditText2.addTextChangedListener(mTextWatcher);
        // mInputType is 0 unless setInputType was called, and only the first field receives it.
        mEditText.setInputType(mInputType);
        FontUtil.setFontNM(mMessage);
        FontUtil.setFontNM(mCancelBtn);
        FontUtil.setFontNM(mConfirmBtn);

        // These length filters replace any filters declared in the layout, and they are installed
        // before the preset text so that an over-long preset is cut to the limit.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(mMaxLength);
        mEditText.setFilters(filterArray);

        if (!TextUtils.isEmpty(mPrefText)) {
            mEditText.setText(mPrefText);
        }

        InputFilter[] filterArray2 = new InputFilter[1];
        filterArray2[0] = new InputFilter.LengthFilter(mMaxLength2);
        mEditText2.setFilters(filterArray2);

        if (!TextUtils.isEmpty(mPrefText2)) {
            mEditText2.setText(mPrefText2);
        }

        if (TextUtils.isEmpty(mEditText.getText())) {
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_15));
            FontUtil.setFontNR(mEditText);
        } else {
            mEditText.requestFocus(mEditText.getText().length());
            FontUtil.setFontNM(mEditText);
        }

        // The watcher has already run for both presets, but because mEdiTextFocus is still true it
        // restyled the first field both times (a non-empty first field at 17dp); the second field
        // therefore gets its size and font set explicitly here.
        if (TextUtils.isEmpty(mEditText2.getText())) {
            mEditText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_15));
            FontUtil.setFontNR(mEditText2);
        } else {
            mEditText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_17));
            FontUtil.setFontNM(mEditText2);
        }

        CommonUtils.toggleKeypad(getActivity());


        mEditText.setHint(mHint);
        mEditText2.setHint(mHint2);
        // At first only the first field decides whether confirm is enabled; from the first edit
        // onward the watcher requires both fields to hold text.
        mConfirmBtn.setEnabled(!TextUtils.isEmpty(mEditText.getText()));
        return view;
    }

    /**
     * Runs for edits in either field, but restyles whichever field mEdiTextFocus marks as active
     * rather than the field whose text changed, then enables confirm only when both fields are
     * non-empty.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mEdiTextFocus) {
                if (!TextUtils.isEmpty(mEditText.getText())) {
                    mRemoveTextBtn.setVisibility(View.VISIBLE);
                    mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_17));
                    FontUtil.setFontNM(mEditText);
                } else {
                    mRemoveTextBtn.setVisibility(View.GONE);
                    mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_15));
                    FontUtil.setFontNR(mEditText);
                }
            } else {
                if (!TextUtils.isEmpty(mEditText2.getText())) {
                    mRemoveTextBtn2.setVisibility(View.VISIBLE);
                    mEditText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_17));
                    FontUtil.setFontNM(mEditText2);
                } else {
                    mRemoveTextBtn2.setVisibility(View.GONE);
                    mEditText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_15));
                    FontUtil.setFontNR(mEditText2);
                }
            }

            if(TextUtils.isEmpty(mEditText.getText()) || TextUtils.isEmpty(mEditText2.getText())){
                mConfirmBtn.setEnabled(false);
            } else {
                mConfirmBtn.setEnabled(true);
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void afterTextChanged(Editable s) {}
    };

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mCtx.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Trimmed, while validation on confirm ran on the untrimmed text, so a value such as " Kim"
     * would already have failed the letter check and never reached the listener.
     */
    public String getText() {
        return mEditText.getText().toString().trim();
    }

    public String getText2() {
        return mEditText2.getText().toString().trim();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dim amount is overridden only for a positive opacity; the default 0 leaves the
        // dialog window's own dim settings untouched.
        if (mOpacity > 0) {
            WindowManager.LayoutParams lpWindow = getDialog().getWindow().getAttributes();
            lpWindow.dimAmount = mOpacity;
            getDialog().getWindow().setAttributes(lpWindow);
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Like the other setters, this only stores the value; getCreatedView reads it, so a call made
     * after the view is built has no effect until the view is created again.
     */
    public void setInputType(int type) {
        mInputType = type;
    }

    /**
     * A limit of 5, for example, cuts both typed and preset text of that field to 5 characters.
     */
    public void setMaxLength(int maxlen, int maxlen2) {
        mMaxLength = maxlen;
        mMaxLength2 = maxlen2;
    }

    public void setOpacity(float opacity) {
        mOpacity = opacity;
    }

    /**
     * A null or empty preset leaves the field empty, so its hint shows and it gets the smaller NR
     * styling.
     */
    public void setText(String text, String text2) {
        mPrefText = text;
        mPrefText2 = text2;
    }

}
