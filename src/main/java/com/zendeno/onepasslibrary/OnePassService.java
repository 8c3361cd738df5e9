/*
 * A foreground Android service that scans for BLE advertisements carrying manufacturer data under
 * id 89. When a matching device is seen, it answers with its own non-connectable advertisement for
 * a timed window, and openOnePass can also start an advertisement on demand. The OnePassUserInfo
 * parcelable delivered to onBind or onStartCommand supplies apartment, dong and line numbers,
 * which convertOnepassUserData packs into both the scan filters and the advertised payload. Scan
 * results flow from BLEScanCallback into mHandler messages, which start and stop advertising,
 * switch the scan mode, and broadcast found, door and sensor changes as intents. A receiver for
 * Bluetooth and location changes refreshes the foreground notification and either restarts
 * scanning or tears everything down through cleanonepass.
 */
package com.zendeno.onepasslibrary;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelUuid;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls must arrive in lifecycle order: onCreate builds the wake locks, scan callback, scanner and
 * location manager, then onBind or onStartCommand supplies the user info. Most builders here read
 * that user info, so they must not run before it is set. Personal and common door traffic use
 * parallel sets of flags, callbacks, wake locks and handler messages, so a change to one path
 * usually needs the matching change on the other.
 */
public class OnePassService extends Service {


    /**
     * The same object is passed to every startScan and stopScan call, and the platform identifies
     * a running scan by its callback. Replacing this instance while a scan runs would leave that
     * scan unreachable by later stopScan calls.
     */
    private ScanCallback mLeScanCallback;
    /**
     * A null value for this and mAdvertiseCallback means no set of that kind was requested; the
     * start methods proceed only while it is null and the stop methods reset it to null.
     */
    private CommonOnePassAdvertiseCallback mCommonAdvertiseCallback;
    private AdvertiseCallback mAdvertiseCallback;
    /**
     * The personal and common manual sets each get their own callback, because
     * stopManualAdvertising must stop both sets separately.
     */
    private ManualOnePassAdvertiseCallback mManualAdvertiseCallback;
    private ManualOnePassAdvertiseCallback mCommonManualAdvertiseCallback;
    /**
     * The receiver is registered only in onBind, so this flag keeps onDestroy from unregistering a
     * receiver that was never registered.
     */
    private boolean mReceiverRegistered;

    /**
     * These flags are static, so they are shared by every instance and readable from other
     * classes. mScanning turns true only once startScan has actually been issued.
     */
    public static boolean mScanning;
    public static boolean mAdvertizing;
    public static boolean mCommonAdvertizing;
    public static boolean mManualAdvertizing;

    /**
     * Set in onCreate and cleared first thing in onDestroy. The scan callback and the handler
     * check it, so results that arrive late and queued messages do not restart scanning or
     * advertising after teardown.
     */
    public static boolean running;

    /**
     * Length of the answer window in milliseconds. Each ADVERTIZE_START reschedules the stop
     * message this far ahead, so advertising ends 10 s after the last matching scan result.
     */
    private int ADEVERTIZING_TIMEOUT = 10000;

    /**
     * Filled in by initialize and refilled by startscanning while it is still null.
     */
    private BluetoothLeScanner mBluetoothLeScanner;
    /**
     * The four advertiser fields are filled together in initialize. Each running set is told apart
     * by the callback passed to startAdvertising and stopAdvertising.
     */
    private BluetoothLeAdvertiser mBluetoothLeAdvertiser;
    private BluetoothLeAdvertiser mBluetoothManualAdvertiser;
    private BluetoothLeAdvertiser mBluetoothCommonManualAdvertiser;
    private BluetoothLeAdvertiser mBluetoothcommonAdvertiser;

    /**
     * Assigned at the end of initialize, which onCreate calls. The receiver, onBind, openOnePass
     * and the notification code read it, so none of them may run before onCreate.
     */
    private LocationManager locationmanager;

    /**
     * Passed straight to ScanSettings.setScanMode, where 0 is SCAN_MODE_LOW_POWER and 2 is
     * SCAN_MODE_LOW_LATENCY. It is 2 while an answer advertisement runs and 0 otherwise. It is
     * also broadcast as EXTRA_SCAN_MODE.
     */
    private int mScanMode = 0;

    /**
     * Created in onBind, with the channel id from the user info on Android O and later, and then
     * reused for every notification refresh.
     */
    private Notification.Builder builder;

    /**
     * Replaced each time onBind or onStartCommand receives an intent.
     */
    private OnePassUserInfo mOnePassUserInfo;

    private SharedPreferences prefer;

    private NotificationManager notificationManager;

    private PowerManager powerManager;

    /**
     * Both wake locks are partial and are acquired without a timeout. The release in
     * stopadvertizing or stopcommonadvertizing is the only thing that frees them.
     */
    private PowerManager.WakeLock wakeLock;

    private PowerManager.WakeLock commonwakeLock;

    /**
     * Starts at this value and is overwritten by byte 2 of each accepted scan result. The next
     * filter or advertisement built then carries the value the peer last sent.
     */
    private byte aptreserveddata = (byte) 0b00100000;

    /**
     * Same as aptreserveddata, but taken from byte 5 of each accepted scan result.
     */
    private byte dongreserveddata = (byte) 0b00100000;

    /**
     * Written by the scan callback and read later, when the handler processes FOUND_DEVICE or
     * FOUND_COMMON_DEVICE. A result that arrives in between can replace the address that gets
     * broadcast.
     */
    private String founddeviceaddress;

    /**
     * The last broadcast door state, 1 for open and 0 for closed, for the personal path. A state
     * broadcast is sent only when a result differs from this value.
     */
    private int doorstate = 0;

    private int commondoorstate = 0;

    /**
     * Same for the sensor, with 1 for open and 0 for closed. The broadcast values themselves are
     * ONEPASS_SENSOR_OPEN and ONEPASS_SENSOR_CLOSE.
     */
    private int sensorstate = 0;

    private int commonsensorstate = 0;

    /**
     * This is 1 from the moment a FOUND_DEVICE message is queued until SENDING_STOP runs 3000 ms
     * later. It limits ACTION_ONEPASS_FOUND to at most one broadcast per 3 s.
     */
    private int sending = 0;

    private int commonsending =0;

    /**
     * Side output of convertOnepassUserData. After an advertise mode it holds the 2-byte
     * big-endian line number. After a filter mode it holds the 4-byte one-hot line bit that
     * buildScanFilters copies into the mask.
     */
    private byte[] convertlinedata;

    private static final String TAG = "OnePassService";

    // Manufacturer id used for advertise data and scan filters
    private static final int MANUFACTURER_ID = 89;

    // convertOnepassUserData modes
    private static final int FILTER_MODE = 0;
    /**
     * Modes 0 and 3 build the 18-byte filter body and modes 1 and 4 build the 8-byte advertise
     * body. Any other value makes convertOnepassUserData return null.
     */
    private static final int ADV_MODE = 1;
    private static final int FILTER_MASTER_MODE = 3;
    private static final int ADV_MASTER_MODE = 4;

    // Handler messages
    private static final int ADVERTIZE_START_COMMONDOOR = 104;
    private static final int ADVERTIZE_START = 105;
    private static final int ADVERTIZE_STOP = 106;
    private static final int ADVERTIZE_STOP_COMMONDOOR = 107;
    private static final int MANUALADVERTIZE_STOP = 108;
    private static final int FOUND_DEVICE = 109;
    private static final int FOUND_COMMON_DEVICE = 110;
    private static final int SENDING_STOP = 111;
    private static final int SENDING_STOP_COMMON = 112;
    private static final int ADV_MANUAL_START = 113;


    //BroadCast Receiver
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        // Only two actions are handled. Bluetooth on/off and GPS on/off each refresh the
        // notification text, then either start scanning or stop everything.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "action - " + action);

            if(action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // The default ERROR is returned when the extra is missing; it falls into the
                // default branch like the TURNING_ON and TURNING_OFF states.
                int int_state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                Intent inner_intent = new Intent();
                inner_intent.setAction(ACTION_BLUETOOTH_STATE_CHANGED);
                int state;

                // Only STATE_ON and STATE_OFF reach the broadcast below, with EXTRA_STATE 0 for on
                // and 1 for off. Transitional states return before any intent is sent.
                switch(int_state) {
                    case BluetoothAdapter.STATE_ON: {
                        state = 0;
                        startNotification();
                        // Scanning needs both the GPS provider and the adapter to be enabled, so
                        // turning Bluetooth on while GPS is off only updates the notification.
                        if (locationmanager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                            startscanning();
                        }
                        break;
                    }
                    case BluetoothAdapter.STATE_OFF: {
                        state = 1;
                        startNotification();
                        cleanonepass();
                        break;
                    }
                    default: {
                        return;
                    }
                }

                inner_intent.putExtra(EXTRA_STATE, state);
                sendstateLogger(inner_intent);
            }

