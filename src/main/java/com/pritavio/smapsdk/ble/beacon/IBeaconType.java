package com.pritavio.smapsdk.ble.beacon;

import android.bluetooth.le.AdvertiseData;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class IBeaconType implements BeaconType {
    private UUID uuid;
    /**
     * short holds 16 bits; major or minor values above 32767 must be passed as their negative
     * short equivalents.
     */
    private short major;
    private short minor;
    private byte txPower;

    /**
     * iBeacon 데이터 설정
     * <p>
     * iBeacon 규격의 16바이트 UUID를
     * UUID 객체로 직접 받는다
     *
     * @param uuid    16바이트 UUID
     * @param major   Major 값
     * @param minor   Minor 값
     * @param txPower Tx Power 값
     */
    public IBeaconType(UUID uuid, short major, short minor, byte txPower) {
        Log.d("ParkingFragment", "uuid L " + uuid.toString());
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
    }

    /**
     * iBeacon에서 사용할 Advertising 데이터 생성
     * <p>
     * Manufacturer Data에 0x02(유형), 0x15(데이터 길이 21), 16(UUID SIZE), 2(MAJOR SIZE)
     * 2(MINOR SIZE), 1(TX_PWR SIZE)의 총 23바이트 데이터가 담긴다.
     * <p>
     * Advertiser는 여기서 설정한 데이터를 근거로 주변에 해당 장치를 알린다.
     *
     * @return 빌드된 AdvertiseData
     */
    @Override
    public AdvertiseData buildAdvertiseData() {
        // 2 header bytes + 16 UUID + 2 major + 2 minor + 1 tx power = 23. Every put below must
        // fill exactly this size.
        byte[] byteBuffer = new byte[23];

        ByteBuffer bb = ByteBuffer.wrap(byteBuffer);
        // Big-endian puts the UUID, major and minor on air most significant byte first; for
        // example, major 0x0102 is sent as 01 02.
        bb.order(ByteOrder.BIG_ENDIAN);

        bb.put((byte) 0x02);                       // 1byte : 디바이스 유형 설정
        bb.put((byte) 0x15);                       // 1byte : 데이터 길이 - 21 byte
        // Most significant half first writes the 16 UUID bytes in the same order as the UUID's
        // string form.
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        bb.putShort(major);
        bb.putShort(minor);
        bb.put(txPower);                     // 1byte : Power(설정)

        Log.d("makeAdvertiseData", String.valueOf(uuid));
        // The manufacturer ID is passed separately from the array. Leaving out the name and tx
        // power keeps the payload at 3 flag bytes + 4 header bytes + 23 data bytes = 30, under the
        // 31-byte legacy limit.
        return new AdvertiseData.Builder()
                .addManufacturerData(0x4c, byteBuffer)
                .setIncludeDeviceName(false)
                .setIncludeTxPowerLevel(false)
                .build();

    }
}
