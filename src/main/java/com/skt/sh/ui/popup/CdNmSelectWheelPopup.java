/*
 * Lets the user pick one code from a code-to-name map on a wheel: the wheel shows the names
 * (values) and the result is the matching key. The popup type string chooses the title and is
 * passed back to the listener, so one listener can tell selections apart. getPosForCd, getCd and
 * ItemWheelAdapter all convert between a wheel index and the map's iteration order. The map
 * therefore needs a stable order, such as a LinkedHashMap, for the shown names and the returned
 * codes to line up.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.wheel.widget.OnWheelClickedListener;
import com.skt.sh.ui.popup.wheel.widget.WheelView;
import com.skt.sh.ui.popup.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.skt.sh.util.FontUtil;

import java.util.Map;

public class CdNmSelectWheelPopup extends BasePopup<PopupListeners.CdNmSelectPopupListener> {
    private TextView mTxtTitle;
    private Button mConfirmBtn;
    private Button mCancelBtn;

    /**
     * The popup type is compared against these constants ignoring case. An unmatched type leaves
     * the title empty.
     */
    public static final String PopupType_DvcCd = "DvcCd";
    public static final String PopupType_DvcKindCd = "DvcKindCd";
    public static final String PopupType_PchsRtCd = "PchsRtCd";

    private WheelView mWheelView;

    private Map<String, String> mData;
    private String mPopupType, mPreCd;
    private Context mContext;

    public CdNmSelectWheelPopup() {
    }

    public CdNmSelectWheelPopup(Context context, String popupType, Map<String, String> data, String preCd ) {
        mContext = context;
        mPopupType = popupType;
        mData = data;
        mPreCd = preCd;
    }

    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.popup_cdnm_select_wheel, container, false);

        mTxtTitle = (TextView) view.findViewById(R.id.txtTitle);
        mWheelView = (WheelView) view.findViewById(R.id.whlItem);
        mConfirmBtn = (Button) view.findViewById(R.id.popup_confirm);
        mCancelBtn = (Button) view.findViewById(R.id.popup_cancel);

        FontUtil.setFontNM(mTxtTitle);
        FontUtil.setFontNM(mConfirmBtn);
        FontUtil.setFontNM(mCancelBtn);
        FontUtil.setFontNR(mWheelView);

        String titleText = "";
        if (PopupType_DvcKindCd.equalsIgnoreCase(mPopupType)) {
            titleText = getString(R.string.select_dvckindcd);
        } else if (PopupType_DvcCd.equalsIgnoreCase(mPopupType)) {
            titleText = getString(R.string.select_dvccd);
        } else if (PopupType_PchsRtCd.equalsIgnoreCase(mPopupType)) {
            titleText = getString(R.string.buy_root_select);
        }

        mTxtTitle.setText(titleText);

        // The adapter holds the same map, so wheel index i shows the i-th value and getCd returns
        // the i-th key.
        ItemWheelAdapter adapter = new ItemWheelAdapter(mContext, mData);
        adapter.setItemResource(R.layout.wheel_cdnm_select_text_item);
        adapter.setItemTextResource(R.id.cdnm_select_text);

        mWheelView.setViewAdapter(adapter);
        // Starts the wheel on the previously chosen code, or on the first item when that code is
        // not in the map.
        mWheelView.setCurrentItem(getPosForCd(mPreCd));
        mWheelView.addClickingListener(mClick);

        mConfirmBtn.setOnClickListener(mOnClickListener);
        mCancelBtn.setOnClickListener(mOnClickListener);
        return view;
    }

    /**
     * Taps on wheel items go to a shared listener instance, which can reach onWheelItemClick
     * because that method is static.
     */
    OnWheelClickedListener mClick = CdNmSelectWheelPopupItemClickListener.INSTANCE;

    /**
     * Scrolls the tapped wheel to the tapped index with animation; being static, it needs no popup
     * instance.
     */
    static void onWheelItemClick(WheelView wheel, int itemIndex) {
        CdNmSelectWheelPopup.scrollToItem(wheel, itemIndex);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Without a listener, neither button dismisses the popup.
            if(mListener == null) return;
            if (view.getId() == R.id.popup_confirm) {
                mListener.onClick(CdNmSelectWheelPopup.this, BasePopup.BaseDialogListener.STATE_OK, mPopupType, getCd());
                dismiss();
            } else {

                // Cancel also passes the code currently on the wheel, so the listener must use the
                // state to tell the two apart.
                mListener.onClick(CdNmSelectWheelPopup.this, BasePopup.BaseDialogListener.STATE_CANCEL, mPopupType, getCd());
                dismiss();
            }
        }
    };

    /**
     * Linear search in iteration order. For keys A, B, C, "B" gives 1 and an unknown code gives 0.
     * prevCd must be non-null because equals is called on it.
     */
    private int getPosForCd(String prevCd) {
        int pos = 0;
        int i = 0, idx = -1;
        for (Map.Entry<String, String> entry : mData.entrySet()) {
            if (prevCd.equals(entry.getKey())) {
                idx = i;
                break;
            }
            i++;
        }
        if (idx != -1) pos = idx;
        return pos;
    }

    static void scrollToItem(WheelView wheel, int item) {
        wheel.setCurrentItem(item, true);
    }

    /**
     * Returns "" for an empty map. Otherwise it returns the key at the wheel's current index.
     */
    public String getCd() {
        String retCd = "";

        if (mData.size() > 0) {
            int pos = mWheelView.getCurrentItem();
            // Clamps an out-of-range wheel index to the last entry. For example, with 3 entries,
            // position 5 becomes 2.
            if (pos > (mData.size() - 1)) pos = mData.size() - 1;
            // Builds a fresh key array on every call, so each lookup costs O(n) in the map size.
            retCd = (String) mData.keySet().toArray()[pos];
        }

        return retCd;
    }

    /**
     * Supplies the map's values to the wheel in iteration order, one item per entry.
     */
    public class ItemWheelAdapter extends AbstractWheelTextAdapter {
        private Map<String, String> mData;

        public ItemWheelAdapter(Context context, Map<String, String> data) {
            super(context);
            mData = data;
        }

        @Override
        public CharSequence getItemText(int index) {
            int pos = index;
            // Uses the same clamp as getCd, so an index past the end shows the last name.
            if (pos > (mData.size() - 1)) pos = mData.size() - 1;
            return (CharSequence) mData.values().toArray()[pos];
        }

        @Override
        public int getItemsCount() {
            return mData.size();
        }
    }
}
