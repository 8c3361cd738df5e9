/*
 * Shows a dialog with a message, one text field and confirm and cancel buttons, and reports the
 * user's choice to a SimplePopupListener. Callers set the validator type, preset text, maximum
 * length and dim opacity through setters before the view is built, because getCreatedView and
 * onStart read those fields only once. The text watcher keeps the clear button, font, text size
 * and confirm button in step with whether the field is empty, and in COUPON mode it also inserts
 * group hyphens. On confirm, handleButtonClick validates the text, fires STATE_OK or STATE_CANCEL
 * and dismisses, and the caller reads the result with getText.
 */
package com.skt.sh.ui.popup;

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

import java.util.regex.Pattern;

public class SimpleEditPopup extends BasePopup<PopupListeners.SimplePopupListener> {
    /**
     * Separator between coupon groups; the watcher inserts it and getText strips it out again.
     */
    private static final char HYPHEN = '-';
    /**
     * Selects the confirm-time check and the text handling. NAME, DEVICE_NAME and NICK_NAME are
     * matched against a letters-only pattern, and COUPON gets hyphen grouping. The remaining
     * values get no special handling in this class.
     */
    public enum ValidatorType {
        NONE_TYPE,
        NAME,
        DEVICE_NAME,
        PASSWORD,
        EMAIL,
        PHONE_NUMBER,
        COUPON,
        NICK_NAME
    }
    private Button mConfirmBtn;
    private Button mCancelBtn;
    private LinearLayout mLayout;
    private String mMsg;
    private float mOpacity;
    private TextView mMessage;
    private String mBtnConfirmText;
    private String mBtnCancelText;
    /**
     * Set only by the argument constructor, and hideSoftKeyboard depends on it.
     */
    private Context mCtx;
    private String mHint;
    private ValidatorType mValidatorType = ValidatorType.NONE_TYPE;

    private LinearLayout mEditBoxArea = null;
    private Button mRemoveTextBtn = null;
    private EditText mEditText = null;
    /**
     * Preset value, copied into the field when the view is built, but only if it is non-empty.
     */
    private String mPrefText = null;
    /**
     * The default MAX_VALUE leaves the length filter with no practical limit.
     */
    private int mMaxLength = Integer.MAX_VALUE;


    public SimpleEditPopup() {

    }
    public SimpleEditPopup(Context ctx, String msg, String hint, String btnYesText, String btnNoText) {
        mMsg = msg;
        mBtnConfirmText = btnYesText;
        mBtnCancelText = btnNoText;
        mCtx = ctx;
        mHint = hint;
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * mEditText is assigned only in getCreatedView, so this can be called only after the view
     * exists.
     */
    public void focusEditText() {
        mEditText.requestFocus();
    }

    @Override
    public View getCreatedView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_simple_edit, container, false);

        mLayout = view.findViewById(R.id.layout);
        mConfirmBtn = view.findViewById(R.id.popup_confirm);
        mCancelBtn = view.findViewById(R.id.popup_cancel);
        mMessage = view.findViewById(R.id.popup_message);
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
        mLayout.setOnClickListener(mOnClickListener);
        mEditText.setOnFocusChangeListener(mOnFocusChangeListener);
        mConfirmBtn.setOnClickListener(mOnClickListener);
        mCancelBtn.setOnClickListener(mOnClickListener);
        mRemoveTextBtn.setOnClickListener(mOnClickListener);
        // The watcher is attached before the preset text is set. That way setText fires
        // onTextChanged, and a prefilled field shows the clear button, the larger size and the
        // medium font.
        mEditText.addTextChangedListener(mTextWatcher);

        FontUtil.setFontNM(mMessage);

        FontUtil.setFontNM(mCancelBtn);
        FontUtil.setFontNM(mConfirmBtn);

        if(!TextUtils.isEmpty(mPrefText)){
            mEditText.setText(mPrefText);
        }

