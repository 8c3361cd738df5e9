/*
 * Registers an appliance by first finding it on the local network through a UDAP search, keeping
 * only a result whose appliance type and MAC match the chosen device. It then runs a chain of
 * server commands whose responses all arrive at mMagicListener, which picks the next step from the
 * command id and result code. The chain checks the device, may reset an earlier registration, and
 * then asks the user to pick a rental contract or fill in user details, depending on rentSeq. It
 * then registers the device, sends the gateway URL and device id to the appliance over TCP, and
 * confirms the outcome to the server. Last, it requests the device-status list and pushes
 * DeviceRegistConnectingFragment. Each step stores what later steps read (search result, selected
 * contract, user info, hdevice id, gateway URL) in fields, so the steps must run in this order.
 */
package com.skt.sh.ui.control.regist;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.network.model.ReqDeviceStsDeviceList;
import com.skt.sh.register.TCPBaseTask;
import com.skt.sh.register.TCPManager;
import com.skt.sh.register.data.TCPResponseMagicHeaderData;
import com.skt.sh.register.magic.EnvironmentVariable;
import com.skt.sh.register.magic.IUDAPDiscoverListener;
import com.skt.sh.register.magic.SearchResult;
import com.skt.sh.register.magic.UDAPManager;
import com.skt.sh.register.magic.data.MagicHeaderData;
import com.skt.sh.register.magic.http.AbstractCommand;
import com.skt.sh.register.magic.http.Command.CmdCheckDevice;
import com.skt.sh.register.magic.http.Command.CmdContractMagic;
import com.skt.sh.register.magic.http.Command.CmdInitializeDeviceRegiInfo;
import com.skt.sh.register.magic.http.Command.CmdRegisterDevice;
import com.skt.sh.register.magic.http.Command.CmdRegisterDeviceConfirm;
import com.skt.sh.register.magic.http.Command.CmdUserDetailInfo;
import com.skt.sh.register.magic.http.Command.CommandDefinition;
import com.skt.sh.register.magic.http.Command.ResCheckDevice;
import com.skt.sh.register.magic.http.Command.ResContractMagic;
import com.skt.sh.register.magic.http.Command.ResRegisterDevice;
import com.skt.sh.register.magic.http.Command.ResUserDetailInfo;
import com.skt.sh.register.magic.http.IRequestListener;
import com.skt.sh.register.magic.http.UserInfo;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.MagicUserInfoWheelPopup;
import com.skt.sh.ui.popup.ReservationTimeSettingWheelPopup2;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ImageLoader;
import com.skt.sh.util.ToastHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

public class DeviceRegistFlowMagicConnectingFragment extends BaseFragment
{
    private static final String TAG = "DeviceRegistFlowMagicConnectingFragment";
    /**
     * Device picked earlier in the flow; dvcEtc1Info is decoded as the expected appliance type,
     * dvcModelNo is compared with the discovered model, and rentSeq "1" selects the
     * rental-contract path.
     */
    private ReqDeviceDeviceList.DeviceListData mInfo;
    /**
     * MAC of the appliance to find; matched case-insensitively against UDAP results and sent with
     * its colons removed as the registration serial and hub MAC.
     */
    private String mSearchedApplianceApMac;
    private DeviceRegisterFlowWifiViewModel.WifiInfo mWifiInfo;
    private String mMagicLoginId;
    private String mMagicLoginPw;
    private String mMagicUserSeq;

    private ActionBarStyleA mAction;
    private Activity mActivity;
    private LinearLayout mLoadingLayout, mInfoRentalLayout, mInfoRentalBodyLayout;
    private ArrayList<ResContractMagic.Body.Contract> mContractList;
    /**
     * Set only when a matching appliance is found, and read later for its type, model, MAC and IP
     * by reqRegisterDevice and connectToApplianceSocket.
     */
    private SearchResult mMagicUDAPSearchResult;
    private String mHdeviceId;
    private String mGatewayUrl;
    /**
     * Stays -1 until one of the two input forms is drawn; onOptionClick uses it to decide whether
     * the contract selection must be validated before registering.
     */
    private int mViewType = -1;
    private final int VIEW_TYPE_USER_INFO = 1;
    private final int VIEW_TYPE_RENTAL_CONTRACT = 2;
    private UserInfo mUserInfo;
    private ResUserDetailInfo.Body mUserInfoData;
    private CheckBox mGenderMan, mGenderWoman;
    private TextView mUserInfoBirth, mUserInfoCity, mUserInfoOffice, mUserInfoExistingGood, mUserInfoPurchReason;
    /**
     * Popup types passed to the popup listeners so that one click handler can decide between
     * initializing, retrying TCP or leaving the flow.
     */
    private final int POPUP_TYPE_DEVICE_INITIALIZE = 0;
    private final int POPUP_TYPE_ERROR_REGISTER_CANCEL = 1;
    private final int POPUP_TYPE_ERROR_MAGIC_TCP_FAIL = 2;

    private TCPManager mTCPManager = null;
    /**
     * Becomes true only when the appliance answers the TCP exchange with response code 1 and main
     * request type 2; the confirm response checks it before moving on.
     */
    private boolean mOKForwardServerInfoToAppliance = false;
    /**
     * Filled in the same order as mContractList, so the same index refers to a contract and its
     * checkbox.
     */
    private ArrayList<CheckBox> mContractCheckBoxList = new ArrayList<>();
    /**
     * -1 means no contract is chosen; reqRegisterDevice then sends an empty contract number.
     */
    private int mSelectedContractPosition = -1;

    public DeviceRegistFlowMagicConnectingFragment()
    {
    }

    /**
     * onCreateView and every listener read these values, so the fragment has to be created through
     * this constructor for the flow to run.
     */
    public DeviceRegistFlowMagicConnectingFragment(ReqDeviceDeviceList.DeviceListData info
            , String searchedApplianceApMac
            , DeviceRegisterFlowWifiViewModel.WifiInfo wifiInfo
            , String magicLoginId
            , String magicLoginPw
            , String magicUserSeq)
    {
        mInfo = info;
        mSearchedApplianceApMac = searchedApplianceApMac;
        mWifiInfo = wifiInfo;
        mMagicLoginId = magicLoginId;
        mMagicLoginPw = magicLoginPw;
        mMagicUserSeq = magicUserSeq;
    }

