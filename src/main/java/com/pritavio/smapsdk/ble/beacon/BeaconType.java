package com.pritavio.smapsdk.ble.beacon;

import android.bluetooth.le.AdvertiseData;

/**
 * 베이컨 타입 정의
 * <p>
 * Beacon Advertising 데이터를 빌드한다.
 * AdvertiseData.Builder 객체를 정의하는 인터페이스
 */
public interface BeaconType {

    /**
     * Advertise Data 빌드하기
     * <p>
     * BLEAdvertiser에 등록하기 위한
     * AdvertiseData 객체를 빌드한다.
     *
     * @return 빌드된 AdvertiseData
     */
    AdvertiseData buildAdvertiseData();
}
