/*
 * Lets the user pick devices reported by a remote server and register them. When the view is
 * created, it sends a device-list command using the id and password given to the constructor. It
 * then waits for either a matching broadcast or a 30-second timeout that falls back to polling. On
 * success, either path requests the queued device list, which fills mDeviceListItem, a list shared
 * with the adapter. Checking rows enables the Next button, which sends a registration request for
 * the checked positions; every response comes back to one listener that branches on the response
 * type.
 */
package com.skt.sh.ui.control.regist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceRegistDevice;
import com.skt.sh.network.model.ReqDeviceS2sPolling;
import com.skt.sh.network.model.ReqDeviceStsDeviceList;
import com.skt.sh.network.model.ReqDeviceStsQueList;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ToastHelper;

import java.util.ArrayList;

public class DeviceRegistDeviceSelectFragment extends BaseFragment {
    private static final String TAG = "DeviceRegistDeviceSelectFragment";
    private ListView            mDeviceList;
    private DeviceSelectAdapter mDeviceListAdapter;
    /**
     * The same list object is passed to the adapter, so changing its contents and calling
     * notifyDataSetChanged refreshes the rows.
     */
    ArrayList<ReqDeviceStsQueList.DeviceQueData> mDeviceListItem = new ArrayList<>();
    Button                      mNextBtn;
    private        String mMagicId;
    private        String mMagicPw;
    /**
     * Holds the id of the pending server command. The broadcast receiver acts only while this is
     * non-empty, and it is reset to "" once a result has been handled, so any later broadcast is
     * ignored.
     */
    private        String mStsCommandId                = null;
    private final  String MAGIC_SERVER_DEVICE_LIST_DVC_CD = "DVC0000225";

    // 에러/확인 팝업 리스너
    private PopupListeners.SimplePopupListener mDialogListener =
            new DeviceSelectPopupListener(this);

    /**
     * Closes this screen only when the popup's OK button is chosen; any other button leaves the
     * user here.
     */
    void handlePopupClick(DialogHost popup, int selectedIndex) {
                if (selectedIndex == BasePopup.BaseDialogListener.STATE_OK) {
                    mNavigationFragment.popFragment(true);
                }
    }

    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener =
            new DeviceSelectNetworkListener();

    /**
     * Handles the responses of all four request types. onNetworkSuccess picks its branch from the
     * runtime class of the response, and every failure shows the same error popup.
     */
    class DeviceSelectNetworkListener implements HttpRequestTask.OnNetworkResponseListener {

                @Override
                public void onNetworkFail(ReqBase.ResBase res, int errorCode) {
                    showNetworkErrorPopup(errorCode, res, mDialogListener);
                }