    /**
     * Only the completion callback is handled; the start and per-appliance callbacks are left
     * empty, so matching happens once, over the whole result list.
     */
    private IUDAPDiscoverListener mIUDAPDiscoverListener = new IUDAPDiscoverListener()
    {
        @Override
        public void onStartDiscover()
        {

        }

        @Override
        public void onDiscoveredAppliance(SearchResult searchResult)
        {

        }

        @Override
        public void onCompleteDiscover(ArrayList<SearchResult> searchResultList)
        {
            AppLogger.i(TAG, "onCompleteDiscover() searchResultList : " + searchResultList);

            // The search can finish after the user has left, so nothing is shown on a finishing
            // activity or a detached fragment.
            if (mActivity.isFinishing())
            {
                return;
            }

            Context context = getContext();

            if (context == null)
            {
                return;
            }
            boolean success = false;
            SearchResult searchResult = null;
            if(searchResultList != null) {
                for (int i = 0; i < searchResultList.size(); i++) {
                    searchResult = searchResultList.get(i);
                    // Short.decode accepts decimal, 0x- or #-prefixed hex and leading-zero octal
                    // text; an unparsable dvcEtc1Info throws NumberFormatException out of this
                    // callback.
                    Short type = Short.decode(mInfo.dvcEtc1Info);
                    AppLogger.i(TAG, "onCompleteDiscover() searchResult.getApplianceType() : " + searchResult.getApplianceType() + " , Short.decode(mInfo.dvcEtc1Info) : " + type);
                    // A result counts only when both the appliance type and the MAC match; a type
                    // match with a different MAC is logged and the loop continues.
                    if (searchResult.getApplianceType() == type) {
                        if (mSearchedApplianceApMac.equalsIgnoreCase(searchResult.getMacAddress())) {
                            success = true;
                            break;
                        }
                        AppLogger.i(TAG, "onCompleteDiscover() mac different");
                    }
                    else
                    {
                        AppLogger.i(TAG, "onCompleteDiscover() type different  type: " + searchResult.getApplianceType());
                    }
                }
            }
            // searchResult keeps the last item examined, which is the matching one only because
            // the loop breaks on a match; a null or empty list, or no match, ends in the cancel
            // popup.
            if(success) {
                successToSearchAppliance(searchResult);
            }
            else
            {
                showOneButtonPopup(null, context.getString(R.string.device_regist_magic_udap_error, mInfo.dvcNm), context.getString(R.string.device_regist_magic_cancel), false, POPUP_TYPE_ERROR_REGISTER_CANCEL);

            }
        }
    };

    /**
     * Shared callback for every appliance-server command; the command id routes each response to
     * the next request, so adding a command means adding a branch here. It always returns true.
     */
    private IRequestListener mMagicListener = new IRequestListener()
    {
        @Override
        public boolean onResponse(AbstractCommand command)
        {
            // Loading is hidden before any branch runs; the request methods that follow show it
            // again when they need it.
            hideLoading();
            if (mActivity.isFinishing())
            {
                return true;
            }
            AppLogger.i(TAG, "onResponse() Cmd : " + command.getCommandId() + " , Result : " + command.getResultCode());
            if(command.getCommandId() == CommandDefinition.COMMAND_ID.CMD_CHECK_DEVICE)
            {
                // For CMD_CHECK_DEVICE the code treats 20000 as "already registered", -1 as a
                // server failure and any other code as "not yet registered".
                if (command.getResultCode() == 20000)
                {
                    AppLogger.i(TAG, "onResponse()  already registered  hdeviceSeq: " + ((ResCheckDevice) command.getResponseData()).getBody().getHdeviceSeq());
                    // A rental device that is already registered cannot be reset here, so only a
                    // notice is shown and confirming it leaves the flow; other devices are offered
                    // initialization.
                    if(mInfo.rentSeq != null && mInfo.rentSeq.equals("1")) {
                        showOneButtonPopup(getString(R.string.device_regist_magic_already_registered_title, mInfo.dvcNm), getString(R.string.device_regist_magic_already_registered), getString(R.string.confirm), false, POPUP_TYPE_ERROR_REGISTER_CANCEL);
                    }
                    else
                    {
                        showTwoButtonPopup(getString(R.string.device_regist_magic_already_registered_initialization, mInfo.dvcNm), getString(R.string.initialization), getString(R.string.device_regist_magic_cancel), false, POPUP_TYPE_DEVICE_INITIALIZE);
                    }
                }
                else if (command.getResultCode() == -1)
                {
                    showOneButtonPopup(null, getString(R.string.device_regist_magic_server_fail), getString(R.string.device_regist_magic_cancel), false, POPUP_TYPE_ERROR_REGISTER_CANCEL);
                }
                else
                {
                    // An unregistered device goes to the contract list when rentSeq is "1" and to
                    // the user-detail form otherwise.
                    AppLogger.i(TAG, "onResponse()  not registered => go to register device , resultCode: " + command.getResultCode());
                    if(mInfo.rentSeq != null && mInfo.rentSeq.equals("1"))
                    {
                        reqContractList();
                    }
                    else
                    {
                        reqUserDetailData();
                    }
                }
            }
            else if(command.getCommandId() == CommandDefinition.COMMAND_ID.CMD_INITIALIZE_DEVICE_REGI_INFO)
            {
                // Once the old registration is reset, the flow continues the same way as for an
                // unregistered non-rental device.
                if (command.getResultCode() == 20000)
                {
                    reqUserDetailData();
                }
                else
                {
                    showOneButtonPopup(null, getString(R.string.device_regist_magic_server_fail), getString(R.string.device_regist_magic_cancel), false, POPUP_TYPE_ERROR_REGISTER_CANCEL);
                }
            }
            else if(command.getCommandId() == CommandDefinition.COMMAND_ID.CMD_CONTRACT_LIST)
            {
                if (command.getResultCode() == 20000)
                {
                    ResContractMagic response = (ResContractMagic) command.getResponseData();
                    mContractList = response.getBody().getList();
                    // isContractValid becomes true as soon as the list has one entry; the loop
                    // otherwise only logs each contract.
                    boolean isContractValid = false;
                    for(ResContractMagic.Body.Contract contract : mContractList)
                    {
                        AppLogger.i(TAG, "onResponse() ctNo: " + contract.getCtNo() + " , CtPmGroup : " + contract.getCtPmGroup() + " , CtPmCode : " + contract.getCtPmCode());
                        isContractValid = true;
                    }
                    // drawContractInfo preselects the first checkbox, so it must only be reached
                    // with a non-empty list, which this check guarantees.
                    if(isContractValid) {
                        drawContractInfo(mContractList);
                    }
                    else
                    {
                        showOneButtonPopup(null, getString(R.string.device_regist_magic_no_rental_info), getString(R.string.device_regist_magic_cancel), false, POPUP_TYPE_ERROR_REGISTER_CANCEL);
                    }
                }
                else
                {
                    showOneButtonPopup(null, getString(R.string.device_regist_magic_server_fail), getString(R.string.device_regist_magic_cancel), false, POPUP_TYPE_ERROR_REGISTER_CANCEL);
                }
            }
            else if(command.getCommandId() == CommandDefinition.COMMAND_ID.CMD_USER_DETAIL_INFO)
            {
                if (command.getResultCode() == 20000)
                {
                    ResUserDetailInfo response = (ResUserDetailInfo) command.getResponseData();
                    // With "Y" the server already holds the user's details, so they are reused and
                    // registration starts without showing the form.
                    if(response.getBody().getExistingInfoYn().equalsIgnoreCase("Y"))
                    {
                        mUserInfo = response.getBody().getRangeUserInfo();
                        reqRegisterDevice();
                    } else
                    {
                        drawUserDetailInfoInput(response);
                    }
                }
                else
                {
                    showOneButtonPopup(null, getString(R.string.device_regist_magic_server_fail), getString(R.string.device_regist_magic_cancel), false, POPUP_TYPE_ERROR_REGISTER_CANCEL);
                }
            }
            else if(command.getCommandId() == CommandDefinition.COMMAND_ID.CMD_REGISTER_DEVICE)
            {
                if (command.getResultCode() == 20000)
                {
                    ResRegisterDevice response = (ResRegisterDevice) command.getResponseData();
                    // The hdevice id and gateway URL are kept for the TCP step and the confirm
                    // request.
                    mHdeviceId = response.getBody().getHdeviceSeq();
                    mGatewayUrl = response.getBody().getGatewayUrl();
                    // A gateway URL that doesn't start with "http" is treated as relative and
                    // prefixed with EnvironmentVariable.SERVER_URL, so a value such as "/gw"
                    // becomes SERVER_URL + "/gw".
                    if (mGatewayUrl != null && !mGatewayUrl.startsWith("http"))
                    {
                        mGatewayUrl = EnvironmentVariable.SERVER_URL + mGatewayUrl;
                    }
                    AppLogger.i(TAG, "onResponse()  mHdeviceId: " + mHdeviceId);
                    AppLogger.i(TAG, "onResponse()  mGatewayUrl: " + mGatewayUrl);
                    connectToApplianceSocket();
                }
                else
                {
                    AppLogger.i(TAG, "onResponse()  Fail, resultCode: " + command.getResultCode() + "  ,msg: " + command.getResultMsg());
                    showOneButtonPopup(null, getString(R.string.device_regist_magic_server_fail), getString(R.string.device_regist_magic_cancel), false, POPUP_TYPE_ERROR_REGISTER_CANCEL);
                }
            }
            else if(command.getCommandId() == CommandDefinition.COMMAND_ID.CMD_REGISTER_DEVICE_CONFIRM)
            {
                AppLogger.i(TAG, "onResponse()  CMD_REGISTER_DEVICE_CONFIRM   mOKForwardServerInfoToAppliance: " + mOKForwardServerInfoToAppliance);
                // The confirm is also sent with "N" after the appliance rejects the TCP exchange;
                // in that case the flag is still false and the retry popup is shown whatever the
                // result code.
                if(mOKForwardServerInfoToAppliance == false)
                {
                    showMagicTCPFailPopup();
                    return true;
                }
                if (command.getResultCode() == 20000)
                {
                    reqStsDeviceList();
                }
                else
                {
                    showOneButtonPopup(null, getString(R.string.device_regist_magic_server_fail), getString(R.string.device_regist_magic_cancel), false, POPUP_TYPE_ERROR_REGISTER_CANCEL);
                }
            }
            return true;
        }
    };

