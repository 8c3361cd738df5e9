package com.pritavio.smapsdk.entity;

import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.pritavio.filter.PritaVioFilter;
import com.pritavio.smapsdk.SmapConfig;
import com.pritavio.smapsdk.utils.HexUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

/**
 * 자동문 객체
 * <p>
 * 아파트 자동문의 정보를 가지고 있다.
 * MAC 이름, UUID 값, MAJOR/MINOR의 패리티 값
 * 신호 세기를 가지고 있다.
 */
@Keep
public class AutoDoor {
    private String name;
    private String macAddress;
    /**
     * Transient, so it is left out of serialization. addRSSI needs it to be non-null.
     */
    private transient PritaVioFilter filter;
    private double rssi;
    /**
     * High 64 bits of the UUID. It is the only field used by equals and hashCode, and the
     * constructor decodes apt, dong and seq from it.
     */
    private long keyLong;
    private int major;
    private int minor;
    private ParcelUuid uuid;
    private int apt;
    private int dong1;
    private int dong2;
    private int seq;

    public AutoDoor(String name, String macAddress, int rssi, long hightBit, long lowBit, int major, int minor) {
        this.name = name;
        this.macAddress = macAddress;
        this.filter = new PritaVioFilter((double) rssi);
        this.keyLong = hightBit;
        this.uuid = new ParcelUuid(new UUID(hightBit, lowBit));
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;

        // keyLong layout: byte 0 is skipped, bytes 1-2 are apt, bytes 3-4 are the dong number,
        // bytes 5-7 are seq.
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.putLong(keyLong);
        byteBuffer.rewind();
        byteBuffer.get(); // position : 1
        // Read as a signed short, so 0x1234 gives 4660 and values 0x8000 and above come out
        // negative.
        apt = (byteBuffer.getShort());

        short dongNum = byteBuffer.getShort();
        // Splits the last decimal digit off the dong number: 1012 gives dong1 101 and dong2 2.
        this.dong1 = dongNum / 10;
        this.dong2 = dongNum % 10;

        // Three bytes read as an unsigned 24-bit value; 01 02 03 gives 66051.
        this.seq = (byteBuffer.get() & 0xff) << 16 | (byteBuffer.get() & 0xff) << 8 | (byteBuffer.get() & 0xff);
    }

    /**
     * keyLong stays 0 and uuid stays null, so all instances built this way are equal to one
     * another.
     */
    public AutoDoor(String macAddress, int rssi) {
        this.name = "AutoDoor";
        this.macAddress = macAddress;
        this.filter = new PritaVioFilter((double) rssi);
        this.rssi = rssi;
    }

    /**
     * Scan Result에서 자동문 객체를 생성한다.
     * <p>
     * Manufacturer 데이터에 담긴 UUID, Major, Minor 값을
     * AutoDoor 객체에 넣어주어
     * 자동문 객체를 생성한다.
     *
     * @param aptCode    아파트 코드 (2~5번째 문자가 지역 코드)
     * @param scanResult 스캔된 데이터
     * @return 자동문 객체, 해당 자동문이 아니면 null
     */
    public static AutoDoor makeAutoDoorFromScanResult(String aptCode, ScanResult scanResult) {
        // aptCode needs at least 5 characters because characters 1 to 4 are compared against the
        // area code.
        if (scanResult == null || TextUtils.isEmpty(aptCode) || aptCode.length() < 5)
            return null;
        byte[] paAirlogov = scanResult.getScanRecord().getManufacturerSpecificData(89);
        // At least 22 bytes are needed: bytes 2-17 are the 16-byte protocol/UUID block, 18-19 are
        // major, 20-21 are minor.
        if (paAirlogov == null || paAirlogov.length < 22)
            return null;

        byte[] bProtocol = Arrays.copyOfRange(paAirlogov, 2, 18);
        // 'G' marks an auto door; the same manufacturer ID with 'C' is parsed as a Cctv instead.
        // Bytes 13-15 must also match the serial.
        if (bProtocol[0] != 'G' || !Arrays.equals(Arrays.copyOfRange(bProtocol, 13, 16), SmapConfig.LUTECH_SERIAL))
            return null;
        // The value converted from aptCode must equal protocol bytes 1-2, which become apt once
        // the constructor decodes them.
        byte[] areaCode = HexUtils.hexStringToBytes(aptCode.substring(1, 5));
        if (!Arrays.equals(Arrays.copyOfRange(bProtocol, 1, 3), areaCode))
            return null;


        byte[] major = Arrays.copyOfRange(paAirlogov, 18, 20);
        byte[] minor = Arrays.copyOfRange(paAirlogov, 20, 22);

        ByteBuffer byteBuffer = ByteBuffer.wrap(bProtocol);
        // Unsigned big-endian 16-bit value; FF 01 gives 65281 rather than a negative number.
        int majorInt = ((int) major[0] & 0xff) << 8 | (int) major[1] & 0xff;
        int minorInt = ((int) minor[0] & 0xff) << 8 | (int) minor[1] & 0xff;
        // These first 8 protocol bytes become keyLong, which the constructor decodes into apt,
        // dong and seq.
        long highBit = byteBuffer.getLong();
        long lowBit = byteBuffer.getLong();

        return new AutoDoor(scanResult.getDevice().getName(),
                scanResult.getDevice().getAddress(),
                scanResult.getRssi(),
                highBit, lowBit,
                majorInt,
                minorInt
        );
    }

