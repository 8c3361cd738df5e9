/*
 * Holds the state of one Bluetooth tracker: its identity, connection and registration flags, alarm
 * switches, timer schedule, firmware and OTA details, and its last known location. Every field
 * sits behind a plain getter and setter with no checks, so callers must keep related flags
 * consistent themselves. The object is Java-serializable. Location does not implement
 * Serializable, so it is kept transient, and writeObject and readObject carry a chosen subset of
 * its values by hand after the default fields.
 */
package com.skt.sh.tracker.model;

import android.location.Location;

import com.skt.sh.tracker.utils.TrackerUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class TrackerDevice implements Serializable {

    /**
     * The mode the tracker is handled in. The four-argument constructor starts at NORMAL, while
     * the two-argument constructor leaves it null until setOtaMode is called.
     */
    public enum OtaMode {
        NORMAL,
        OTA,
        DUMMY,
    }

    private String mName; // 트래커 이름.
    private String mAddress; // 블루투스 맥 주소.
    private String mRtnDvcId; // 서버에서 전달 받는 장치 ID
    private String mType; // 트래커 유형
    private boolean mConnectionState; // 연결 상태
    private boolean mRegistStatus; // 등록 상태
    private boolean mAutoReConnect; // 자동 재연결 여부.
    private boolean mUseLocation; // 위치 정보 사용여부
    private boolean mSoundAlarm; // 소리 알람
    private boolean mVibrationAlarm; // 진동 알람
    private boolean mSirenAlarm; // 사이렌 알람
    private boolean mAccessAlarm; // 접근 알람
    private boolean mFindAlarm; // 찾기 알람
    private boolean mSosStatus; // SOS 상태
    private boolean mLostAlarmTracker; // 트래커 분실 알림
    private boolean mLostAlarm; // 트래커 분실 알람
    /**
     * Marked transient because android.location.Location does not implement Serializable. Its
     * values are written and restored by writeObject and readObject below, and it stays null after
     * deserialization when none was stored.
     */
    private transient Location mLastLocation; // 마지막 위치 정보
    private boolean mInUse; // 사용 여부
    private OtaMode mOtaMode; // 일반 : NORMAL, OTA : OTA
    private String mConnectedTime; // 트래커 연결된 시간
    private String mDisconnectTime; // 트래커 연결 끊어진 시간
    private String mConnectError; // 트래커 연결 끊어졌을 때 에러
    /**
     * The array is stored and returned by reference through setWeek and getWeek, so a caller that
     * edits it changes this device's schedule.
     */
    private String mWeek[]; // 타이머켜는 요일
    private String mStartDate; // 타이머켜는시간
    private String mEndDate; // 타이머끄는시간
    private String mFirmwareVer;
    private String mAlarmType; // 알람유형
    private String mUpdateUrl;

    /**
     * Builds an unregistered, disconnected device known only by name and address. Type, server ID
     * and OTA mode stay null, and the tracker lost alert starts on.
     */
    public TrackerDevice(String name, String address) {
        this.mName = name;
        this.mAddress = address;
        this.mConnectionState = false;
        this.mRegistStatus = false;
        this.mLostAlarmTracker = true;
    }

    /**
     * Builds a device registered with the server. The raw device type is converted into mType
     * through TrackerUtils.getType, and OTA mode starts at NORMAL. mLostAlarmTracker keeps its
     * default false, unlike in the two-argument constructor.
     */
    public TrackerDevice(String name, String deviceType, String address, String rtn_dvc_id) {
        this.mName = name;
        this.mType = TrackerUtils.getType(deviceType);
        this.mRtnDvcId = rtn_dvc_id;
        this.mAddress = address;
        this.mRegistStatus = true;
        this.mOtaMode = OtaMode.NORMAL;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getAlarmType() {
        return mAlarmType;
    }

    public String getConnectError() {
        return mConnectError;
    }

    public String getConnectedTime() {
        return mConnectedTime;
    }

    public String getDisconnectTime() {
        return mDisconnectTime;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public String getFirmwareVer() {
        return mFirmwareVer;
    }

    public Location getLastLocation() {
        return mLastLocation;
    }

    public String getName() {
        return mName;
    }

    public OtaMode getOTAMode() { return mOtaMode; }

    public String getRtnDvcId() {
        return mRtnDvcId;
    }

    public String getStartDate() {
        return mStartDate;
    }

    /**
     * Maps a missing type to the empty string, so callers can compare or display it without a null
     * check. Both setType(null) and the two-argument constructor lead to that case.
     */
    public String getType() { return mType == null ? "" : mType; }

    public String getUpdateUrl() {
        return mUpdateUrl;
    }

    public String[] getWeek() {
        return mWeek;
    }

    public boolean isAccessAlarm() {
        return mAccessAlarm;
    }

    public boolean isAutoReConnect() {
        return mAutoReConnect;
    }

    public boolean isConnectionState() {
        return mConnectionState;
    }

    public boolean isFindAlarm() {
        return mFindAlarm;
    }

    public boolean isInUse() {
        return mInUse;
    }

    public boolean isLostAlarm() {
        return mLostAlarm;
    }

    public boolean isLostAlarmTracker() {
        return mLostAlarmTracker;
    }

    public boolean isRegistStatus() {
        return mRegistStatus;
    }

    public boolean isSirenAlarm() {
        return mSirenAlarm;
    }

    public boolean isSosStatus() {
        return mSosStatus;
    }

    public boolean isSoundAlarm() {
        return mSoundAlarm;
    }

    public boolean isUseLocation() {
        return mUseLocation;
    }

    public boolean isVibrationAlarm() {
        return mVibrationAlarm;
    }

    public void setAccessAlarm(boolean accessAlarm) {
        this.mAccessAlarm = accessAlarm;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public void setAlarmType(String alarmType) {
        this.mAlarmType = alarmType;
    }

    public void setAutoReConnect(boolean autoReConnect) {
        this.mAutoReConnect = autoReConnect;
    }

    public void setConnectError(String connectError) {
        this.mConnectError = connectError;
    }

    public void setConnectedTime(String connectedTime) {
        this.mConnectedTime = connectedTime;
    }

    public void setConnectionState(boolean connectionState) {
        this.mConnectionState = connectionState;
    }

    public void setDisconnectTime(String disconnectTime) {
        this.mDisconnectTime = disconnectTime;
    }

    public void setEndDate(String endDate) {
        this.mEndDate = endDate;
    }

    public void setFindAlarm(boolean mFindAlarm) {
        this.mFindAlarm = mFindAlarm;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.mFirmwareVer = firmwareVer;
    }

    public void setInUse(boolean inUse) {
        this.mInUse = inUse;
    }

    public void setLastLocation(Location lastLocation) {
        this.mLastLocation = lastLocation;
    }

    public void setLostAlarm(boolean lostAlarm) {
        this.mLostAlarm = lostAlarm;
    }

    public void setLostAlarmTracker(boolean lostAlarmTracker) {
        this.mLostAlarmTracker = lostAlarmTracker;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setOtaMode(OtaMode otaMode) {
        this.mOtaMode = otaMode;
    }

    public void setRegistStatus(boolean registStatus) {
        this.mRegistStatus = registStatus;
    }

    public void setRtnDvcId(String rtnDvcId) {
        this.mRtnDvcId = rtnDvcId;
    }

    public void setSirenAlarm(boolean mSirenAlarm) {
        this.mSirenAlarm = mSirenAlarm;
    }

    public void setSosStatus(boolean sosStatus) {
        this.mSosStatus = sosStatus;
    }

    public void setSoundAlarm(boolean soundAlarm) {
        this.mSoundAlarm = soundAlarm;
    }

    public void setStartDate(String startDate) {
        this.mStartDate = startDate;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void setUpdateUrl(String updateUrl) {
        this.mUpdateUrl = updateUrl;
    }

    public void setUseLocation(boolean useLocation) {
        this.mUseLocation = useLocation;
    }

    public void setVibrationAlarm(boolean vibrationAlarm) {
        this.mVibrationAlarm = vibrationAlarm;
    }

    public void setWeek(String[] week) {
        this.mWeek = week;
    }

    /**
     * Writes the default fields first, then a presence flag, and then, only if a location exists,
     * its provider, time, latitude, longitude, accuracy flag and accuracy. Other Location values
     * such as altitude, speed or bearing are not kept. readObject must read the same items in the
     * same order, so any change here needs the matching change there.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeBoolean(mLastLocation != null);
        if (mLastLocation != null) {
            out.writeObject(mLastLocation.getProvider());
            out.writeLong(mLastLocation.getTime());
            out.writeDouble(mLastLocation.getLatitude());
            out.writeDouble(mLastLocation.getLongitude());
            // The accuracy is written even when hasAccuracy is false, so the reader always meets
            // the same layout. The flag decides later whether the value is applied.
            out.writeBoolean(mLastLocation.hasAccuracy());
            out.writeFloat(mLastLocation.getAccuracy());
        }
    }

    /**
     * Mirrors writeObject. After the default fields, a false flag leaves mLastLocation null. A
     * true flag rebuilds a new Location from the stored provider and values.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (in.readBoolean()) {
            Location location = new Location((String) in.readObject());
            location.setTime(in.readLong());
            location.setLatitude(in.readDouble());
            location.setLongitude(in.readDouble());
            boolean hasAccuracy = in.readBoolean();
            // The float is always read, even when it will be dropped, so that reading stays
            // aligned with the stream.
            float accuracy = in.readFloat();
            if (hasAccuracy) {
                location.setAccuracy(accuracy);
            }
            // Assigned only after every value has been read, so a stream that fails midway throws
            // before any location is stored.
            mLastLocation = location;
        }
    }
}