                @Override
                public void onNetworkSuccess(ReqBase.ResBase res) {
                    if (res instanceof ReqDeviceStsDeviceList.ResDeviceStsDeviceList) {
                        ReqDeviceStsDeviceList.ResDeviceStsDeviceList resData = (ReqDeviceStsDeviceList.ResDeviceStsDeviceList)res;
                        // resultCd 1 means the command was accepted: its id is kept and the
                        // timeout is armed. Loading stays visible until the broadcast or the
                        // timeout hides it.
                        if (resData.resultCd == 1) {
                            mStsCommandId = resData.commandId;
                            mTimeoutHandler.sendEmptyMessageDelayed(0, 30*1000);     //S2S 에서 30초 입니다.
                        } else {
                            hideLoading();
                            ToastHelper.showToast(resData.resultMsg);
                        }

                    }  else if (res instanceof ReqDeviceS2sPolling.ResDeviceS2sPolling) {
                        ReqDeviceS2sPolling.ResDeviceS2sPolling resData = (ReqDeviceS2sPolling.ResDeviceS2sPolling)res;
                        // Only the first polling entry is examined; an empty or null list is
                        // treated like a failure and shows the result message.
                        if (resData.pollingList != null && !resData.pollingList.isEmpty()) {
                            ReqDeviceS2sPolling.S2sData item = resData.pollingList.get(0);
                            if (item.commandId.equals("Fail")) {
                                ToastHelper.showToast(resData.resultMsg);
                            } else {
                                // reqDeviceStsQueList copies this id into its request right away,
                                // so clearing the field a few lines below does not affect that
                                // request.
                                mStsCommandId = item.commandId;
                                reqDeviceStsQueList();
                            }
                        } else {
                            ToastHelper.showToast(resData.resultMsg);
                        }
                        // Cleared on every polling branch, so a broadcast that arrives after the
                        // poll is ignored by the receiver.
                        mStsCommandId = "";
                    }  else if (res instanceof ReqDeviceStsQueList.ResDeviceStsQueList) {
                        // The list is emptied and refilled rather than replaced, because the
                        // adapter keeps a reference to this exact object.
                        mDeviceListItem.clear();
                        ReqDeviceStsQueList.ResDeviceStsQueList resData = (ReqDeviceStsQueList.ResDeviceStsQueList)res;
                        mDeviceListItem.addAll(resData.resultList);
                        mDeviceListAdapter.notifyDataSetChanged();
                    } else if (res instanceof ReqDeviceRegistDevice.ResDeviceRegistDevice) {
                        ReqDeviceRegistDevice.ResDeviceRegistDevice resData = (ReqDeviceRegistDevice.ResDeviceRegistDevice)res;

                        // 1 moves on to the connecting screen with the returned ids, 1304 shows
                        // the already-registered popup, and any other code shows the server
                        // message as a toast.
                        if (1 == resData.resultCd) {
                            mNavigationFragment.pushFragment(new DeviceRegistConnectingFragment(resData.reqrGrpId, resData.dvcId, resData.connMthdCd,true), true);
                        } else if (1304 == resData.resultCd) {
                            BasePopup popup = new SimplePopup(getString(R.string.device_already_registered), null, null);
                            popup.setDialogEventListener(new DeviceSelectNetworkPopupListener(this));
                            showDialog(popup);
                        } else {
                            ToastHelper.showToast(resData.resultMsg);
                        }
                    }
                }

