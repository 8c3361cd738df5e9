/*
 * Runs two timed Bluetooth LE flows that share the isParking flag, so only one of them can be
 * active at a time. Discovery registers a receiver and broadcasts a start request. It collects the
 * RSSI of each Cctv parsed from incoming ScanResults for a set time, then reports the Cctv with
 * the highest average. Parking builds up to two iBeacon payloads from a Cctv, a space id and a car
 * number. It alternates advertising them on one advertiser and reports success or failure after
 * five seconds. Every timer is a Handler bound to the calling thread's Looper, so the start
 * methods need a Looper thread.
 */
package com.pritavio.smapsdk.services;

import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.util.Log;

import com.pritavio.smapsdk.SmapConfig;
import com.pritavio.smapsdk.ble.BLEAdvertiser;
import com.pritavio.smapsdk.ble.BLEManager;
import com.pritavio.smapsdk.ble.beacon.IBeaconType;
import com.pritavio.smapsdk.ble.codec.PayloadCodec;
import com.pritavio.smapsdk.entity.Cctv;
import com.pritavio.smapsdk.utils.HexUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@Keep
public class ParkingManager {
    public static final String TAG = "ParkingManager";

    private BLEManager bleManager;
    private BLEAdvertiser carNumberAdvertiser;
    private Handler parkingHandler;
    private Context context;
    private OnParkingCallback onParkingCallback;
    private OnDiscoverCctvCallback onDiscoverCctvCallback;
    private Handler scanHandler;
    private Handler advHandler;
    /**
     * This single advertiser is reused for both beacon payloads; setBeaconType switches between
     * them before each start.
     */
    BLEAdvertiser beaconAdvertiser;
    IBeaconType carNumberBeaconAdvertiser;
    IBeaconType originalBeaconAdvertiser;

