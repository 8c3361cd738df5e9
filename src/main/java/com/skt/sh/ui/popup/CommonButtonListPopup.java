/*
 * Shows the choices in a scrolling ListView under a title, optional subtitle and close control,
 * for lists too long for a stack of buttons. It follows the same listener contract as the linear
 * popup. A row tap reports its position with STATE_OK, and close reports STATE_CANCEL with -1;
 * both dismiss. Row and close clicks reach onItemClick and onViewClick through separate listener
 * classes. CommonAdapter renders each row as a checkable button with the preselected row checked.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.control.CheckStateTextView;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

public class CommonButtonListPopup extends BasePopup<PopupListeners.CommonBPopupListener> {

    private String mTitle;
    private String mSub;
    private ArrayList<String> mList;
    private int mSelect = -1;

    public CommonButtonListPopup() {
    }

    public CommonButtonListPopup(String title, ArrayList<String> list) {
        init(title, list, -1);
    }

    public CommonButtonListPopup(String title, ArrayList<String> list, int selectIndex) {
        init(title, list, selectIndex);
    }

    public CommonButtonListPopup(String title, String sub, ArrayList<String> list, int selectIndex) {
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
        View view = inflater.inflate(R.layout.popup_button_list, container, false);

        ListView listView = (ListView) view.findViewById(R.id.container);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView sub = (TextView) view.findViewById(R.id.sub);
        View close = view.findViewById(R.id.close);

        CommonAdapter adapter = new CommonAdapter(inflater.getContext(), mList, mSelect);
        // A transparent selector leaves the checked button as the only sign of selection, with no
        // list press highlight.
        listView.setSelector(android.R.color.transparent);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(mOnItemClickListener);

        FontUtil.setFontNM(title);
        FontUtil.setFontNR(sub);
        close.setOnClickListener(mOnClickListener);

        title.setText(mTitle);
        sub.setText(mSub);

        if (!TextUtils.isEmpty(mSub)) {
            sub.setVisibility(View.VISIBLE);
        }

        // When the preselected index is beyond 4, the list jumps to its last row to bring the
        // lower part into view. For example, with 8 items and mSelect 6, setSelection(7) is
        // called.
        if (mSelect > 4) listView.setSelection(mList.size() - 1);

        return view;
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new CommonButtonListPopupItemClickListener(this);

    /**
     * The reported index is the adapter position. The row id is ignored because every id is 0.
     */
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mListener != null) {
                mListener.onClick(CommonButtonListPopup.this, BasePopup.BaseDialogListener.STATE_OK, position);
            }
            dismiss();
    }

    private View.OnClickListener mOnClickListener = new CommonButtonListPopupClickListener(this);

    void onViewClick(View v) {
            // Clicks from any view other than close are ignored.
            if (v.getId() == R.id.close) {
                if (mListener != null) {
                    mListener.onClick(CommonButtonListPopup.this, BasePopup.BaseDialogListener.STATE_CANCEL, -1);
                }
                dismiss();
            }
    }

    private static class CommonAdapter extends BaseAdapter {
        private Context mContext = null;
        private ArrayList<String> mList = null;
        private int mSelect = -1;

        public CommonAdapter(Context context, ArrayList<String> list, int selectIndex) {
            mContext = context;
            mList = list;
            mSelect = selectIndex;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public String getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row id is 0, so callers have to rely on the position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. Text, font and checked state are set again on every bind,
            // so a recycled row never keeps another row's check.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.common_popup_btn_b, null);
            }

            CheckStateTextView text = (CheckStateTextView) convertView;
            text.setText(getItem(position));
            FontUtil.setFontNM(text);
            text.setChecked(mSelect != -1 && mSelect == position);

            return convertView;
        }
    }

    public void setGuideText() {
    }
}