                /**
                 * Pops three fragments off the navigation stack in a row.
                 */
                void handleNetworkSuccess(DialogHost popup1, int selectedIndex) {
                    mNavigationFragment.popFragment(false);
                    mNavigationFragment.popFragment(false);
                    mNavigationFragment.popFragment(false);
                }
            };
    /**
     * Message what 0 is the timeout, posted 30 s after the command is accepted; the broadcast
     * receiver removes it. When it fires, loading is hidden and the server is asked directly by
     * polling.
     */
    private Handler             mTimeoutHandler       = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideLoading();
            reqDeviceS2sPolling();
            super.handleMessage(msg);
        }
    };

    public DeviceRegistDeviceSelectFragment(){
    }

    /**
     * The id and password become reqDevId and reqDevKey in the list command and in every
     * registration entry.
     */
    public DeviceRegistDeviceSelectFragment(String id, String pw){
        mMagicId = id;
        mMagicPw = pw;
    }

    View.OnClickListener mOnClickListener = new DeviceSelectButtonClickListener(this);

    /**
     * Only the Next button is handled; clicks on other views do nothing.
     */
    void handleButtonClick(View v) {
        if (v.getId() == R.id.next) {
            reqDeviceRegistDevice();    //디바이스 선택 완료 버튼
        }
    }

    //디바이스 등록 요청
    private void reqDeviceRegistDevice() {
        ReqDeviceRegistDevice req = new ReqDeviceRegistDevice();
        // Maps each position the user ever toggled to its current state, so unchecked rows can
        // still appear as false entries.
        SparseBooleanArray checkedItems = mDeviceList.getCheckedItemPositions();

        // Request-level fields take dvcCd from the first list item and leave the rest blank; the
        // per-device details go into stsRequestRegi.
        req.dvcCd           = mDeviceListItem.get(0).dvcCd;
        req.regMakerId      = "";
        req.regModelId      = "";
        req.regSerialNo     = "";
        req.regModelType    = "";
        req.reqDevId        = "";
        req.brdgDvcId       = "";

        // For example, {0:true, 3:false, 5:true} adds two entries, for items 0 and 5, while
        // position 3 is skipped because its value is false.
        for (int i = 0; i < checkedItems.size(); i++) {
            int key = checkedItems.keyAt(i);
            if (checkedItems.valueAt(i)) {
                ReqDeviceRegistDevice.DeviceData addData = new ReqDeviceRegistDevice.DeviceData();
                addData.dvcCd           = mDeviceListItem.get(key).dvcCd;
                addData.regMakerId      = mDeviceListItem.get(key).device_mf_id;
                addData.regModelId      = mDeviceListItem.get(key).device_model_id;
                addData.regSerialNo     = mDeviceListItem.get(key).device_sn;
                addData.reqDevId        = mMagicId;
                addData.reqDevKey       = mMagicPw;
                addData.dvcNickNm       = "";
                req.stsRequestRegi.add(addData);
            }
        }
        req.request(mOnNetworkResponseListener);
    }

    //매직서버에 디바이스 등록 명령 전달 요청
    private void reqDeviceStsDeviceList() {
        // The loading indicator shown here stays up until a failure result, the broadcast or the
        // timeout hides it.
        showLoading();
        ReqDeviceStsDeviceList req = new ReqDeviceStsDeviceList();
        req.dvcCd = MAGIC_SERVER_DEVICE_LIST_DVC_CD;
        req.reqDevId = mMagicId;
        req.reqDevKey = mMagicPw;
        req.request(mOnNetworkResponseListener);
    }

    //S2S로 등록 명령 전달 성공 여부 Polling 요청
    private void reqDeviceS2sPolling(){
        ReqDeviceS2sPolling req = new ReqDeviceS2sPolling();
        req.commandId = mStsCommandId;
        req.request(mOnNetworkResponseListener);
    }

    //매직서버 디바이스 리스트 요청 & 결과 수신
    private void reqDeviceStsQueList(){
        ReqDeviceStsQueList req = new ReqDeviceStsQueList();
        req.commandId = mStsCommandId;
        req.request(mOnNetworkResponseListener);
    }


    @Override
    public boolean onBackPressed() {
        mNavigationFragment.popFragment(true);
        return true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_regist_flow_device_select, null);
        ActionBarStyleA actionBar = view.findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.device_regist);
        actionBar.setEventListener(mListener);

        mDeviceList = view.findViewById(R.id.device_list);
        mNextBtn = view.findViewById(R.id.next);
        mDeviceListAdapter = new DeviceSelectAdapter(getActivity(), mDeviceListItem);
        mDeviceList.setAdapter(mDeviceListAdapter);

        FontUtil.setFontNM(mNextBtn);
        FontUtil.setFontNR(view.findViewById(R.id.title));
        FontUtil.setFontNR(view.findViewById(R.id.bottom_guide));

        // Stays disabled until handleClick finds at least one checked row.
        mNextBtn.setEnabled(false);
        mNextBtn.setOnClickListener(mOnClickListener); //선택 완료 버튼

        // S2S Broadcast Receiver
        IntentFilter s2sFilter = new IntentFilter("com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED");
        // Registered with a permission, so only senders holding that permission can deliver to it;
        // onDestroyView unregisters it.
        getActivity().registerReceiver(mReceiver, s2sFilter, "com.skt.sh.permission.SIG_PERM", null);

        // Starts the flow: the list command, then broadcast or timeout, then the queued list.
        reqDeviceStsDeviceList();

        return view;
    }

    @Override
    public void onDestroyView() {
        Activity activity = getActivity();
        if(activity != null) {
            activity.unregisterReceiver(mReceiver);
        }
        hideLoading();
        // Removes the pending timeout so the handler does not poll after the view is gone.
        mTimeoutHandler.removeMessages(0);
        super.onDestroyView();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            AppLogger.e(TAG, "mStsCommandId : " + mStsCommandId);
            // Acts only while a command is pending; once mStsCommandId is cleared, further
            // broadcasts change nothing except cancelling the timeout.
            if (TextUtils.equals(action, "com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED")
                    && !TextUtils.isEmpty(mStsCommandId)) {
                hideLoading();
                String commandId = intent.getStringExtra("commandId");
                AppLogger.e(TAG, "commandId : " + commandId);
                String message = intent.getStringExtra("message");
                // A commandId of "Fail" marks a failed command, and the broadcast's message is
                // shown; any other value is used to fetch the queued list.
                if (commandId.equals("Fail")) {
                    ToastHelper.showToast(message);
                } else {
                    mStsCommandId = commandId;
                    reqDeviceStsQueList();
                }
                mStsCommandId = "";
            }
            // Runs for every delivered broadcast, even ignored ones, so any pending timeout is
            // cancelled and polling will not follow.
            mTimeoutHandler.removeMessages(0);
        }
    };

    public BackOptionClickListener mListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            Activity activity = getActivity();
            if(activity != null) {
                activity.onBackPressed();
            }
        }

        @Override
        public void onOptionClick() {
            //do nothing
        }
    };

    /**
     * Draws rows from the fragment's shared list, but reads each row's checked state from the
     * ListView rather than from the data items.
     */
    class DeviceSelectAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        ArrayList<ReqDeviceStsQueList.DeviceQueData> mListItem = new ArrayList<>();

        private DeviceSelectAdapter(Context context, ArrayList<ReqDeviceStsQueList.DeviceQueData> data) {
            mInflater   = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mListItem   = data;
        }

        @Override
        public int getCount() {
            return mListItem.size();
        }

        @Override
        public Object getItem(int position) {
            return mListItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused when convertView is non-null, so every field below is set again
                // on each call.
                convertView = mInflater.inflate(R.layout.device_regist_flow_device_select_item, null);
            }
            TextView deviceName = convertView.findViewById(R.id.device_name);
            CheckBox checkBox   = convertView.findViewById(R.id.checkbox);
            FontUtil.setFontNR(deviceName);

            deviceName.setText(mListItem.get(position).device_name);
            // The checkbox and the background both follow the ListView's checked state, so a
            // recycled row never keeps a previous row's look.
            if ( mDeviceList.isItemChecked( position ) ) {
                checkBox.setChecked(true);
                convertView.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
            } else {
                checkBox.setChecked(false);
                convertView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            }
            // The position stored here is read back in handleClick to find out which row was
            // tapped.
            checkBox.setTag(position);
            checkBox.setOnClickListener( new DeviceSelectAdapterClickListener(this));

            return convertView;
        }

        /**
         * Copies the checkbox state into the ListView's checked positions, then recomputes whether
         * Next should be enabled.
         */
        void handleClick(View v) {
                int checkBoxPosition = (int) v.getTag();
                LinearLayout item = (LinearLayout) mDeviceListAdapter.getView(checkBoxPosition, null, mDeviceList);
                if (((CheckBox) v).isChecked()) {
                    item.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
                    mDeviceList.setItemChecked(checkBoxPosition, true);
                } else {
                    item.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                    mDeviceList.setItemChecked(checkBoxPosition, false);
                }

                SparseBooleanArray checkedItems = mDeviceList.getCheckedItemPositions();
                boolean nextStatus = false;
                // Values are scanned instead of using size, because unchecked rows stay in the
                // array as false. For example, checking row 2 and then unchecking it leaves size 1
                // with value false, so Next stays disabled.
                for(int i=0; i < checkedItems.size(); i++) {
                    int key = checkedItems.keyAt(i);
                    if(checkedItems.valueAt(i)) {
                        nextStatus = true;
                    }
                }
                mNextBtn.setEnabled(nextStatus);
        }

    }
}
