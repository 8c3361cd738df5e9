package com.pritavio.smapsdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.support.annotation.Keep;

/**
 * BLE Manager
 * <p>
 * BLE Adapter를 저장하고 있으며,
 * Scan/Advertising을 관리할 수 있게 해준다.
 */
@Keep
public class BLEManager {

    /**
     * getDefaultAdapter returns null on devices without Bluetooth; only isEnabled checks for null.
     */
    private BluetoothAdapter bluetoothAdapter;
    private BLEAdvertiser bleAdvertiser;

    public BLEManager() {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.bleAdvertiser = new BLEAdvertiser(this.bluetoothAdapter);
    }

    /**
     * BLE Advertiser를 반환한다.
     *
     * @return BLEAdvertiser 객체
     */
    public BLEAdvertiser Advertiser() {
        // Every call returns a new instance, so settings made on one advertiser do not carry over
        // to another.
        return new BLEAdvertiser(bluetoothAdapter);
    }

    /**
     * BLE Advertiser를 반환한다.
     *
     * @return BLEAdvertiser 객체
     */
    public BLEAdvertiser MakeAdvertiser() {
        return new BLEAdvertiser(bluetoothAdapter);
    }

    /**
     * BLE Scanner를 반환한다.
     *
     * @return BLEScanner 객체
     */
    public BLEScanner Scanner() {
        // Each scanner holds its own filters and callback; Stop must be called on the instance
        // that started the scan.
        return new BLEScanner(bluetoothAdapter);
    }

    /**
     * BLE Adpater를 비활성하기
     */
    public void disable() {
        bluetoothAdapter.disable();
    }

    /**
     * BLE Adapter를 활성하기
     */
    public void enable() {
        bluetoothAdapter.enable();
    }

    /**
     * BLE Adapter 상태 반환하기
     *
     * @return True = 활성 / False = 비활성
     */
    public boolean isEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public boolean isSupportAdvertising() {
        return this.bluetoothAdapter.isMultipleAdvertisementSupported();
    }
}