        // The filter is installed after the preset text, so the prefilled value is not cut to
        // mMaxLength. Only later edits are limited.
        mEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(mMaxLength)
        });

        // No text change has fired for an empty field, so it gets the smaller hint size here. A
        // prefilled field gets focus instead.
        if(TextUtils.isEmpty(mEditText.getText())) {
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_15));
        } else {
            mEditText.requestFocus(mEditText.getText().length());
        }
        CommonUtils.toggleKeypad(this.getActivity());
        mEditText.setHint(mHint);
        FontUtil.setFontNR(mEditText);

        // Set explicitly because the watcher runs only on changes. An empty field therefore starts
        // with confirm disabled.
        mConfirmBtn.setEnabled(!TextUtils.isEmpty(mEditText.getText()));

        return view;
    }

    /**
     * Trims the text, and in COUPON mode also removes every hyphen, so "ABCD-EFGH " becomes
     * "ABCDEFGH".
     */
    public String getText(){
        if(mValidatorType == ValidatorType.COUPON){
            return mEditText.getText().toString().trim().replaceAll(String.valueOf(HYPHEN), "");
        } else {
            return mEditText.getText().toString().trim();
        }
    }

    private View.OnClickListener mOnClickListener = new SimpleEditPopupClickListener(this);

    /**
     * Package-private hook that delegates to handleButtonClick. onEditTextFocusChange below does
     * the same for focus changes.
     */
    void onViewClick(View v) {
        handleButtonClick(v);
    }

    private View.OnFocusChangeListener mOnFocusChangeListener = new SimpleEditPopupFocusChangeListener(this);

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
            // Each group is four characters plus a hyphen, so a length that is a multiple of five
            // marks the first character past a group. Typing "E" after "ABCD" gives length 5, the
            // split yields one part, and a hyphen goes in before "E" to give "ABCD-E". At
            // "ABCD-EFGH-IJKL-MNOPQ" the split yields four parts, so no hyphen is added. setText
            // re-enters this watcher, but the new length is not a multiple of five, so nothing
            // more happens.
            if (mValidatorType == ValidatorType.COUPON) {
                // Drop a hyphen typed at a group boundary
                if (s.length() > 0 && s.length() % 5 == 0 && s.charAt(s.length() - 1) == HYPHEN) {
                    // The delete edits s in place. setText with that buffer re-runs the watcher,
                    // and setSelection then moves the cursor to the end.
                    mEditText.setText(s.delete(s.length() - 1, s.length()));
                    mEditText.setSelection(s.toString().length());
                }
                // Insert a hyphen before the fifth character of a group, for at most three groups
                if (s.length() > 0 && s.length() % 5 == 0) {
                    final char c = s.charAt(s.length() - 1);
                    if (Character.isDigit(c) || Character.isLetter(c)) {
                        String[] spilits = TextUtils.split(s.toString(), String.valueOf(HYPHEN));
                        if (spilits.length <= 3) {
                            mEditText.setText(s.insert(s.length() - 1, String.valueOf(HYPHEN)));
                            mEditText.setSelection(s.toString().length());
                        }
                    }
                }
            }
        }
    };

    public void handleButtonClick(View v) {
        switch (v.getId()) {
            case R.id.layout:
                hideSoftKeyboard();
                break;

            case R.id.popup_confirm:
                // The pattern allows only Latin letters and Hangul syllables and jamo, so digits,
                // spaces or symbols fail. Because of the "*", an empty field passes this check and
                // falls through to the empty-text toast below.
                if ((mValidatorType == ValidatorType.NAME || mValidatorType == ValidatorType.DEVICE_NAME || mValidatorType == ValidatorType.NICK_NAME) &&
                        !Pattern.compile("^[a-zA-Z가-힣ㄱ-ㅎㅏ-ㅣ]*$").matcher(mEditText.getText()).find()) {
                    if(mValidatorType == ValidatorType.NICK_NAME) {
                        ToastHelper.showToast(getResources().getString(R.string.error_input_nickname_valid));
                    } else {
                        ToastHelper.showToast(getResources().getString(R.string.error_input_name_valid));
                    }
                } else if (!TextUtils.isEmpty(mEditText.getText())) {
                    CommonUtils.hideKeypad(this.getActivity(), mEditText);
                    if(mListener != null) {
                        mListener.onClick(this, BasePopup.BaseDialogListener.STATE_OK);
                    }
                    dismiss();
                } else {
                    ToastHelper.showToast(this.getActivity().getString(R.string.empty_nickname));
                }
                break;

            case R.id.popup_cancel:
                CommonUtils.hideKeypad(this.getActivity(), mEditText);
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

    /**
     * Only sets the selected state; losing focus never clears it.
     */
    public void handleFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            mEditBoxArea.setSelected(true);
        }
    }

    public void setValidatorType(ValidatorType type){
        mValidatorType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Opacity defaults to 0, which leaves the dialog's own dim settings in place. A positive
        // value, e.g. 0.6f, becomes the window's dim amount and turns dimming on.
        if(mOpacity > 0) {
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            layoutParams.dimAmount = mOpacity;
            getDialog().getWindow().setAttributes(layoutParams);
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Read only in getCreatedView, so it must be called before the view is built; the same holds
     * for setText.
     */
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
