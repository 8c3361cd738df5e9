/*
 * Binds a list of modes to rows and sends the user's actions on those rows to a
 * ControlModeListener. getView inflates or reuses a row, then setMode fills the name, a device
 * summary and a run button that plays a frame animation while the mode runs. setAutoControl then
 * rebuilds up to two switch rows, one for the schedule and one for the trigger. A run click is
 * logged as an analytics event and forwarded as onModeRun. A switch reaching state 8 is forwarded
 * as a reservation or auto-control request. Both paths find the row through view tags whose keys
 * are string hash codes, so each setTag and getTag pair must use the same key strings.
 */
package com.skt.sh.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.network.model.v3.ModeDataV3;
import com.skt.sh.network.model.v3.ReqModeListV3;
import com.skt.sh.ui.data.ControlModeListener;
import com.skt.sh.ui.model.SwitchButtonFunctionOnOffDrawable;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.GaLogger;

/**
 * 모드 목록 리스트 어댑터
 */
public class ModeMainListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Source of the resources, strings and inflater used on every bind, so it must stay usable for
     * the adapter's lifetime.
     */
    private Context mContext;

    /**
     * 레이아웃 인플레이터
     */
    private LayoutInflater mInflater;

    // 모드 목록 데이터
    private ReqModeListV3.ResModeListV3 mData;

    // 설정 레이아웃
    private ViewGroup mModeSettingLayout;

    /**
     * Receives run, reservation and auto-control requests by list position; while null, clicks and
     * switch changes are dropped.
     */
    private ControlModeListener mListener;

    /**
     * data and its resultList must be non-null, because getCount, getItem and getView read them
     * with no null check.
     */
    public ModeMainListAdapter(Context context, ReqModeListV3.ResModeListV3 data, ControlModeListener listener) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;

        mListener = listener;
    }

    /**
     * 애니메이션 적용 (모드 실행)
     *
     * @param button
     * @param show
     */
    private void animModeRun(Button button, boolean show) {

        // A null button is ignored, so the animation never starts or stops for it.
        if(button == null)
            return;

        // 드로어 설정 (FrameAnimation)
        button.setBackground(mContext.getResources().getDrawable(R.drawable.anim_list_mode_run));
        // 애니메이션 적용
        AnimationDrawable ad = (AnimationDrawable) button.getBackground();

        // The animation drawable is applied on every bind before this branch. When show is true
        // the label is cleared and frames play; otherwise the frames stop, the label returns and
        // the static selector replaces the animation.
        if(show) {
            button.setText("");
            // 애니메이션 시작
            ad.start();
        } else {
            // 애니메이션 종료
            ad.stop();
            button.setText(mContext.getString(R.string.now_run));
            button.setBackground(mContext.getResources().getDrawable(R.drawable.selector_common_button_f));
        }

    }

    /**
     * Builds a new nine-drawable switch skin on every call, once per setting row, so no two
     * switches share the same skin instance.
     */
    private SwitchButtonFunctionOnOffDrawable createSwitchOnOffDrawable() {
        Resources res = mContext.getResources();

        Drawable bgOnDrawable = res.getDrawable(R.drawable.switch_toggle02_on_bg);
        Drawable bgOffDrawable = res.getDrawable(R.drawable.switch_toggle02_off_bg);
        Drawable bgDimDrawable = res.getDrawable(R.drawable.switch_toggle02_dim_bg);

        Drawable thumbOnDrawable = res.getDrawable(R.drawable.switch_controll02_on_bg);
        Drawable thumbOffDrawable = res.getDrawable(R.drawable.switch_controll02_off_bg);
        Drawable thumbLoadingDrawable = res.getDrawable(R.drawable.switch_controll02_loading);
        Drawable thumbDimBgDrawable = res.getDrawable(R.drawable.switch_controll02_dim_bg);
        Drawable thumbDrawable = res.getDrawable(R.drawable.switch_controll02);
        Drawable thumbDimDrawable = res.getDrawable(R.drawable.switch_controll02_dim);

        SwitchButtonFunctionOnOffDrawable dm = new SwitchButtonFunctionOnOffDrawable(
                bgOnDrawable,
                bgOffDrawable,
                bgDimDrawable,
                thumbOnDrawable,
                thumbOffDrawable,
                thumbLoadingDrawable,
                thumbDimBgDrawable,
                thumbDrawable,
                thumbDimDrawable);

        return dm;
    }

    /** 예약 / 자동 제어 스위치 상태 변경 리스너 */
    private MIPullToRefreshView.OnPullToRefreshStateChangeListener mStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {

        // Only state 8 leads to a request. Other states, such as intermediate ones during a drag,
        // are ignored.
        @Override
        public void onStateChange(View view, int state, int previousState) {
            // 상태값 8 에서만 실행 요청
            if (state == 8) {
                // With no listener there is nobody to notify, so the tags are not read.
                if(mListener == null)
                    return;

                // The view must carry both tags set in setAutoControl; a missing tag makes these
                // unboxing casts throw.
                int position = (Integer)view.getTag("position".hashCode());
                boolean autoControl = (Boolean)view.getTag("autoControlOption".hashCode());

                // The flag picks the target: true comes from the trigger row and false from the
                // schedule row.
                if(autoControl) {
                    mListener.onAutoControlOptionRun(position);
                } else {
                    mListener.onReservationRun(position);
                }
            }

        }
    };

    /**
     * 자동 제어
     * @param position
     */
    private void setAutoControl(int position, View root) {

        // v1 and v2 stay null when their row is not built, and the divider logic at the end relies
        // on that.
        TextView title, detail;
        View v1 = null;
        View v2 = null;


        // Looked up again for each row and kept in the field, so the field only points at the
        // container of the row bound most recently.
        mModeSettingLayout = (ViewGroup) root.findViewById(R.id.mode_setting_layout);

        // A recycled convertView still holds setting rows from its previous position, and without
        // this they would pile up.
        mModeSettingLayout.removeAllViews();

        ModeDataV3 data = mData.resultList.get(position);


        // 1. 예약 설정
        if(TextUtils.isEmpty(data.schdSer) == false){
            // The schedule row is added only when schdSer is non-empty.
            v1 = mInflater.inflate(R.layout.mode_setting_row, mModeSettingLayout, false);
            LinearLayout titleLayout;
            View line;
            View title_arrow;
            SmartHomeButton run;
            titleLayout = (LinearLayout) v1.findViewById(R.id.mode_setting_row_layout);
            line = v1.findViewById(R.id.mode_setting_divider);
            // The divider is shown for now; its final visibility is set after both rows are known.
            line.setVisibility(View.VISIBLE);
            title_arrow = v1.findViewById(R.id.mode_setting_title_arrow);
            title_arrow.setVisibility(View.GONE);
            run = (SmartHomeButton) v1.findViewById(R.id.mode_setting_run);

            // Position plus flag false marks this switch as the reservation switch for
            // mStateChangeListener.
            run.setTag("position".hashCode(), position);
            run.setTag("autoControlOption".hashCode(), false);
            run.setOnStateChangeListener(mStateChangeListener);
            run.setBackgroundDrawable(createSwitchOnOffDrawable());
            // The switch is checked only when schdSetStatCd is exactly "ON"; null or any other
            // value leaves it unchecked.
            run.setChecked(TextUtils.equals("ON", data.schdSetStatCd));

            title = (TextView)v1.findViewById(R.id.mode_setting_title);
            detail = (TextView)v1.findViewById(R.id.mode_setting_detail);

            FontUtil.setFontNR(title);
            FontUtil.setFontNR(detail);

            title.setText(DateTimeUtil.formatAmPm(mContext, data.schdStartTime));

            detail.setText(DateTimeUtil.weekEngToKo(data.reptDowCd));

            // Only schedules of kind "RPT" get the separator and weekly-repeat text appended after
            // the weekday text.
            if(TextUtils.equals("RPT", data.schdKindCd))
                detail.append(mContext.getString(R.string.space_slash) + mContext.getString(R.string.repeat_everyweek)); // 매주반복

            // Checked rows are drawn at full opacity. Unchecked rows fade text to 0.3 inside a 0.7
            // layout on a gray background, so the text shows at about 0.3 × 0.7 = 0.21.
            if(run.isChecked()) {
                title.setAlpha(1.0f);
                detail.setAlpha(1.0f);
                titleLayout.setBackground(null);
                titleLayout.setAlpha(1.0f);
            } else {
                title.setAlpha(0.3f);
                detail.setAlpha(0.3f);
                titleLayout.setBackground(mContext.getResources().getDrawable(R.color.color_f0f0f0));
                titleLayout.setAlpha(0.7f);
            }

            mModeSettingLayout.addView(v1);
        }

        // The trigger row is added only when modeTrgSubCd is non-empty. It has no detail line and
        // shows modeTrgSubCdNm as its title.
        if(TextUtils.isEmpty(data.modeTrgSubCd) == false){
            v2 = mInflater.inflate(R.layout.mode_setting_row, mModeSettingLayout, false);
            LinearLayout mode_setting_row_layout;
            View line;
            View title_arrow;
            SmartHomeButton run;
            mode_setting_row_layout = (LinearLayout) v2.findViewById(R.id.mode_setting_row_layout);
            line = v2.findViewById(R.id.mode_setting_divider);
            line.setVisibility(View.VISIBLE);
            title_arrow = v2.findViewById(R.id.mode_setting_title_arrow);
            title_arrow.setVisibility(View.GONE);
            run = (SmartHomeButton) v2.findViewById(R.id.mode_setting_run);
            run.setTag("position".hashCode(), position);
            // Flag true routes this switch's state changes to onAutoControlOptionRun.
            run.setTag("autoControlOption".hashCode(), true);
            run.setBackgroundDrawable(createSwitchOnOffDrawable());
            run.setOnStateChangeListener(mStateChangeListener);
            // Checked only when trgSetStatCd is exactly "ON", like the schedule switch.
            run.setChecked(TextUtils.equals("ON", data.trgSetStatCd));

            title = (TextView)v2.findViewById(R.id.mode_setting_title);
            detail = (TextView)v2.findViewById(R.id.mode_setting_detail);
            detail.setVisibility(View.GONE);
            FontUtil.setFontNR(title);
            title.setText(data.modeTrgSubCdNm);

            if(run.isChecked()) {
                title.setAlpha(1.0f);
                mode_setting_row_layout.setBackground(null);
                mode_setting_row_layout.setAlpha(1.0f);
            } else {
                title.setAlpha(0.3f);
                mode_setting_row_layout.setBackground(mContext.getResources().getDrawable(R.color.color_f0f0f0));
                mode_setting_row_layout.setAlpha(0.7f);
            }

            mModeSettingLayout.addView(v2);
        }

        // The line under the mode shows only if a setting row exists. With both rows, only the
        // schedule row keeps its divider so the two rows are separated. A single row has none, so
        // no divider hangs below the last row.
        if(mModeSettingLayout.getChildCount() > 0) {
            root.findViewById(R.id.mode_main_list_line).setVisibility(View.VISIBLE);
            // 예약 설정과 선택제어 설정이 동시에 있는 경우 예약 설정의 구분선을 보이도록 설정
            if(v1 != null && v2 != null) {
                v1.findViewById(R.id.mode_setting_divider).setVisibility(View.VISIBLE);
                v2.findViewById(R.id.mode_setting_divider).setVisibility(View.GONE);
            } else if(v1 != null && v2 == null) {
                v1.findViewById(R.id.mode_setting_divider).setVisibility(View.GONE);
            } else if(v1 == null && v2 != null) {
                v2.findViewById(R.id.mode_setting_divider).setVisibility(View.GONE);
            }
        } else {
            root.findViewById(R.id.mode_main_list_line).setVisibility(View.GONE);
        }
    }

    /**
     * 모드 설정
     * @param position
     */
    private void setMode(int position, View root) {

        // Reads the item directly, so position must be within resultList.
        ModeDataV3 data = mData.resultList.get(position);

        TextView name = (TextView)root.findViewById(R.id.mode_name);
        TextView device = (TextView)root.findViewById(R.id.device_setting);

        Button run = (Button)root.findViewById(R.id.mode_run);

        FontUtil.setFontNM(name);
        FontUtil.setFontNR(device);
        FontUtil.setFontNM(run);

        // onClick reads this tag back to find the mode to run.
        run.setTag("position".hashCode(), position);
        run.setOnClickListener(this);

        // modeRun decides between the playing animation and the static run label.
        animModeRun(run, data.modeRun);

        name.setText(data.modeNm);
        String deviceSetting = mContext.getString(R.string.mode_setting_device_none_info);

        // A count of 2 or more shows the count text, exactly 1 shows the device nickname, and 0 or
        // less keeps the no-device text. For example, dvcCnt 3 gives the count format filled with
        // 3.
        if(data.dvcCnt > 1 )
            deviceSetting = String.format(mContext.getString(R.string.mode_setting_device_count_info), data.dvcCnt);
        else if(data.dvcCnt > 0)
            deviceSetting = String.format(mContext.getString(R.string.mode_setting_device_info), data.dvcNickNm);

        device.setText(deviceSetting);



    }

    @Override
    public int getCount() {
        return mData.resultList.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // There is no view holder, so each bind repeats the findViewById calls. setMode and
        // setAutoControl rewrite every field so nothing carries over from a reused row.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.mode_main_list_row, parent, false);
        }

        // The bottom margin shows only on the last row; with 4 items only position 3 shows it.
        convertView.findViewById(R.id.mode_main_list_bottom_margin).setVisibility(position == mData.resultList.size() - 1 ? View.VISIBLE : View.GONE);

        setMode(position, convertView);
        setAutoControl(position, convertView);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when no listener is set.
        if(mListener == null)
            return;

        switch (v.getId()) {
            // 동작버튼 설정 (Mode Run 버튼)
            case R.id.mode_run:
                // The four known mode codes map to indexes 0 to 3. Any other code leaves -1, which
                // skips the analytics event, but onModeRun is still called.
                int position = (Integer)v.getTag("position".hashCode());
                String modeNo = mData.resultList.get(position).modeNo;
                int ModePosition = -1;

                switch (modeNo){
                    case "MODE0001":
                        ModePosition = 0;
                        break;
                    case "MODE0002":
                        ModePosition = 1;
                        break;
                    case "MODE0003":
                        ModePosition = 2;
                        break;
                    case "MODE0004":
                        ModePosition = 3;
                        break;
                }


                switch (ModePosition){
                    case 0 :
                        GaLogger.sendEvent("ExcuteMode_GoOut");
                        break;
                    case 1  :
                        GaLogger.sendEvent("ExcuteMode_GetHome");
                        break;
                    case 2 :
                        GaLogger.sendEvent("ExcuteMode_Sleep");
                        break;
                    case 3 :
                        GaLogger.sendEvent("ExcuteMode_Vacation");
                        break;

                }
                mListener.onModeRun(position);
                break;

        }
    }

    /**
     * Replaces the whole list and asks the attached list to rebind every visible row.
     */
    public void setData(ReqModeListV3.ResModeListV3 data) {

        mData = data;
        notifyDataSetChanged();
    }
}
