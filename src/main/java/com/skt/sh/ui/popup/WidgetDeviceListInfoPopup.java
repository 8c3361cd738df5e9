/*
 * Shows a popup listing device kinds, each with the model names filed under it, fetched from the
 * server each time the view is built. getCreatedView inflates the layout, wires the confirm
 * button, stores the list container in mListLayout and sends the request. The success callback
 * keeps the returned kind list in mData and rebuilds mListLayout: a two-column header row first,
 * then one row per kind. A failure hands the host activity's network error popup a listener tied
 * to this popup, and onErrorPopupClick dismisses it.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqWidgetSetDvcModeList;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

/**
 * Typed on SimplePopupListener, the same listener type given to the network error popup in
 * onNetworkFail.
 */
public class WidgetDeviceListInfoPopup extends BasePopup<PopupListeners.SimplePopupListener> {
    private LinearLayout mListLayout;

    /**
     * Null until a device-mode response arrives; setDeviceList iterates it directly, so it runs
     * only from the success callback after this is set.
     */
    private ArrayList<ReqWidgetSetDvcModeList.DeviceKindList> mData;
    /**
     * Context from the constructor, used to build every view and read the title; separate from
     * getContext(), which setDeviceList checks before building.
     */
    private Context mContext;

    public WidgetDeviceListInfoPopup(Context context) {
        super();

        mContext = context;
    }

    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkFail(ReqBase.ResBase resBase, int errorCode) {
            // getActivity() can be null once the popup is detached, in which case the error is
            // dropped; the cast requires the host to be a BaseActivity.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ((BaseActivity) activity).showNetworkErrorPopup(errorCode, resBase, listener);
            }
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase resBase) {
            // Only the device-mode response class is handled; any other response type leaves the
            // list untouched.
            if (resBase instanceof ReqWidgetSetDvcModeList.ResDeviceModeList) {
                ReqWidgetSetDvcModeList.ResDeviceModeList resData = (ReqWidgetSetDvcModeList.ResDeviceModeList) resBase;
                mData = resData.dvcKindList;

                setDeviceList();

                // Runs after setDeviceList so the newly added rows already exist when the font is
                // applied to the list layout.
                FontUtil.setFontNR(mListLayout);
            }
        }
    };

    private PopupListeners.SimplePopupListener listener = new WidgetDeviceListInfoPopupPopupListener(this);

    /**
     * Package-private, so listener classes in this package can reach it; it closes this popup
     * whichever button of the error dialog was pressed.
     */
    void onErrorPopupClick(DialogHost dialog, int which) {
        dismiss();
    }

    private View.OnClickListener mOnClickListener = new WidgetDeviceListInfoPopupClickListener(this);

    /**
     * Only the confirm button reacts; clicks from other ids are ignored.
     */
    void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.popup_confirm) {
            dismiss();
        }
    }

    /**
     * Sent with no parameters; the result arrives later in mOnNetworkResponseListener.
     */
    private void requestDeviceList() {
        ReqWidgetSetDvcModeList req = new ReqWidgetSetDvcModeList();
        req.request(mOnNetworkResponseListener);
    }

    private void setDeviceList() {
        // Cleared before the guards, so a repeated response never stacks rows, and the list ends
        // up empty if the popup has lost its context.
        mListLayout.removeAllViews();

        if (getContext() == null) {
            return;
        }

        Resources res = getResources();
        if (res == null) {
            return;
        }

            LinearLayout item;
            TextView text;
            View div;
            // Column widths shared by the header and data rows. If they resolve to 222 px and 388
            // px, each data row and separator is 610 px wide, so the columns line up under the
            // header.
            int typeWidth = (int)getContext().getResources().getDimension(R.dimen.dp_111);
            int modelWidth = (int)getContext().getResources().getDimension(R.dimen.dp_194);

            int totalWidth = typeWidth+modelWidth;

            // The header row fills the parent's width, while data rows use totalWidth.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            item = new LinearLayout(mContext);
            item.setLayoutParams(param);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setBackgroundColor(res.getColor(R.color.color_333333));

            int headerHeight = (int)getContext().getResources().getDimension(R.dimen.dp_20);

            text = new TextView(mContext);
            // Header cells have a fixed height plus top and bottom margins, unlike data cells,
            // which wrap their content.
            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(typeWidth, headerHeight);
            textParam.topMargin =(int)getContext().getResources().getDimension(R.dimen.dp_4);
            textParam.bottomMargin =(int)getContext().getResources().getDimension(R.dimen.dp_4);
            text.setLayoutParams(textParam);
            text.setGravity(Gravity.CENTER);
            text.setText(getContext().getResources().getString(R.string.widget_popup_device_kind));
            text.setTextColor(res.getColor(R.color.grey_bg));
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling twice; the int cast drops the fraction.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)getContext().getResources().getDimension(R.dimen.dp_11));
            item.addView(text);

            div = new View(mContext);
            div.setBackgroundColor(res.getColor(R.color.color_333333));
            // addView(view, width, height) gives a divider 1 px wide that stretches to the row's
            // height.
            item.addView(div, 1, LinearLayout.LayoutParams.MATCH_PARENT);


            text = new TextView(mContext);
            textParam = new LinearLayout.LayoutParams(modelWidth, headerHeight);
            textParam.topMargin = (int)getContext().getResources().getDimension(R.dimen.dp_4);
            textParam.bottomMargin = (int)getContext().getResources().getDimension(R.dimen.dp_4);
            text.setLayoutParams(textParam);
            text.setGravity(Gravity.CENTER);
            text.setText(getContext().getResources().getString(R.string.widget_popup_device_model));
            text.setTextColor(res.getColor(R.color.grey_bg));
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)getContext().getResources().getDimension(R.dimen.dp_11));
            item.addView(text);

            mListLayout.addView(item);


            // Each kind becomes a row of name cell, 1 px divider and a vertical stack of model
            // names, followed by a 1 px high separator under the row, including after the last
            // row.
            for (ReqWidgetSetDvcModeList.DeviceKindList model : mData) {

                item = new LinearLayout(mContext);
                item.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                item.setOrientation(LinearLayout.HORIZONTAL);

                text = new TextView(mContext);
                textParam = new LinearLayout.LayoutParams(typeWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Centers the kind name vertically when the model column is taller than one line.
                textParam.gravity = Gravity.CENTER;
                text.setLayoutParams(textParam);
                text.setText(model.dvcKindNm);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)getContext().getResources().getDimension(R.dimen.dp_11));
                text.setTextColor(res.getColor(R.color.grey_bg));
                text.setPadding((int)getContext().getResources().getDimension(R.dimen.dp_15), 0, (int)getContext().getResources().getDimension(R.dimen.dp_15), 0);
                item.addView(text);

                div = new View(mContext);
                div.setBackgroundColor(res.getColor(R.color.color_333333));
                item.addView(div, 1, LinearLayout.LayoutParams.MATCH_PARENT);

                LinearLayout itemContents = new LinearLayout(mContext);
                itemContents.setLayoutParams(new LinearLayout.LayoutParams(modelWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemContents.setOrientation(LinearLayout.VERTICAL);
                // A kind with three models yields three stacked TextViews, each with vertical
                // margins, so the row's height grows with the model count; an empty model list
                // leaves the column empty.
                for (int i = 0; i < model.widgetDvcList.size(); i++) {
                    LinearLayout.LayoutParams modelTextParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView modelText = new TextView(mContext);
                    modelTextParam.leftMargin = (int)getContext().getResources().getDimension(R.dimen.dp_15);
                    modelTextParam.rightMargin = (int)getContext().getResources().getDimension(R.dimen.dp_15);
                    modelTextParam.topMargin = (int)getContext().getResources().getDimension(R.dimen.dp_10);
                    modelTextParam.bottomMargin = (int)getContext().getResources().getDimension(R.dimen.dp_10);
                    modelText.setLayoutParams(modelTextParam);
                    modelText.setText(model.widgetDvcList.get(i).dvcNm);
                    modelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)getContext().getResources().getDimension(R.dimen.dp_11));
                    modelText.setTextColor(res.getColor(R.color.grey_bg));
                    // With a multiplier of 0 each line's height is just the added amount, so
                    // wrapped model names advance by that dimension per line.
                    modelText.setLineSpacing((int)getContext().getResources().getDimension(R.dimen.dp_15), 0);

                    itemContents.addView(modelText);
                }
                item.addView(itemContents);

                mListLayout.addView(item);

                div = new View(mContext);
                div.setBackgroundColor(res.getColor(R.color.color_333333));
                mListLayout.addView(div, totalWidth, 1);
            }
    }

    @Override
    protected ScreenId getScreenId() {
        // Fixed analytics screen id reported for this popup.
        return ScreenId.WI1_1_2L;
    }

    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attached here; the returned view is attached by the caller.
        View view = inflater.inflate(R.layout.popup_widget_device_list, container, false);

        TextView title = (TextView) view.findViewById(R.id.popup_title_message);
        title.setText(mContext.getString(R.string.widget_popup_device_list));
        FontUtil.setFontNM(title);

        Button btn = (Button) view.findViewById(R.id.popup_confirm);
        btn.setOnClickListener(mOnClickListener);
        FontUtil.setFontNM(btn);

        // Must be assigned before requestDeviceList, since the success callback writes into this
        // layout.
        mListLayout = (LinearLayout) view.findViewById(R.id.gl_list);

        // Runs on every view creation, so a recreated popup fetches and rebuilds the list again.
        requestDeviceList();

        return view;
    }
}
