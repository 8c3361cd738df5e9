/*
 * Builds a dialog that tells the user a mode should run and lists the actions it will take, with
 * two buttons that report back to the listener. The constructor keeps the first entry of the
 * response and sets default button labels. getCreatedView runs when the base class creates the
 * dialog: it turns that entry into a message and one centered text row per action. Once the list
 * holds three or more rows, it becomes a fixed-height scroll area. Button labels and visibility
 * are read only at that point, so their setters take effect only if called before the dialog is
 * first shown.
 */
package com.skt.sh.ui.popup.over;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDetailModePopup;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

public class DetailModePopup extends OverBasePopup<PopupListeners.OverPopupCommonListener> {

    private boolean mOkButtonVisible = true;
    private boolean mCloseButtonVisible = true;

    private String mCloseText = "";
    private String mOkText = "";

    private TextView mMessage;
    /**
     * Counts the action rows added by getCreatedView; the count decides whether the fixed-height
     * scroll area is used.
     */
    private int mInfoCount = 0;

    private ScrollView mScrollView;
    private LinearLayout mContentLayout, mButtonLayout;

    private Resources res = null;
    private ReqDetailModePopup.DetailModePopupInfo resultList = null;

    public DetailModePopup(Context context, ReqDetailModePopup.ResDetailModePopup resultData) {
        super(context);

        // Only the first result is shown; resultData.resultList must hold at least one entry or
        // get(0) throws here.
        resultList = resultData.resultList.get(0);

        res = mContext.getResources();
        // Default labels; a setButtonText call made before the dialog is shown replaces them.
        setButtonText(res.getString(R.string.no), res.getString(R.string.yes) );
    }

    /**
     * Replaces the scroll area's layout height with a fixed dp_160 and turns off the overscroll
     * effect.
     */
    private void showScrollview() {
        ViewGroup.LayoutParams params = mScrollView.getLayoutParams();
        params.height = (int) res.getDimension(R.dimen.dp_160);
        mScrollView.setLayoutParams(params);
        mScrollView.setScrollbarFadingEnabled(false);  //스크롤바 항상 노출
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected View getCreatedView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View convertView = inflater.inflate(R.layout.overpopup_detail_mode, null, false);

        View title = convertView.findViewById(R.id.title);

        mScrollView = (ScrollView) convertView.findViewById(R.id.scroll);
        mContentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
        mButtonLayout = (LinearLayout) convertView.findViewById(R.id.button_layout);
        mMessage = (TextView) convertView.findViewById(R.id.message);
        TextView ok = (TextView) convertView.findViewById(R.id.ok);
        TextView close = (TextView) convertView.findViewById(R.id.close);

        FontUtil.setFontNM(title);
        FontUtil.setFontNR(mMessage);
        FontUtil.setFontNM(ok);
        FontUtil.setFontNM(close);

        // The message and action rows are built only when both the condition list and the action
        // list have entries; otherwise the message keeps its layout text and no rows are added.
        // Only the first condition's description is used.
        if( resultList.conditionList.size() > 0 ) {
            if( resultList.actionList.size() > 0 ) {

                mMessage.setText(Html.fromHtml(res.getString(R.string.mode_should_run,
                        resultList.conditionList.get(0).conditionDesc,
                        resultList.modeNm )));

                int actionCount = resultList.actionList.size();

                for( int i = 0 ; i < actionCount; i++ ) {
                    TextView tv = new TextView(getContext());

                    String enter = "";
                    // actionSubDesc must be non-null; when it is non-empty, a line break puts it
                    // under actionDesc.
                    if( !resultList.actionList.get(i).actionSubDesc.isEmpty() ) {
                        enter = "\n" ;
                    }


                    // A single action is shown bare, while several are numbered from 1. For
                    // example, action A with no sub text and action B with sub text x give the
                    // rows "1) A" and "2) B\nx".
                    if( actionCount == 1 ) {
                        tv.setText( resultList.actionList.get(i).actionDesc + enter + resultList.actionList.get(i).actionSubDesc  );
                    } else {
                        tv.setText( (i+1) + ") " + resultList.actionList.get(i).actionDesc + enter + resultList.actionList.get(i).actionSubDesc  );
                    }
                    // getDimension already returns pixels, so the size is set in PX units to keep
                    // it from being scaled a second time.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.dp_12));

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    param.gravity = Gravity.CENTER;
                    // The first row gets a larger top gap (dp_13) than the rows after it (dp_10).
                    param.topMargin = (int) res.getDimension(  (i == 0) ? R.dimen.dp_13 : R.dimen.dp_10);
                    tv.setLayoutParams(param);

                    tv.setGravity(Gravity.CENTER);
                    FontUtil.setFontNR(tv);
                    mContentLayout.addView(tv);

                    mInfoCount++;
                }
            }
        }

        // With three or more rows the list scrolls inside a fixed height; fewer rows keep the
        // layout's own height.
        if( mInfoCount >= 3) {
            showScrollview();
        }

        // Empty labels leave the texts from the layout in place.
        if (!mCloseText.isEmpty()) {
            close.setText(mCloseText);
        }
        if (!mOkText.isEmpty()) {
            ok.setText(mOkText);
        }

        close.setOnClickListener(mOnClickListener);
        ok.setOnClickListener(mOnClickListener);

        ok.setVisibility(mOkButtonVisible ? View.VISIBLE : View.GONE);
        close.setVisibility(mCloseButtonVisible ? View.VISIBLE : View.GONE);

        return convertView;
    }

    /**
     * 버튼 문자열 설정
     *
     * @param closeStr 왼쪽 버튼 문자열(취소)
     * @param okStr    오른쪽 버튼 문자열(확인)
     */
    public void setButtonText(String closeStr, String okStr) {
        mCloseText = closeStr;
        mOkText = okStr;
    }

    /**
     * 왼쪽 버튼 visible 설정
     */
    public void setCloseButtonVisible(boolean enable) {
        mCloseButtonVisible = enable;
    }

    /**
     * 오른쪽 버튼 visible 설정
     */
    public void setOkButtonVisible(boolean enable) {
        mOkButtonVisible = enable;
    }

    private View.OnClickListener mOnClickListener = new DetailModeClickListener(this);

    /**
     * Handles a tap by view id: close reports onCancel and ok reports onOk, each only if a
     * listener is set, and either one then dismisses; other ids are ignored. dismiss does not fire
     * the base class's cancel listener, so each tap is reported once.
     */
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                if (mOverPopupListener != null) {
                    mOverPopupListener.onCancel();
                }
                dismiss();
                break;
            case R.id.ok:
                if (mOverPopupListener != null) {
                    mOverPopupListener.onOk();
                }
                dismiss();
                break;
        }
    }
}