    /**
     * Handles the rental screen: the done button validates and registers, and the contract
     * checkboxes behave as a single-choice group.
     */
    private View.OnClickListener mContractClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.done_btn:
                    if(checkContractInfo() == false)
                    {
                        return;
                    }
                    reqRegisterDevice();
                    break;
                case R.id.contract_check:
                    // The clicked checkbox's tag holds its contract number; each checkbox is
                    // checked or unchecked by comparing numbers. If two contracts shared a number,
                    // both would be checked and the later index would be kept as the selection.
                    for(int i = 0; i < mContractList.size(); i++)
                    {
                        ResContractMagic.Body.Contract contract = mContractList.get(i);
                        if(contract.getCtNo().equalsIgnoreCase(v.getTag().toString()))
                        {
                            mContractCheckBoxList.get(i).setChecked(true);
                            mSelectedContractPosition = i;
                        }
                        else
                        {
                            mContractCheckBoxList.get(i).setChecked(false);
                        }
                    }
                    break;
            }
        }
    };

    private View.OnClickListener mInfoClickListener = new SettingClickListener();

    /**
     * Inner, non-static listener for the user-detail form; each wheel popup gets a listener built
     * with this instance, and that listener calls back into the handle methods below to store the
     * choice in mUserInfo and the label.
     */
    class SettingClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            BasePopup popup;
            switch (v.getId())
            {
                case R.id.user_birth_icon:
                    // The birth wheel is built with 1900 and the current year; the choice comes
                    // back through MagicConnectingOffTimeListener to handleOffTimeSelected.
                    int current = Calendar.getInstance().get(Calendar.YEAR);
                    popup = new ReservationTimeSettingWheelPopup2(getActivity(), getString(R.string.device_regist_magic_user_info_birth_title), 1, 1900, current, current - 1900, 0);
                    popup.setDialogEventListener(new MagicConnectingOffTimeListener(this));

                    showDialog(popup);
                    break;
                case R.id.gender_man_checkbox:
                    // The two gender checkboxes are kept mutually exclusive by hand, and the
                    // choice is written straight into mUserInfo as "M" or "F".
                    mGenderMan.setChecked(true);
                    mGenderWoman.setChecked(false);
                    mUserInfo.setGender("M");
                    break;
                case R.id.gender_woman_checkbox:
                    mGenderMan.setChecked(false);
                    mGenderWoman.setChecked(true);
                    mUserInfo.setGender("F");
                    break;
                case R.id.user_city_layout:
                    // Names are copied in list order, so the index the wheel returns can be used
                    // directly against getCityList() in handleCitySelected; the three lists below
                    // follow the same rule.
                    String[] cities = new String[mUserInfoData.getCityList().size()];
                    for(int i = 0; i < cities.length; i++)
                    {
                        cities[i] = mUserInfoData.getCityList().get(i).getCityName();
                    }
                    popup = new MagicUserInfoWheelPopup(getActivity(), getString(R.string.device_regist_magic_user_info_city_code_title), null, null, cities);
                    popup.setDialogEventListener(new MagicConnectingCityListener(this));
                    showDialog(popup);
                    break;
                case R.id.user_purch_office_layout:
                    String[] offices = new String[mUserInfoData.getPurchOfficeList().size()];
                    for(int i = 0; i < offices.length; i++)
                    {
                        offices[i] = mUserInfoData.getPurchOfficeList().get(i).getValue();
                    }
                    popup = new MagicUserInfoWheelPopup(getActivity(), getString(R.string.device_regist_magic_user_info_purch_office_title), null, null, offices);
                    popup.setDialogEventListener(new MagicConnectingPurchOfficeListener(this));
                    showDialog(popup);
                    break;
                case R.id.user_existing_good_layout:
                    String[] goods = new String[mUserInfoData.getExistingGoodList().size()];
                    for(int i = 0; i < goods.length; i++)
                    {
                        goods[i] = mUserInfoData.getExistingGoodList().get(i).getValue();
                    }
                    popup = new MagicUserInfoWheelPopup(getActivity(), getString(R.string.device_regist_magic_user_info_existing_good_title), null, null, goods);
                    popup.setDialogEventListener(new MagicConnectingExistingGoodListener(this));
                    showDialog(popup);
                    break;
                case R.id.user_purch_reason_layout:
                    String[] reasons = new String[mUserInfoData.getPurchReasonList().size()];
                    for(int i = 0; i < reasons.length; i++)
                    {
                        reasons[i] = mUserInfoData.getPurchReasonList().get(i).getValue();
                    }
                    popup = new MagicUserInfoWheelPopup(getActivity(), getString(R.string.device_regist_magic_user_info_purch_reason_title), null, null, reasons);
                    popup.setDialogEventListener(new MagicConnectingPurchReasonListener(this));
                    showDialog(popup);
                    break;
            }
        }

        /**
         * Only STATE_OK stores a value; any other button leaves the birth field unchanged.
         */
        void handleOffTimeSelected(DialogHost dialog, int which, int year, int month)
        {
            switch (which)
            {
                case BasePopup.BaseDialogListener.STATE_OK:
                    // Birth is stored as the year followed by a two-digit month, so year 1985 and
                    // month 3 give "198503".
                    mUserInfo.setBirth(year + String.format("%02d", month));
                    // Setting this text fires mTextWatcher, which enables the save option again
                    // once every field has a value.
                    mUserInfoBirth.setText(getString(R.string.device_regist_magic_user_info_birth, year, month));
                    mUserInfoBirth.setTextColor(getResources().getColor(R.color.color_000000));
                    break;
            }
        }

        /**
         * index refers to the list the wheel array was built from; which is not checked here,
         * unlike the birth handler. Changing the label text re-runs mTextWatcher.
         */
        void handleCitySelected(DialogHost dialog, int which, String value, int index)
        {
            mUserInfo.setCityCode(mUserInfoData.getCityList().get(index).getCityId());
            mUserInfoCity.setText(mUserInfoData.getCityList().get(index).getCityName());
            mUserInfoCity.setTextColor(getResources().getColor(R.color.color_000000));
        }

        void handlePurchOfficeSelected(DialogHost dialog, int which, String value, int index)
        {
            mUserInfo.setPurchOffice(mUserInfoData.getPurchOfficeList().get(index).getCode());
            mUserInfoOffice.setText(mUserInfoData.getPurchOfficeList().get(index).getValue());
            mUserInfoOffice.setTextColor(getResources().getColor(R.color.color_000000));
        }

        void handleExistingGoodSelected(DialogHost dialog, int which, String value, int index)
        {
            mUserInfo.setExistingGood(mUserInfoData.getExistingGoodList().get(index).getCode());
            mUserInfoExistingGood.setText(mUserInfoData.getExistingGoodList().get(index).getValue());
            mUserInfoExistingGood.setTextColor(getResources().getColor(R.color.color_000000));
        }

        void handlePurchReasonSelected(DialogHost dialog, int which, String value, int index)
        {
            mUserInfo.setPurchReason(mUserInfoData.getPurchReasonList().get(index).getCode());
            mUserInfoPurchReason.setText(mUserInfoData.getPurchReasonList().get(index).getValue());
            mUserInfoPurchReason.setTextColor(getResources().getColor(R.color.color_000000));
        }
    };

    /**
     * Attached to the five label views; any label change re-checks all six mUserInfo fields and
     * enables the save option only when none is null.
     */
    private TextWatcher mTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            // Gender is set to "M" when the form is drawn, so in practice only the five wheel
            // choices decide the result.
            if (mUserInfo != null && mUserInfo.getBirth() != null && mUserInfo.getGender() != null && mUserInfo.getCityCode() != null && mUserInfo.getPurchOffice() != null && mUserInfo.getExistingGood() != null && mUserInfo.getPurchReason() != null)
            {
                mAction.setEnabledOption(true);
            } else
            {
                mAction.setEnabledOption(false);
            }
        }
    };

    /**
     * Requires a valid mSelectedContractPosition. The chosen contract's ctPmCode must begin with
     * the device's model number, so a model "AB12" accepts a code "AB12-X" but rejects "CD34".
     */
    private boolean checkContractInfo()
    {
        AppLogger.d(TAG, "setting data : " + mSelectedContractPosition + " , " + mContractList.get(mSelectedContractPosition).getCtNo());
        if(mContractList.get(mSelectedContractPosition).getCtPmCode().startsWith(mInfo.dvcModelNo) == false)
        {
            // Popup type -1 matches no branch in handleOneButtonPopupClick, so closing this popup
            // leaves the user on the contract list to choose again.
            showOneButtonPopup(null, getString(R.string.device_regist_magic_other_contract_selected), getString(R.string.confirm), true, -1);
            return false;
        }
        return true;
    }

    /**
     * Asks for the rental contracts of the logged-in account; the response comes back to
     * mMagicListener under CMD_CONTRACT_LIST.
     */
    private void reqContractList()
    {
        CmdContractMagic cmdC = new CmdContractMagic(mActivity);
        cmdC.setMagicmallId(mMagicLoginId);
        cmdC.execute(mMagicListener);
    }

    /**
     * Asks for the user-detail choices for this model and account; the response comes back under
     * CMD_USER_DETAIL_INFO.
     */
    private void reqUserDetailData()
    {
        CmdUserDetailInfo cmdCD = new CmdUserDetailInfo(mActivity);
        cmdCD.setModelNm(mInfo.dvcModelNo);
        cmdCD.setMagicmallId(mMagicLoginId);
        cmdCD.execute(mMagicListener);
    }

    /**
     * Builds one row per contract inside mInfoRentalBodyLayout. Each row's checkbox is tagged with
     * its contract number and added to mContractCheckBoxList in list order, which the click
     * listener relies on.
     */
    private void drawContractInfo(ArrayList<ResContractMagic.Body.Contract> contractList)
    {
        mViewType = VIEW_TYPE_RENTAL_CONTRACT;
        // The action-bar option is hidden here and the done button below does the job of saving.
        mAction.setOptionVisible(false);
        mAction.setTitle(getString(R.string.device_regist_magic_rental_info_title));
        mAction.setVisibility(View.VISIBLE);

        TextView rentalInfoTitle = mInfoRentalLayout.findViewById(R.id.rental_info_title);
        rentalInfoTitle.setText(getString(R.string.device_regist_magic_rental_info_header_text));
        FontUtil.setFontNR(rentalInfoTitle);

        for(ResContractMagic.Body.Contract contract : contractList)
        {
            LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = vi.inflate(R.layout.device_regist_magic_rental_detail_info, null);
            TextView contractNoTitle = itemView.findViewById(R.id.contract_no_title);
            TextView userNameTitle = itemView.findViewById(R.id.user_name_title);
            TextView userAddressTitle = itemView.findViewById(R.id.user_address_title);
            TextView productCodeTitle = itemView.findViewById(R.id.product_code_title);
            TextView contractDateTitle = itemView.findViewById(R.id.contract_date_title);
            TextView contractNo = itemView.findViewById(R.id.contract_no);
            TextView userName = itemView.findViewById(R.id.user_name);
            TextView userAddress = itemView.findViewById(R.id.user_address);
            TextView productCode = itemView.findViewById(R.id.product_code);
            TextView contractDate = itemView.findViewById(R.id.contract_date);

            FontUtil.setFontNM(contractNoTitle);
            FontUtil.setFontNM(userNameTitle);
            FontUtil.setFontNM(userAddressTitle);
            FontUtil.setFontNM(productCodeTitle);
            FontUtil.setFontNM(contractDateTitle);
            FontUtil.setFontNM(contractNo);
            FontUtil.setFontNM(userName);
            FontUtil.setFontNM(userAddress);
            FontUtil.setFontNM(productCode);
            FontUtil.setFontNM(contractDate);

            contractNo.setText(contract.getCtNo());
            userName.setText(contract.getUmUseName());
            userAddress.setText(contract.getUmAddress());
            productCode.setText(contract.getOmShipGoodCd());
            contractDate.setText(contract.getCtJoinDate());

            CheckBox contractCheck = itemView.findViewById(R.id.contract_check);
            contractCheck.setTag(contract.getCtNo());
            mContractCheckBoxList.add(contractCheck);
            contractCheck.setOnClickListener(mContractClickListener);

            mInfoRentalBodyLayout.addView(itemView);

            // Match the address title height to the measured address text height
            {
                // The listener removes itself first, so it runs once, after the first layout, when
                // the wrapped address text has a measured height to copy onto its title.
                userAddress.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener()
                        {
                            @Override
                            public void onGlobalLayout()
                            {
                                userAddress.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                ViewGroup.LayoutParams layoutParams = userAddressTitle.getLayoutParams();
                                layoutParams.height = userAddress.getMeasuredHeight();
                                userAddressTitle.setLayoutParams(layoutParams);
                            }
                        });
            }

        }

        Button doneBtn = mInfoRentalLayout.findViewById(R.id.done_btn);
        doneBtn.setVisibility(View.VISIBLE);
        FontUtil.setFontNR(doneBtn);
        doneBtn.setOnClickListener(mContractClickListener);

        // The first contract is checked and selected by default, so a position always exists when
        // the done button validates.
        mContractCheckBoxList.get(0).setChecked(true);
        mSelectedContractPosition = 0;

        mLoadingLayout.setVisibility(View.GONE);
        mInfoRentalLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the user-detail form in the same container the rental screen uses, and keeps the
     * response body in mUserInfoData for the wheel popups.
     */
    private void drawUserDetailInfoInput(ResUserDetailInfo response)
    {
        mViewType = VIEW_TYPE_USER_INFO;
        mUserInfoData = response.getBody();
        // Save stays disabled until mTextWatcher finds every field filled.
        mAction.setEnabledOption(false);
        mAction.setTitle(getString(R.string.device_regist_magic_user_info_title));
        mAction.setVisibility(View.VISIBLE);

        TextView rentalInfoTitle = mInfoRentalLayout.findViewById(R.id.rental_info_title);
        rentalInfoTitle.setText(getString(R.string.device_regist_magic_user_info_header_text));
        FontUtil.setFontNR(rentalInfoTitle);

        LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = vi.inflate(R.layout.device_regist_magic_user_info, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        mUserInfoBirth = itemView.findViewById(R.id.user_birth);
        mUserInfoCity = itemView.findViewById(R.id.user_city);
        mUserInfoOffice = itemView.findViewById(R.id.user_purch_office);
        mUserInfoExistingGood = itemView.findViewById(R.id.user_existing_good);
        mUserInfoPurchReason = itemView.findViewById(R.id.user_purch_reason);

        FontUtil.setFontNR(itemView.findViewById(R.id.user_birth_title));
        FontUtil.setFontNM(mUserInfoBirth);
        FontUtil.setFontNR(itemView.findViewById(R.id.user_gender_title));
        FontUtil.setFontNR(itemView.findViewById(R.id.user_gender_man));
        FontUtil.setFontNR(itemView.findViewById(R.id.user_gender_woman));
        FontUtil.setFontNR(itemView.findViewById(R.id.user_city_title));
        FontUtil.setFontNM(mUserInfoCity);
        FontUtil.setFontNR(itemView.findViewById(R.id.user_purch_office_title));
        FontUtil.setFontNM(mUserInfoOffice);
        FontUtil.setFontNR(itemView.findViewById(R.id.user_existing_good_title));
        FontUtil.setFontNM(mUserInfoExistingGood);
        FontUtil.setFontNR(itemView.findViewById(R.id.user_purch_reason_title));
        FontUtil.setFontNM(mUserInfoPurchReason);

        // Each label is watched, and the wheel handlers change only labels, so each choice
        // re-evaluates the save button.
        mUserInfoBirth.addTextChangedListener(mTextWatcher);
        mUserInfoCity.addTextChangedListener(mTextWatcher);
        mUserInfoOffice.addTextChangedListener(mTextWatcher);
        mUserInfoExistingGood.addTextChangedListener(mTextWatcher);
        mUserInfoPurchReason.addTextChangedListener(mTextWatcher);

        mGenderMan = itemView.findViewById(R.id.gender_man_checkbox);
        mGenderWoman = itemView.findViewById(R.id.gender_woman_checkbox);

        itemView.findViewById(R.id.user_birth_icon).setOnClickListener(mInfoClickListener);
        mGenderMan.setOnClickListener(mInfoClickListener);
        mGenderWoman.setOnClickListener(mInfoClickListener);
        itemView.findViewById(R.id.user_city_layout).setOnClickListener(mInfoClickListener);
        itemView.findViewById(R.id.user_purch_office_layout).setOnClickListener(mInfoClickListener);
        itemView.findViewById(R.id.user_existing_good_layout).setOnClickListener(mInfoClickListener);
        itemView.findViewById(R.id.user_purch_reason_layout).setOnClickListener(mInfoClickListener);

        mLoadingLayout.setVisibility(View.GONE);
        mInfoRentalLayout.setVisibility(View.VISIBLE);

        // The form is added full-width with content height.
        mInfoRentalBodyLayout.addView(itemView, params);

        // mUserInfo is created only here, after the listeners are bound; the click handlers write
        // into it, so no handler can run before this form exists. Gender starts as "M", matching
        // no checkbox until one is clicked.
        mUserInfo = new UserInfo();
        mUserInfo.setGender("M");
    }

    /**
     * Handles only the final device-status request sent by reqStsDeviceList; responses arriving
     * while the fragment is not visible are dropped.
     */
    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener()
    {
        @Override
        public void onNetworkFail(ReqBase.ResBase response, int type)
        {
            if (isVisible() == false)
            {
                return;
            }

            // checkNetworkState reflects only whether mobile data is enabled, so the "not
            // available" popup can appear even while Wi-Fi is up.
            boolean isNetWorkOn = checkNetworkState();

            if (isNetWorkOn == false)
            {
                BasePopup popup = new SimplePopup(getString(R.string.network_not_available_connecting), null, null);
                popup.setDialogEventListener(null);
                showDialog(popup);
            }
            else
            {
                showNetworkErrorPopup(type, response, null);

            }
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase response)
        {
            if (response != null)
            {
                if (isVisible() == false)
                {
                    return;
                }

                if (response instanceof ReqDeviceStsDeviceList.ResDeviceStsDeviceList)
                {
                    ReqDeviceStsDeviceList.ResDeviceStsDeviceList res = (ReqDeviceStsDeviceList.ResDeviceStsDeviceList) response;

                    // resultCd 1 is treated as success. The MAC is passed with its colons removed,
                    // so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
                    if (res.resultCd == 1)
                    {
                        String smartHub_mac = mSearchedApplianceApMac.replace(":", "");
                        mNavigationFragment.pushFragment(new DeviceRegistConnectingFragment(mInfo, smartHub_mac, mInfo.connMthdCd, mWifiInfo.getSsid(), mWifiInfo.getPassword()), true);
                    }
                    else
                    {
                        ToastHelper.showToast(res.resultMsg);
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The loading layout is shown first, and the rental/user-info container stays hidden until
        // a draw method fills it.
        View v = inflater.inflate(R.layout.device_regist_server_connecting, null);
        // mActivity is captured here and used by all the callbacks, so they rely on onCreateView
        // having run.
        mActivity = getActivity();

        mAction = (ActionBarStyleA) v.findViewById(R.id.action_bar);
        mAction.setOption(getString(R.string.save));
        // The option starts labelled "save" and enabled; the draw methods change its visibility or
        // enabled state later.
        mAction.setEnabledOption(true);
        mAction.setEventListener(mListener);

        AnimationDrawable frameAnimation1 = (AnimationDrawable) v.findViewById(R.id.connecting).getBackground();
        frameAnimation1.start();

        mLoadingLayout = v.findViewById(R.id.loading_layout);
        mInfoRentalLayout = v.findViewById(R.id.info_rental_layout);
        mInfoRentalBodyLayout = v.findViewById(R.id.info_rental_body);

        FontUtil.setFontNM(v.findViewById(R.id.title));
        FontUtil.setFontNR(v.findViewById(R.id.sub_text));

        ImageView img = v.findViewById(R.id.icon1);
        ImageLoader.getInstance().display(img, DeviceUtils.getHubHomeIcon(mInfo.dvcKindCd));
        // The UDAP search begins as soon as the view exists, filtered by the target MAC;
        // onCompleteDiscover drives everything after it.
        UDAPManager.getInstance(mActivity).search(mIUDAPDiscoverListener, mSearchedApplianceApMac);
        return v;
    }

    @Override
    public void onDestroyView()
    {
        // Stopping the search and releasing the TCP manager here keeps their callbacks from
        // touching a view that no longer exists.
        super.onDestroyView();
        UDAPManager.getInstance(mActivity).stopSearching(mIUDAPDiscoverListener);
        if(mTCPManager != null)
        {
            mTCPManager.release(true);
        }
    }

    /**
     * A MAC and type match is not enough: the reported model name must also equal dvcModelNo,
     * ignoring case, before the UDAP search is stopped and released.
     */
    private void successToSearchAppliance(SearchResult searchResult)
    {
        AppLogger.i(TAG, "successToSearchAppliance()  mac: " + searchResult.getMacAddress());
        AppLogger.i(TAG, "successToSearchAppliance()  modelName: " + searchResult.getModelName());
        if (mInfo.dvcModelNo.equalsIgnoreCase(searchResult.getModelName()) == false)
        {
            showOneButtonPopup(null, getString(R.string.device_regist_magic_udap_search_fail, mInfo.dvcNm, mInfo.dvcModelNo), getString(R.string.device_regist_magic_cancel), false, POPUP_TYPE_ERROR_REGISTER_CANCEL);
            return;
        }
        mMagicUDAPSearchResult = searchResult;
        UDAPManager.getInstance(mActivity).stopSearching(mIUDAPDiscoverListener);
        UDAPManager.getInstance(mActivity).release();
        reqCheckDevice(searchResult);
    }

    /**
     * Uses the MAC and model reported by the appliance itself, not the values stored for the
     * chosen device.
     */
    private void reqCheckDevice(SearchResult searchResult)
    {
        CmdCheckDevice cmdCD = new CmdCheckDevice(mActivity);
        cmdCD.setMacAddr(searchResult.getMacAddress());
        cmdCD.setModelNm(searchResult.getModelName());
        cmdCD.execute(mMagicListener);
    }

    /**
     * Resets the server-side registration for the chosen model and MAC; the response comes back
     * under CMD_INITIALIZE_DEVICE_REGI_INFO.
     */
    private void reqCmdInitializeDeviceRegiInfo()
    {
        CmdInitializeDeviceRegiInfo cmdInitializeDeviceRegiInfo = new CmdInitializeDeviceRegiInfo(mActivity);
        cmdInitializeDeviceRegiInfo.setModelNm(mInfo.dvcModelNo);
        cmdInitializeDeviceRegiInfo.setMacAddr(mSearchedApplianceApMac);
        cmdInitializeDeviceRegiInfo.execute(mMagicListener);
    }

    /**
     * Final step once the appliance confirms; the MAC without colons serves as the serial, and the
     * account login id and password go in as the device id and key.
     */
    private void reqStsDeviceList()
    {
        ReqDeviceStsDeviceList req = new ReqDeviceStsDeviceList();
        req.dvcCd = mInfo.dvcCd;
        req.regSerialNo = mSearchedApplianceApMac.replace(":", "");
        req.reqDevId = mMagicLoginId;
        req.reqDevKey = mMagicLoginPw;
        req.shCertId = mInfo.shCertId;

        req.request(mOnNetworkResponseListener);
    }

    private void reqRegisterDeviceConfirmToServer(boolean applianceConnection)
    {
        // Loading is shown only when it is hidden, so a request made while it is already visible
        // doesn't show it twice.
        if(mLoadingLayout.getVisibility() == View.GONE)
        {
            showLoading();
        }
        CmdRegisterDeviceConfirm cmdRegisterDeviceConfirmT = new CmdRegisterDeviceConfirm(getActivity());
        // conYn carries whether the appliance accepted the server details over TCP.
        cmdRegisterDeviceConfirmT.setConYn(applianceConnection ? "Y" : "N");
        cmdRegisterDeviceConfirmT.setHdeviceSeq(mHdeviceId);
        cmdRegisterDeviceConfirmT.setMagicmallId(mMagicLoginId);
        cmdRegisterDeviceConfirmT.execute(mMagicListener);
    }

    /**
     * Reached from the user-info save, the contract done button, or directly when the server
     * already holds user info. It needs mMagicUDAPSearchResult from a successful search.
     */
    private void reqRegisterDevice()
    {
        if(mLoadingLayout.getVisibility() == View.GONE)
        {
            showLoading();
        }
        CmdRegisterDevice cmdRegisterDevice = new CmdRegisterDevice(getActivity());
        cmdRegisterDevice.setMagicmallId(mMagicLoginId);
        // The appliance type is sent as four-digit lower-case hex, so a type of 257 is sent as
        // "0x0101".
        String strModelKind = String.format("0x%04x", mMagicUDAPSearchResult.getApplianceType());
        AppLogger.i(TAG, "registerDeviceToServer()  strModelKind: " + strModelKind);
        cmdRegisterDevice.setModelKind(strModelKind);
        cmdRegisterDevice.setContractNo(mSelectedContractPosition == -1 ?  "" : mContractList.get(mSelectedContractPosition).getCtNo());
        cmdRegisterDevice.setModelNm(mMagicUDAPSearchResult.getModelName());
        cmdRegisterDevice.setNickNm(mInfo.dvcNm);
        cmdRegisterDevice.setApMacAddr(mWifiInfo.getBssid());
        cmdRegisterDevice.setApSsid(mWifiInfo.getSsid());
        cmdRegisterDevice.setMacAddr(mMagicUDAPSearchResult.getMacAddress());
        // mUserInfo stays null on the rental path, so the user fields are sent only after the form
        // or the server has filled them.
        if(mUserInfo != null)
        {
            cmdRegisterDevice.setBirth(mUserInfo.getBirth());
            cmdRegisterDevice.setGender(mUserInfo.getGender());
            cmdRegisterDevice.setCityCode(mUserInfo.getCityCode());
            cmdRegisterDevice.setPurchReason(mUserInfo.getPurchReason());
            cmdRegisterDevice.setExistingGood(mUserInfo.getExistingGood());
            cmdRegisterDevice.setPurchOffice(mUserInfo.getPurchOffice());
        }
        cmdRegisterDevice.execute(mMagicListener);
    }

    /**
     * Runs after registration succeeds and again on every retry from the TCP failure popup, each
     * time with a fresh TCPManager. The appliance's reply reaches mMagicWifiListener.
     */
    private void connectToApplianceSocket()
    {
        try
        {
            // Any exception here, including a non-numeric mMagicUserSeq, is only logged; no popup
            // is shown on this path.
            long magicmallUserSeq = Long.valueOf(mMagicUserSeq);
            String tempUrl = removeSsl(mGatewayUrl);
            AppLogger.d(TAG, "connectToApplianceSocket() TCP IP : " + mMagicUDAPSearchResult.getIp());

            if(mLoadingLayout.getVisibility() == View.GONE)
            {
                showLoading();
            }

            mTCPManager = new TCPManager();
            mTCPManager.release(mMagicWifiListener);
            mTCPManager.sendMagicCompleteRegistration(
                    mActivity,
                    mMagicUDAPSearchResult.getIp(),
                    mMagicUDAPSearchResult,
                    tempUrl,
                    mHdeviceId,
                    magicmallUserSeq,
                    mMagicWifiListener);
        }
        catch (Exception e)
        {
            AppLogger.e(TAG, "connectToApplianceSocket() exception : " + e);
        }
    }

    private String removeSsl(String gatewayUrl)
    {
        if (TextUtils.isEmpty(gatewayUrl))
        {
            return "";
        }

        return gatewayUrl.replace("https", "http");
    }

    /**
     * Receives the appliance's answer to the TCP registration message and turns it into a confirm
     * request with "Y" or "N".
     */
    private TCPBaseTask.OnStatusListener<TCPResponseMagicHeaderData> mMagicWifiListener = new TCPBaseTask.OnStatusListener<TCPResponseMagicHeaderData>()
    {
        @Override
        public void onCancelled()
        {
            hideLoading();
        }

        @Override
        public void onFailed(Exception e)
        {
            hideLoading();
            showMagicTCPFailPopup();
        }

        @Override
        public void onReceived(TCPResponseMagicHeaderData result)
        {
            hideLoading();
            // Only a result string of exactly "200" counts as a delivered reply; null results and
            // other strings go to the retry popup.
            if (result == null || TextUtils.equals(result.result, "200") == false)
            {
                showMagicTCPFailPopup();
                return;
            }

            MagicHeaderData header = result.header;
            // A reply without a header ends the flow silently, with loading already hidden.
            if (header == null)
            {
                return;
            }

            // Response code 1 with main request type 2 marks success and confirms with "Y". Code 1
            // with any other type does nothing, and any other code confirms with "N".
            if (header.getResponseCode() == 1)
            {
                if (header.getMainRequestType() == 2)
                {
                    {
                        mOKForwardServerInfoToAppliance = true;
                        reqRegisterDeviceConfirmToServer(true);
                    }
                }
            }
            else
            {
                reqRegisterDeviceConfirmToServer(false);
            }
        }
    };

    /**
     * With a title, the message shows in the accent color under it; without one, the message takes
     * the title's place. popupType tells the click handler what to do.
     */
    private void showOneButtonPopup(String title, String message, String btnText, boolean oneButton, int popupType)
    {
        SimplePopup popup;
        if (title != null)
        {
            popup = new SimplePopup(title, message, btnText, oneButton);
            popup.setMsgTextColor(getResources().getColor(R.color.accent));
        }
        else
        {
            popup = new SimplePopup(message, null, btnText, oneButton);
        }

        popup.setDialogEventListener(new MagicConnectingOneButtonPopupListener(this, popupType));

        ((BaseActivity) mActivity).showDialog(popup);
    }

    /**
     * Called back by MagicConnectingOneButtonPopupListener. For the register-cancel type, OK and
     * cancel both pop two fragments, leaving both this screen and the one below it; other types
     * only close the popup.
     */
    void handleOneButtonPopupClick(int popupType, DialogHost dialog, int which)
    {
        switch (which)
        {
            case BasePopup.BaseDialogListener.STATE_OK:
                if (popupType == POPUP_TYPE_ERROR_REGISTER_CANCEL)
                {
                    mNavigationFragment.popFragment(false);
                    mNavigationFragment.popFragment(false);
                }
                break;

            case BasePopup.BaseDialogListener.STATE_CANCEL:
                if (popupType == POPUP_TYPE_ERROR_REGISTER_CANCEL)
                {
                    mNavigationFragment.popFragment(false);
                    mNavigationFragment.popFragment(false);
                }
                break;
        }
    }

    /**
     * Left button text is the positive action and right is cancel, as read by
     * handleTwoButtonPopupClick.
     */
    private void showTwoButtonPopup(String message, String leftBtnText, String rightBtnText, boolean oneButton, int popupType)
    {
        BasePopup popup = new SimplePopup(message, null, leftBtnText, rightBtnText, oneButton);

        popup.setDialogEventListener(new MagicConnectingTwoButtonPopupListener(this, popupType));

        ((BaseActivity) mActivity).showDialog(popup);
    }

    /**
     * OK either resets the server registration or retries the TCP exchange. Cancel on either of
     * those popup types leaves the flow by popping two fragments.
     */
    void handleTwoButtonPopupClick(int popupType, DialogHost dialog, int which)
    {
        switch (which)
        {
            case BasePopup.BaseDialogListener.STATE_OK:
                if (popupType == POPUP_TYPE_DEVICE_INITIALIZE)
                {
                    reqCmdInitializeDeviceRegiInfo();
                }
                else if (popupType == POPUP_TYPE_ERROR_MAGIC_TCP_FAIL)
                {
                    connectToApplianceSocket();
                }

                break;

            case BasePopup.BaseDialogListener.STATE_CANCEL:
                if(popupType == POPUP_TYPE_DEVICE_INITIALIZE || popupType == POPUP_TYPE_ERROR_MAGIC_TCP_FAIL)
                {
                    mNavigationFragment.popFragment(false);
                    mNavigationFragment.popFragment(false);
                }
                break;
        }
    }

    /**
     * Retry reruns connectToApplianceSocket with the hdevice id and gateway URL already stored,
     * without registering again.
     */
    private void showMagicTCPFailPopup()
    {
        showTwoButtonPopup(getString(R.string.device_regist_magic_tcp_fail_popup), getString(R.string.retry), getString(R.string.device_regist_magic_cancel), false, POPUP_TYPE_ERROR_MAGIC_TCP_FAIL);
    }

    /**
     * Calls ConnectivityManager's hidden getMobileDataEnabled through reflection; any failure,
     * such as the method being absent, returns false.
     */
    private boolean checkNetworkState()
    {
        ConnectivityManager conManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean mIsMobileAvaliable = false;

        try
        {
            final Class conManagerClass = Class.forName(conManager.getClass().getName());
            final Method method = conManagerClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            boolean mobileDataEnabled = (Boolean) method.invoke(conManager);

            mIsMobileAvaliable = mobileDataEnabled;
        }
        catch (final Exception e)
        {

        }
        return mIsMobileAvaliable;
    }

    /**
     * Back pops only this fragment. The save option registers after validation that depends on
     * which form is shown.
     */
    private BackOptionClickListener mListener = new BackOptionClickListener()
    {
        @Override
        public void onBack()
        {
            mNavigationFragment.popFragment(true);
        }

        @Override
        public void onOptionClick()
        {
            // The user-info form needs no check here because the option is enabled only when every
            // field is set; this branch just logs the values.
            if(mViewType == VIEW_TYPE_USER_INFO)
            {
                AppLogger.d(TAG, "setting data : " + mUserInfo.getBirth() + " , "+ mUserInfo.getGender() + " , "+ mUserInfo.getCityCode() + " , "+ mUserInfo.getPurchOffice() + " , "+ mUserInfo.getExistingGood() + " , "+ mUserInfo.getPurchReason());
            }
            else if(mViewType == VIEW_TYPE_RENTAL_CONTRACT)
            {
                // Rental contracts are validated the same way as with the done button. For any
                // other view type the code goes straight to registration.
                if(checkContractInfo() == false)
                {
                    return;
                }
            }
            reqRegisterDevice();
        }
    };
}
