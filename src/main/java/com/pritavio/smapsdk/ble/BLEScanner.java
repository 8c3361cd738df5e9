package com.pritavio.smapsdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.support.annotation.Keep;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * BLE Scanner 관리자
 * <p>
 * BLE Scan 설정 값을 저장하고 있으며,
 * Start와 Stop 상태 Notify를 콜백형태로 사용할 수 있다.
 */
@Keep
public class BLEScanner {
    private static final String TAG = "BLEScanner";
    private List<ScanFilter> scanFilters;
    private ScanSettings.Builder scanSettingBuilder;
    private BluetoothLeScanner bluetoothLeScanner;
    private ScanCallback scanCallback;
    private boolean isScanning;
    private int scanDelay;
    private ScanStopCallback onStopCallback;
    private ScanStopCallback onStopScanCallback;
    private Handler stopHandler;
    private Runnable stopRunnable;
    /**
     * The platform only ever sees this wrapper, so stopScan always gets the object startScan was
     * given. It also gates results on isScanning and forwards them to the latest callback from
     * Start.
     */
    private final ScanCallback dhScanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            if (scanCallback != null)
                scanCallback.onBatchScanResults(results);
        }

        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // A failed start clears the flag, so onScanResult forwards nothing more after it.
            isScanning = false;
            if (scanCallback != null)
                scanCallback.onScanFailed(errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            // Results arriving after Stop are dropped because Stop clears isScanning before
            // calling stopScan.
            if (isScanning && scanCallback != null)
                scanCallback.onScanResult(callbackType, result);
        }
    };

    protected BLEScanner(BluetoothAdapter bluetoothAdapter) {
        this.scanFilters = new ArrayList<>();
        this.isScanning = false;
        this.scanDelay = 0;

        if (bluetoothAdapter != null) {
            this.bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        this.scanSettingBuilder = new ScanSettings.Builder();
    }

    /**
     * BLE Scan 시작하기
     *
     * @param scanCallback 스캔센서 스캔 콜백
     */
    public void Start(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;

        // Set before startScan so the first results already pass the isScanning check in
        // onScanResult.
        this.isScanning = true;
        Log.d(TAG, "ScanCallback is null = " + (this.dhScanCallback == null));
        Log.d(TAG, "leScanner is null = " + (this.bluetoothLeScanner == null));

        // Exceptions from startScan are only printed; isScanning stays true and no failure reaches
        // scanCallback.
        try {
            bluetoothLeScanner.startScan(this.scanFilters, this.scanSettingBuilder.build(), this.dhScanCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Values below 1000 ms start no timer, and the scan runs until Stop is called.
        if (1000 <= this.scanDelay) {
            // The Handler and Runnable are stored so that Stop can cancel this timer.
            // It runs Stop and onStopScanCallback after scanDelay unless Stop was already called.
            stopHandler = new Handler();
            stopRunnable = new Runnable() {
                @Override
                public void run() {
                    Stop();
                    if (onStopScanCallback != null)
                        onStopScanCallback.onScanStopped();
                }
            };
            stopHandler.postDelayed(stopRunnable, this.scanDelay);
        }
    }

    /**
     * BLE Scan 중지하기
     */
    public void Stop() {
        Log.d(TAG, "Stop");

        this.isScanning = false;
        if (stopHandler != null)
            stopHandler.removeCallbacks(stopRunnable);
        try {
            bluetoothLeScanner.stopScan(dhScanCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BLE Scan Filter 적용하기
     *
     * @param filter 추가할 ScanFilter
     * @return BLEScanner 객체
     */
    public BLEScanner addFilter(ScanFilter filter) {
        // Filters are read only inside Start, so changes apply to the next scan.
        this.scanFilters.add(filter);
        return this;
    }

    public BluetoothLeScanner getBluetoothLeScanner() {
        return bluetoothLeScanner;
    }

    /**
     * BLE Scan 준비 상태 값 반환하기
     *
     * @return True: 준비됨 / False: 준비X
     */
    public boolean isReady() {
        // Checks only the scanner obtained at construction, not the adapter's current state.
        return bluetoothLeScanner != null;
    }

    /**
     * BLE Scan 실행 상태 값 반환하기
     *
     * @return True: 실행중 / False: 실행X
     */
    public boolean isScanning() {
        return isScanning;
    }

    /**
     * BLE Scan Filter 등록하기
     *
     * @param filters 사용할 필터 값
     * @return BLEScanner 객체
     */
    public BLEScanner setFilter(List<ScanFilter> filters) {
        // The list is used by reference, so later addFilter calls also modify the caller's list.
        this.scanFilters = filters;
        return this;
    }

    /**
     * BLE Scan 타이머 설정하기
     *
     * @param delayTime 스캔 시간, 1000 이후 값을 넣어야 함
     * @param clear     스캔이 종료되었을 때 리스너
     * @return BLEScanner 객체 반환
     */
    public BLEScanner setScanDelay(int delayTime, ScanStopCallback clear) {
        this.scanDelay = delayTime;
        this.onStopScanCallback = clear;
        return this;
    }

    /**
     * BLE Scan Mode 설정하기
     *
     * @param scanMode ScanSettings의 파라미터 값을 넣어야 함
     * @return BLEScanner 객체 반환
     */
    public BLEScanner setScanMode(int scanMode) {
        this.scanSettingBuilder.setScanMode(scanMode);
        return this;
    }

    /**
     * 스캔 종료 콜백
     * <p>
     * 스캔이 종료되었을 때, 실행되야 되는 코드를
     * 정의한다.
     */
    public interface ScanStopCallback {

        /**
         * BLE Scan 종료
         * <p>
         * 해당 메소드는 스캔이 종료되었을 때,
         * 실행된다.
         */
        void onScanStopped();
    }
}
