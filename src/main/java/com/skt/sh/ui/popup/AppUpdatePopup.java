/*
 * Shows an app update prompt. It lists update notes under a header row, shows a must-update notice
 * when the flag is "Y", and has confirm and cancel buttons. getCreatedView puts a placeholder at
 * the front of the notes list and binds that list to an inner adapter, which draws position 0 as
 * the header and every later position as a text row. Button clicks go to a listener object built
 * with this popup. onViewClick dismisses first, then reports OK or CANCEL to the popup listener
 * and logs an event. A dialog cancel also reports CANCEL through onCancel.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.GaLogger;

import java.util.ArrayList;

public class AppUpdatePopup extends BasePopup<PopupListeners.SimplePopupListener> {

    public Context mContext;
    /**
     * The same list object is held by the adapter, so changes made here show up in the list view.
     */
    public ArrayList<String> mInfoArray;
    /**
     * Only the exact string "Y" shows the must-update notice; any other value, null included,
     * hides it.
     */
    public String mMustUpdate;
    public UpdaterListAdapter mUpdateAdapter;

    public AppUpdatePopup() {

    }

    public AppUpdatePopup(Context context, ArrayList<String> info, String mustUpdate) {
        init(context, info, mustUpdate);
    }

    private void init(Context context, ArrayList<String> info, String mustUpdate) {
        mContext = context;
        mInfoArray = info;
        mMustUpdate = mustUpdate;
    }

    @Override
    public View getCreatedView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.popup_app_version_update, container, false);

        TextView title = (TextView) root.findViewById(R.id.title);
        TextView title_orange = (TextView) root.findViewById(R.id.title_orange);
        TextView must_update = (TextView) root.findViewById(R.id.must_update_guide);
        ListView update_listview = (ListView) root.findViewById(R.id.update_listiew);
        View confirm = root.findViewById(R.id.confirm);
        View cancel = root.findViewById(R.id.cancel);

        // The placeholder takes index 0 so the adapter can draw it as the header. This changes the
        // list passed to the constructor, and each run of this method adds one more entry at the
        // front.
        mInfoArray.add(0, "header");

        mUpdateAdapter = new UpdaterListAdapter(mContext, mInfoArray);

        update_listview.setAdapter(mUpdateAdapter);

        // The constant comes first in the comparison, so a null flag simply hides the notice.
        if("Y".equals(mMustUpdate)) {
            must_update.setVisibility(View.VISIBLE);
        } else {
            must_update.setVisibility(View.GONE);
        }

        FontUtil.setFontNM(title);
        FontUtil.setFontNM(title_orange);
        FontUtil.setFontNM(confirm);
        FontUtil.setFontNM(cancel);
        FontUtil.setFontNR(must_update);

        confirm.setOnClickListener(mOnClickListener);
        cancel.setOnClickListener(mOnClickListener);

        GaLogger.sendScreenName("App_Update");

        return root;
    }

    private View.OnClickListener mOnClickListener = new AppUpdatePopupClickListener(this);

    /**
     * Package-visible so the click listener object built with this popup can reach it. Each branch
     * dismisses before telling the listener, and the agree or disagree event is logged only when a
     * listener is set.
     */
    void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.confirm:

                    dismiss();
                    if (mListener != null) {
                        mListener.onClick(AppUpdatePopup.this, BasePopup.BaseDialogListener.STATE_OK);
                        GaLogger.sendEvent("App_Update_Agree");
                    }
                    break;

                case R.id.cancel:

                    dismiss();
                    if (mListener != null) {
                        mListener.onClick(AppUpdatePopup.this, BasePopup.BaseDialogListener.STATE_CANCEL);
                        GaLogger.sendEvent("App_Update_Disagree");
                    }
                    break;

                default:
                    break;
            }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        if (mListener != null) {
            mListener.onClick(this, BasePopup.BaseDialogListener.STATE_CANCEL);
        }

        super.onCancel(dialog);
    }

    /**
     * Draws the notes list with two row kinds, chosen only by position.
     */
    private class UpdaterListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<String> mUpdateList;

        public UpdaterListAdapter(Context context, ArrayList<String> updateList) {
            mUpdateList = updateList;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mUpdateList.size();
        }

        @Override
        public Object getItem(int position) {
            return mUpdateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Two view types let ListView recycle header and content views apart, so the view that
         * getView receives always matches the type of its position.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            if (view == null) {

                // Position 0 inflates the header layout and every other position inflates a row
                // layout; inflating with no parent leaves the layout parameters to the ListView.
                int layoutId = (getItemViewType(position) == 0) ? R.layout.update_header : R.layout.update_list_row;
                view = mInflater.inflate(layoutId, null);
            }

            // The header text is not set here and comes from its layout; the placeholder string at
            // index 0 is never shown.
            if (getItemViewType(position) == 0) {
                TextView tv = (TextView) view.findViewById(R.id.list_header);
                FontUtil.setFontNM(tv);
            } else {
                TextView tv = (TextView) view.findViewById(R.id.list_content);
                tv.setText(mUpdateList.get(position));
                FontUtil.setFontNR(tv);
            }

            return view;
        }

    }

}