            // Only the GPS provider is checked. Any other location mode change is reported as
            // state 0 or 1 according to whether GPS is still enabled.
            if( action.equals(LocationManager.MODE_CHANGED_ACTION)) {
                Intent inner_intent = new Intent();
                inner_intent.setAction(ACTION_GPS_STATE_CHANGED);
                int state = 0;

                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean isGPSEnabled = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);

                if (isGPSEnabled) {
                    startNotification();
                    // GPS coming back starts a scan only if Bluetooth is also on, which mirrors
                    // the Bluetooth branch above.
                    if (BluetoothAdapter.getDefaultAdapter().isEnabled() == true) {
                        startscanning();
                    }
                    state = 0;

                } else {
                    startNotification();
                    cleanonepass();

                    state = 1;
                }
                inner_intent.putExtra(EXTRA_STATE, state);
                sendstateLogger(inner_intent);
            }

        }

    };

    /**
     * The same binder instance is returned from every onBind.
     */
    IBinder mBinder = new OnPassServiceBinder();

    /**
     * A plain Binder subclass, so getService gives the caller a direct reference to the running
     * service. This works only for clients in the same process.
     */
    class OnPassServiceBinder extends Binder {
        OnePassService getService() { // 서비스 객체를 리턴
            return OnePassService.this;
        }
    }

    /**
     * Shared teardown for Bluetooth or GPS going off. It stops the scan, drops any pending
     * ADVERTIZE_STOP and stops each advertising kind whose flag is set, which also releases that
     * kind's wake lock. mScanMode is left unchanged, so the next startscanning uses whichever mode
     * was last set.
     */
    private void cleanonepass(){
        Log.d(TAG,"clean onepass");
        if (mScanning) {
            // The scanner is told to stop only while the adapter is enabled, but mScanning is
            // cleared in either case so that a later startscanning starts fresh.
            if ((BluetoothAdapter.getDefaultAdapter().isEnabled() == true) && (mBluetoothLeScanner != null)) {
                Log.d(TAG, "Bluetooth Turn On state");
                mBluetoothLeScanner.stopScan(mLeScanCallback);
            }
            mScanning = false;
        }
        // The stop is done immediately below, so the queued message is removed rather than left to
        // fire later and restart the scan in low-power mode.
        if(mHandler.hasMessages(ADVERTIZE_STOP)) {
            mHandler.removeMessages(ADVERTIZE_STOP);
        }
        if (mAdvertizing) {
            Log.d(TAG, "advertizing stop");
            stopadvertizing();
        }
        if (mCommonAdvertizing) {
            Log.d(TAG, "mCommonAdvertizing stop");
            stopcommonadvertizing();
        }
        if(mManualAdvertizing) {
            Log.d(TAG, "Manual advertizing stop");
            stopManualAdvertising();
        }

        // Cleared so that the next startAdvertising, which proceeds only while this is null,
        // builds a new set.
        mAdvertiseCallback = null;
    }




    public OnePassService() {
    }

    /**
     * The setup order matters. The user info is read first, then the notification builder is
     * created, the service goes foreground, scanning starts if both radios are on, and the
     * receiver is registered. It ends with a scan mode broadcast of 0.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "service onbind");
        mOnePassUserInfo = intent.getExtras().getParcelable("OnePassUserInfo");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = mOnePassUserInfo.getChannel_Id();
            String masterkey = mOnePassUserInfo.getDong();
            Log.d(TAG, "mOnePassUserInfo" + masterkey );

            builder = new Notification.Builder(this, CHANNEL_ID);
            // A dong value of "9999" switches the user info to master mode, but only on Android O
            // and later. On older versions the flag is left as delivered.
            if ("9999".equals(masterkey)) {
                mOnePassUserInfo.setMasterMode(true);
            }
        } else {
            builder = new Notification.Builder(this);
        }
        startNotification();

        // As in the receiver, scanning starts only when both Bluetooth and GPS are enabled.
        if((BluetoothAdapter.getDefaultAdapter().isEnabled() == true) && (locationmanager.isProviderEnabled(LocationManager.GPS_PROVIDER) == true)) {
            startscanning();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(LocationManager.MODE_CHANGED_ACTION);
        registerReceiver(mReceiver, filter);
        mReceiverRegistered = true;

        // Sends the literal 0 rather than mScanMode, announcing low-power scanning to listeners at
        // bind time.
        sendIntentForScan(0);
        return mBinder;
    }

    /**
     * Creates the scan callback, the wake locks and the managers before initialize runs. Later
     * code reads locationmanager and the wake locks without creating them, so this order is
     * required.
     */
    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        mLeScanCallback = new BLEScanCallback();
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"mywake:Lock");
        commonwakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"commonwake:Lock");
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        running = true;
        prefer = PreferenceManager.getDefaultSharedPreferences(this);
        initialize();
        super.onCreate();

    }

    /**
     * running is cleared first, so scan results still in flight and handler messages stop starting
     * anything new. Then the receiver is unregistered, the scan is stopped, and personal and
     * manual advertising are stopped. stopForeground(true) also removes the notification.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        mScanning = false;
        running = false;
        if (mReceiverRegistered) {
            unregisterReceiver(mReceiver);
            mReceiverRegistered = false;
        }
        if((BluetoothAdapter.getDefaultAdapter().isEnabled() == true)&&(mBluetoothLeScanner != null)) {
            Log.d(TAG, "mBluetoothLeScanner not null");
            mBluetoothLeScanner.stopScan(mLeScanCallback);
        }
        if(mHandler.hasMessages(ADVERTIZE_STOP)) {
            mHandler.removeMessages(ADVERTIZE_STOP);
        }
        if (mAdvertizing) {
            Log.d(TAG, "advertizing stop");
            stopadvertizing();
        }
        if(mManualAdvertizing) {
            Log.d(TAG, "Manual advertizing stop");
            stopManualAdvertising();
        }
        stopForeground(true);

        mAdvertiseCallback = null;
        super.onDestroy();
    }

    /**
     * Replaces the user info from the start intent. Unlike onBind, it checks only Bluetooth and
     * not GPS before scanning. START_NOT_STICKY means the system does not recreate the service
     * after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.d(TAG, "onStartCommand");
        mOnePassUserInfo = intent.getParcelableExtra("OnePassUserInfo");

        if(BluetoothAdapter.getDefaultAdapter().isEnabled()==true)
        {
            startscanning();
            sendIntentForScan(0);
        }
        return START_NOT_STICKY;
    }


    //사용자 함수 1:도어 열기
    public int openOnePass() {
        Log.d(TAG, "openOnePass");
        int intners = 0;
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {} else {
            intners = OnepassResult.BLUETOOTH_OFF;
            return intners;
        }

        if (locationmanager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {} else {
            intners = OnepassResult.GPS_OFF;
            return intners;

        }

        intners = manualAdvertising();
        return intners;

    }

    //브로드캐스트 전송
    public void sendstateLogger(Intent intent) {
        Context context = getApplication();
        Log.d(TAG,"sendstateLogger" + intent.getAction());
        context.sendBroadcast(intent);
    }

    /**
     * Each of the scanner and the advertisers is fetched only while still null, so later calls
     * from startscanning and startAdvertising act as cheap retries. A missing manager, adapter or
     * scanner broadcasts ACTION_UNSUPPORTED_DEVICE with type BLE, and a missing advertiser
     * broadcasts it with type ADV. locationmanager is refreshed on every call.
     */
    private void initialize() {
        Log.d(TAG, "initialize");

        if(mBluetoothLeScanner == null) {
            BluetoothManager btmanager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            if (btmanager != null) {
                BluetoothAdapter adapter = btmanager.getAdapter();
                if (adapter != null) {
                    mBluetoothLeScanner = adapter.getBluetoothLeScanner();
                    // BLE 지원 불가능일 때
                    if (mBluetoothLeScanner == null) {
                        Intent intent = new Intent();
                        intent.setAction(ACTION_UNSUPPORTED_DEVICE);
                        intent.putExtra(EXTRA_UNSUPPORTED_TYPE, UNSUPPORTED_DEVICE_TYPE_BLE);
                        sendstateLogger(intent);
                    }
                } else {
                    Log.d(TAG, "BT is null");
                    Intent intent = new Intent();
                    intent.setAction(ACTION_UNSUPPORTED_DEVICE);
                    intent.putExtra(EXTRA_UNSUPPORTED_TYPE, UNSUPPORTED_DEVICE_TYPE_BLE);
                    sendstateLogger(intent);
                    // BT가 Null 일 때
                }
            } else {
                Log.d(TAG, "BT is null");
                Intent intent = new Intent();
                intent.setAction(ACTION_UNSUPPORTED_DEVICE);
                intent.putExtra(EXTRA_UNSUPPORTED_TYPE, UNSUPPORTED_DEVICE_TYPE_BLE);
                sendstateLogger(intent);
            }
        }

        if(mBluetoothLeAdvertiser == null) {
            BluetoothManager btmanager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            if (btmanager != null) {
                BluetoothAdapter adapter = btmanager.getAdapter();
                if (adapter != null) {
                    mBluetoothLeAdvertiser = adapter.getBluetoothLeAdvertiser();
                    if(mBluetoothLeAdvertiser == null) {
                        Intent intent = new Intent();
                        intent.setAction(ACTION_UNSUPPORTED_DEVICE);
                        intent.putExtra(EXTRA_UNSUPPORTED_TYPE, UNSUPPORTED_DEVICE_TYPE_ADV);
                        sendstateLogger(intent);
                    }
                    // for manual advertise instance
                    mBluetoothManualAdvertiser = adapter.getBluetoothLeAdvertiser();
                    // for manual common advertise instance
                    mBluetoothCommonManualAdvertiser =adapter.getBluetoothLeAdvertiser();
                    // for common advertise instance
                    mBluetoothcommonAdvertiser = adapter.getBluetoothLeAdvertiser();
                }else {
                    Log.d(TAG, "BT is null");
                    // BT가 Null 일 때
                }
            } else {
                Log.d(TAG, "BT is null");
            }
        }
        locationmanager = (LocationManager) getSystemService(LOCATION_SERVICE);

    }

    // builds a door info intent; it is not broadcast
    private void sendDoorInfo(int state, String Action) {
        Intent intent = new Intent();
        intent.setAction(Action);
        intent.putExtra("state", state);
    }

    /**
     * Reports the scan mode now in use: 0 for low power and 2 for low latency.
     */
    private void sendIntentForScan(int scan_state) {
        Intent intent = new Intent();
        intent.setAction(ACTION_SCAN_MODE_CHANGED);
        intent.putExtra(EXTRA_SCAN_MODE, scan_state);

        sendstateLogger(intent);;
    }

    /**
     * Always returns 0. The RSSI check in the scan callback reads its threshold from the user info
     * instead.
     */
    public int getRSSIThreashold(){
        return 0;
    }


    /**
     * Returns a 20-byte mask laid out like the filter data in buildScanFilters. Bytes 0-1 hold the
     * prefix, 2 the apartment reserved byte, 3-4 the apartment, 5 the dong reserved byte, 6-7 the
     * dong, 8-13 zeros, 14-17 the line bits and 18-19 zeros. In master or shared-area mode only
     * the prefix and the apartment are compared. Otherwise the dong is compared too, along with
     * bytes 14-17, which buildScanFilters later overwrites for non-master users.
     */
    private byte[] getMaskdata() {
        byte[] maskdata;
        if(mOnePassUserInfo.getMasterMode() == 1||mOnePassUserInfo.getSharedareaMode() ==1) {
            maskdata = new byte[] {(byte) 0xFF,(byte) 0xFF,0x00
                    ,(byte) 0xFF,(byte) 0xFF,0x00
                    ,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00
                    ,0x00,0x00,0x00,0x00,0x00,0x00};
        } else {
            maskdata = new byte[] {(byte)0xFF,(byte)0xFF,0x00
                    ,(byte)0xFF,(byte)0xFF,0x00
                    ,(byte)0xFF,(byte)0xFF,0x00
                    ,0x00,0x00,0x00,0x00,0x00
                    ,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,0x00,0x00};
        }
        return maskdata;
    }

    // scan Start(s) service
    private void startscanning() {
        Log.d(TAG, "Service: Starting scanning");
        if(mBluetoothLeScanner == null) {
            initialize();
        }
        if(mBluetoothLeScanner != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            mBluetoothLeScanner.startScan(buildScanFilters(), buildScanSettings(), mLeScanCallback);
            mScanning = true;
        }
    }


    //startAdvertising without save wakelock
    public void startAdvertising() {
        changeNotiTile();

        Log.d(TAG, "Service: Starting Advertising");

        if (mAdvertiseCallback == null) {
            AdvertiseSettings settings = buildAdvertiseSettings();
            AdvertiseData data = buildAdvertiseData(false,false);
            AdvertiseData result = buildreponseData();
            mAdvertiseCallback = new OnePassAdvertiseCallback();

            if(mBluetoothLeAdvertiser == null) {
                initialize();
            }

            // mAdvertizing and the STARTING broadcast follow the request at once. Whether the
            // platform actually started is reported later as STARTED or ERROR through
            // OnePassAdvertiseCallback.
            if( (mBluetoothLeAdvertiser!= null) && (BluetoothAdapter.getDefaultAdapter().isEnabled() == true)) {
                Log.d(TAG, "mBluetoothLeAdvertiser start");
                mBluetoothLeAdvertiser.startAdvertising(settings, data, result, mAdvertiseCallback);
                mAdvertizing = true;
                Intent intent = new Intent();
                intent.setAction(ACTION_ADV_STATE_CHANGED);
                intent.putExtra(EXTRA_ADV_STATE, ADV_STATE_STARTING);
                sendstateLogger(intent);
                int dooraction = 1;
                sendDoorInfo(dooraction, "com.example.android.bluetoothscanned.ADV_INFO");
            }
        }
    }

    //startAdvertising with save wakelock
    public void startadvertizing(){
        Context applicationcontext = getApplication();
        Log.d(TAG,"startadvertizing");
        startAdvertising();
        if(!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    //startcommonAdvertising without save wakelock
    public void startcommonAdvertising() {
        changeNotiTile();

        Log.d(TAG, "Service: Starting startcommonAdvertising");

        if (mCommonAdvertiseCallback == null) {
            AdvertiseSettings settings = buildAdvertiseSettings();
            AdvertiseData data = buildAdvertiseData(false,true);
            AdvertiseData result = buildreponseData();
            mCommonAdvertiseCallback = new CommonOnePassAdvertiseCallback();

            if(mBluetoothcommonAdvertiser == null) {
                initialize();
            }

            if( (mBluetoothcommonAdvertiser!= null) && (BluetoothAdapter.getDefaultAdapter().isEnabled() == true)) {
                Log.d(TAG, "mBluetoothcommonAdvertiser start");
                mBluetoothcommonAdvertiser.startAdvertising(settings, data, result, mCommonAdvertiseCallback);
                mCommonAdvertizing = true;
                Intent intent = new Intent();
                intent.setAction(ACTION_COMMON_ADV_STATE_CHANGED);
                intent.putExtra(EXTRA_ADV_STATE, ADV_STATE_STARTING);
                sendstateLogger(intent);
                int dooraction = 1;
                sendDoorInfo(dooraction, "com.example.android.bluetoothscanned.ADV_INFO");
            }
        }
    }

    //startcommonAdvertising with save wakelock
    public void startcommonadvertizing(){
        Context applicationcontext = getApplication();
        Log.d(TAG,"startcommonadvertizing");
        startcommonAdvertising();
        if(!commonwakeLock.isHeld()) {
            commonwakeLock.acquire();
        }
    }


    //stopAdvertising without check wakeLock
    private void stopAdvertising(){
        Log.d(TAG, "Service: Stopping Advertising");

        if(mBluetoothLeAdvertiser != null && mAdvertizing) {
            if((BluetoothAdapter.getDefaultAdapter().isEnabled() == true)) {
                try {
                    mBluetoothLeAdvertiser.stopAdvertising(mAdvertiseCallback);
                    Intent intent = new Intent();
                    intent.setAction(ACTION_ADV_STATE_CHANGED);
                    intent.putExtra(EXTRA_ADV_STATE, ADV_STATE_STOPPED);
                    sendstateLogger(intent);
                } catch (Exception e) {
                    Log.e(TAG, "error stop advertising " + e);
                }
            }
        }
        mAdvertiseCallback = null;
        mAdvertizing = false;
    }


    //stopAdvertising with check wakeLock , and can use in resultScan
    public void stopadvertizing(){
        Context applicationcontext = getApplication();
        Log.d(TAG,"stopadvertizing");
        stopAdvertising();
        if(wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    //stopcommonAdvertising without check wakeLock
    private void stopcommonAdvertising(){
        Log.d(TAG, "Service: Stopping Advertising");

        if(mBluetoothcommonAdvertiser != null && mCommonAdvertizing) {
            if((BluetoothAdapter.getDefaultAdapter().isEnabled() == true)) {
                try {
                    mBluetoothcommonAdvertiser.stopAdvertising(mCommonAdvertiseCallback);
                    Intent intent = new Intent();
                    intent.setAction(ACTION_COMMON_ADV_STATE_CHANGED);
                    intent.putExtra(EXTRA_ADV_STATE, ADV_STATE_STOPPED);
                    sendstateLogger(intent);
                } catch (Exception e) {
                    Log.e(TAG, "error stop advertising " + e);
                }
            }
        }
        mCommonAdvertiseCallback = null;
        mCommonAdvertizing = false;
    }

    //stopcommonAdvertising with check wakeLock
    public void stopcommonadvertizing(){
        Context applicationcontext = getApplication();
        Log.d(TAG,"stopcommonadvertizing");
        stopcommonAdvertising();
        if(commonwakeLock.isHeld()) {
            commonwakeLock.release();
        }
    }

    /**
     * Splits a short into two big-endian bytes. `0xFF << 8` binds before `&`, so the first byte is
     * (n & 0xFF00) >>> 8. For example, 300 gives {0x01, 0x2C} and -1 gives {0xFF, 0xFF}.
     */
    private static byte[] shortToByte(short n) {
        byte[] b = new byte[2];
        b[0] |= (byte) ((n & 0xFF << 8) >>> 8);
        b[1] |= (byte) ((byte) (n & 0xFF) & 0xff);
        return b;
    }

    // sets bit (bitNumber - 1) in a 4 byte big endian value
    private static byte[] shorttoshift(int bitNumber){
        // A bitNumber from 1 to 32 sets one bit. For example, 10 gives {0, 0, 0x02, 0}. Java uses only
        // the low five bits of a shift count, so 0 acts like 32 and sets the top bit, and 33 acts
        // like 1.
        byte [] b =new byte[4];
        b[3] |= (byte)((1<<(bitNumber-1)) & 0xFF );
        b[2] |= (byte)(((1<<(bitNumber-1)) & 0xFF00) >> 8);
        b[1] |= (byte)(((1<<(bitNumber-1)) & 0xFF0000) >> 16);
        b[0] |= (byte)(((1<<(bitNumber-1)) & 0xFF000000) >> 24);
        return b;
    }

    /**
     * Packs the user's numbers into one of two byte layouts. When `manual` is true the dong is
     * forced to 0; this is how both callers build the common-door variant. dummyreason is the
     * unsigned low byte of the line number. The filter modes use it as a bit position, so any high
     * byte of the line number is ignored there. The method also overwrites the convertlinedata
     * field.
     */
    private byte[] convertOnepassUserData(int mode, Boolean manual) {
        byte[] convertuserdata = null;
        Short apartmentNo = mOnePassUserInfo.getApartmentNo();
        Short dongNo;
        if (manual) {
            dongNo = (short) 0;
        } else {
            dongNo = mOnePassUserInfo.getDongNo();
        }

        Short lineNo = mOnePassUserInfo.getLineNo();

        byte[] seperator = new byte[1];
        seperator[0] = (byte) '\u0020';
        byte[] aptreserveddata = {this.aptreserveddata};
        byte[] dongreserveddata = {this.dongreserveddata};
        byte[] convertapartmentrawdata = shortToByte(apartmentNo);
        byte[] convertdongrawdata = shortToByte(dongNo);
        byte [] secondcoverchangedata = {0x00, 0x00};
        byte[] zerodata = { (byte) 0x00 };
        byte[] threezerodata = {(byte )0x00,(byte )0x00,(byte )0x00};
        convertlinedata = shortToByte(lineNo);
        byte[] lastzerovalue = {(byte )0x00,(byte )0x00};
        int dummyreason = byteToint(convertlinedata[1]);



        switch (mode) {
            case ADV_MODE:
            case ADV_MASTER_MODE: {


                byte[] modevalue = {(byte) 0x4D, (byte) 0x41, (byte)0x53, (byte)0x54, (byte)0x52};
                byte[] lastpadzero = {(byte) 0x00};
                // The sum is 2+2+1+2+1 = 8, which matches the bytes written in either branch even
                // though the named pieces do not line up with the slots they fill.
                convertuserdata = new byte[convertapartmentrawdata.length + convertdongrawdata.length + seperator.length + lastzerovalue.length + zerodata.length];
                System.arraycopy(aptreserveddata, 0, convertuserdata, 0, aptreserveddata.length);
                System.arraycopy(convertapartmentrawdata, 0, convertuserdata, aptreserveddata.length, convertapartmentrawdata.length);
                if(mode == ADV_MASTER_MODE) {
                    Log.d(TAG, "MASTER_ADV_MODE");
                    System.arraycopy(modevalue, 0, convertuserdata, aptreserveddata.length + convertapartmentrawdata.length, modevalue.length);
                }else{
                    Log.d(TAG, "ADV_MODE");
                    System.arraycopy(dongreserveddata, 0, convertuserdata, convertapartmentrawdata.length + aptreserveddata.length, dongreserveddata.length);
                    System.arraycopy(convertdongrawdata, 0, convertuserdata, convertapartmentrawdata.length + aptreserveddata.length + dongreserveddata.length , convertdongrawdata.length);
                    System.arraycopy(lastpadzero, 0, convertuserdata, convertapartmentrawdata.length + aptreserveddata.length + dongreserveddata.length + convertdongrawdata.length , lastpadzero.length);
                    // Only index 1, the low byte of the line number, is advertised.
                    System.arraycopy(convertlinedata, 1, convertuserdata, convertapartmentrawdata.length + aptreserveddata.length + dongreserveddata.length + convertdongrawdata.length + lastpadzero.length, 1);
                }

                Log.d(TAG, "convertuserdata size = " + convertuserdata.length );
                break;
            }
            case FILTER_MODE:
            case FILTER_MASTER_MODE: {
                byte[] frontsecondzerodata = {(byte) 0x00, (byte) 0x00};
                convertlinedata = shorttoshift(dummyreason);
                Log.d(TAG, "filter change" + dummyreason + "" + convertlinedata[0] + "" + convertlinedata[1] + "" + convertlinedata[2] + "" + convertlinedata[3]);
                convertuserdata = new byte[convertapartmentrawdata.length + convertdongrawdata.length + convertlinedata.length + lastzerovalue.length + frontsecondzerodata.length + zerodata.length + threezerodata.length + secondcoverchangedata.length];
                System.arraycopy(aptreserveddata, 0, convertuserdata, 0, aptreserveddata.length);
                System.arraycopy(convertapartmentrawdata, 0, convertuserdata, aptreserveddata.length, convertapartmentrawdata.length);
                System.arraycopy(dongreserveddata, 0, convertuserdata, convertapartmentrawdata.length + aptreserveddata.length, dongreserveddata.length);
                System.arraycopy(convertdongrawdata, 0, convertuserdata, convertapartmentrawdata.length + aptreserveddata.length + dongreserveddata.length, convertdongrawdata.length);
                System.arraycopy(frontsecondzerodata, 0, convertuserdata, convertapartmentrawdata.length + aptreserveddata.length + dongreserveddata.length + convertdongrawdata.length, frontsecondzerodata.length);
                System.arraycopy(zerodata, 0, convertuserdata, convertapartmentrawdata.length + aptreserveddata.length + dongreserveddata.length + convertdongrawdata.length + frontsecondzerodata.length, zerodata.length);
                System.arraycopy(threezerodata, 0, convertuserdata, convertapartmentrawdata.length + aptreserveddata.length + dongreserveddata.length + convertdongrawdata.length + frontsecondzerodata.length + zerodata.length, threezerodata.length);
                System.arraycopy(convertlinedata, 0, convertuserdata, convertapartmentrawdata.length + aptreserveddata.length + dongreserveddata.length + convertdongrawdata.length + frontsecondzerodata.length + zerodata.length + threezerodata.length, convertlinedata.length);
                System.arraycopy(lastzerovalue, 0, convertuserdata, convertapartmentrawdata.length + aptreserveddata.length + dongreserveddata.length + convertdongrawdata.length + frontsecondzerodata.length + zerodata.length + threezerodata.length + convertlinedata.length, lastzerovalue.length);

                Log.d(TAG, "convertuserdata size = " + convertuserdata.length );
                break;
            }
            default: {
                // Callers pass only the four mode constants, so this branch is not reached from
                // the code in this class.
                return null;
            }
        }


        return convertuserdata;
    }

    // managerData(advertise)
    // true =>master mode
    private AdvertiseData buildAdvertiseData(boolean masterdoorcontrol, boolean commonmode) {
        byte[] headermessage = { (byte) 0x02,(byte) 0x15};
        byte[] zerobyte = {(byte) 0x00 };
        byte[] leveldongermode = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
        byte[] mastermode = {(byte) 0x01};
        byte[] lastdata = {(byte) 0x00,(byte) 0x00,(byte) 0x00, (byte) 0x00, (byte) 0xc3};
        byte[] configdata;
        byte[] userdata = null;
        byte[] passData = { (byte) '\u0020' };


        // Master layout is chosen from the user info, independently of the masterdoorcontrol
        // parameter, which sets only byte 12.
        if (mOnePassUserInfo.getMasterMode() == 0) {
            userdata = convertOnepassUserData(ADV_MODE,commonmode);

        } else {
            userdata = convertOnepassUserData(ADV_MASTER_MODE,commonmode);
        }

        // This replaces the initial space byte, so byte 10 is 1 for shared-area mode and 0
        // otherwise.
        if(mOnePassUserInfo.getSharedareaMode() == 1) {
            passData = new byte[]{(byte) 1};
        } else {
            //public area
            passData = new byte[]{(byte) 0};
        }

        if(masterdoorcontrol) {
            mastermode = new byte[]{(byte) 01};
        } else {
            mastermode = new byte[]{(byte) 00};
        }

        configdata = new byte[headermessage.length+userdata.length+passData.length+mastermode.length+zerobyte.length+leveldongermode.length+lastdata.length];
        System.arraycopy(headermessage,0,configdata,0,headermessage.length);

        System.arraycopy(userdata,0,configdata,headermessage.length,userdata.length);

        System.arraycopy(passData, 0 , configdata, headermessage.length + userdata.length, passData.length);
        System.arraycopy(zerobyte,0,configdata, headermessage.length + userdata.length+ passData.length,zerobyte.length);
        System.arraycopy(mastermode, 0 , configdata, headermessage.length + userdata.length + passData.length + zerobyte.length, mastermode.length);
        System.arraycopy(leveldongermode,0,configdata, headermessage.length + userdata.length + passData.length + zerobyte.length+ mastermode.length,leveldongermode.length);
        System.arraycopy(lastdata,0,configdata, headermessage.length + userdata.length + passData.length + zerobyte.length+ mastermode.length+leveldongermode.length,lastdata.length);

        AdvertiseData.Builder result = new AdvertiseData.Builder();
        result.addManufacturerData(MANUFACTURER_ID,configdata);
        result.setIncludeDeviceName(false);
        return result.build();
    }

    /**
     * The scan response is empty, and the advertisement also omits the device name, so the
     * manufacturer data is all that peers receive.
     */
    private AdvertiseData buildreponseData(){
        AdvertiseData.Builder result = new AdvertiseData.Builder();
        return  result.build();
    }

    //BLScanResult

    public class BLEScanCallback extends ScanCallback {

        private String TAG = "BLEScanCallback";

        /**
         * Posts ADVERTIZE_START without checking anything inside the batch. There is no RSSI or
         * payload test here, unlike onScanResult.
         */
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            Log.d(TAG, "onBatchScanResults");
            if(running){
                mHandler.sendMessage(mHandler.obtainMessage(ADVERTIZE_START));
            }

        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            int rssi = result.getRssi();

            // Both values are in dBm, so with a threshold of -80 a result at -85 is dropped and
            // one at -75 is kept.
            if(rssi< mOnePassUserInfo.getRSSIThreashold()) {
                Log.d(TAG, "RSSI level is low. rssi = " + rssi + "Threashold = " + mOnePassUserInfo.getRSSIThreashold());
                return;
            }

            ScanRecord record = result.getScanRecord();
            if (record == null) {
                return;
            }
            byte[] data = record.getManufacturerSpecificData(MANUFACTURER_ID);
            // Byte 18 is the highest index read below, so at least 19 bytes are required.
            if (data == null || data.length < 19) {
                Log.d(TAG, "manufacturer data missing or too short");
                return;
            }
            aptreserveddata = data[2];
            dongreserveddata = data[5];
            // A dong of 00 00 counts as a common door only when the user has common access active.
            // Otherwise the same result goes down the personal branch.
            if(data[6] == (byte)0b00000000&&data[7] == (byte)0b00000000&&mOnePassUserInfo.getCommonActive() == 1) {
                if(running) {
                    //온패스 공통키 인식 했으면
                    if(commonsending == 0) {
                        founddeviceaddress = result.getDevice().getAddress();
                        if (!mHandler.hasMessages(FOUND_COMMON_DEVICE)) {
                            mHandler.sendMessage(mHandler.obtainMessage(FOUND_COMMON_DEVICE));
                            commonsending = 1;
                        }
                    }
                    // This is posted for every accepted result, even during the found debounce, so
                    // each one pushes the advertising stop 10 s further out.
                    mHandler.sendMessage(mHandler.obtainMessage(ADVERTIZE_START_COMMONDOOR));
                }

            } else {
                //온패스 키 인식 했으면
                if(running) {
                    if(sending == 0) {
                        founddeviceaddress = result.getDevice().getAddress();
                        if (!mHandler.hasMessages(FOUND_DEVICE)) {
                            mHandler.sendMessage(mHandler.obtainMessage(FOUND_DEVICE));
                            sending = 1;
                        }
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(ADVERTIZE_START));
                }
            }


            // The unsigned sensor byte is computed here but reaches only sendDoorInfo.
            int saddata = byteToint(data[8]);

            // Open needs bytes 12 and 18 both equal to 1. doorstate and commondoorstate make these
            // broadcasts fire only on a change, not on every result. Personal changes need a
            // non-zero dong, and common ones need both dong bytes zero with common active 1.
            if(data[12] == (byte)0b00000001&&data[18] == (byte)0b00000001) {
                if((doorstate != 1)&&(data[6] != (byte)0b00000000||data[7] != (byte)0b00000000)) {
                    Intent stateIntent = new Intent();
                    stateIntent.setAction(OnePassService.ACTION_ONEPASS_STATE_CHANGED);
                    stateIntent.putExtra(OnePassService.EXTRA_ONEPASS_STATE, OnePassService.ONEPASS_STATE_OPEN);
                    sendstateLogger(stateIntent);
                    doorstate = 1;
                } else if((commondoorstate != 1)&&(data[6] == (byte)0b00000000 && data[7] == (byte)0b00000000) && mOnePassUserInfo.getCommonActive() == 1) {
                    Intent stateIntent = new Intent();
                    stateIntent.setAction(OnePassService.ACTION_COMMONDOOR_STATE_CHANGED);
                    stateIntent.putExtra(OnePassService.EXTRA_ONEPASS_STATE, OnePassService.ONEPASS_STATE_OPEN);
                    sendstateLogger(stateIntent);
                    commondoorstate = 1;
                }
                sendDoorInfo(1,"com.example.android.bluetoothscanned.DOOR_INFO");
                sendDoorInfo(saddata,"com.example.android.bluetoothscanned.SENSOR_INFO");
            } else {
                sendDoorInfo(0,"com.example.android.bluetoothscanned.DOOR_INFO");
                sendDoorInfo(0,"com.example.android.bluetoothscanned.SENSOR_INFO");
                if((doorstate != 0)&&(data[6] != (byte)0b00000000||data[7] != (byte)0b00000000)) {
                    Intent stateIntent = new Intent();
                    stateIntent.setAction(OnePassService.ACTION_ONEPASS_STATE_CHANGED);
                    stateIntent.putExtra(OnePassService.EXTRA_ONEPASS_STATE, OnePassService.ONEPASS_STATE_CLOSE);
                    sendstateLogger(stateIntent);
                    doorstate = 0;
                } else if((commondoorstate != 0)&&(data[6] == (byte)0b00000000 && data[7] == (byte)0b00000000) &&mOnePassUserInfo.getCommonActive() == 1) {
                    Intent stateIntent = new Intent();
                    stateIntent.setAction(OnePassService.ACTION_COMMONDOOR_STATE_CHANGED);
                    stateIntent.putExtra(OnePassService.EXTRA_ONEPASS_STATE, OnePassService.ONEPASS_STATE_CLOSE);
                    sendstateLogger(stateIntent);
                    commondoorstate = 0;
                }

            }

            // The sensor mirrors the door logic, using byte 11 together with byte 18. Open
            // broadcasts ONEPASS_SENSOR_OPEN (3) and anything else broadcasts ONEPASS_SENSOR_CLOSE
            // (2), split into personal and common paths by the dong bytes.
            if(data[11] == (byte)0b00000001&&data[18] == (byte)0b00000001) {
                if((sensorstate != 1)&&(data[6] != (byte)0b00000000||data[7] != (byte)0b00000000)) {
                    Intent stateIntent = new Intent();
                    stateIntent.setAction(OnePassService.ACTION_ONEPASS_SENSOR_CHANGED);
                    stateIntent.putExtra(OnePassService.EXTRA_ONEPASS_STATE, OnePassService.ONEPASS_SENSOR_OPEN);
                    sendstateLogger(stateIntent);
                    sensorstate = 1;
                } else if((commonsensorstate != 1)&&(data[6] == (byte)0b00000000 && data[7] == (byte)0b00000000) && mOnePassUserInfo.getCommonActive() == 1) {
                    Intent stateIntent = new Intent();
                    stateIntent.setAction(OnePassService.ACTION_COMMONDOOR_SENSOR_CHANGED);
                    stateIntent.putExtra(OnePassService.EXTRA_ONEPASS_STATE, OnePassService.ONEPASS_SENSOR_OPEN);
                    sendstateLogger(stateIntent);
                    commonsensorstate = 1;
                }
            } else {
                if((sensorstate != 0)&&(data[6] != (byte)0b00000000||data[7] != (byte)0b00000000)) {
                    Intent stateIntent = new Intent();
                    stateIntent.setAction(OnePassService.ACTION_ONEPASS_SENSOR_CHANGED);
                    stateIntent.putExtra(OnePassService.EXTRA_ONEPASS_STATE, OnePassService.ONEPASS_SENSOR_CLOSE);
                    sendstateLogger(stateIntent);
                    sensorstate = 0;
                } else if((commonsensorstate != 0)&&(data[6] == (byte)0b00000000 && data[7] == (byte)0b00000000) && mOnePassUserInfo.getCommonActive() == 1) {
                    Intent stateIntent = new Intent();
                    stateIntent.setAction(OnePassService.ACTION_COMMONDOOR_SENSOR_CHANGED);
                    stateIntent.putExtra(OnePassService.EXTRA_ONEPASS_STATE, OnePassService.ONEPASS_SENSOR_CLOSE);
                    sendstateLogger(stateIntent);
                    commonsensorstate = 0;
                }
            }

        }

    }

    // unsigned value of a byte
    public int byteToint(byte b) {

        return b & 0xFF;
    }

    /**
     * Builds one filter for the user's own dong and, when common access is active, a second one
     * with the dong zeroed. A result matching either filter is delivered. Both filters share the
     * same mask and the same service UUID, which is built from the "edittexvalue" preference.
     */
    private List<ScanFilter> buildScanFilters() {
        List<ScanFilter> scanFilters = new ArrayList<ScanFilter>();
        ScanFilter.Builder builder = new ScanFilter.Builder();
        ScanFilter.Builder buildercommon = new ScanFilter.Builder();
        byte[] configdata;
        byte[] commonconfigdata;
        byte[] mainmode = {(byte)0x02,(byte)0x12};
        byte[] refusespecificdata;
        byte[] commonkeModeData;
        String edittexvalue = prefer.getString("edittexvalue", "0000180F");


        //온패스 키일 때
        if(mOnePassUserInfo.getMasterMode() == 0) {
            refusespecificdata = convertOnepassUserData(FILTER_MODE, false);
            commonkeModeData = convertOnepassUserData(FILTER_MODE, true);

        } else {
            refusespecificdata = convertOnepassUserData(FILTER_MASTER_MODE, false);
            commonkeModeData = convertOnepassUserData(FILTER_MASTER_MODE, true);

        }

        // Adds the 2-byte prefix to the 18-byte body, giving 20 bytes. setManufacturerData
        // requires the data and the mask to be the same length, and getMaskdata returns exactly
        // 20.
        configdata = new byte[mainmode.length + refusespecificdata.length];
        System.arraycopy(mainmode, 0, configdata, 0, mainmode.length);
        System.arraycopy(refusespecificdata, 0, configdata, mainmode.length, refusespecificdata.length);

        commonconfigdata = new byte[mainmode.length + commonkeModeData.length];
        System.arraycopy(mainmode, 0, commonconfigdata, 0, mainmode.length);
        System.arraycopy(commonkeModeData, 0, commonconfigdata, mainmode.length, commonkeModeData.length);


        // getMaskdata returns a new array on each call, so the overwrite below does not carry over
        // to later builds.
        byte[] manufacturerdatamask = getMaskdata();

        if (mOnePassUserInfo.getMasterMode() == 0) {
            System.arraycopy(convertlinedata, 0, manufacturerdatamask, 14, convertlinedata.length);
        }

        builder.setManufacturerData(MANUFACTURER_ID,configdata,manufacturerdatamask);

        builder.setServiceUuid(returnServiceUUID(edittexvalue));

        scanFilters.add(builder.build());

        // The common filter differs from the personal one only in dong bytes 6-7. Masters and
        // shared-area users have those bytes masked off, so for them both filters compare the same
        // bytes.
        if(mOnePassUserInfo.getCommonActive() == 1) {
            buildercommon.setManufacturerData(MANUFACTURER_ID,commonconfigdata,manufacturerdatamask);
            buildercommon.setServiceUuid(returnServiceUUID(edittexvalue));
            scanFilters.add(buildercommon.build());
        }

        return scanFilters;
    }

    /**
     * The second setScanMode overrides the first, so the mode actually used is mScanMode, either 0
     * or 2.
     */
    private ScanSettings buildScanSettings() {
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
        builder.setScanMode(mScanMode);
        return builder.build();
    }

    /**
     * Completes the given 8 hex digits with the Bluetooth Base UUID suffix. For example,
     * "0000180F" becomes "0000180F-0000-1000-8000-00805f9b34fb".
     */
    public ParcelUuid returnServiceUUID(String firsthex) {
        ParcelUuid puid = ParcelUuid.fromString(firsthex + "-0000-1000-8000-00805f9b34fb");
        return puid;
    }

    /**
     * A timeout of 0 sets no platform time limit. Every advertising set is ended instead by
     * ADVERTIZE_STOP, ADVERTIZE_STOP_COMMONDOOR or MANUALADVERTIZE_STOP.
     */
    private AdvertiseSettings buildAdvertiseSettings() {
        AdvertiseSettings.Builder result = new AdvertiseSettings.Builder();
        result.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        result.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        result.setConnectable(false);
        result.setTimeout(0);
        return result.build();
    }

    private void changeNotiTile(){
        ;
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the service. Messages are handled one at a time in the order they arrive.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch(msg.what) {

                // Repeated messages keep extending the window. If results arrive at 0 s, 4 s and 7
                // s, advertising starts at 0 s, each message replaces the pending stop, and the
                // stop fires at 17 s. The stop is scheduled only while Bluetooth is enabled.
                case ADVERTIZE_START: {
                    if(mHandler.hasMessages(ADVERTIZE_STOP)) {
                        mHandler.removeMessages(ADVERTIZE_STOP);
                    }
                    if(BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        if (!mAdvertizing &&running)
                        {
                            startadvertizing();
                            // The scan mode is fixed when startScan is called, so moving to low
                            // latency means stopping the scan and starting it again. This happens
                            // only once per answer window, when mScanMode is still 0.
                            if (mScanMode == 0) {
                                if ((mBluetoothLeScanner != null) && (BluetoothAdapter.getDefaultAdapter().isEnabled() == true)) {
                                    mBluetoothLeScanner.stopScan(mLeScanCallback);
                                }
                                mScanMode = 2;
                                startscanning();
                                sendIntentForScan(mScanMode);
                            }
                        }
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(ADVERTIZE_STOP),ADEVERTIZING_TIMEOUT);
                    }
                    break; }

                case ADVERTIZE_STOP: {
                    Log.d(TAG, "ADVERTIZE_STOP");
                    // Both answer paths share mScanMode, so whichever stop fires first returns the
                    // scan to low power, even while the other path is still advertising.
                    if (mScanMode == 2&&running) {
                        if ((mBluetoothLeScanner != null) && (BluetoothAdapter.getDefaultAdapter().isEnabled() == true)) {
                            mBluetoothLeScanner.stopScan(mLeScanCallback);
                        }
                        mScanMode = 0;
                        startscanning();
                        sendIntentForScan(mScanMode);
                    }
                    stopadvertizing();
                    break;
                }
                case ADVERTIZE_START_COMMONDOOR: {

                    // The common path keeps its own stop message, so personal and common windows
                    // extend independently.
                    if(mHandler.hasMessages(ADVERTIZE_STOP_COMMONDOOR)) {
                        mHandler.removeMessages(ADVERTIZE_STOP_COMMONDOOR);
                    }
                    if(BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        if (!mCommonAdvertizing&&running)
                        {
                            startcommonadvertizing();
                            if (mScanMode == 0) {
                                if ((mBluetoothLeScanner != null) && (BluetoothAdapter.getDefaultAdapter().isEnabled() == true)) {
                                    mBluetoothLeScanner.stopScan(mLeScanCallback);
                                }
                                mScanMode = 2;
                                startscanning();
                                sendIntentForScan(mScanMode);
                            }
                        }
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(ADVERTIZE_STOP_COMMONDOOR),ADEVERTIZING_TIMEOUT);
                    }
                    break; }

                case ADVERTIZE_STOP_COMMONDOOR: {
                    Log.d(TAG, "ADVERTIZE_STOP_COMMONDOOR");
                    if (mScanMode == 2&&running) {
                        if ((mBluetoothLeScanner != null) && (BluetoothAdapter.getDefaultAdapter().isEnabled() == true)) {
                            mBluetoothLeScanner.stopScan(mLeScanCallback);
                        }
                        mScanMode = 0;
                        startscanning();
                        sendIntentForScan(mScanMode);
                    }
                    stopcommonadvertizing();
                    break;
                }


                case MANUALADVERTIZE_STOP: {
                    Log.d(TAG, "MANUALADVERTIZE_STOP");
                    stopManualAdvertising();
                    break;
                }

                // Broadcasts the address last stored by the scan callback. It then schedules
                // SENDING_STOP for 3000 ms later, which reopens the found debounce.
                case FOUND_DEVICE: {
                    Log.d(TAG, "FOUND_DEVICE");
                    Intent intent = new Intent();
                    intent.setAction(OnePassService.ACTION_ONEPASS_FOUND);
                    intent.putExtra(EXTRA_ONEPASS_ADDRESS,founddeviceaddress);
                    sendstateLogger(intent);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(SENDING_STOP),3000);
                    break;
                }
                case FOUND_COMMON_DEVICE: {
                    Log.d(TAG, "FOUND_COMMON_DEVICE");
                    Intent intent = new Intent();
                    intent.setAction(OnePassService.ACTION_COMMONDOOR_FOUND);
                    intent.putExtra(EXTRA_ONEPASS_ADDRESS,founddeviceaddress);
                    sendstateLogger(intent);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(SENDING_STOP_COMMON),3000);
                    break;
                }
                case SENDING_STOP: {
                    sending = 0;
                    break;
                } case SENDING_STOP_COMMON: {
                    commonsending = 0;
                    break;
                } case ADV_MANUAL_START: {
                    AdvertiseSettings settings = buildAdvertiseSettings();
                    //true => master mode
                    AdvertiseData data = buildAdvertiseData(true,true);
                    AdvertiseData result = buildreponseData();
                    mCommonManualAdvertiseCallback = new ManualOnePassAdvertiseCallback();
                    mBluetoothCommonManualAdvertiser.startAdvertising(settings, data, result, mCommonManualAdvertiseCallback);
                    mManualAdvertizing = true;
                    break;
                }
                default: break;
            }
        }
    };


    /**
     * Each manual callback that reports success posts its own MANUALADVERTIZE_STOP, so this can
     * run twice. The second run finds the flag false and only clears the fields. Both sets are
     * stopped together.
     */
    private void stopManualAdvertising() {
        Log.d(TAG, "Service: Stopping stopManualAdvertising");

        sendDoorInfo(0, "com.example.android.bluetoothscanned.ADV_INFO");

        if(mBluetoothManualAdvertiser != null && mBluetoothCommonManualAdvertiser != null && mManualAdvertizing) {
            if((BluetoothAdapter.getDefaultAdapter().isEnabled() == true)) {
                try {
                    mBluetoothManualAdvertiser.stopAdvertising(mManualAdvertiseCallback);
                    mBluetoothCommonManualAdvertiser.stopAdvertising(mCommonManualAdvertiseCallback);
                } catch (Exception e) {
                    Log.e(TAG, "error stop advertising " + e);
                }
            }
        }
        mManualAdvertiseCallback = null;
        mCommonManualAdvertiseCallback = null;
        mManualAdvertizing = false;
    }

    /**
     * Starts the personal manual set with the door-control flag set and the real dong. The common
     * set follows 200 ms later through ADV_MANUAL_START. Returns 0 once both are requested, or -1
     * if a manual session is already flagged or either advertiser is null.
     */
    public int manualAdvertising() {
        changeNotiTile();
        Log.d(TAG, "Service: Starting manualAdvertising");
        int result = -1;

        if(!mManualAdvertizing) {
            // true => master mode
            AdvertiseSettings manual_settings = buildAdvertiseSettings();
            AdvertiseData manual_data = buildAdvertiseData(true, false);
            AdvertiseData manual_common_data = buildAdvertiseData(true, true);
            AdvertiseData manual_result = buildreponseData();
            mManualAdvertiseCallback = new ManualOnePassAdvertiseCallback();

            if (mBluetoothManualAdvertiser != null && mBluetoothCommonManualAdvertiser != null) {
                Log.d(TAG, "mBluetoothManualAdvertiser start");

                mBluetoothManualAdvertiser.startAdvertising(manual_settings, manual_data, manual_result, mManualAdvertiseCallback);

                mHandler.sendMessageDelayed(mHandler.obtainMessage(ADV_MANUAL_START),200);

                result = 0;
            }
        }


        return result;
    }

    /**
     * On failure it broadcasts ADV_STATE_ERROR on the common action and then stops the whole
     * service with stopSelf.
     */
    private class CommonOnePassAdvertiseCallback extends AdvertiseCallback {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            Log.d(TAG, "Advertising failed" + errorCode);
            Intent intent = new Intent();
            intent.setAction(ACTION_COMMON_ADV_STATE_CHANGED);
            intent.putExtra(EXTRA_ADV_STATE, ADV_STATE_ERROR);
            sendstateLogger(intent);
            stopSelf();
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            Log.d(TAG, "Advertising successfully started");
            Intent intent = new Intent();
            intent.setAction(ACTION_COMMON_ADV_STATE_CHANGED);
            intent.putExtra(EXTRA_ADV_STATE, ADV_STATE_STARTED);
            sendstateLogger(intent);
        }
    }

    /**
     * On failure it stops the service without sending any broadcast. On success it schedules
     * MANUALADVERTIZE_STOP 10000 ms later, which limits each manual session to about ten seconds.
     */
    private class ManualOnePassAdvertiseCallback extends AdvertiseCallback {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            Log.d(TAG, "Advertising failed" + errorCode);
            stopSelf();
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            Log.d(TAG, "Advertising manual successfully started");
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MANUALADVERTIZE_STOP),10000);
        }
    }

    /**
     * On failure it broadcasts ADV_STATE_ERROR and stops the service. On success it broadcasts
     * ADV_STATE_STARTED, completing the STARTING notice sent by startAdvertising.
     */
    private class OnePassAdvertiseCallback extends AdvertiseCallback {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            Log.d(TAG, "Advertising failed" + errorCode);
            Intent intent = new Intent();
            intent.setAction(ACTION_ADV_STATE_CHANGED);
            intent.putExtra(EXTRA_ADV_STATE, ADV_STATE_ERROR);
            sendstateLogger(intent);
            stopSelf();
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            Log.d(TAG, "Advertising successfully started");
            Intent intent = new Intent();
            intent.setAction(ACTION_ADV_STATE_CHANGED);
            intent.putExtra(EXTRA_ADV_STATE, ADV_STATE_STARTED);
            sendstateLogger(intent);
        }
    }
    /**
     * Always returns 0. It picks the channel-based notification on Android O and later and the
     * legacy one on older versions; both need builder to have been created in onBind.
     */
    private int startNotification(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(TAG, "goForeground");
            goForeground();
        } else {
            Log.d(TAG, "goForeground_oldver");
            goForeground_oldver();
        }
        return 0;
    }
    @TargetApi(26)
    private void goForeground() {
        // The vibration pattern is {0 ms delay, mVibrateMode × 500 ms}, so a mode of 2 vibrates
        // for 1000 ms immediately.
        long[] vibrate=new long[2];
        vibrate[0]=0;
        vibrate[1]=(mOnePassUserInfo.mVibrateMode*500);

        String CHANNEL_ID = mOnePassUserInfo.getChannel_Id();
        PendingIntent pendingIntent = mOnePassUserInfo.getNotiPendingIntent();
        int icon = mOnePassUserInfo.getNotiIcon();
        String locationbleMessage = "";

        // The text reflects GPS first, then Bluetooth, so with both off the notification asks for
        // location to be turned on.
        if (!locationmanager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationbleMessage = "위치서비스를 켜주세요.";
        } else if (!BluetoothAdapter.getDefaultAdapter().isEnabled() == true) {
            locationbleMessage = "블루투스를 켜주세요.";
        } else {
            locationbleMessage = "블루투스를 사용중 입니다.";
        }

        builder.setContentTitle("공동현관출입 서비스가 실행중입니다.")
                .setContentText(locationbleMessage)
                .setSmallIcon(icon)
                .setVibrate(vibrate)
                .setContentIntent(pendingIntent);

        //BackScan Channel 생성
        CharSequence name = "백그라운드 스캔 알림";
        String description = "백그라운드에서 스캔할 때 실행되는 알림입니다";
        int importance = NotificationManager.IMPORTANCE_LOW;
        // The channel is recreated on every refresh using the same id the builder was made with in
        // onBind. startForeground with id 2 replaces the existing notification rather than adding
        // a new one.
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        mChannel.setDescription(description);

        notificationManager.createNotificationChannel(mChannel);
        startForeground(2,builder.build());

    }
    /**
     * Unlike goForeground, the content text is fixed and does not change with the Bluetooth or GPS
     * state.
     */
    private void goForeground_oldver() {
        long[] vibrate=new long[2];
        vibrate[0]=0;
        vibrate[1]=(mOnePassUserInfo.mVibrateMode*500);

        PendingIntent pendingIntent = mOnePassUserInfo.getNotiPendingIntent();
        int icon = mOnePassUserInfo.getNotiIcon();

        if (locationmanager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            BluetoothAdapter.getDefaultAdapter().isEnabled();
        }


        builder.setContentIntent(pendingIntent)
                .setContentTitle("공동현관출입 서비스가 실행중입니다.")
                .setContentText("블루투스를 사용중 입니다.")
                .setVibrate(vibrate)
                .setSmallIcon(icon);
        startForeground(2,builder.build());

    }
    /**
     * Broadcast with EXTRA_ONEPASS_ADDRESS at most once per 3 s debounce. The state and sensor
     * actions below carry EXTRA_ONEPASS_STATE, with 1/0 for the door and 3/2 for the sensor.
     */
    public static final String ACTION_ONEPASS_FOUND = "com.zendeno.onepass.services.action.ONEPASS_FOUND"; // Onepass Key를 발견했을때
    public static final String ACTION_ONEPASS_STATE_CHANGED = "com.zendeno.onepass.services.action.ONEPASS_STATE_CHANGED"; // 1 or 0 key control
    public static final String ACTION_ONEPASS_SENSOR_CHANGED = "com.zendeno.onepass.services.action.ONEPASS_SENSOR_CHANGED"; // 3 or 2 sensor state
    //common action
    public static final String ACTION_COMMONDOOR_FOUND = "com.zendeno.onepass.services.action.COMMONDOOR_FOUND"; // 공통키를 발견했을때
    public static final String ACTION_COMMONDOOR_STATE_CHANGED = "com.zendeno.onepass.services.action.COMMONDOOR_STATE_CHANGED"; // 1 or 0 key control
    public static final String ACTION_COMMONDOOR_SENSOR_CHANGED = "com.zendeno.onepass.services.action.COMMONDOOR_SENSOR_CHANGED"; // 3 or 2 sensor state


    /* 상수 */
    // Advertising status type
    public static final String ACTION_ADV_STATE_CHANGED = "com.pritavio.smapsdk.services.action.ADV_STATE_CHANGED";
    /**
     * EXTRA_ADV_STATE moves from STARTING when the start is requested, to STARTED or ERROR from
     * the callback, to STOPPED from the stop method.
     */
    public static final String ACTION_COMMON_ADV_STATE_CHANGED = "com.pritavio.smapsdk.services.action.COMMON_ADV_STATE_CHANGED";
    public static final String EXTRA_ADV_STATE = "com.pritavio.smapsdk.services.extra.EXTRA_ADV_STATE";
    public static final int ADV_STATE_STARTING = 0;
    public static final int ADV_STATE_STARTED = 1;
    public static final int ADV_STATE_ERROR = 2;
    public static final int ADV_STATE_STOPPED = 3;

    // Bluetooth State type
    public static final String ACTION_BLUETOOTH_STATE_CHANGED = "com.pritavio.smapsdk.services.action.BLUETOOTH_STATE_CHANGED";
    /**
     * Carries 0 for enabled and 1 for disabled, both for the Bluetooth action and for
     * ACTION_GPS_STATE_CHANGED.
     */
    public static final String EXTRA_STATE = "com.pritavio.smapsdk.services.extra.EXTRA_STATE";

    // Location Provider type
    public static final String ACTION_GPS_STATE_CHANGED = "com.pritavio.smapsdk.services.action.LOCATION_STATE_CHANGED";

    // Unsupported device type
    public static final String ACTION_UNSUPPORTED_DEVICE = "com.pritavio.smapsdk.services.action.UNSUPPORTED_DEVICE";
    public static final String EXTRA_UNSUPPORTED_TYPE = "com.pritavio.smapsdk.services.extra.EXTRA_UNSUPPORTED_TYPE";
    /**
     * BLE means a scanner, adapter or manager could not be obtained; ADV means only the advertiser
     * is missing.
     */
    public static final int UNSUPPORTED_DEVICE_TYPE_BLE = 0;
    public static final int UNSUPPORTED_DEVICE_TYPE_ADV = 1;

    // Door state
    public static final String EXTRA_ONEPASS_STATE = "com.zendeno.onepass.services.extra.EXTRA_ONEPASS_STATE";
    public static final int ONEPASS_STATE_OPEN = 1;
    public static final int ONEPASS_STATE_CLOSE= 0;
    // Door sensor
    public static final int ONEPASS_SENSOR_OPEN = 3;
    public static final int ONEPASS_SENSOR_CLOSE = 2;

    // Scan mode
    public static final String ACTION_SCAN_MODE_CHANGED = "com.pritavio.smapsdk.services.action.SCAN_MODE_CHANGED";
    public static final String EXTRA_SCAN_MODE = "com.pritavio.smapsdk.services.extra.EXTRA_SCAN_MODE";
    public static final String EXTRA_ONEPASS_ADDRESS = "com.zendeno.onepass.services.extra.EXTRA_ONEPASS_ADDRESS";
}

/**
 * Codes returned by openOnePass. They do not overlap the 0 and -1 that manualAdvertising returns
 * through the same method.
 */
class OnepassResult {
    static final int BLUETOOTH_OFF = 2;
    static final int GPS_OFF = 3;

}