    /**
     * Scan 된 RSSI 값 추가하기
     *
     * @param RSSI 장치 거리 파라미터
     */
    public void addRSSI(int RSSI) {
        this.filter.update(RSSI);
        // rssi then holds the filtered value, not the raw reading that was passed in.
        this.rssi = filter.getRssi();
    }

    /**
     * 자동문 객체 물리적 체크
     * <p>
     * 자동문 객체는 UUID의 상위 값(keyLong)을 기준으로
     * 물리적 동일성을 확인한다.
     *
     * @param o 자동문 객체
     * @return True 물리적 동일 / False 물리적 비동일
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AutoDoor.class != o.getClass()) return false;
        AutoDoor autoDoor = (AutoDoor) o;
        // Doors are equal when keyLong matches, even with a different MAC, major or minor.
        // hashCode uses the same field so the two stay consistent.
        if (this.keyLong == autoDoor.keyLong) return true;
        return false;
    }

    public int getApt() {
        return apt;
    }

    public int getDong1() {
        return dong1;
    }

    public int getDong2() {
        return dong2;
    }

    /**
     * 자동문 MAC 정보 가져오기
     * <p>
     * UUID와 같은 성분으로 측정된 자동문의
     * MAC 주소를 반환한다.
     *
     * @return MAC 주소 반환
     */
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * 자동문 MINOR 데이터 가져오기
     * <p>
     * Manufacturer 데이터의 Minor 값을 반환한다
     *
     * @return Minor 값
     */
    public int getMinor() {
        return minor;
    }

    /**
     * 자동문의 이름 가져오기
     * <p>
     * UUID와 같은 성분으로 측정된 자동문의
     * 이름을 반환한다.
     *
     * @return 이름 스트링
     */
    public String getName() {
        return name;
    }

    /**
     * 자동문 측정 RSSI 값 가져오기
     * <p>
     * UUID와 같은 성분으로 측정된 자동문에서
     * 나온 RSSI 값이다. 자동문의 거리로 보면 된다.
     *
     * @return RSSI 값
     */
    public double getRssi() {
        return rssi;
    }

    /**
     * 자동문 SENSOR_STATE 정보 가져오기
     * <p>
     * Manufacturer 데이터의 Major 값을 반환한다.
     *
     * @return 센서 상태 (Major) 값
     */
    public int getSensorState() {
        return major;
    }

    public int getSeq() {
        return seq;
    }

    /**
     * 자동문 데이터 커스텀 UUID 가져오기
     * <p>
     * Manufacturer 데이터에서 읽은
     * 구분 UUID 값이다.
     *
     * @return 장치 UUID 값을 반환
     */
    public ParcelUuid getUuid() {
        return uuid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.keyLong);
    }

    /**
     * 자동문 MAC 정보 설정하기
     *
     * @param macAddress 자동문 MAC 주소
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    /**
     * 자동문 핸드폰 거리연산 옵션 변수 설정
     * <p>
     * 기울기 옵션
     *
     * @param ratio 핸드폰 거리 연산 패리티 값
     */
    public void setRatioValue(double ratio) {
        // Writes a static field, so the ratio applies to every filter, not only to this door.
        PritaVioFilter.RatioValue = ratio;
    }

    /**
     * 자동문 SENSOR_STATE 정보 설정하기
     *
     * @param major 자동문 센서 상태 패리티 값
     */
    public void setSensorState(int major) {
        this.major = major;
    }

    /**
     * 자동문 UUID 정보 설정하기
     *
     * @param uuid 자동문 UUID 값
     */
    public void setUuid(ParcelUuid uuid) {
        this.uuid = uuid;
    }

    /**
     * 자동문 정보 객체 스트링화하기
     *
     * @return 자동문 정보 문단
     */
    @Override
    public String toString() {
        return "AutoDoor{" +
                "macAddress='" + macAddress + '\'' +
                ", keyLong=" + keyLong +
                ", major=" + major +
                ", apt=" + apt +
                ", dong1=" + dong1 +
                ", dong2=" + dong2 +
                ", seq=" + seq +
                ", rssi=" + rssi +
                '}';
    }
}