    /**
     * Each matching broadcast adds one RSSI sample to the list for its Cctv. Scans that Cctv
     * cannot parse are dropped. Samples group by Cctv's equals and hashCode, so repeated scans of
     * one device share a list.
     */
    private BroadcastReceiver parkingCallbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("INTENT_RECEIVE_CCTV")) {
                ScanResult scanResult = intent.getParcelableExtra("SCANRESULT");

                Cctv cctv = Cctv.makeAutoDoorFromScanResult(scanResult);

                if (cctv == null) return;

                List<Integer> rssi;

                if (scannedResult.containsKey(cctv)) {
                    rssi = scannedResult.get(cctv);
                } else {
                    rssi = new ArrayList<>();
                }

                rssi.add(scanResult.getRssi());

                scannedResult.put(cctv, rssi);
            }
        }
    };

    private boolean tempOriginalSuccess = false;
    private boolean tempCarNumberSuccess = false;
    private boolean isParking = false;
    /**
     * Holds every RSSI sample for each Cctv seen in the current discovery window. It is cleared on
     * start and on cancel.
     */
    private Map<Cctv, List<Integer>> scannedResult = new HashMap<>();

    public ParkingManager(Context context) {
        this.context = context;
        bleManager = new BLEManager();
        // Uses low latency, high transmit power and non-connectable advertising.
        beaconAdvertiser = bleManager.MakeAdvertiser()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false);
        carNumberAdvertiser = beaconAdvertiser;
    }

    /**
     * Averages each Cctv's samples and keeps the strictly highest average, starting from -100. A
     * Cctv must average above -100 to be picked. Total and count are divided as integers before
     * the cast, so samples -70 and -75 give -145 / 2 = -72.
     */
    private void judgeScanResult() {
        float rssiResult = -100f;
        Cctv result = null;

        Iterator it = scannedResult.keySet().iterator();

        while (it.hasNext()) {
            Cctv cctv = (Cctv)it.next();

            List<Integer> rssis = scannedResult.get(cctv);

            int total = 0;
            float avg = 0f;

            for (Integer rssi : rssis) {
                total += rssi;
            }

            avg = (float)(total / rssis.size());

            if (rssiResult < avg) {
                rssiResult = avg;
                result = cctv;
            }
        }

        // An empty map, or no average above -100, reports discovery failure code 3.
        if (result == null || rssiResult == -100f) {
            isParking = false;
            if (onDiscoverCctvCallback != null) onDiscoverCctvCallback.onDiscoverFailure(3);
            return;
        }

        // Clears the flag on both paths so discovery or parking can start again.
        isParking = false;
        if (onDiscoverCctvCallback != null) onDiscoverCctvCallback.onDiscoverCctv(result);
    }

    /**
     * Lays out 16 bytes: byte 0 is 0x4E, bytes 1–12 hold the EUC-KR car number, and bytes 13–15
     * hold LUTECH_SERIAL. A car number shorter than 12 bytes leaves the rest zero, because
     * allocate zero-fills. Returns null when there is no Cctv or the encoding exceeds 12 bytes.
     * code must be non-null, since it is encoded before the check.
     */
    private IBeaconType makeCarNumberBeacon(Cctv cctv, String code) {
        byte[] carData = code.getBytes(Charset.forName("EUC-KR"));

        if (cctv == null || carData.length > 12) return null;

        ByteBuffer bb = ByteBuffer.allocate(16);
        bb.position(0);
        bb.put((byte)0x4E);
        bb.put(carData);

        bb.position(13);
        bb.put(SmapConfig.LUTECH_SERIAL);

        return new IBeaconType(PayloadCodec.toUuid(bb.array()), (short)0, (short)1, cctv.getPrimary());
    }

    /**
     * Lays out 16 bytes: byte 0 is the low 8 bits of the first spaceId character, then the
     * hex-decoded rest of spaceId, then the first five bytes of the Cctv UUID, then LUTECH_SERIAL
     * at 13–15. The layout fits when the spaceId part is at most 8 bytes, so the Cctv bytes end by
     * index 13.
     */
    private IBeaconType makeOriginalBeacon(Cctv cctv, String spaceId) {
        if (cctv == null || spaceId == null) return null;
        byte[] cctvUUID = PayloadCodec.toBytes(cctv.getUuid().getUuid());

        ByteBuffer bb = ByteBuffer.allocate(16);
        bb.position(0);

        byte[] spaceCode = HexUtils.hexStringToBytes(spaceId.substring(1, spaceId.length()));
        byte[] origin = new byte[spaceCode.length + 1];

        origin[0] = (byte)spaceId.charAt(0);
        for (int i = 0; i < spaceCode.length; i++) {
            origin[i + 1] = spaceCode[i];
        }

        bb.put(origin);

        bb.put(Arrays.copyOfRange(cctvUUID, 0, 5));

        bb.position(13);
        bb.put(SmapConfig.LUTECH_SERIAL);

        UUID uuid = PayloadCodec.toUuid(bb.array());
        Log.d(TAG, "Original UUID : " + uuid.toString());

        return new IBeaconType(uuid, (short)0, (short)1, cctv.getPrimary());
    }

    private void registerCctvReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("INTENT_RECEIVE_CCTV");

        // The RECEIVER_NOT_EXPORTED overload exists from API 33; below it the app's signature
        // permission does the same. Either limits senders of INTENT_RECEIVE_CCTV to this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(parkingCallbackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(parkingCallbackReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);
        }
    }

    /**
     * tryFlag counts successful advertising starts; its parity picks the next payload. hasError
     * stays true after any failed start until startParking resets it.
     */
    int tryFlag = 0;
    boolean hasError = false;

    // Alternates between the original and the car number beacon on every successful advertisement
    final void startAdvertising(long advTime, long repeatTime) {
        // cancelParking and the five-second timer set advHandler to null, and this check is what
        // ends the advertising loop.
        if (advHandler == null) return;
        advHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Picks the original beacon when tryFlag is even and it exists, or when no car
                // number beacon exists. With both present, tries 0, 1, 2 give original, car,
                // original.
                beaconAdvertiser.setBeaconType((tryFlag % 2 == 0 && originalBeaconAdvertiser != null) || carNumberBeaconAdvertiser == null ? originalBeaconAdvertiser : carNumberBeaconAdvertiser);
                beaconAdvertiser.Start(
                        new BLEAdvertiser.AdvertisingCallback() {
                            @Override
                            public void onAdvertisingStarted() {
                                // The counter advances only on success, so a failed start retries
                                // the same payload.
                                tryFlag++;
                                Log.d(TAG, "onSuccess tryFlag : " + tryFlag);

                                // This runnable is not on advHandler, so cancelling does not
                                // remove it. It still runs once, stops the advertiser, and then
                                // hits the null check in startAdvertising.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        beaconAdvertiser.Stop();
                                        startAdvertising(advTime, repeatTime);
                                    }
                                }, repeatTime);
                            }

                            @Override
                            public void onAdvertisingFailed(int errorCode) {
                                // A failure marks the whole parking run as failed and retries
                                // after advTime again, with no backoff, until the five-second
                                // timer ends the loop.
                                hasError = true;
                                Log.d(TAG, "onFailure error : " + errorCode + ", tryFlag : " + tryFlag);
                                beaconAdvertiser.Stop();
                                startAdvertising(advTime, repeatTime);
                            }
                        }
                );
            }
        }, advTime);
    }


    /**
     * The START extra is true here and false in stopReceiveCctvScanCallback; both use the same
     * action.
     */
    private void startReceiveCctvScanCallback() {
        Intent startIntent = new Intent("INTENT_CCTV_RECEIVE_STATE");
        startIntent.putExtra("START", true);
        context.sendBroadcast(startIntent);
    }

    private void stopReceiveCctvScanCallback() {
        Intent stopIntent = new Intent("INTENT_CCTV_RECEIVE_STATE");
        stopIntent.putExtra("START", false);
        context.sendBroadcast(stopIntent);
    }

    /**
     * Android throws if the receiver is not registered. The discovery timer unregisters, then
     * judgeScanResult clears isParking, so a later cancelDiscoverCctv returns before unregistering
     * again.
     */
    private void unregisterCctvReceiver() {
        context.unregisterReceiver(parkingCallbackReceiver);
    }

    /**
     * Stops collection, drops pending timers and samples, and fires no callback.
     */
    public void cancelDiscoverCctv() {
        if (!isParking) return;

        stopReceiveCctvScanCallback();
        unregisterCctvReceiver();
        if (scanHandler != null) {
            scanHandler.removeCallbacksAndMessages(null);
        }
        scannedResult.clear();
        isParking = false;
    }

    /**
     * Removing parkingHandler's callbacks stops the five-second result, so no success or failure
     * callback is fired after a cancel.
     */
    public void cancelParking() {
        if (!isParking) return;

        if (parkingHandler != null) {
            parkingHandler.removeCallbacksAndMessages(null);
        }

        beaconAdvertiser.Stop();

        if (advHandler != null) {
            advHandler.removeCallbacksAndMessages(null);
        }

        advHandler = null;

        isParking = false;
    }

    public boolean isParking() {
        return isParking;
    }

    /**
     * Stores the callback before checking Bluetooth, so the failure code 1 also reaches it. millis
     * is the length of the collection window before judgeScanResult runs.
     */
    public void startDiscoverCctv(long millis, OnDiscoverCctvCallback callback) {
        if (isParking) return;

        onDiscoverCctvCallback = callback;

        if (bleManager == null || !bleManager.isEnabled()) {
            if (onDiscoverCctvCallback != null) onDiscoverCctvCallback.onDiscoverFailure(1);
            return;
        }

        isParking = true;
        scannedResult.clear();
        registerCctvReceiver();
        startReceiveCctvScanCallback();
        scanHandler = new Handler();
        scanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopReceiveCctvScanCallback();
                unregisterCctvReceiver();
                judgeScanResult();
            }
        }, millis);
    }

    /**
     * Failure codes are: 1 Bluetooth unavailable, 2 advertising unsupported, 6 neither beacon
     * could be built, 5 an advertising start failed during the window. spaceId and carNumber are
     * trimmed, so both must be non-null.
     */
    public void startParking(Cctv targetCctv, String spaceId, String carNumber, final OnParkingCallback listener) {
        if (isParking) return;

        onParkingCallback = listener;

        if (bleManager == null || !bleManager.isEnabled()) {
            if (onParkingCallback != null) onParkingCallback.onParkingFailure(1);
            return;
        }

        if (!bleManager.isSupportAdvertising()) {
            if (onParkingCallback != null) onParkingCallback.onParkingFailure(2);
            return;
        }

        originalBeaconAdvertiser = makeOriginalBeacon(targetCctv, spaceId.trim());
        carNumberBeaconAdvertiser = makeCarNumberBeacon(targetCctv, carNumber.trim());

        if (originalBeaconAdvertiser != null) Log.d(TAG, "Original : " + originalBeaconAdvertiser.buildAdvertiseData().toString());
        if (carNumberBeaconAdvertiser != null) Log.d(TAG, "CarNumber : " + carNumberBeaconAdvertiser.buildAdvertiseData().toString());

        if (originalBeaconAdvertiser == null && carNumberBeaconAdvertiser == null) {
            if (onParkingCallback != null) onParkingCallback.onParkingFailure(6);
            return;
        }

        // Resets per-run state so a previous run's error or payload parity does not carry over.
        isParking = true;
        tempOriginalSuccess = true;
        tempCarNumberSuccess = true;
        tryFlag = 0;
        hasError = false;

        advHandler = new Handler();

        beaconAdvertiser.setBeaconType(originalBeaconAdvertiser);

        // The first start is after 500 ms and each payload stays on air for 2000 ms, so both
        // beacons usually air within the window.
        startAdvertising(500L, 2000L);


        parkingHandler = new Handler();
        // Ends the run after 5000 ms. It clears advHandler to stop the loop and reports failure 5
        // if any start failed, otherwise success.
        parkingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "hasError : " + hasError);
                isParking = false;
                beaconAdvertiser.Stop();
                if (advHandler != null) {
                    advHandler.removeCallbacksAndMessages(null);
                }
                advHandler = null;
                if (hasError) {
                    if (listener != null) listener.onParkingFailure(5);
                } else {
                    if (listener != null) listener.onParkingSuccess();
                }
            }
        }, 5000L);
    }

    @Keep
    public interface OnParkingCallback {
        void onParkingSuccess();
        void onParkingFailure(int errorCode);
    }

    @Keep
    public interface OnDiscoverCctvCallback {
        /**
         * Discovery reports code 1 when Bluetooth is unavailable and 3 when no Cctv averaged above
         * -100.
         */
        void onDiscoverCctv(Cctv cctv);
        void onDiscoverFailure(int errorCode);
    }

    @Keep
    public static class CarCodeMaker implements Parcelable {
        private short aptId;
        private short dongId1;
        private byte dongId2;
        private short ho;
        private byte sequence;

        public static final Creator<CarCodeMaker> CREATOR = new Creator<CarCodeMaker>() {
            @Override
            public CarCodeMaker createFromParcel(Parcel source) {
                return new CarCodeMaker(source);
            }

            @Override
            public CarCodeMaker[] newArray(int size) {
                return new CarCodeMaker[size];
            }
        };

        /**
         * Must keep writeToParcel's order: aptId, dongId1, dongId2, ho, sequence.
         */
        protected CarCodeMaker(Parcel in) {
            aptId = (short)in.readInt();
            dongId1 = (short)in.readInt();
            dongId2 = in.readByte();
            ho = (short)in.readInt();
            sequence = in.readByte();
        }

        public CarCodeMaker(short aptId, short dongId1, byte dongId2, short ho, byte seq) {
            this.aptId = aptId;
            this.dongId1 = dongId1;
            this.dongId2 = dongId2;
            this.ho = ho;
            this.sequence = seq;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Builds "V" followed by the big-endian hex of aptId, dongId, ho (two bytes each) and
         * sequence (one byte), via HexUtils. dongId is dongId1 * 10 + dongId2: 12 and 3 give 123,
         * whose bytes are 0x00, 0x7B. Sums above 32767 wrap when cast to short.
         */
        public String toCarCode() {
            short dongId = (short)(dongId1 * 10 + dongId2);
            StringBuffer sb = new StringBuffer("V");
            sb.append(String.format("%s", HexUtils.bytesToHexString(ByteBuffer.allocate(2).putShort(aptId).array())));
            sb.append(String.format("%s", HexUtils.bytesToHexString(ByteBuffer.allocate(2).putShort(dongId).array())));
            sb.append(String.format("%s", HexUtils.bytesToHexString(ByteBuffer.allocate(2).putShort(ho).array())));
            sb.append(String.format("%s", HexUtils.bytesToHexString(ByteBuffer.allocate(1).put(sequence).array())));

            return sb.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeInt widens each short, and the constructor casts it back to short, so values
            // round-trip unchanged.
            dest.writeInt(aptId);
            dest.writeInt(dongId1);
            dest.writeByte(dongId2);
            dest.writeInt(ho);
            dest.writeByte(sequence);
        }

        public short getAptId() {
            return aptId;
        }

        public short getDongId1() {
            return dongId1;
        }

        public byte getDongId2() {
            return dongId2;
        }

        public short getHo() {
            return ho;
        }

        public byte getSequence() {
            return sequence;
        }

        public void setAptId(short aptId) {
            this.aptId = aptId;
        }

        public void setDongId1(short dongId1) {
            this.dongId1 = dongId1;
        }

        public void setDongId2(byte dongId2) {
            this.dongId2 = dongId2;
        }

        public void setHo(short ho) {
            this.ho = ho;
        }

        public void setSequence(byte sequence) {
            this.sequence = sequence;
        }
    }
}
