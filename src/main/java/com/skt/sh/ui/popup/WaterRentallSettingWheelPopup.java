/*
 * Shows a popup where the user ticks one or more rental types from a string-array resource, with
 * the array's last entry acting as a free-text direct input option backed by an edit field. Rows
 * bind through RentallTypeAdapter, which stores each row's CheckBox into mRentallTypeCheckArray
 * and, when the last row binds, applies the preset types passed to the constructor. Check changes
 * and text edits both rerun the confirm-button enable rule. On confirm, direct text is validated,
 * the checked types are joined with "::" and handed with the caller's position to the listener,
 * and the popup then hides the keypad and dismisses.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.control.SimpleEditText;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WaterRentallSettingWheelPopup extends BasePopup<PopupListeners.RentallTypeSettingPopupListener> {
    private Context mCtx;

    private TextView mTitle;
    private SimpleEditText mAddRentallTypeEt = null;
    private Button mConfirmBtn = null;
    private Button mCancelBtn;

    /**
     * Preset types from the caller; any entry not found in the resource array ends up in the
     * direct input field.
     */
    private String[] mPreUserType = null;
    private String[] mRentallTypeTextArray = null;
    /**
     * Parallel to mRentallTypeTextArray and filled by getView as rows bind; a slot stays null
     * until its row has been shown.
     */
    private CheckBox[] mRentallTypeCheckArray = null;
    private ListView mRentallTypeListView;
    private String mBtnConfirmText = null;
    private String mBtnCancelText = null;
    /**
     * Passed back unchanged in the listener callback; the popup itself never reads it otherwise.
     */
    private int mPosition = -1;
    /**
     * Ensures the preset is applied once per created view; reset in getCreatedView so a recreated
     * view applies it again.
     */
    private boolean mPresetApplied = false;

    public WaterRentallSettingWheelPopup(Context ctx, String btnConfirmText, String btnCancelText, String[] userType, int position) {
        this.mCtx = ctx;
        this.mBtnConfirmText = btnConfirmText;
        this.mBtnCancelText = btnCancelText;
        this.mPreUserType = userType;
        this.mPosition = position;
    }

    /**
     * Leaves every field at its default, so mPreUserType is null and the preset step returns at
     * once.
     */
    public WaterRentallSettingWheelPopup() {

    }

    /**
     * The direct input option is always the last entry of the resource array; with four entries
     * this is index 3.
     */
    private int getDirectTypePosition() {
        return mRentallTypeTextArray.length - 1;
    }

    private boolean isCheckedDirectType() {
        return mRentallTypeCheckArray[getDirectTypePosition()].isChecked();
    }

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangedListener = new WaterRentallSettingWheelPopupCheckedChangeListener(this);

    /**
     * The enable rule is recomputed on every check change first, and the field is shown or hidden
     * only when the changed box is the direct input one. Android fires this listener for
     * programmatic setChecked too, so applying the preset also drives field visibility.
     */
    void onRentallTypeCheckedChange(CompoundButton buttonView, boolean isChecked) {
        performConfirmButtonEnableAction();
        if (buttonView.equals(mRentallTypeCheckArray[getDirectTypePosition()])) {
            if (isCheckedDirectType()) {
                performEditSelectAction(true);
            } else {
                performEditSelectAction(false);
            }
        }
    }

    /**
     * With direct input unchecked, confirm is enabled only if some predefined box is checked. With
     * it checked, only non-empty field text counts, so two predefined types plus direct input with
     * an empty field still leave confirm disabled.
     */
    private void performConfirmButtonEnableAction() {
        if (mRentallTypeCheckArray[getDirectTypePosition()].isChecked() == false) {
            boolean isChecked = false;
            for (int i = 0; i < mRentallTypeCheckArray.length - 1; i++) {
                if (mRentallTypeCheckArray[i].isChecked()) {
                    isChecked = true;
                    break;
                }
            }
            mConfirmBtn.setEnabled(isChecked);
        } else {
            if (!TextUtils.isEmpty(mAddRentallTypeEt.getText())) {
                mConfirmBtn.setEnabled(true);
            } else {
                mConfirmBtn.setEnabled(false);
            }
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popup_confirm:
                    if (mListener != null) {
                        // Validation applies only when direct input is ticked; predefined entries
                        // come from resources and are passed through as they are.
                        if (isCheckedDirectType()) {
                            // Digits, Latin letters, Hangul and spaces only
                            Pattern ps = Pattern.compile("^[0-9a-zA-Z\uac00-\ud7a3\u3131-\u314e\u314f-\u3163 ]*$");
                            Matcher pm = ps.matcher(mAddRentallTypeEt.getText());
                            // The anchored pattern matches only if every character is allowed; an
                            // empty field also matches, which is why the blank test follows.
                            boolean isPattern = pm.find();

                            if(!isPattern) {
                                ToastHelper.showToast(getResources().getString(R.string.error_input_food_valid));
                                mAddRentallTypeEt.removeText();
                                return;
                            }
                            // Whitespace-only text passes the pattern because spaces are allowed,
                            // so it is rejected here after trimming.
                            if (TextUtils.isEmpty(mAddRentallTypeEt.getText().trim())) {
                                ToastHelper.showToast(getResources().getString(R.string.error_input_user_valid));
                                mAddRentallTypeEt.removeText();
                                return;
                            }

                        }
                        mListener.onClick(WaterRentallSettingWheelPopup.this, BasePopup.BaseDialogListener.STATE_OK, getFoodType(), mPosition);
                        CommonUtils.hideKeypad(mCtx, mAddRentallTypeEt);
                        WaterRentallSettingWheelPopup.this.dismiss();
                    } else {
                        // Without a listener, confirm just closes the popup and skips validation.
                        CommonUtils.hideKeypad(mCtx, mAddRentallTypeEt);
                        WaterRentallSettingWheelPopup.this.dismiss();
                    }
                    break;
                case R.id.popup_cancel:
                    CommonUtils.hideKeypad(mCtx, mAddRentallTypeEt);
                    WaterRentallSettingWheelPopup.this.dismiss();
                    break;
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing can enable or disable confirm while direct input is ticked.
            performConfirmButtonEnableAction();
        }
    };

    private void performEditSelectAction(boolean isChecked) {
        if (isChecked) {
            mAddRentallTypeEt.setVisibility(View.VISIBLE);
            mAddRentallTypeEt.requestFocus();
            // Moves the caret past any preset text so typing appends to it.
            mAddRentallTypeEt.setSelection(mAddRentallTypeEt.getText().length());
            CommonUtils.toggleKeypad(mCtx);
        } else {
            mAddRentallTypeEt.setVisibility(View.GONE);
            CommonUtils.hideKeypad(mCtx, mAddRentallTypeEt);
        }
    }

    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popup_rentall_type_setting_wheel, container, false);
        mTitle = v.findViewById(R.id.setting_water_rentall_type);
        mConfirmBtn = v.findViewById(R.id.popup_confirm);
        mCancelBtn = v.findViewById(R.id.popup_cancel);
        mAddRentallTypeEt = v.findViewById(R.id.add_water_rentall_type);
        mAddRentallTypeEt.setHint(getString(R.string.hint_input_water_rentall_type));
        mAddRentallTypeEt.setPopTextInput();
        // Caps direct input at 14 characters.
        mAddRentallTypeEt.setMaxLength(14);

        mAddRentallTypeEt.addTextChangedListener(mTextWatcher);
        mRentallTypeTextArray = getResources().getStringArray(R.array.water_rentall_type);
        // Sized to the resource array so every row has a slot; the boxes themselves arrive later
        // from getView.
        mRentallTypeCheckArray = new CheckBox[mRentallTypeTextArray.length];
        mPresetApplied = false;
        mRentallTypeListView = v.findViewById(R.id.water_rentall_type);
        mRentallTypeListView.setAdapter(new RentallTypeAdapter(getActivity()));

        mTitle.setText(getString(R.string.setting_water_rentall));
        if (mBtnConfirmText != null) {
            mConfirmBtn.setText(mBtnConfirmText);
        }

        if (mBtnCancelText != null) {
            mCancelBtn.setText(mBtnCancelText);
        }

        mConfirmBtn.setOnClickListener(mOnClickListener);
        mCancelBtn.setOnClickListener(mOnClickListener);
        FontUtil.setFontNM(mTitle);
        FontUtil.setFontNM(mCancelBtn);
        FontUtil.setFontNM(mConfirmBtn);
        return v;
    }

    private class RentallTypeAdapter extends BaseAdapter {
        private Context mContext;

        public RentallTypeAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mRentallTypeTextArray.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = LayoutInflater.from(mContext);
                v = vi.inflate(R.layout.rentaltype_row, null);
                TextView rentalTitle = v.findViewById(R.id.title);
                FontUtil.setFontNR(rentalTitle);
            }
            TextView title = (TextView) v.findViewById(R.id.title);
            title.setText(mRentallTypeTextArray[position]);
            FontUtil.setFontNR(title);
            CheckBox checkbox = (CheckBox) v.findViewById(R.id.checkbox);
            // A recycled row's checkbox is stored under whatever position it now shows, and the
            // listener is attached before the preset runs so its setChecked calls reach it.
            mRentallTypeCheckArray[position] = checkbox;
            mRentallTypeCheckArray[position].setOnCheckedChangeListener(mOnCheckedChangedListener);
            // The preset is applied when the last row binds, so earlier slots must already be
            // filled. It runs only on the first bind of that row.
            if (position == getDirectTypePosition() && !mPresetApplied) {
                mPresetApplied = true;
                setRentallType(mPreUserType);
            }
            return v;
        }

    }

    /**
     * Concatenates the checked entries in array order, separated by "::", using the field's text
     * for the last slot. Example: with entries A, B and direct, rows 0 and 2 ticked and "xyz"
     * typed, the result is "A::xyz"; with nothing ticked it is "".
     */
    public String getFoodType() {
        String userType = "";
        for (int i = 0; i < mRentallTypeCheckArray.length; i++) {
            if (mRentallTypeCheckArray[i].isChecked()) {
                if (!TextUtils.isEmpty(userType)) {
                    userType += "::";
                }
                if (i == getDirectTypePosition()) {
                    userType += mAddRentallTypeEt.getText();
                } else {
                    userType += mRentallTypeTextArray[i];
                }
            }
        }
        return userType;
    }

    /**
     * Each incoming type is matched against the array in order. A match ticks that row; reaching
     * the last index without a match ticks direct input and puts the type into the field, so with
     * several unknown types the field keeps only the last one. The box is ticked before setText,
     * so the text watcher's enable check already sees direct input checked.
     */
    public void setRentallType(String[] rentallTypes) {
        if (rentallTypes == null || rentallTypes.length == 0) {
            return;
        }
        for (String rentalType : rentallTypes) {
            for (int i = 0; i < mRentallTypeTextArray.length; i++) {
                if (rentalType.equals(mRentallTypeTextArray[i])) {
                    mRentallTypeCheckArray[i].setChecked(true);
                    break;
                } else {
                    // A type not in the predefined list goes into the direct input field
                    if (i == getDirectTypePosition()) {
                        mRentallTypeCheckArray[i].setChecked(true);
                        mAddRentallTypeEt.setText(rentalType);
                        break;
                    }
                }
            }
        }
    }
}
