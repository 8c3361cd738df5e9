/*
 * Shows a dialog with a title, a detail message, one text field and confirm and cancel buttons,
 * and reports the outcome to a SimplePopupListener. Setters for input type, maximum length, preset
 * text and opacity must run before the view is built, because getCreatedView and onStart read
 * those fields once. The text watcher ties the clear button, font, text size and confirm button to
 * whether the field is empty. Confirm fires STATE_OK for non-empty text, while the cancel button
 * and a dialog cancel both fire STATE_CANCEL. Callers read the trimmed result with getText.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.content.DialogInterface;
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
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

public class SimpleEditPopupA extends BasePopup<PopupListeners.SimplePopupListener> {

    private Button mConfirmBtn;
    private Button mCancelBtn;
    private LinearLayout mLayout;
    private String mMsg;
    /**
     * Shown in the second text view, below the main message.
     */
    private String mDetailMsg;
    private float mOpacity;
    private TextView mMessage;
    private String mBtnConfirmText;
    private String mBtnCancelText;
    /**
     * Set only by the argument constructor. hideSoftKeyboard depends on it, and it runs on confirm
     * and cancel as well as on background taps.
     */
    private Context mCtx;
    private String mHint;
    /**
     * Applied unconditionally in getCreatedView, so when setInputType is never called the field
     * gets 0, which is InputType.TYPE_NULL.
     */
    private int mInputType;

    private LinearLayout mEditBoxArea = null;
    private Button mRemoveTextBtn = null;
    private EditText mEditText = null;
    private TextView mDetailMessage = null;
    /**
     * The default MAX_VALUE means the filter sets no practical limit.
     */
    private int mMaxLength = Integer.MAX_VALUE;
    private String mPrefText = null;


    public SimpleEditPopupA() {

    }
    public SimpleEditPopupA(Context ctx, String msg, String detailMsg, String hint, String btnYesText, String btnNoText) {
        mMsg = msg;
        mDetailMsg = detailMsg;
        mBtnConfirmText = btnYesText;
        mBtnCancelText = btnNoText;
        mCtx = ctx;
        mHint = hint;
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)mCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View getCreatedView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_simple_edit_a, container, false);

        mLayout = view.findViewById(R.id.layout);
        mConfirmBtn = view.findViewById(R.id.popup_confirm);
        mCancelBtn = view.findViewById(R.id.popup_cancel);
        mMessage = view.findViewById(R.id.popup_message);
        mDetailMessage = view.findViewById(R.id.popup_detail_message);
        mEditText = view.findViewById(R.id.popup_edit_box);
        mRemoveTextBtn = view.findViewById(R.id.remove_text);
        mEditBoxArea = view.findViewById(R.id.edit_box_area);

        if (mBtnConfirmText != null) {
            mConfirmBtn.setText(mBtnConfirmText);
        }

        if (mBtnCancelText != null) {
            mCancelBtn.setText(mBtnCancelText);
        }

        mMessage.setText(mMsg);
        mDetailMessage.setText(mDetailMsg);
        mLayout.setOnClickListener(mOnClickListener);
        mEditText.setOnFocusChangeListener(mOnFocusChangeListener);
        mConfirmBtn.setOnClickListener(mOnClickListener);
        mCancelBtn.setOnClickListener(mOnClickListener);
        mRemoveTextBtn.setOnClickListener(mOnClickListener);
        mEditText.addTextChangedListener(mTextWatcher);
        // Applied after the watcher is attached but before any text is set.
        mEditText.setInputType(mInputType);

        FontUtil.setFontNM(mMessage);

        FontUtil.setFontNM(mCancelBtn);
        FontUtil.setFontNM(mConfirmBtn);

        // The filter is installed before the preset text, so setText runs it as well. A preset
        // longer than mMaxLength is cut, e.g. "abcdef" with a maximum of 4 shows "abcd".
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(mMaxLength);
        mEditText.setFilters(filterArray);

        // The watcher is already attached, so this fires onTextChanged, which shows the clear
        // button and the larger text for a preset value.
        if(!TextUtils.isEmpty(mPrefText)){
            mEditText.setText(mPrefText);
        }

        if(TextUtils.isEmpty(mEditText.getText())) {
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_15));
        } else {
            mEditText.requestFocus(mEditText.getText().length());
        }

        mEditText.setHint(mHint);
        FontUtil.setFontNR(mEditText);

        // The watcher runs only on changes, so the starting state of confirm is set here.
        mConfirmBtn.setEnabled(!TextUtils.isEmpty(mEditText.getText()));

        return view;
    }

    /**
     * Trims surrounding whitespace only; no other characters are removed.
     */
    public String getText(){
        return mEditText.getText().toString().trim();
    }

    private View.OnClickListener mOnClickListener = new SimpleEditPopupAClickListener(this);

    /**
     * Package-private hook that delegates to handleButtonClick. onEditTextFocusChange below does
     * the same for focus changes.
     */
    void onViewClick(View v) {
        handleButtonClick(v);
    }

    private View.OnFocusChangeListener mOnFocusChangeListener = new SimpleEditPopupAFocusChangeListener(this);

    void onEditTextFocusChange(View v, boolean hasFocus) {
        handleFocusChange(v, hasFocus);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(!TextUtils.isEmpty(mEditText.getText())){
                mRemoveTextBtn.setVisibility(View.VISIBLE);
                mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_17));
                FontUtil.setFontNM(mEditText);
                mConfirmBtn.setEnabled(true);
            } else {
                mRemoveTextBtn.setVisibility(View.GONE);
                mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_15));
                FontUtil.setFontNR(mEditText);
                mConfirmBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void handleButtonClick(View v) {
        switch (v.getId()) {
            case R.id.layout:
                hideSoftKeyboard();
                break;

            case R.id.popup_confirm:
                // No content check is made, so any non-empty text is accepted. Text of only spaces
                // passes this check, and getText then returns "".
                if(TextUtils.isEmpty(mEditText.getText())){
                    ToastHelper.showToast(this.getActivity().getString(R.string.empty_nickname));
                } else {
                    hideSoftKeyboard();
                    if(mListener != null) {
                        mListener.onClick(this, BasePopup.BaseDialogListener.STATE_OK);
                    }
                    dismiss();
                }

                break;

            case R.id.popup_cancel:
                // dismiss does not go through onCancel, so this button notifies the listener
                // exactly once.
                hideSoftKeyboard();
                if(mListener != null) {
                    mListener.onClick(this, BasePopup.BaseDialogListener.STATE_CANCEL);
                }
                dismiss();
                break;

            case R.id.remove_text:
                // Clearing the field fires the watcher, which hides this button and disables
                // confirm.
                mEditText.setText("");
            break;
        }
    }

    public void handleFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            mEditBoxArea.setSelected(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A positive opacity becomes the window's dim amount and turns dimming on. At the default
        // 0, the dialog keeps its own settings.
        if(mOpacity > 0) {
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            layoutParams.dimAmount = mOpacity;
            getDialog().getWindow().setAttributes(layoutParams);
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Runs when the dialog itself is canceled, e.g. by the back key, rather than through the
     * buttons. The listener gets STATE_CANCEL before the base handling runs.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if(mListener != null) {
            mListener.onClick(this, BasePopup.BaseDialogListener.STATE_CANCEL);
        }
        super.onCancel(dialog);
    }

    /**
     * Must be called before the view is built to take effect.
     */
    public void setInputType(int inputType) {
        mInputType = inputType;
    }

    public void setMaxLength(int length) {
        mMaxLength = length;
    }

    public void setOpacity(float opacity) {
        mOpacity = opacity;
    }

    public void setText(String text){
        mPrefText = text;
    }
}
