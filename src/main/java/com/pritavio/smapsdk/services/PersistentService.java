/*
 * Runs a foreground service that scans BLE advertisements filtered by manufacturer id 89 and keeps
 * each recognised door with a smoothed RSSI and the time it was last seen. When a door's RSSI
 * reaches the threshold, it advertises an iBeacon built from the resident's auth code.
 * onStartCommand reads the settings, posts the notification and checks Bluetooth and advertising
 * support, then starts a low-power scan and a two-second checker. Scan results flow through
 * onScanned to openDoor, while the checker forgets stale doors and picks the scan mode. The doors
 * map, the openedDoors set and the advertising flag are shared by the scan callback, the checker,
 * the receiver and the advertiser callbacks.
 */
package com.pritavio.smapsdk.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Vibrator;
import android.support.annotation.Keep;
import android.util.Log;

import com.pritavio.smapsdk.SmapConfig;
import com.pritavio.smapsdk.ble.BLEAdvertiser;
import com.pritavio.smapsdk.ble.BLEManager;
import com.pritavio.smapsdk.ble.BLEScanner;
import com.pritavio.smapsdk.ble.beacon.IBeaconType;
import com.pritavio.smapsdk.ble.codec.PayloadCodec;
import com.pritavio.smapsdk.entity.AutoDoor;
import com.pritavio.smapsdk.entity.Cctv;
import com.pritavio.smapsdk.utils.HexUtils;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Foreground service of the auto-door ("Lutech") module. It scans for the apartment's auto-door
 * beacons (manufacturer id 89, protocol 'G', matching the resident's apartment code), smooths each
 * door's RSSI, and once a door is nearer than the threshold it advertises the resident's auth
 * beacon for a few seconds so the door opens. Each door is opened once per approach: it must drop
 * out of range (not seen for a while) before it is opened again.
 * <p>
 * Start extras: INTENT_SETTING_PERSISTENT ({@link PersistentSetting}), INTENT_SETTING_AUTHCODE
 * ({@link AuthCodeMaker}), INTENT_SETTING_THRESHOLD (open RSSI), INTENT_SETTING_DISCOVERRANGE (RSSI
 * from which a door counts as near and scanning speeds up), INTENT_SETTING_RATIOVALUE (filter
 * ratio), INTENT_SETTING_VIBRATE and INTENT_SETTING_NOTI_TITLE. The "INTENT_LOGOUT" broadcast stops
 * it. While "INTENT_CCTV_RECEIVE_STATE" START is on, CCTV beacons are passed to ParkingManager as
 * "INTENT_RECEIVE_CCTV". Every state change goes out through {@link SmapRemoteLogger}.
 */
@Keep
public class PersistentService extends Service {
    private static final String TAG = "PersistentService";

    /**
     * Fixed id passed to startForeground, so every start replaces the same notification instead of
     * adding one.
     */
    private static final int NOTIFICATION_ID = 3;
    private static final String DEFAULT_CHANNEL_ID = "smap_persistent";
    /**
     * Scan filter key: only advertisements carrying manufacturer data under this id reach
     * onScanned.
     */
    private static final int MANUFACTURER_ID = 89;
    /**
     * How long the auth beacon is sent for one opening.
     */
    private static final int ADVERTISING_TIME = 3000;
    /**
     * A door not seen for this long has left the range and is forgotten.
     */
    private static final long DOOR_LOST_TIME = 10000L;
    /**
     * Period of lostDoorChecker; together with DOOR_LOST_TIME it means a door is forgotten between
     * 10 and 12 seconds after its last sighting.
     */
    private static final long CHECK_INTERVAL = 2000L;

    private PersistentSetting persistentSetting;
    private AuthCodeMaker authCodeMaker;
    private String authCode;
    /**
     * RSSI in dBm that a door must reach to be opened; openDoor also sends it as the iBeacon's
     * measured-power byte. A start without this extra keeps the current value, because getIntExtra
     * falls back to it.
     */
    private int threshold = -82;
    /**
     * A door at or above this RSSI switches the scan to low latency; the default -90 lies below
     * the default threshold -82, so scanning speeds up before a door is close enough to open.
     */
    private int discoverRange = -90;
    /**
     * Handed to each newly found AutoDoor through setRatioValue, so a change only reaches doors
     * first seen after it.
     */
    private double ratioValue = 0.125;
    private boolean vibrate;
    private String notiTitle;

    private BLEManager bleManager;
    private BLEScanner scanner;
    private BLEAdvertiser advertiser;
    private Handler handler;
    /**
     * Mode of the last started scan; -1 differs from both modes used here, so the first startScan
     * always logs SCAN_MODE_CHANGED.
     */
    private int scanMode = -1;
    /**
     * Guards the checker so that repeated onStartCommand calls post it only once; onDestroy resets
     * it.
     */
    private boolean started;
    /**
     * Set from openDoor until the advertiser finishes or fails; while it is set no other door is
     * opened, so only one auth beacon runs at a time.
     */
    private boolean advertising;
    /**
     * Set by the INTENT_CCTV_RECEIVE_STATE broadcast and false until the first one arrives.
     */
    private boolean cctvForwarding;

    /**
     * Doors in range with the time each was last seen.
     */
    private final Map<AutoDoor, Long> doors = new HashMap<>();
    /**
     * Doors already opened during the current approach.
     */
    private final Set<AutoDoor> openedDoors = new HashSet<>();

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Every result goes to onScanned, whatever the callback type.
            onScanned(result);
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failure is only logged; scanning resumes on the next startScan, which happens on a
            // mode change or when Bluetooth turns on.
            Log.e(TAG, "scan failed: " + errorCode);
        }
    };

    /**
     * Runs every CHECK_INTERVAL on the main looper. It drops doors not seen for over
     * DOOR_LOST_TIME and clears their opened mark, so the next approach opens them again. Example:
     * a door last seen at 1000 and checked at 11500 gives 10500 > 10000, so it is removed.
     */
    private final Runnable lostDoorChecker = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            // Entries are removed through the iterator, because removing through the map while
            // iterating would throw ConcurrentModificationException.
            for (Iterator<Map.Entry<AutoDoor, Long>> it = doors.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<AutoDoor, Long> entry = it.next();
                if (now - entry.getValue() > DOOR_LOST_TIME) {
                    openedDoors.remove(entry.getKey());
                    it.remove();
                }
            }
            // Re-evaluated after removal, so the scan drops back to low power once the last near
            // door is gone.
            updateScanMode();
            // Reposts itself; only onDestroy's removeCallbacksAndMessages ends the loop.
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "INTENT_LOGOUT":
                    // onDestroy then stops scanning and advertising and unregisters this receiver.
                    stopSelf();
                    break;
                case "INTENT_CCTV_RECEIVE_STATE":
                    // A missing extra counts as stop.
                    cctvForwarding = intent.getBooleanExtra("START", false);
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED: {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_ON) {
                        SmapRemoteLogger.send(PersistentService.this, SmapRemoteLogger.BLUETOOTH_STATE_CHANGED,
                                SmapRemoteLogger.EXTRA_STATE, SmapRemoteLogger.STATE_ON);
                        // Always restarts in low power; updateScanMode raises the mode on a later
                        // sighting or check once a door is near.
                        startScan(ScanSettings.SCAN_MODE_LOW_POWER);
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        SmapRemoteLogger.send(PersistentService.this, SmapRemoteLogger.BLUETOOTH_STATE_CHANGED,
                                SmapRemoteLogger.EXTRA_STATE, SmapRemoteLogger.STATE_OFF);
                        stopScan();
                        // Doors and their opened marks are dropped, so each door is treated as
                        // new, and can be opened again, once Bluetooth is back on.
                        doors.clear();
                        openedDoors.clear();
                    }
                    break;
                }
                case LocationManager.PROVIDERS_CHANGED_ACTION: {
                    LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // Only the GPS provider is checked; a missing LocationManager is reported as
                    // off.
                    boolean on = lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    SmapRemoteLogger.send(PersistentService.this, SmapRemoteLogger.LOCATION_STATE_CHANGED,
                            SmapRemoteLogger.EXTRA_STATE, on ? SmapRemoteLogger.STATE_ON : SmapRemoteLogger.STATE_OFF);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses the main looper, so the checker runs on the same thread as this receiver's
        // onReceive and never overlaps it.
        handler = new Handler(Looper.getMainLooper());
        bleManager = new BLEManager();

        IntentFilter filter = new IntentFilter("INTENT_LOGOUT");
        filter.addAction("INTENT_CCTV_RECEIVE_STATE");
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        // From API 33 a receiver for non-system broadcasts must declare whether it is exported.
        // NOT_EXPORTED keeps the app's own actions private, while protected system broadcasts such
        // as the Bluetooth and location ones are still delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33 the app's own actions take its signature permission; the system's
            // Bluetooth and location broadcasts come without it.
            registerReceiver(receiver, new IntentFilter("INTENT_LOGOUT"), "com.skt.sh.permission.SIG_PERM", null);
            registerReceiver(receiver, new IntentFilter("INTENT_CCTV_RECEIVE_STATE"), "com.skt.sh.permission.SIG_PERM", null);
            registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart without an intent keeps the settings of the last start.
        if (intent != null) {
            // Each extra overrides a setting only when it is present; absent ints, doubles and
            // booleans fall back to the current field, so a later start can change a single
            // setting.
            PersistentSetting setting = intent.getParcelableExtra("INTENT_SETTING_PERSISTENT");
            if (setting != null) persistentSetting = setting;
            AuthCodeMaker maker = intent.getParcelableExtra("INTENT_SETTING_AUTHCODE");
            if (maker != null) authCodeMaker = maker;
            threshold = intent.getIntExtra("INTENT_SETTING_THRESHOLD", threshold);
            discoverRange = intent.getIntExtra("INTENT_SETTING_DISCOVERRANGE", discoverRange);
            ratioValue = intent.getDoubleExtra("INTENT_SETTING_RATIOVALUE", ratioValue);
            vibrate = intent.getBooleanExtra("INTENT_SETTING_VIBRATE", vibrate);
            String title = intent.getStringExtra("INTENT_SETTING_NOTI_TITLE");
            if (title != null) notiTitle = title;
        }

        // Posted before any early stop, so the service is in the foreground even when it ends at
        // once; a service started for the foreground must call startForeground promptly.
        goForeground();

        // Without a maker, from this intent or an earlier start, there is no code to advertise;
        // START_NOT_STICKY keeps the system from restarting the service.
        if (authCodeMaker == null) {
            Log.e(TAG, "no auth code, stopping");
            stopSelf();
            return START_NOT_STICKY;
        }
        // Recomputed on each start; the characters after the letter are hex that openDoor decodes
        // again.
        authCode = authCodeMaker.toAuthCode();

        // No adapter means no Bluetooth at all; this is checked before advertising support, and
        // both checks end the service.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            SmapRemoteLogger.send(this, SmapRemoteLogger.UNSUPPORTED_DEVICE,
                    SmapRemoteLogger.EXTRA_UNSUPPORTED_TYPE, SmapRemoteLogger.UNSUPPORTED_TYPE_BLE);
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!bleManager.isSupportAdvertising()) {
            SmapRemoteLogger.send(this, SmapRemoteLogger.UNSUPPORTED_DEVICE,
                    SmapRemoteLogger.EXTRA_UNSUPPORTED_TYPE, SmapRemoteLogger.UNSUPPORTED_TYPE_ADV);
            stopSelf();
            return START_NOT_STICKY;
        }

        // Reports the settings in effect after this start's overrides, so the log shows the
        // defaults as well.
        Intent state = new Intent(SmapRemoteLogger.SERVICE_STATE_CHANGED);
        state.putExtra(SmapRemoteLogger.EXTRA_STATE, SmapRemoteLogger.STATE_ON);
        state.putExtra("INTENT_SETTING_THRESHOLD", threshold);
        state.putExtra("INTENT_SETTING_DISCOVERRANGE", discoverRange);
        state.putExtra("INTENT_SETTING_RATIOVALUE", ratioValue);
        state.putExtra("INTENT_SETTING_VIBRATE", vibrate);
        // True only when the caller supplied its own channel.
        state.putExtra("INTENT_SETTING_NOTIFICATION_CHANGEABLE", persistentSetting != null && persistentSetting.getChannelId() != null);
        SmapRemoteLogger.send(this, state);

        // Every start forgets all doors, so a door already opened can be opened again on its next
        // sighting.
        doors.clear();
        openedDoors.clear();
        // With Bluetooth off, scanning starts later, from the STATE_ON broadcast.
        if (bleManager.isEnabled()) {
            startScan(ScanSettings.SCAN_MODE_LOW_POWER);
        }
        if (!started) {
            started = true;
            handler.postDelayed(lostDoorChecker, CHECK_INTERVAL);
        }
        // When the service is restarted after being killed, the system redelivers the last intent,
        // so the settings come back.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message on this handler, including the
        // checker's next run.
        handler.removeCallbacksAndMessages(null);
        started = false;
        stopScan();
        // The advertiser is stopped only while the advertising flag is set.
        if (advertiser != null && advertising) {
            advertiser.removeAdvertisingCallback();
            advertiser.Stop();
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the exception is ignored so that destroy always completes.
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
        SmapRemoteLogger.send(this, SmapRemoteLogger.SERVICE_STATE_CHANGED,
                SmapRemoteLogger.EXTRA_STATE, SmapRemoteLogger.STATE_OFF);
        // true also removes the ongoing notification.
        stopForeground(true);
        super.onDestroy();
    }

    private void goForeground() {
        // Uses the caller's channel if the setting names one, otherwise DEFAULT_CHANNEL_ID.
        String channelId = persistentSetting != null && persistentSetting.getChannelId() != null
                ? persistentSetting.getChannelId() : DEFAULT_CHANNEL_ID;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // A channel is created only when absent, so an existing channel's name and importance
            // are left unchanged.
            if (nm != null && nm.getNotificationChannel(channelId) == null) {
                nm.createNotificationChannel(new NotificationChannel(channelId,
                        notiTitle != null ? notiTitle : TAG, NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(this, channelId);
        } else {
            // Before API 26 there are no channels.
            builder = new Notification.Builder(this);
        }
        builder.setContentTitle(notiTitle).setOngoing(true);
        if (persistentSetting != null) {
            builder.setSmallIcon(persistentSetting.getSmallIcon());
            builder.setContentIntent(persistentSetting.getContentIntent());
        } else {
            // Without a setting, the app icon is used and the notification has no content intent.
            builder.setSmallIcon(getApplicationInfo().icon);
        }
        startForeground(NOTIFICATION_ID, builder.build());
    }

    private void startScan(int mode) {
        // Returns when Bluetooth is off without touching any existing scanner.
        if (!bleManager.isEnabled()) return;
        // The previous scan is stopped first, so at most one scanner delivers to scanCallback.
        stopScan();
        scanner = bleManager.Scanner()
                .addFilter(new ScanFilter.Builder().setManufacturerData(MANUFACTURER_ID, new byte[0]).build())
                .setScanMode(mode);
        scanner.Start(scanCallback);
        // The mode is logged only when it differs from the last started one, so a restart in the
        // same mode stays silent.
        if (scanMode != mode) {
            scanMode = mode;
            SmapRemoteLogger.send(this, SmapRemoteLogger.SCAN_MODE_CHANGED, SmapRemoteLogger.EXTRA_SCAN_MODE, mode);
        }
    }

    private void stopScan() {
        if (scanner != null) {
            scanner.Stop();
            // Cleared so that updateScanMode does nothing while no scan runs.
            scanner = null;
        }
    }

    /**
     * Low latency while any door is within the discover range, low power otherwise.
     */
    private void updateScanMode() {
        // With no running scan, whether Bluetooth is off or scanning has not started, there is no
        // mode to change.
        if (scanner == null) return;
        boolean near = false;
        for (AutoDoor door : doors.keySet()) {
            if (door.getRssi() >= discoverRange) {
                near = true;
                break;
            }
        }
        // With discoverRange -90, a door at -88 gives low latency; once every door is below -90 or
        // forgotten, the mode returns to low power.
        int mode = near ? ScanSettings.SCAN_MODE_LOW_LATENCY : ScanSettings.SCAN_MODE_LOW_POWER;
        // The scan is restarted only when the mode changes, not on every result.
        if (mode != scanMode) {
            startScan(mode);
        }
    }

    private void onScanned(ScanResult result) {
        // CCTV beacons are forwarded before doors are parsed, so one result can serve both; only
        // receivers holding the named permission get the broadcast.
        if (cctvForwarding && Cctv.makeAutoDoorFromScanResult(result) != null) {
            Intent cctv = new Intent("INTENT_RECEIVE_CCTV");
            cctv.putExtra("SCANRESULT", result);
            sendBroadcast(cctv, "com.skt.sh.permission.SIG_PERM");
        }

        // Null means the result is not a door beacon for this auth code, and it is ignored.
        AutoDoor scanned = AutoDoor.makeAutoDoorFromScanResult(authCode, result);
        if (scanned == null) return;

        AutoDoor door = null;
        // The search by equals returns the stored instance, whose RSSI history continues; the new
        // object only supplies the address and the sensor state.
        for (AutoDoor known : doors.keySet()) {
            if (known.equals(scanned)) {
                door = known;
                break;
            }
        }
        if (door == null) {
            // A new door starts from the scanned object, and addRSSI is not called for it.
            door = scanned;
            door.setRatioValue(ratioValue);
            SmapRemoteLogger.send(this, SmapRemoteLogger.AUTODOOR_FOUND, SmapRemoteLogger.EXTRA_AUTODOOR, door);
        } else {
            door.addRSSI(result.getRssi());
            door.setMacAddress(scanned.getMacAddress());
            if (door.getSensorState() != scanned.getSensorState()) {
                door.setSensorState(scanned.getSensorState());
                SmapRemoteLogger.send(this, SmapRemoteLogger.AUTODOOR_SENSOR_CHANGED, SmapRemoteLogger.EXTRA_AUTODOOR, door);
            }
        }
        // Records the last-seen time that the checker compares against DOOR_LOST_TIME.
        doors.put(door, System.currentTimeMillis());
        updateScanMode();

        // A door opens when its smoothed RSSI reaches the threshold, no beacon is running and it
        // has not been opened on this approach. With threshold -82, a reading of -80 opens and -83
        // does not.
        if (door.getRssi() >= threshold && !advertising && !openedDoors.contains(door)) {
            openDoor(door);
        }
    }

    /**
     * Advertises the auth beacon for ADVERTISING_TIME: byte 0 is the code's letter, then the
     * hex-decoded apartment, dong, ho and sequence, and the serial at bytes 13-15.
     */
    private void openDoor(final AutoDoor door) {
        // Drops the leading letter and decodes the rest; the letter goes separately into byte 0 as
        // its char value.
        byte[] code = HexUtils.hexStringToBytes(authCode.substring(1));
        ByteBuffer bb = ByteBuffer.allocate(16);
        bb.put((byte) authCode.charAt(0));
        bb.put(code);
        // Jumps to byte 13 for the serial; any bytes between the end of the code and byte 13 stay
        // zero.
        bb.position(13);
        bb.put(SmapConfig.LUTECH_SERIAL);
        UUID uuid = PayloadCodec.toUuid(bb.array());

        // Both are set before the advertiser starts, so scan results arriving meanwhile cannot
        // open again.
        advertising = true;
        openedDoors.add(door);
        SmapRemoteLogger.send(this, SmapRemoteLogger.ADV_STATE_CHANGED, SmapRemoteLogger.EXTRA_AUTODOOR, door);

        // Major 0, minor from the door, and the threshold as the measured-power byte. The finish
        // listener only clears the flag, so the door stays in openedDoors until the checker
        // forgets it.
        advertiser = bleManager.MakeAdvertiser()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false)
                .setBeaconType(new IBeaconType(uuid, (short) 0, (short) door.getMinor(), (byte) threshold))
                .setAdvertisingTime(ADVERTISING_TIME, new BLEAdvertiser.AdvertisingFinishListener() {
                    @Override
                    public void onAdvertisingFinished() {
                        // Cleared after ADVERTISING_TIME so that another door can be opened.
                        advertising = false;
                    }
                });
        advertiser.Start(new BLEAdvertiser.AdvertisingCallback() {
            @Override
            public void onAdvertisingStarted() {
                SmapRemoteLogger.send(PersistentService.this, SmapRemoteLogger.ADV_STATE_CHANGED,
                        SmapRemoteLogger.EXTRA_ADV_STATE, SmapRemoteLogger.ADV_STATE_SUCCESS_OPEN_DOOR);
                // Vibrates for 300 ms on a successful start, only when enabled.
                if (vibrate) {
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) vibrator.vibrate(300);
                }
            }

            @Override
            public void onAdvertisingFailed(int errorCode) {
                Log.e(TAG, "advertising failed: " + errorCode);
                // Cleared so that advertising can start again on a later sighting.
                advertising = false;
                // let the next scan try this door again
                openedDoors.remove(door);
                SmapRemoteLogger.send(PersistentService.this, SmapRemoteLogger.ADV_STATE_CHANGED,
                        SmapRemoteLogger.EXTRA_ADV_STATE, SmapRemoteLogger.ADV_STATE_FAIL_OPEN_DOOR);
            }
        });
    }

    /**
     * Notification settings of the service: the intent opened from the notification, its small
     * icon and the channel it is posted to (null: the service's own channel).
     */
    @Keep
    public static class PersistentSetting implements Parcelable {
        private final PendingIntent contentIntent;
        private final int smallIcon;
        private final String channelId;

        public static final Creator<PersistentSetting> CREATOR = new Creator<PersistentSetting>() {
            @Override
            public PersistentSetting createFromParcel(Parcel source) {
                return new PersistentSetting(source);
            }

            @Override
            public PersistentSetting[] newArray(int size) {
                return new PersistentSetting[size];
            }
        };

        public PersistentSetting(PendingIntent contentIntent, int smallIcon, String channelId) {
            this.contentIntent = contentIntent;
            this.smallIcon = smallIcon;
            this.channelId = channelId;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them; changing one order without
         * the other shifts every later field.
         */
        protected PersistentSetting(Parcel in) {
            contentIntent = in.readParcelable(PendingIntent.class.getClassLoader());
            smallIcon = in.readInt();
            channelId = in.readString();
        }

        public PendingIntent getContentIntent() {
            return contentIntent;
        }

        public int getSmallIcon() {
            return smallIcon;
        }

        public String getChannelId() {
            return channelId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // contentIntent may be null; writeParcelable writes a null marker, which
            // readParcelable turns back into null.
            dest.writeParcelable(contentIntent, flags);
            dest.writeInt(smallIcon);
            dest.writeString(channelId);
        }
    }

    /**
     * The resident's auth code, laid out like ParkingManager.CarCodeMaker but with the letter 'A':
     * "A" followed by the hex of aptId (2 bytes), dong (dongId1 * 10 + dongId2, 2 bytes), ho (2)
     * and sequence (1). Characters 1-4 are the apartment code that the door beacons carry.
     */
    @Keep
    public static class AuthCodeMaker implements Parcelable {
        private short aptId;
        private short dongId1;
        private byte dongId2;
        private short ho;
        private byte sequence;

        public static final Creator<AuthCodeMaker> CREATOR = new Creator<AuthCodeMaker>() {
            @Override
            public AuthCodeMaker createFromParcel(Parcel source) {
                return new AuthCodeMaker(source);
            }

            @Override
            public AuthCodeMaker[] newArray(int size) {
                return new AuthCodeMaker[size];
            }
        };

        /**
         * The shorts travel as ints and are cast back; the order matches writeToParcel.
         */
        protected AuthCodeMaker(Parcel in) {
            aptId = (short) in.readInt();
            dongId1 = (short) in.readInt();
            dongId2 = in.readByte();
            ho = (short) in.readInt();
            sequence = in.readByte();
        }

        public AuthCodeMaker(short aptId, short dongId1, byte dongId2, short ho, byte seq) {
            this.aptId = aptId;
            this.dongId1 = dongId1;
            this.dongId2 = dongId2;
            this.ho = ho;
            this.sequence = seq;
        }

        public String toAuthCode() {
            // Example: dongId1 10 and dongId2 3 give dong 103; the cast wraps any sum above 32767.
            short dongId = (short) (dongId1 * 10 + dongId2);
            // Big-endian 7-byte buffer: aptId 1, dong 103, ho 1501 and sequence 1 give the bytes
            // 00 01 00 67 05 DD 01, which follow the letter A as hex.
            return "A" + HexUtils.bytesToHexString(ByteBuffer.allocate(7)
                    .putShort(aptId).putShort(dongId).putShort(ho).put(sequence).array());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeInt widens the shorts, and the Parcel constructor narrows them back.
            dest.writeInt(aptId);
            dest.writeInt(dongId1);
            dest.writeByte(dongId2);
            dest.writeInt(ho);
            dest.writeByte(sequence);
        }
    }
}
