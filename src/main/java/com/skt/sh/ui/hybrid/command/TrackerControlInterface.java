/*
 * Connects commands from the hybrid web page to the Bluetooth tracker layer. Each @HybridMethod
 * reads fields such as regSerialNo from the JSON payload, looks up the TrackerDevice through
 * TrackerManager, and then changes device flags or starts an action. Most replies reach the page
 * later through notifyWebListener, which uses the single static listener set by the most recently
 * built instance. The fields that hold state are static, so every instance shares the search
 * timer, the isSearching flag, the error list and ignoreFwVer. setTrckFind, getTrckDeviceInfo and
 * changeTrckStatus work together on that error list to decide when a reconnect search has
 * finished.
 */
package com.skt.sh.ui.hybrid.command;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;

import com.google.gson.Gson;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.util.LocationTracker;
import com.skt.sh.tracker.TrackerManager;
import com.skt.sh.tracker.model.TrackerDevice;
import com.skt.sh.tracker.ota.DownloadFilesTask;
import com.skt.sh.tracker.utils.DisconnectTimerManager;
import com.skt.sh.tracker.utils.TrackerUtils;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.data.WebInterfaces;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.hybrid.HybridMethod;
import com.skt.sh.ui.popup.LifePatternTermsAgreementPopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackerControlInterface
{
    /**
     * Static, so building a second instance replaces the listener for every caller of
     * notifyWebListener. While it is null, outgoing events are silently dropped.
     */
    public static WebInterfaces.NotifyInterface notiListener;
    private final String TRACKER_RESULT = "result";
    private final String TRACKER_SERIAL_NO = "regSerialNo";
    public static String regSerialNo = "";
    /**
     * Repeat period in milliseconds, passed as the period argument of Timer.schedule, so attempts
     * run 3000 ms apart.
     */
    private static final int TIMER_SECONDS = 3000;
    /**
     * Delay in milliseconds before the first search attempt.
     */
    private static final int TIMER_DELAY = 200;
    /**
     * Holds at most one search timer and its task at a time; startTrackerTimer replaces them and
     * cancelTimer clears both to null.
     */
    private static Timer mTimer;
    private static TimerTask mTimerTask;
    /**
     * Set while a reconnect-driven search is running. changeTrckStatus trims the error list only
     * while this is true.
     */
    private static boolean isSearching;
    /**
     * Addresses of trackers still waiting to reconnect during a search. setTrckFind resets it to a
     * single address, and getTrckDeviceInfo replaces it with the manager's list.
     */
    private static List<String> mTrackerErrorList;
    /**
     * Starts true so that version replies nobody asked for are dropped. getTrckVer clears it, and
     * resTrckVer sets it back after forwarding one reply.
     */
    private static boolean ignoreFwVer = true;

    public TrackerControlInterface(WebInterfaces.NotifyInterface listener)
    {
        notiListener = listener;
    }

    /**
     * Package-private so that other classes in this package can push events through the same
     * listener.
     */
    static void notifyWebListener(String method, String result)
    {
        if (notiListener != null)
        {
            notiListener.notify(method, result);
        }
    }

    // Repeats the tracker search on a timer; stops once found, on a stop request or when the hybrid view is hidden.
    private void startTrackerTimer(String address, final boolean value)
    {
        // Cancels any earlier search first, so two timers never call findTracker for different
        // addresses at once.
        cancelTimer();
        mTimerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                // Cancelling does not return early, so this run still makes one search attempt
                // below before the timer stops.
                if (!WebViewManager.getInstance().isVisibleView())
                {
                    cancelTimer();
                }
                // A true value means a start request: retry until findTracker reports success.
                if (value)
                {
                    // While a disconnect timer exists for this address, the tick is skipped
                    // without cancelling, so the attempt is tried again 3000 ms later.
                    if (!DisconnectTimerManager.getInstance().isExistTimer(address))
                    {
                        if (TrackerManager.getInstance().findTracker(value, address))
                        {
                            cancelTimer();
                        }
                    }
                } else
                {
                    // A stop request makes exactly one findTracker call with false, then ends the
                    // timer. That call happens about 200 ms after the request.
                    TrackerManager.getInstance().findTracker(value, address);
                    cancelTimer();
                }
            }
        };
        mTimer = new Timer();
        // Timer runs the task on its own background thread, first at 200 ms and then every 3000
        // ms, for example at 200, 3200 and 6200 ms.
        mTimer.schedule(mTimerTask, TIMER_DELAY, TIMER_SECONDS);
    }

    /**
     * Chooses the search path from the device state. "all" reconnects every tracker with a null
     * address. A tracker with a connect error uses reconnectTrackerDirect, and a healthy tracker
     * uses the repeating timer. An unknown serial number returns with no reply.
     */
    @HybridMethod("setTrckFind")
    public void setTrckFind(Object data)
    {
        String address = CommonUtils.getJsonKeyValue(data, "regSerialNo");
        String value = CommonUtils.getJsonKeyValue(data, "action");
        if (address.equals("all"))
        {
            isSearching = true;
            TrackerManager.getInstance().reconnectTrackerDirect(true, null);
        } else
        {
            TrackerDevice device = TrackerManager.getInstance().getTrackerInfo(address);
            if (device == null)
            {
                return;
            }
            if (device.getConnectError() != null)
            {
                if (value.equals("start"))
                {
                    if (mTrackerErrorList == null)
                    {
                        mTrackerErrorList = new ArrayList<>();
                    }
                    // Clearing leaves only this tracker outstanding; for example, a leftover list
                    // [A, B] becomes [C]. The first successful changeTrckStatus for C then ends
                    // the search.
                    mTrackerErrorList.clear();
                    mTrackerErrorList.add(device.getAddress());
                    isSearching = true;
                    TrackerManager.getInstance().reconnectTrackerDirect(true, address);
                } else if (value.equals("end"))
                {
                    isSearching = false;
                    TrackerManager.getInstance().reconnectTrackerDirect(false, null);
                }
            } else
            {
                // Cleared so that status changes during a timer-driven search never touch the
                // error list.
                isSearching = false;
                // Any action other than "start" (case-insensitive) is treated as a stop request.
                startTrackerTimer(address, value.equalsIgnoreCase("start"));
            }
        }

    }

    /**
     * Power "1" while Bluetooth is off only opens the system enable request, and only when the
     * current activity is a BaseActivity. It then returns without changing the device or replying,
     * and nothing here retries after Bluetooth comes on.
     */
    @HybridMethod("setTrckPowerOnOff")
    public void setTrckPowerOnOff(Object data)
    {
        String address = CommonUtils.getJsonKeyValue(data, "regSerialNo");
        String value = CommonUtils.getJsonKeyValue(data, "power");
        String rtnDvcId = CommonUtils.getJsonKeyValue(data, "rtnDvcId");

        TrackerDevice device = TrackerManager.getInstance().getTrackerInfo(address);
        if (value.equals("1") && !TrackerUtils.isBluetoothOn())
        {
            Activity activity = SmartHomeApplication.getCurrentActivity();
            if (activity instanceof BaseActivity)
            {
                activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            }
            return;
        }

        if(device != null)
        {
            // Any power value other than "1", including a missing one, switches the tracker out of
            // use.
            device.setInUse(value.equals("1"));
            TrackerManager.getInstance().refreshDeviceOnHome(rtnDvcId);

            TrackerManager.getInstance().useTracker(device.isInUse(), device.getAddress());

            TrackerManager.getInstance().setForegroundMode(device.isInUse());
            // Reports the new state through changeTrckStatus. The GATT error check is passed as
            // deviceInfoReadable, so a GATT error is reported as OnceConnected "N".
            changeTrckStatus(device.isConnectionState(), TrackerUtils.hasGattError(device.getConnectError()), device.getAddress());
        } else
        {
            // Only an unknown serial number gets an explicit "false" result under this method
            // name.
            notifyWebListener("setTrckPowerOnOff", CommonUtils.getSimpleJson("result", "false").toString());
        }
    }

    /**
     * Like the other toggles below, only the exact string "1" sets the flag; anything else,
     * including a missing key, clears it. An unknown serial number is ignored and gets no reply.
     */
    @HybridMethod("setPhoneFindAlarmOnOff")
    public void setPhoneFindAlarmOnOff(Object data)
    {
        String address = CommonUtils.getJsonKeyValue(data, "regSerialNo");
        String value = CommonUtils.getJsonKeyValue(data, "phoneFindAlarm");
        TrackerDevice device = TrackerManager.getInstance().getTrackerInfo(address);
        if (device != null)
        {
            device.setFindAlarm(("1").equals(value));
        }

    }

    @HybridMethod("setTrckAccessAlarmOnOff")
    public void setTrckAccessAlarmOnOff(Object data)
    {
        String address = CommonUtils.getJsonKeyValue(data, "regSerialNo");
        String value = CommonUtils.getJsonKeyValue(data, "accessAlarm");

        TrackerDevice device = TrackerManager.getInstance().getTrackerInfo(address);
        if (device != null)
        {
            device.setAccessAlarm(("1").equals(value));
        }

    }

    @HybridMethod("setTrckLostAlarmForMobileOnOff")
    public void setTrckLostAlarmForMobileOnOff(Object data)
    {
        String address = CommonUtils.getJsonKeyValue(data, "regSerialNo");
        String value = CommonUtils.getJsonKeyValue(data, "lostAlarm");

        TrackerDevice device = TrackerManager.getInstance().getTrackerInfo(address);
        if (device != null)
        {
            device.setLostAlarm(("1").equals(value));
        }

    }

    /**
     * Stores the tracker-side lost alarm flag, then posts StartTrackingTask with that device.
     */
    @HybridMethod("setTrckLostAlarmForTrackerOnOff")
    public void setTrckLostAlarmForTrackerOnOff(Object data)
    {
        String address = CommonUtils.getJsonKeyValue(data, "regSerialNo");
        String value = CommonUtils.getJsonKeyValue(data, "lostAlarm");

        TrackerDevice device = TrackerManager.getInstance().getTrackerInfo(address);
        if (device != null)
        {
            device.setLostAlarmTracker(("1").equals(value));
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. The task runs 200 ms later on that thread.
            new Handler().postDelayed(new StartTrackingTask(device), 200);
        }
    }

    /**
     * Reads the lost-alarm flag when called, not when it was set, so the latest value stored on
     * the device is the one sent to the manager.
     */
    static void applyDisconnectAlarm(TrackerDevice device)
    {
                TrackerManager.getInstance().setTrackerDisconnectAlarm(device.isLostAlarmTracker(), device.getAddress());
    }

    @HybridMethod("setTrckLocationOnOff")
    public void setTrckLocationOnOff(Object data)
    {
        String address = CommonUtils.getJsonKeyValue(data, "regSerialNo");
        String value = CommonUtils.getJsonKeyValue(data, "location");

        TrackerDevice device = TrackerManager.getInstance().getTrackerInfo(address);
        if (device != null)
        {
            device.setUseLocation(("1").equals(value));

        }
    }

    // The SOS alarm setting is kept as the tracker's siren alarm
    @HybridMethod("setTrckSosAlarmOnOff")
    public void setTrckSosAlarmOnOff(Object data)
    {
        String address = CommonUtils.getJsonKeyValue(data, "regSerialNo");
        String value = CommonUtils.getJsonKeyValue(data, "sosAlarm");

        TrackerDevice device = TrackerManager.getInstance().getTrackerInfo(address);
        if (device != null)
        {
            device.setSirenAlarm(("1").equals(value));

            // Posts StopTrackingTask with the device 200 ms later, on the calling thread's Looper.
            new Handler().postDelayed(new StopTrackingTask(device), 200);
        }
    }

    /**
     * Sends the device's current siren flag, which holds the SOS setting, to the manager for this
     * address.
     */
    static void applySosAlarm(TrackerDevice device)
    {
                TrackerManager.getInstance().setTrackerSosAlarm(device.isSirenAlarm(), device.getAddress());
    }

    @HybridMethod("setTrckVibrationAlarmOnOff")
    public void setTrckVibrationAlarmOnOff(Object data)
    {
        String address = CommonUtils.getJsonKeyValue(data, "regSerialNo");
        String value = CommonUtils.getJsonKeyValue(data, "vibrationAlarm");

        TrackerDevice device = TrackerManager.getInstance().getTrackerInfo(address);
        if (device != null)
        {
            device.setVibrationAlarm(("1").equals(value));
        }
    }

    /**
     * Stores the URL on the device and downloads the firmware. A successful download is reported
     * as DownloadFirmwareFile "Y" and the tracker is then switched to OTA mode. The later write
     * result arrives as WriteFirmwareFile through resfirmwareUpdate. An unknown serial number
     * returns with no reply.
     */
    @HybridMethod("firmwareUpdate")
    public void firmwareUpdate(Object data)
    {
        String address = CommonUtils.getJsonKeyValue(data, "regSerialNo");
        String value = CommonUtils.getJsonKeyValue(data, "updateUrl");

        TrackerDevice device = TrackerManager.getInstance().getTrackerInfo(address);
        if (device == null)
        {
            return;
        }
        device.setUpdateUrl(value);

        DownloadFilesTask task = new DownloadFilesTask(SmartHomeApplication.getAppContext(), device.getUpdateUrl(), null, null);
        task.setDownloadListener(new DownloadFilesTask.DownloadListener()
        {
            @Override
            public void onComplete()
            {
                notifyWebListener("firmwareUpdate", CommonUtils.getSimpleJson("DownloadFirmwareFile", "Y").toString());

                // The device is marked OTA and the OTA timeout is armed only when the mode change
                // command was accepted. Otherwise the page has received only the download result.
                if (TrackerManager.getInstance().sendChangeOtaMode(device.getAddress()))
                {
                    device.setOtaMode(TrackerDevice.OtaMode.OTA);
                    TrackerManager.getInstance().setOtaTimeout();
                }

            }

            @Override
            public void onFail()
            {
                notifyWebListener("firmwareUpdate", CommonUtils.getSimpleJson("DownloadFirmwareFile", "N").toString());
            }
        });
        // The listener is attached before the task starts.
        task.execute("");
    }

    /**
     * Pushes the current Bluetooth, GPS and connection state for one tracker to the page. While a
     * reconnect search is running, it also removes a newly connected tracker from the error list
     * and ends the search once that list is empty. The result argument is the connection state,
     * and deviceInfoReadable is read inversely as OnceConnected.
     */
    public static void changeTrckStatus(boolean result, boolean deviceInfoReadable, String address)
    {
        boolean isDiconnectTimerExsit = DisconnectTimerManager.getInstance().isExistTimer(address);
        JSONObject json = null;
        try
        {
            json = new JSONObject();
            if (BluetoothAdapter.getDefaultAdapter().isEnabled())
            {
                json.put("BTOnOff", "1");
            } else
            {
                json.put("BTOnOff", "0");
            }
            if (LocationTracker.isGpsEnabled(SmartHomeApplication.getAppContext()))
            {
                json.put("GPSSet", "1");
            } else
            {
                json.put("GPSSet", "0");
            }
            // A pending disconnect timer reports the tracker as connected ("1") even when result
            // is false.
            if (isDiconnectTimerExsit)
            {
                json.put("TrckStatus", "1");
            } else
            {
                if (result)
                {
                    json.put("TrckStatus", "1");
                } else
                {
                    json.put("TrckStatus", "0");
                }
            }


            json.put("regSerialNo", address);
            // Callers pass the GATT error check here, so true means the tracker has a GATT error
            // and is reported as OnceConnected "N".
            if (deviceInfoReadable)
            {

                json.put("OnceConnected", "N");
            } else
            {
                json.put("OnceConnected", "Y");
            }


        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        notifyWebListener("changeTrckStatus", json.toString());

        // Only a successful connection during a search counts. For example, [A, B] becomes [B]
        // when A connects and stays unchanged when some unlisted tracker connects.
        if (result && isSearching)
        {
            if (mTrackerErrorList != null && mTrackerErrorList.size() > 0)
            {
                mTrackerErrorList.remove(address);
                // Once the list is empty, the page is told the search has ended and direct
                // reconnection stops. isSearching itself is left as it was.
                if (mTrackerErrorList.isEmpty())
                {
                    notifyWebListener("allTrckSearchEnd", null);
                    TrackerManager.getInstance().reconnectTrackerDirect(false, null);
                }
            }
        }
    }

    /**
     * Although annotated, it takes a boolean and an address rather than a payload. It sends
     * endType "1" for success or "0" for failure, together with the serial number.
     */
    @HybridMethod("trckSearchEnd")
    public static void trckSearchEnd(boolean searchSuccess, String address)
    {
        JSONObject json = null;
        try
        {
            json = new JSONObject();
            String ssSuccess = searchSuccess ? "1" : "0";
            json.put("endType", ssSuccess);

            json.put("regSerialNo", address);

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        notifyWebListener("trckSearchEnd", json.toString());
    }

    /**
     * Forwards only the first version received after getTrckVer, then sets the flag again. Further
     * versions are dropped until the page asks once more.
     */
    public static void resTrckVer(String version)
    {
        if (!ignoreFwVer)
        {
            notifyWebListener("getTrckVer", CommonUtils.getSimpleJson("ver", version).toString());
            ignoreFwVer = true;
        }
    }

    /**
     * Reports the firmware write result under the same method name as the download result, using a
     * different key.
     */
    public static void resfirmwareUpdate(boolean result)
    {
        notifyWebListener("firmwareUpdate", CommonUtils.getSimpleJson("WriteFirmwareFile", (result ? "Y" : "N")).toString());
    }

    /**
     * Nothing is returned right away. A location update is registered under the device address
     * with a LocationChangeCallback, and an unknown serial number registers nothing.
     */
    @HybridMethod("getTrckStatus")
    public void getTrckStatus(Object data)
    {
        String regSerNo = CommonUtils.getJsonKeyValue(data, "regSerialNo");
        TrackerDevice deviceInfo = TrackerManager.getInstance().getTrackerInfo(regSerNo);
        if (deviceInfo != null)
        {
            LocationTracker.getInstance(SmartHomeApplication.getAppContext()).registerLocationUpdate(deviceInfo.getAddress(), new LocationChangeCallback(regSerNo, deviceInfo));
        }
    }

    /**
     * A null location sends nothing. Otherwise the latitude, longitude and connection state are
     * pushed under getTrckStatus, and a pending disconnect timer again forces TrckStatus "1".
     */
    static void onTrckStatusLocation(String regSerNo, TrackerDevice deviceInfo, String address, boolean sos, Location location)
    {
                boolean isDiconnectTimerExsit = DisconnectTimerManager.getInstance().isExistTimer(regSerNo);
                if (location != null)
                {
                    JSONObject json = new JSONObject();
                    try
                    {
                        json.put("trckLocationLat", location.getLatitude());
                        json.put("trckLocationLon", location.getLongitude());
                        if (isDiconnectTimerExsit)
                        {
                            json.put("TrckStatus", "1");
                        } else
                        {
                            json.put("TrckStatus", deviceInfo.isConnectionState() ? "1" : "0");
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    notifyWebListener("getTrckStatus", json.toString());
                }
    }

    /**
     * Returns synchronously. The recorded file paths are serialized by Gson and wrapped under the
     * key "list".
     */
    @HybridMethod("getRecordedFiles")
    public static String getRecordedFiles()
    {
        return CommonUtils.getSimpleJson("list", new Gson().toJson(TrackerUtils.getRecordedFilePath())).toString();
    }

    /**
     * Only "play" and "delete" are handled, each replying "1" or "0" from the utility's boolean.
     * Any other type does nothing and sends no reply.
     */
    @HybridMethod("controlRecordedFile")
    public static void controlRecordedFile(Object data)
    {
        String type = CommonUtils.getJsonKeyValue(data, "type");
        String name = CommonUtils.getJsonKeyValue(data, "name");
        if (type.equals("play"))
        {
            boolean result = TrackerUtils.startPlayRecodeFile(SmartHomeApplication.getAppContext(), name);
            notifyWebListener("controlRecordedFile", CommonUtils.getSimpleJson("result", result ? "1" : "0").toString());

        } else if (type.equals("delete"))
        {
            boolean result = TrackerUtils.deleteRecordFile(name);
            notifyWebListener("controlRecordedFile", CommonUtils.getSimpleJson("result", result ? "1" : "0").toString());
        }
    }

    @HybridMethod("getTrckVer")
    public void getTrckVer(Object data)
    {
        String address = CommonUtils.getJsonKeyValue(data, "regSerialNo");
        TrackerDevice device = TrackerManager.getInstance().getTrackerInfo(address);
        TrackerManager.getInstance().requestTrackerFirmWareVer(device);
        // Cleared after the request is sent, so the next version that reaches resTrckVer is
        // forwarded to the page.
        ignoreFwVer = false;
    }

    /**
     * Copies the alarm schedule onto the device. vibrYn and soundYn turn the flags on only for an
     * exact "Y".
     */
    @HybridMethod("setTrckAlarm")
    public void setTrckAlarm(Object data)
    {
        String address = CommonUtils.getJsonKeyValue(data, "regSerialNo");
        String alarmType = CommonUtils.getJsonKeyValue(data, "alarmType");
        String startDate = CommonUtils.getJsonKeyValue(data, "startDate");
        String endDate = CommonUtils.getJsonKeyValue(data, "endDate");
        String info1 = CommonUtils.getJsonKeyValue(data, "info1");
        String info2 = CommonUtils.getJsonKeyValue(data, "info2");
        String info3 = CommonUtils.getJsonKeyValue(data, "info3");
        String info4 = CommonUtils.getJsonKeyValue(data, "info4");
        String info5 = CommonUtils.getJsonKeyValue(data, "info5");
        String info6 = CommonUtils.getJsonKeyValue(data, "info6");
        String info7 = CommonUtils.getJsonKeyValue(data, "info7");
        String vibrYn = CommonUtils.getJsonKeyValue(data, "vibrYn");
        String soundYn = CommonUtils.getJsonKeyValue(data, "soundYn");
        TrackerDevice device = TrackerManager.getInstance().getTrackerInfo(address);
        if (device != null)
        {
            device.setVibrationAlarm(vibrYn.equals("Y"));
            device.setSoundAlarm(soundYn.equals("Y"));
            device.setAlarmType(alarmType);
            device.setStartDate(startDate);
            device.setEndDate(endDate);
            // Index 0 is left empty so that info1 to info7 sit at indexes 1 to 7; for example,
            // info3 is at index 3.
            device.setWeek(new String[]{"", info1, info2, info3, info4, info5, info6, info7});
        }
    }

    /**
     * Passes the requested setting type straight to the settings launcher, using the application
     * context.
     */
    @HybridMethod("callNativeSetting")
    public static void callNativeSetting(Object data)
    {
        String type = CommonUtils.getJsonKeyValue(data, "type");
        CommonUtils.startSettingActivity(SmartHomeApplication.getAppContext(), type);
    }


    /**
     * If agreement is already stored, replies "Y" at once. Otherwise it shows the terms popup and
     * replies only after the user chooses, with "Y" on agree and "N" on disagree.
     */
    @HybridMethod("checkConfirmLocationTerms")
    public void checkConfirmLocationTerms()
    {
        if (Preferences.getLocAgrYn())
        {
            notifyWebListener("checkConfirmLocationTerms", CommonUtils.getSimpleJson("result", "Y").toString());
        } else
        {
            LifePatternTermsAgreementPopup popup = new LifePatternTermsAgreementPopup(WebViewManager.getInstance().getCurrentActivity(), true, 1);
            popup.setOnLifePatternPopupListener(new LifePatternTermsAgreementPopup.LifePatternPopupListener()
            {
                @Override
                public void onAgreeBeme()
                {
                    notifyWebListener("checkConfirmLocationTerms", CommonUtils.getSimpleJson("result", "Y").toString());
                }

                @Override
                public void onDisagreeBeme()
                {
                    notifyWebListener("checkConfirmLocationTerms", CommonUtils.getSimpleJson("result", "N").toString());
                }
            });
            WebViewManager.getInstance().getCurrentActivity().showDialog(popup);
        }
    }

    /**
     * Returns the status synchronously instead of through the listener. It also replaces the
     * shared error list with the manager's list of trackers that have errors, and changeTrckStatus
     * consumes that list during a later search.
     */
    @HybridMethod("getTrckDeviceInfo")
    public String getTrckDeviceInfo(Object data)
    {
        String address = CommonUtils.getJsonKeyValue(data, "regSerialNo");
        JSONObject json = null;
        try
        {
            json = new JSONObject();
            TrackerDevice device = TrackerManager.getInstance().getTrackerInfo(address);
            boolean isDiconnectTimerExsit = DisconnectTimerManager.getInstance().isExistTimer(address);
            if (device != null)
            {
                if (isDiconnectTimerExsit)
                {
                    json.put("TrckStatus", "1");
                } else
                {
                    if (device.isConnectionState())
                    {
                        json.put("TrckStatus", "1");
                    } else
                    {
                        json.put("TrckStatus", "0");
                    }
                }
                if (BluetoothAdapter.getDefaultAdapter().isEnabled())
                {
                    json.put("BTOnOff", "1");
                } else
                {
                    json.put("BTOnOff", "0");
                }
                if (LocationTracker.isGpsEnabled(SmartHomeApplication.getAppContext()))
                {
                    json.put("GPSSet", "1");
                } else
                {
                    json.put("GPSSet", "0");
                }

                json.put("OnceConnected", TrackerUtils.hasGattError(device.getConnectError()) ? "N" : "Y");

                mTrackerErrorList = TrackerManager.getInstance().hasErrorTrackerList();
                // More than one tracker with errors gives "Y"; for example, a size of 2 gives "Y"
                // and a size of 1 gives "N".
                if (mTrackerErrorList != null && mTrackerErrorList.size() > 1)
                {
                    json.put("moreThenOneTracker", "Y");
                } else
                {
                    json.put("moreThenOneTracker", "N");
                }
            } else
            {
                // An unknown serial number still returns an object, with the four status keys set
                // to empty strings and no moreThenOneTracker key.
                json.put("TrckStatus", "");
                json.put("BTOnOff", "");
                json.put("GPSSet", "");
                json.put("OnceConnected", "");
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Calling this when nothing is scheduled does nothing. purge drops the cancelled task from the
     * timer's queue before the reference is cleared.
     */
    public static void cancelTimer()
    {
        if (mTimerTask != null)
        {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }
}
