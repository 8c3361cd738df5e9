package com.pritavio.smapsdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.Handler;
import android.support.annotation.Keep;
import android.util.Log;

import com.pritavio.smapsdk.ble.beacon.BeaconType;

/**
 * BLE Advertiser 관리자
 * <p>
 * BLE Advertising 설정 값을 저장하고 있으며,
 * Start와 Stop 상태 NOTIFY를 콜백형태로 받을 수 있다.
 * <p>
 */
@Keep
public class BLEAdvertiser {

    /**
     * Advertising 상태
     * <p>
     * Advertising이 실행되는 경우 해당 Callback을 호출한다.
     */
    public interface AdvertisingCallback {

        /**
         * Advertising이 성공하였을 때 실행된다.
         */
        void onAdvertisingStarted();

        /**
         * Advertising이 실패하였을 때 실행된다.
         *
         * @param errorCode 실패 코드
         */
        void onAdvertisingFailed(int errorCode);
    }

    /**
     * Advertising의 종료 상태
     * <p>
     * Advertising이 종료되는 경우 호출된다.
     */
    public interface AdvertisingFinishListener {
        void onAdvertisingFinished();
    }

    /**
     * Stays null when the constructor got a null adapter; Start and Stop skip it then.
     */
    private BluetoothLeAdvertiser bluetoothLeAdvertiser;
    /**
     * Set by the start callbacks below: true on start success, false on start failure.
     * Stop sets it back to false.
     */
    private boolean isAdvertising = false;
    /**
     * Defaults to true; an adapter reporting no multiple-advertisement support makes Start
     * return early.
     */
    private boolean isSupportAdvertising = true;
    /**
     * Kept as a builder so the chained setters can be called in any order; Start builds a fresh
     * AdvertiseSettings each time.
     */
    private AdvertiseSettings.Builder advertiseSettings;
    private AdvertisingFinishListener onAdvertisingFinishListener;
    private int advertisingDelay;
    private Handler delayHandler;
    private Runnable delayRunnable;
    private AdvertisingCallback onBeaconAdvertisingCallback;
    private BeaconType beaconType;
    /**
     * One shared callback instance, because stopAdvertising must receive the same object that
     * startAdvertising was given.
     */
    private final AdvertiseCallback callback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            isAdvertising = false;
            if (onBeaconAdvertisingCallback != null) {
                onBeaconAdvertisingCallback.onAdvertisingFailed(errorCode);
            }
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            isAdvertising = true;
            // The auto-stop timer is posted only after the stack confirms the start, so
            // advertisingDelay counts from the actual start.
            if (delayHandler != null && delayRunnable != null)
                delayHandler.postDelayed(delayRunnable, advertisingDelay);
            if (onBeaconAdvertisingCallback != null) {
                onBeaconAdvertisingCallback.onAdvertisingStarted();
            }

        }
    };

    public BLEAdvertiser(BluetoothAdapter bluetoothAdapter) {
        if (bluetoothAdapter != null) {
            bluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            isSupportAdvertising = bluetoothAdapter.isMultipleAdvertisementSupported();
        }
        advertiseSettings = new AdvertiseSettings.Builder();
    }

    /**
     * Advertising 시작하기
     *
     * @param onAdvertisingCallback 성공/실패 시 받을 Advertising Callback
     */
    public void Start(AdvertisingCallback onAdvertisingCallback) {
        // Without an advertiser or multiple-advertisement support this returns silently and the
        // given callback is never called.
        if (!isSupportAdvertising || bluetoothLeAdvertiser == null)
            return;

        onBeaconAdvertisingCallback = onAdvertisingCallback;
        // setBeaconType must have been called first; the data is rebuilt from it on every Start.
        AdvertiseData advertiseData = beaconType.buildAdvertiseData();
        AdvertiseSettings advertiseSettings = this.advertiseSettings.build();

        Log.d("BLEAdvertiser", "Data toString : " + advertiseData.toString());
        Log.d("BLEAdvertiser", "Data getServiceData : " + advertiseData.getServiceData().toString());
        Log.d("BLEAdvertiser", "Data getManufacturerSpecificData : " + advertiseData.getManufacturerSpecificData().toString());

        delayRunnable = null;
        bluetoothLeAdvertiser.startAdvertising(advertiseSettings, advertiseData, callback);


        // 설정 시간이 1초 이상이면 Advertising 성공 후 해당 시간 뒤에 자동 종료한다.
        if (1000 <= advertisingDelay) {
            // new Handler() binds to the calling thread's Looper, so Start must run on a Looper
            // thread and the auto-stop runs there too.
            delayHandler = new Handler();
            delayRunnable = new Runnable() {
                @Override
                public void run() {
                    // Going through Stop means a timed stop also notifies
                    // onAdvertisingFinishListener.
                    Stop();
                }
            };
        }
    }

    /**
     * Advertising 종료
     */
    public void Stop() {
        Log.d("BLEAdvertiser", "Stop Advertising");
        removeAdvertisingCallback();
        if (bluetoothLeAdvertiser != null)
            bluetoothLeAdvertiser.stopAdvertising(callback);
        isAdvertising = false;
        // The finish listener runs on every Stop call, whether or not advertising was running.
        if (onAdvertisingFinishListener != null)
            onAdvertisingFinishListener.onAdvertisingFinished();
    }

    public BluetoothLeAdvertiser getBluetoothLeAdvertiser() {
        return bluetoothLeAdvertiser;
    }

    /**
     * Advertising의 상태를 반환함
     *
     * @return True: 실행중 / False: 실행X
     */
    public boolean isAdvertising() {
        return isAdvertising;
    }

    /**
     * Advertising Delay Callback 제거
     */
    public void removeAdvertisingCallback() {
        // Only cancels a pending auto-stop; advertising itself keeps running and the start
        // callback stays registered.
        if (delayHandler != null && delayRunnable != null) {
            delayHandler.removeCallbacks(delayRunnable);
        }
    }

    /**
     * Advertising 모드 설정
     * <p>
     * Low Power,
     * Balanced,
     * Low Latency 세 가지 모드의
     * Advertising 파라미터가 있다.
     *
     * @param mode AdvertiseSettings의 파라미터 값을 넣으면 됨
     * @return BLE Advertiser 객체를 반환
     */
    public BLEAdvertiser setAdvertiseMode(int mode) {
        // The platform builder throws IllegalArgumentException for a mode it does not know;
        // setTxPowerLevel behaves the same way.
        advertiseSettings.setAdvertiseMode(mode);
        return this;
    }

    /**
     * Advertising 시간 설정
     * <p>
     * Advertising 타이머가 종료되었을 때,
     * AdvertisingFinishListener를 호출한다.
     *
     * @param delayMillis Advertising 시간, 1000 이상이어야 타이머가 동작함
     * @param clear       Advertising이 종료되었을 때 리스너
     * @return BLE Advertiser 객체를 반환
     */
    public BLEAdvertiser setAdvertisingTime(int delayMillis, AdvertisingFinishListener clear) {
        // Values below 1000 ms disable the auto-stop timer. This is separate from setTimeout,
        // which the Bluetooth stack enforces.
        advertisingDelay = delayMillis;
        onAdvertisingFinishListener = clear;
        return this;
    }

    /**
     * Advertising 타입 설정
     * <p>
     * BLE Beacon의 타입을 설정한다
     *
     * @param beaconType Advertising 데이터를 만드는 Beacon 타입
     * @return BLE Advertiser 객체를 반환
     */
    public BLEAdvertiser setBeaconType(BeaconType beaconType) {
        this.beaconType = beaconType;
        return this;
    }

    /**
     * Advertising 연결 설정
     * <p>
     * 해당 Advertising이 연결 타입을 받을 수 있는지 설정한다.
     *
     * @param connectable True : 연결 설정 / False : 연결 미설정
     * @return BLE Advertiser 객체를 반환
     */
    public BLEAdvertiser setConnectable(boolean connectable) {
        this.advertiseSettings.setConnectable(connectable);
        return this;
    }

    /**
     * Advertising 타이머 설정
     * <p>
     * 해당 Advertising의 최대 실행 시간을 설정한다.
     *
     * @param timeout 0 ~ 180000ms, 0: 영구적 실행, 0 이후: 설정 시간
     * @return BLE Advertiser 객체를 반환
     */
    public BLEAdvertiser setTimeout(int timeout) {
        // The platform builder throws IllegalArgumentException for values below 0 or above 180000
        // ms.
        advertiseSettings.setTimeout(timeout);
        return this;
    }

    /**
     * Advertising 파워 레벨 설정
     * <p>
     * Advertising 전송 세기를 설정한다
     *
     * @param powerLevel AdvertiseSettings의 파라미터 값을 넣으면 됨
     * @return BLE Advertiser 객체를 반환
     */
    public BLEAdvertiser setTxPowerLevel(int powerLevel) {
        advertiseSettings.setTxPowerLevel(powerLevel);
        return this;
    }
}
