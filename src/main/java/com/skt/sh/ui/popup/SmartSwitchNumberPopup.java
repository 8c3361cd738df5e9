/*
 * Shows a chooser for switch number one, two or three, plus a close button. The popup itself
 * handles every click. A choice reports STATE_OK with the number, close reports STATE_CANCEL with
 * -1, and the dialog is then dismissed. Because it is not cancelable, the back key does not close
 * it.
 */
package com.skt.sh.ui.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

public class SmartSwitchNumberPopup extends BasePopup<PopupListeners.CommonBPopupListener> implements View.OnClickListener {
    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_smart_switch, container, false);
        View titleText = view.findViewById(R.id.title);
        FontUtil.setFontNM(titleText);
        view.findViewById(R.id.close).setOnClickListener(this);
        View switchOne = view.findViewById(R.id.switch_one_layout);
        switchOne.setOnClickListener(this);
        FontUtil.setFontNR(switchOne);
        View switchTwo = view.findViewById(R.id.switch_two_layout);
        switchTwo.setOnClickListener(this);
        FontUtil.setFontNR(switchTwo);
        View switchThree = view.findViewById(R.id.switch_three_layout);
        switchThree.setOnClickListener(this);
        FontUtil.setFontNR(switchThree);
        // Turning off cancel means the dialog closes only through onClick, so the listener always
        // gets a result.
        setCancelable(false);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Defaults to STATE_OK with -1; the switch below fills in the number, or sets cancel for
        // any other id.
        int which = BasePopup.BaseDialogListener.STATE_OK;
        int selectedNum = -1;
        switch (v.getId()) {
            case R.id.switch_one_layout:
                selectedNum = 1;
                break;
            case R.id.switch_two_layout:
                selectedNum = 2;
                break;
            case R.id.switch_three_layout:
                selectedNum = 3;
                break;
            default:
                // 닫기 등 번호 선택이 아닌 경우
                which = BasePopup.BaseDialogListener.STATE_CANCEL;
                break;
        }
        // For example, tapping the second layout calls onClick(this, STATE_OK, 2), and tapping
        // close calls onClick(this, STATE_CANCEL, -1).
        mListener.onClick(SmartSwitchNumberPopup.this, which, selectedNum);
        this.dismiss();
    }
}
