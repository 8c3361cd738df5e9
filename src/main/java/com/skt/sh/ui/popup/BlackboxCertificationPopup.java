/*
 * A dialog for entering a numeric certification code. The confirm button is enabled only while the
 * field is not empty. Confirm passes the entered text to onCertificationSuccess. The cancel button
 * and a dialog cancel call onCertificationFail, and every path clears the field. onCreateView
 * builds the layout and sets up the dialog window, and onStart then sets the dim level and the
 * width. setOTP fills the field from outside, and clearView detaches the listeners and drops the
 * view references.
 */
package com.skt.sh.ui.popup;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.control.SimpleEditText;
import com.skt.sh.util.FontUtil;

public class BlackboxCertificationPopup extends BaseDialog {


    public interface BlackBoxCertificationPopupListener {
        public void onCertificationSuccess(String number);
        public void onCertificationFail();
    }


    private BlackBoxCertificationPopupListener mListener = null;

    private Button mCancelBtn;
    private Button mConfirmBtn;
    private SimpleEditText mCertificationEditText;

    /**
     * Calls methods on the field and both buttons before nulling them, so it must run after
     * getCreatedView. Afterwards setOTP does nothing because of its null check.
     */
    public void clearView() {
        if (mListener != null) {
            mListener = null;
        }

        mCertificationEditText.setTextWatcherEventListener(null);
        mCertificationEditText = null;
        mConfirmBtn.setOnClickListener(null);
        mConfirmBtn = null;
        mCancelBtn.setOnClickListener(null);
        mCancelBtn = null;
        mEtEventListener = null;
        mOnClickListener = null;
    }

    private SimpleEditText.TextWatcherEventListener mEtEventListener = new SimpleEditText.TextWatcherEventListener() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any text enables confirm: typing "1" enables it, and deleting back to empty disables
            // it again.
            if (!TextUtils.isEmpty(mCertificationEditText.getText())) {
                mConfirmBtn.setEnabled(true);
            } else {
                mConfirmBtn.setEnabled(false);
            }
        }

    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm:
                    if(mListener != null) {
                        // The text is passed on as typed, checked only for being non-empty, and is
                        // cleared after the listener has read it.
                        mListener.onCertificationSuccess(mCertificationEditText.getText());
                    }
                    mCertificationEditText.removeText();

                    dismiss();

                    break;

                case R.id.cancel:
                    if(mListener != null) {
                        mListener.onCertificationFail();
                    }
                    mCertificationEditText.removeText();
                    dismiss();

                    break;

            }
        }

    };

    public View getCreatedView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.popup_blackbox_phone_num_certification, container, false);

        TextView certificationTitle = (TextView) root.findViewById(R.id.tv_certification_title);
        TextView certificationDesc = (TextView) root.findViewById(R.id.tv_certification_desc);

        mCertificationEditText = (SimpleEditText) root.findViewById(R.id.et_certification_number);
        // A numeric input type whose signed and decimal flags also allow a minus sign and a
        // decimal point.
        mCertificationEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCertificationEditText.setPopTextInput();
        mCertificationEditText.setHint(getString(R.string.blackbox_certification_hint));
        mCertificationEditText.setTextWatcherEventListener(mEtEventListener);

        mCancelBtn = (Button) root.findViewById(R.id.cancel);
        mConfirmBtn = (Button) root.findViewById(R.id.confirm);

        mConfirmBtn.setEnabled(false);
        mConfirmBtn.setOnClickListener(mOnClickListener);
        mCancelBtn.setOnClickListener(mOnClickListener);

        FontUtil.setFontNM(certificationTitle);
        FontUtil.setFontNR(certificationDesc);
        FontUtil.setFontNM(mConfirmBtn);
        FontUtil.setFontNM(mCancelBtn);
        mCertificationEditText.setTypeface(FontUtil.getFontNR());

        return root;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        // The base class handles the cancel first; then the field is cleared and a failure is
        // reported.
        super.onCancel(dialog);

        mCertificationEditText.removeText();

        if(mListener != null) {
            mListener.onCertificationFail();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The saved state is not passed on, so the layout is always built fresh.
        View root = getCreatedView(inflater, container, null);

        // Window features must be requested before the dialog's content is set, and a
        // DialogFragment sets it only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the layout's own background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog do not cancel it; it closes through its buttons or a
        // back-press cancel.
        getDialog().setCanceledOnTouchOutside(false);
        // Pan mode shifts the window so the code field stays visible when the keypad opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();

        // Dims the screen behind the dialog to 90 percent.
        windowParams.dimAmount = 0.90f;

        // Width is set to the full display width only while attached to an activity, since
        // getResources needs one.
        if (getActivity() != null) {
            windowParams.width = getResources().getDisplayMetrics().widthPixels;
        }
        window.setAttributes(windowParams);
    }

    /**
     * Does nothing before the view exists or after clearView. Otherwise it moves the cursor to the
     * end of the text, so "123456" leaves the cursor at 6.
     */
    public void setOTP(String otp) {

        if(mCertificationEditText != null) {
            mCertificationEditText.setText(otp);
            mCertificationEditText.setSelection(mCertificationEditText.getText().length());
        }

    }

    public void setOnBlackBoxCertificationPopupListener(BlackBoxCertificationPopupListener listener) {
        mListener = listener;
    }

}
