/*
 * Shows a device's operation history, grouped by date, in an always-expanded ExpandableListView,
 * loading pages of 50. onCreateView requests the first page with an empty serial. onNetworkSuccess
 * appends each page, rebuilds the date groups and creates or refreshes the adapter. onScroll
 * requests the next page, keyed by the last item's sendSer, when the end of the list is reached,
 * and mLockListView keeps requests from overlapping and stops paging after an empty page. An
 * upward drag shows a scroll-to-top button, and back press, the action bar back button and the
 * no-history dialog all pop this fragment.
 */
package com.skt.sh.ui.control;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase.ResBase;
import com.skt.sh.network.model.ReqCommonDeviceOpr;
import com.skt.sh.network.model.ReqCommonDeviceOpr.CommonDeviceOprResponse;
import com.skt.sh.network.model.ReqCommonDeviceOpr.HistoryList;
import com.skt.sh.network.model.ReqCommonDeviceOpr.ResCommonDeviceOpr;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.adapter.HistoryListAdapter;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.BackPressedListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HistoryFragment extends BaseFragment implements HttpRequestTask.OnNetworkResponseListener, View.OnClickListener, AbsListView.OnScrollListener {
    private ArrayList<HistoryList> mHistoryListData;
    private HistoryListAdapter mHistoryAdapter;
    private ExpandableListView mHistoryListView;
    private ImageView mTimeLine;
    /**
     * Dates in first-seen order of sendMd, used as group order. They are passed to the adapter in
     * setAdapter and refilled in place for later pages.
     */
    private List<String> mDateList = new ArrayList<String>();
    
    /**
     * Maps each date in mDateList to its items. LinkedHashMap keeps insertion order aligned with
     * mDateList.
     */
    private Map<String, List<HistoryList>> mCollection = new LinkedHashMap<String, List<HistoryList>>();
    
    private AnimationDrawable frameAnimation;
    private ImageView aniImgView;
    private ImageButton mTopBtn;
    /**
     * Starts locked so scrolling cannot request a page before the first response arrives.
     */
    private boolean mLockListView = true;
    private static final int LIST_COUNT = 50;
    private static final String SEND_FLAG = "D";
    private String mDeviceId;
    private boolean mSecurity = false;
    /**
     * -1 means no earlier touch Y. It is reset on ACTION_UP.
     */
    private float mCurrentPosition = -1;
    private boolean mTopBtnVisible = false;

    private BackPressedListener mOnBackPressed = new HistoryFragmentBackPressedListener(this);

    boolean handleBackPressed() {
        return onBackPressed();
    }

    public HistoryFragment(String id) {
        super();
        mDeviceId = id;
    }

    /**
     * When security is true, the id is sent as msgTypeInfo instead of rtnDvcId (see
     * requestHistory).
     */
    public HistoryFragment(String id, boolean security) {
        super();
        mSecurity = security;
        mDeviceId = id;
    }

    /**
     * Called after the adapter is set and after each later page, because new dates add new
     * collapsed groups.
     */
    private void expandGroup() {
        for (int i = 0; i < mHistoryAdapter.getGroupCount(); i++) {
            mHistoryListView.expandGroup(i);
        }
    }

    /**
     * Linear scan of the whole accumulated list. It runs once per date on every page.
     */
    private ArrayList<HistoryList> getMatchItem(String date, ArrayList<HistoryList> array) {
        ArrayList<HistoryList> lists = new ArrayList<HistoryList>();
        for (HistoryList item : array) {
            if (item.sendMd.equals(date)) {
                lists.add(item);
            }
        }
        return lists;
    }

    /**
     * An empty sendSer means the first page, shown with the default loading indicator. A non-empty
     * serial is a continuation, so the indicator is turned off because onScroll shows its own
     * animation. In security mode rtnDvcId stays empty.
     */
    private void requestHistory(final String sendSer) {
        ReqCommonDeviceOpr req = new ReqCommonDeviceOpr();
        if (!sendSer.isEmpty()) {
            req.setShowLoading(false);
        }
        req.sendSer = sendSer;
        req.rtnDvcId = "";
        if (mSecurity) {
            req.msgTypeInfo = mDeviceId;
        } else {
            req.rtnDvcId = mDeviceId;
        }
        req.sendFlag = SEND_FLAG;
        req.count = LIST_COUNT;
        req.request(this);
    }

    private void setAdapter() {
        mHistoryAdapter = new HistoryListAdapter(getActivity(), mCollection, mDateList);
        mHistoryListView.setAdapter(mHistoryAdapter);
        mHistoryListView.setOnGroupClickListener(HistoryFragmentGroupClickListener.INSTANCE);
        expandGroup();
    }

    /**
     * Returning true marks the group click as handled, so the list does not collapse the group on
     * its own.
     */
    static boolean onHistoryGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                return true;
    }

    /**
     * Uses reflection on AbsListView's private fling runnable to end any running fling before the
     * list jumps to the top. Any exception, such as a missing field or method, is caught and
     * ignored, and the jump still happens.
     */
    private void stopScroll(AbsListView view) {
        try {
            Field field = AbsListView.class.getDeclaredField("mFlingRunnable");
            field.setAccessible(true);
            Object flingRunnable = field.get(view);
            if (flingRunnable != null) {
                Method method = Class.forName("android.widget.AbsListView$FlingRunnable").getDeclaredMethod("endFling");
                method.setAccessible(true);
                method.invoke(flingRunnable);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected ScreenId getScreenId() {
        return ScreenId.MY4;
    }

    /**
     * The pressed button is not used: while visible, any dialog event pops the fragment.
     */
    private void onDialogEvent(DialogHost listener, int button) {
        if (!isVisible()) {
            return;
        }

        mNavigationFragment.popFragment(true);
    }

    @Override
    public boolean onBackPressed() {
        if (!isVisible()) {
            return false;
        }

        mNavigationFragment.popFragment(true);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top: {
                if (mHistoryListView != null) {
                    // Acts only while the button is showing, that is, within 2 seconds after an
                    // upward drag revealed it.
                    if (mTopBtn.getVisibility() == View.VISIBLE) {
                        stopScroll(mHistoryListView);
                        mHistoryListView.setSelectedGroup(0);
                    }
                }
                break;
            }
        }
    }

    /**
     * Action bar back pops the fragment like the hardware back key does. The option button does
     * nothing.
     */
    public BackOptionClickListener mListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            if (!isVisible()) {
                return;
            }
            mNavigationFragment.popFragment(true);
        }

        @Override
        public void onOptionClick() {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.history_notice, container, false);
        final FragmentActivity activity = getActivity();

        //액션바 설정 
        ActionBarStyleA actionBar = (ActionBarStyleA) rootView.findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.record_and_notification);
        actionBar.enableDivider(false);
        actionBar.setEventListener(mListener);
        requestHistory("");
        mTimeLine = (ImageView) rootView.findViewById(R.id.time_line);
        mTopBtn = (ImageButton) rootView.findViewById(R.id.btn_top);
        mTopBtn.setOnClickListener(this);
        mHistoryListView = (ExpandableListView) rootView.findViewById(R.id.history_list);
        View footer = inflater.inflate(R.layout.history_footer, null);
        mHistoryListView.addFooterView(footer);
        mHistoryListView.setOnScrollListener(this);
        mHistoryListView.setOnTouchListener(new HistoryFragmentTouchListener(this));

        ((BaseActivity) activity).addOnBackPressed(mOnBackPressed);
        return rootView;
    }

    /**
     * Returns false in every case so the list still scrolls. The first move after a reset only
     * records Y, because -1 minus any Y is negative. For example, Y going from 300 to 288 gives
     * 12, which is at least 10, so the button shows and a hide runnable is posted for 2000 ms.
     * While the button shows, or while the first row is visible, Y is not tracked.
     */
    boolean onHistoryListTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mCurrentPosition = -1;
                    return false;
                }
                if (!mTopBtnVisible) {
                    if (mHistoryListView.getFirstVisiblePosition() != 0) {
                        if (mCurrentPosition - event.getY() >= 10) {
                            mTopBtn.setVisibility(View.VISIBLE);
                            mTopBtnVisible = true;
                            Runnable runnable = new HistoryFragmentRunnable(HistoryFragment.this);
                            mTopBtn.postDelayed(runnable, 2000);
                        }
                        mCurrentPosition = event.getY();
                    }
                }
                return false;
    }

    /**
     * Clears the flag as well as the view, so the next upward drag can show the button again.
     */
    void hideTopButton() {
                                    mTopBtn.setVisibility(View.INVISIBLE);
                                    mTopBtnVisible = false;
    }

    @Override
    public void onDestroyView() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).removeOnBackPressed(mOnBackPressed);
        }

        super.onDestroyView();
    }

    @Override
    public void onNetworkFail(ResBase result, int errorCode) {
        if (!isVisible()) {
            return;
        }
        // Stops the page-loading animation only if onScroll started one.
        if (frameAnimation != null) {
            frameAnimation.stop();
            aniImgView.setVisibility(View.GONE);
        }
        showNetworkErrorPopup(errorCode, result, null);

    }

    @Override
    public void onNetworkSuccess(ResBase result) {
        if (!isVisible()) {
            return;
        }
        ResCommonDeviceOpr res = (ResCommonDeviceOpr) result;
        // Only resultCd 1 is handled; any other code leaves the screen unchanged.
        if (res.resultCd == 1) {
            CommonDeviceOprResponse args = res.body;

            // An empty first response shows a no-history popup instead of the list. An empty later
            // page falls through to the else branch, since the adapter already exists.
            if (args.resultList.isEmpty() && mHistoryAdapter == null) {
                final BasePopup popup = new SimplePopup(getString(R.string.no_history), null, null);
                popup.setDialogEventListener(new HistoryFragmentPopupListener(this));
                showDialog(popup);
            } else {
                mTimeLine.setVisibility(View.VISIBLE);
                // The first page's list object is adopted and the list is unlocked; later pages
                // are appended to it.
                if (mHistoryListData == null) {
                    mLockListView = false;
                    mHistoryListData = args.resultList;
                } else {
                    mHistoryListData.addAll(args.resultList);
                }
                // Rebuilds from the whole accumulated list on every page. Dates are only appended,
                // so existing groups keep their order, and each map value is replaced by a freshly
                // filtered list.
                for (HistoryList item : mHistoryListData) {
                    if (!mDateList.contains(item.sendMd)) {
                        mDateList.add(item.sendMd);
                    }
                }
                for (String date : mDateList) {
                    mCollection.put(date, getMatchItem(date, mHistoryListData));
                }
                if (mHistoryAdapter == null) {
                    setAdapter();
                } else {
                    if (frameAnimation != null) {
                        frameAnimation.stop();
                        aniImgView.setVisibility(View.GONE);
                    }
                    expandGroup();
                    mHistoryAdapter.notifyDataSetChanged();
                    mLockListView = false;
                }

                // An empty page marks the end: relocking keeps onScroll from requesting again. For
                // example, pages of 50, 50 and then 0 items stop after the third request.
                if (args.resultList.size() <= 0) {
                    if (frameAnimation != null) {
                        frameAnimation.stop();
                        aniImgView.setVisibility(View.GONE);
                    }
                    mLockListView = true;
                }
            }                
        }
    }

    /**
     * Forwards the no-history popup's event to onDialogEvent, which pops the fragment while it is
     * visible.
     */
    void onNoHistoryPopupClick(DialogHost listener, int button) {
                    onDialogEvent(listener, button);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // 스크롤 할 때 내용이 표시될 때 콜백.
    @SuppressLint("ResourceType")
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the list is not at the top and its last row is visible. For example, with
        // totalItemCount 60 and visibleItemCount 8, it fires once firstVisibleItem reaches 52.
        // Counts include group headers and the footer.
        if (firstVisibleItem != 0) {
            if (firstVisibleItem >= totalItemCount - visibleItemCount) {
                if (totalItemCount == 0) {
                    return;
                } else {
                    if (!mLockListView) {
                        // The lock is set before the request so that repeated scroll callbacks
                        // send only one request per page.
                        mLockListView = true;
                        aniImgView = (ImageView) view.findViewById(R.id.history_animation);
                        aniImgView.setVisibility(View.VISIBLE);
                        aniImgView.setBackgroundResource(R.drawable.anim_history_animation);
                        frameAnimation = (AnimationDrawable) aniImgView.getBackground();
                        frameAnimation.start();
                        // The next page is keyed by the sendSer of the last accumulated item.
                        requestHistory(mHistoryListData.get(mHistoryListData.size() - 1).sendSer);
                    }
                }
            }
        }
    }
}
