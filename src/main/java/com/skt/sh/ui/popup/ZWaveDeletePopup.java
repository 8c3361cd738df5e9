/*
 * Asks the user to confirm deleting Z-Wave devices, showing their names in a list and their count
 * in the first message. The list constructor wraps the names in an adapter, and getCreatedView
 * binds that adapter and formats the count into the message. Confirm and cancel report STATE_OK or
 * STATE_CANCEL to the listener when one is set, and both always dismiss. listIsEmpty lets the
 * caller hide the count message, the second message and the list.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

public class ZWaveDeletePopup extends BasePopup<PopupListeners.SimplePopupListener>
{
    private TextView mMessage = null;
    private TextView mMessage2 = null;
    private TextView mMessage3 = null;
    private DeviceListAdapter mAdapter;
    private ListView mList = null;

    public ZWaveDeletePopup()
    {
        super();
    };

    /**
     * getCreatedView reads mAdapter, so the popup has to be built through this constructor.
     */
    public ZWaveDeletePopup(Context context, ArrayList<String> list)
    {
        mAdapter = new DeviceListAdapter(context, list);
    };

    @Override
    public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View dimView = inflater.inflate(R.layout.popup_zwave_delete, container, false);
        mMessage = dimView.findViewById(R.id.message1);
        mMessage2 = dimView.findViewById(R.id.message2);
        mMessage3 = dimView.findViewById(R.id.message3);

        View confirm = dimView.findViewById(R.id.confirm);
        View cancel = dimView.findViewById(R.id.cancel);
        mList = dimView.findViewById(R.id.list);
        // A transparent selector keeps rows from showing a press highlight.
        mList.setSelector(android.R.color.transparent);
        mList.setAdapter(mAdapter);

        confirm.setOnClickListener(mOnClickListener);
        cancel.setOnClickListener(mOnClickListener);

        // The adapter's item count fills the format argument of the first message. For example,
        // three names put 3 into the device_manage_delete_z_text1 string.
        String msg = String.format(getString(R.string.device_manage_delete_z_text1), mAdapter.getCount());
        mMessage.setText(msg);

        FontUtil.setFontNM(mMessage);
        FontUtil.setFontNR(mMessage2);
        FontUtil.setFontNR(mMessage3);
        FontUtil.setFontNM(confirm);
        FontUtil.setFontNM(cancel);

        return dimView;
    }

    private View.OnClickListener mOnClickListener = new ZWaveDeletePopupClickListener(this);

    /**
     * When a listener is set, the button's state is reported before dismissing. Without a listener
     * the popup is simply dismissed.
     */
    void onViewClick(View v) {
            switch (v.getId())
            {
                case R.id.confirm :
                    if (mListener != null)
                    {
                        mListener.onClick(ZWaveDeletePopup.this, BasePopup.BaseDialogListener.STATE_OK);
                        dismiss();
                    }
                    else
                    {
                        dismiss();
                    }
                    break;

                case R.id.cancel :
                    if (mListener != null)
                    {
                        mListener.onClick(ZWaveDeletePopup.this, BasePopup.BaseDialogListener.STATE_CANCEL);
                        dismiss();
                    }
                    else
                    {
                        dismiss();
                    }
                    break;
            }
    }

    /**
     * Uses views assigned in getCreatedView, so it has to be called after the view exists.
     * message3 and the buttons stay visible.
     */
    public void listIsEmpty()
    {
        mMessage.setVisibility(View.GONE);
        mMessage2.setVisibility(View.GONE);
        mList.setVisibility(View.GONE);
    }

    private static class DeviceListAdapter extends BaseAdapter
    {
        private ArrayList<String> mArrayList;
        private Context mContext;

        public DeviceListAdapter(Context context, ArrayList<String> arrayList)
        {
            mContext = context;
            mArrayList = arrayList;
        }

        @Override
        public int getCount()
        {
            return mArrayList.size();
        }

        @Override
        public String getItem(int position)
        {
            return mArrayList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row gets the same id, 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            TextView text;

            // Rows are plain TextViews built in code. The pixel size of dp_14 is applied with
            // COMPLEX_UNIT_PX so the value is not scaled a second time.
            if (view == null)
            {
                text = new TextView(mContext);
                text.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.dp_14));
                text.setGravity(Gravity.CENTER);
                view = text;

            }
            else
            {
                // A recycled view is always one this adapter created, so it is a TextView.
                text = (TextView) view;
            }

            text.setText(getItem(position));

            return view;
        }
    }
}
