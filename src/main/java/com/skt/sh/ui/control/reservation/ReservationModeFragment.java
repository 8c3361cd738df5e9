/*
 * Edits one schedule's start time, weekday set and repeat-or-once kind, all held in a ModeData
 * read from the fragment arguments. onCreateView reads the arguments, then setTimeView loads the
 * start time into mAm, mHour and mMin and shows it. setTimeControlView ticks the weekday rows from
 * the comma-separated reptDowCd. Day taps toggle rows, and the time popup calls setTime. Nothing
 * is written back until onDestroyView, where setSchdData rebuilds the ModeData fields from the
 * still-existing views and notifies mSetListener.
 */
package com.skt.sh.ui.control.reservation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.model.v2.ModeData;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.SetListener;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.TimeSettingWheelPopup;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.FontUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReservationModeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Edited in place by setSchdData; set in onCreateView from the "data" argument, or a new
     * ModeData when that argument is absent.
     */
    private ModeData mModeData;
    private TextView mAmText, mTimeText;
    private boolean mIsAddType;
    private CheckBox mCheck;

    /**
     * mAm 0 is shown as AM and anything else as PM; mHour holds the 12-hour value from
     * Calendar.HOUR (0–11) or from the popup.
     */
    private int mAm = 0, mHour = 0, mMin = 0;
    private SetListener mSetListener;

    /**
     * When the no-argument constructor is used instead, mSetListener stays null and setSchdData
     * skips the notification.
     */
    public ReservationModeFragment(SetListener listener) {
        mSetListener = listener;
    }

    /**
     * Parallel to mResIds: index i in both arrays is the same weekday row, and setTimeControlView
     * pairs it with Week.values()[i].
     */
    private int[] mLayoutResIds = new int[]{
            R.id.week_1_layout,
            R.id.week_2_layout,
            R.id.week_3_layout,
            R.id.week_4_layout,
            R.id.week_5_layout,
            R.id.week_6_layout,
            R.id.week_7_layout};

    private int[] mResIds = new int[]{
            R.id.week_1,
            R.id.week_2,
            R.id.week_3,
            R.id.week_4,
            R.id.week_5,
            R.id.week_6,
            R.id.week_7};


    public ReservationModeFragment() {

    }

    @Override
    protected ScreenId getScreenId() {
        return ScreenId.MA1_6_2_3;
    }

    /**
     * Flips a tapped day row by finding its first CheckedTextView child. Refusing to uncheck the
     * last checked day, with a toast instead, keeps at least one day selected. The row's selected
     * state and the text view's checked state are flipped together so they stay in step.
     */
    private View.OnClickListener mWeekOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) view;
                CheckedTextView checkedTextView = null;
                for (int i = 0; i < layout.getChildCount(); ++i) {
                    if (layout.getChildAt(i) instanceof CheckedTextView) {
                        checkedTextView = (CheckedTextView) layout.getChildAt(i);
                        break;
                    }
                }
                if (checkedTextView.isChecked()
                        && getCheckedWeekCount() <= 1) {
                    showToast(getString(R.string.reservation_date_confirm_info));
                    return;
                }
                layout.setSelected(!layout.isSelected());
                checkedTextView.setChecked(!checkedTextView.isChecked());
            }
        }
    };

    /**
     * Looks each day up in the current root view, so it needs getView() to be non-null.
     */
    private int getCheckedWeekCount() {
        int count = 0;
        for (int i = 0; i < mResIds.length; ++i) {
            CheckedTextView view = (CheckedTextView) getView().findViewById(mResIds[i]);
            if (view.isChecked())
                count++;
        }
        return count;

    }

    /**
     * Worked examples: mAm 1 with mHour 3 gives hour 15, and mAm 0 with mHour 12 gives hour 0.
     */
    private void setSchdData() {
        // convert the 12-hour value to a 24-hour value
        int hour = 0;
        if (mAm == 0) {
            hour = mHour < 12 ? mHour : mHour - 12;
        } else {
            hour = mHour < 12 ? mHour + 12 : mHour;
        }
        // Checked days are joined with commas in row order, with no leading or trailing comma;
        // each name comes from Week.fromValue applied to the row's label text.
        StringBuffer reptDowCd = new StringBuffer();
        for (int i = 0; i < mResIds.length; ++i) {
            CheckedTextView view = (CheckedTextView) getView().findViewById(mResIds[i]);
            if (view.isChecked()) {
                Enum e = DateTimeUtil.Week.fromValue(view.getText().toString());
                if (reptDowCd.length() > 0)
                    reptDowCd.append(",");
                reptDowCd.append(e.toString());
            }
        }

        // Only the hour and minute of this Date are used. The "HHmmss" format turns 15:05 into
        // "150500".
        Date date = new Date(0, 0, 0, hour, mMin);
        SimpleDateFormat format1 = new SimpleDateFormat("HHmmss");
        mModeData.schdStartTime = format1.format(date);
        mModeData.reptDowCd = reptDowCd.toString();
        // A checked repeat box stores "RPT"; otherwise the value is "ONE".
        mModeData.schdKindCd = mCheck.isChecked() ? "RPT" : "ONE";
        if (mSetListener != null)
            mSetListener.onSet();
    }

    /**
     * Stores the values used later by setSchdData and the popup. The "hh" pattern shows hour 0 as
     * 12, so hour 0 with minute 5 displays "12 : 05".
     */
    private void setTime(int am, int hour, int min) {
        this.mAm = am;
        this.mHour = hour;
        this.mMin = min;

        Date date = new Date(0, 0, 0, mHour, mMin);
        SimpleDateFormat format1 = new SimpleDateFormat("hh : mm");
        mAmText.setText(getString(mAm == 0 ? R.string.am : R.string.pm));
        mTimeText.setText(format1.format(date));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // getArguments() must be non-null here. A missing "addTypeYn" reads as false, so the
        // stored time is parsed rather than taken from the clock.
        ModeData data = (ModeData) getArguments().getSerializable("data");
        mModeData = data == null ? new ModeData() : data;
        mIsAddType = getArguments().getBoolean("addTypeYn");

        View view = inflater.inflate(R.layout.reservation_mode, container, false);
        ActionBarStyleA actionBar = (ActionBarStyleA) view.findViewById(R.id.action_bar);
        actionBar.setOptionVisible(false);
        actionBar.setEventListener(new BackOptionClickListener() {

            @Override
            public void onOptionClick() {

            }

            @Override
            public void onBack() {
                // Popping the fragment leads to onDestroyView, which is where the edits are saved.
                mNavigationFragment.popFragment(true);
            }
        });
        // Must run after mModeData and mIsAddType are set, since both views are initialised from
        // them.
        setTimeControlView(view);

        return view;
    }

    private void setTimeControlView(View rootView) {
        setTimeView(rootView);
        mCheck = (CheckBox) rootView.findViewById(R.id.check);
        mCheck.setOnClickListener(this);
        for (int i = 0; i < mResIds.length; i++) {
            LinearLayout layout = (LinearLayout) rootView.findViewById(mLayoutResIds[i]);
            CheckedTextView view = (CheckedTextView) rootView.findViewById(mResIds[i]);

            layout.setOnClickListener(mWeekOnClickListener);
            // An empty day list is replaced with today's weekday name, so a new schedule starts
            // with today ticked. Only the first pass of the loop can find it empty.
            if (TextUtils.isEmpty(mModeData.reptDowCd)) {
                Calendar calendar = Calendar.getInstance();
                mModeData.reptDowCd = DateTimeUtil.Week.fromValue(DateTimeUtil.getWeekName(getActivity(), calendar.get(Calendar.DAY_OF_WEEK))).name();
            }
            String[] split = mModeData.reptDowCd.split(",");

            DateTimeUtil.Week arrayWeek[] = DateTimeUtil.Week.values();
            DateTimeUtil.Week iweek = arrayWeek[i];
            boolean isContain = false;
            // Tokens that are not Week constant names become NONE through the catch, so they tick
            // no row.
            for (String week : split) {
                DateTimeUtil.Week myWeek;
                try {
                    myWeek = DateTimeUtil.Week.valueOf(week);
                } catch (Exception e) {
                    myWeek = DateTimeUtil.Week.NONE;
                }
                if (iweek == myWeek) {
                    isContain = true;
                    break;
                }
            }
            view.setChecked(isContain);
            layout.setSelected(isContain);
            FontUtil.setFontNR(view);
        }

        // The box is ticked when the kind is empty or "RPT"; "ONE" or any other value leaves it
        // unticked.
        mCheck.setChecked(TextUtils.isEmpty(mModeData.schdKindCd) || TextUtils.equals("RPT", mModeData.schdKindCd) ? true : false);

        rootView.findViewById(R.id.timeset).setOnClickListener(this);
        FontUtil.setFontNR(rootView.findViewById(R.id.rotate));
    }

    private void setTimeView(View rootView) {
        TextView startText = (TextView) rootView.findViewById(R.id.timeset_start);

        mAmText = (TextView) rootView.findViewById(R.id.am);
        mTimeText = (TextView) rootView.findViewById(R.id.time);
        FontUtil.setFontNR(mAmText);
        FontUtil.setFontRR(mTimeText);
        FontUtil.setFontNR(startText);

        int am, hour, min;
        // The current clock is used only for a new schedule that has no stored time. Otherwise
        // schdStartTime is parsed by DateTimeUtil.toCalendar. In both branches AM_PM 0 means AM,
        // matching the mAm convention.
        if (mIsAddType && TextUtils.isEmpty(mModeData.schdStartTime)) {
            Calendar calendar = Calendar.getInstance();
            am = calendar.get(Calendar.AM_PM);
            hour = calendar.get(Calendar.HOUR);
            min = calendar.get(Calendar.MINUTE);
        } else {
            Calendar calendar = DateTimeUtil.toCalendar(mModeData.schdStartTime);
            am = calendar.get(Calendar.AM_PM);
            hour = calendar.get(Calendar.HOUR);
            min = calendar.get(Calendar.MINUTE);
        }
        setTime(am, hour, min);
    }

    @Override
    public void onDestroyView() {
        // Saving before super.onDestroyView while the views still exist lets setSchdData read the
        // checked days and the repeat box.
        setSchdData();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.timeset:
                TimeSettingWheelPopup popup = new TimeSettingWheelPopup(getActivity(),
                        getString(R.string.start_timesetting),
                        getString(R.string.confirm), getString(R.string.cancel),
                        mAm, mHour, mMin);
                // Only a STATE_OK result updates the time; a cancel leaves mAm, mHour and mMin
                // unchanged.
                popup.setDialogEventListener((target, index, am, hour, min) -> {
                    if (index == BasePopup.BaseDialogListener.STATE_OK)
                        setTime(am, hour, min);
                });
                showDialog(popup);
                break;
        }
    }


}
