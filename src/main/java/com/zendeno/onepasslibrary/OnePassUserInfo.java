/*
 * Holds one resident's apartment, dong and ho numbers with their original strings, plus
 * notification, RSSI threshold, vibrate, channel and mode settings, and carries them between
 * components as a Parcelable. OnePassGateManager builds and updates it through the setters, then
 * places it in the service bind Intent. The receiving side rebuilds it with CREATOR, which calls
 * readFromParcel. writeToParcel and readFromParcel must list the fields in the same order and
 * types, or every later field is read from the wrong slot.
 */
package com.zendeno.onepasslibrary;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class OnePassUserInfo implements Parcelable {
    /**
     * Android looks up this static field by name when rebuilding the object from a Parcel.
     */
    public static final Creator CREATOR = new Creator() {
        public OnePassUserInfo createFromParcel(Parcel in) {
            return new OnePassUserInfo(in);
        }

        public OnePassUserInfo[] newArray(int size) {
            return new OnePassUserInfo[size];
        }
    };
    /**
     * Never written to the parcel, so a rebuilt copy has it null; only OnePassGateManager's
     * constructor sets it.
     */
    public Context mcontext;
    private String Noti_Message;
    private String Noti_Title;
    private PendingIntent Noti_PendingIntent;
    private short mApartmentNo = (short) 0;
    private short mDongNo = (short) 0;
    private short mLineNo = (short) 0;
    /**
     * The default -100 is the lowest value OnePassGateManager.setRSSIThreashold accepts.
     */
    private int mRSSIThreashold = -100;
    /**
     * 1 means on and 0 off; getVibrateMode reports true only for exactly 1.
     */
    public int mVibrateMode = 1;
    /**
     * Kept as 0 or 1 rather than a boolean so it can go through writeInt and readInt.
     */
    private int mMasterMode = 0;
    private int mSharedareaMode = 0;
    private int mCommActive = 1;
    private int Noti_icon;
    private String mAPTString;
    private String mDONGString;
    private String mHOString;
    private String mChannel_Id;

    /**
     * The -1 values fail startOnePassService's non-negative check, so a default instance cannot
     * start the service.
     */
    public OnePassUserInfo() {
        mApartmentNo = -1;
        mDongNo = -1;
        mLineNo = -1;
    }

    /**
     * smapsUserInfo needs at least three comma-separated parts, or indexing throws
     * ArrayIndexOutOfBoundsException; extra parts are ignored. For example "101,203,1203-2" gives
     * "101", "203" and "1203-2", so the ho string keeps the suffix and hundreds that the numeric
     * line value (3) drops.
     */
    public OnePassUserInfo(short apartmentNo, short dongNo, short lineNo, PendingIntent intent, String smapsUserInfo) {
        mApartmentNo = apartmentNo;
        mDongNo = dongNo;
        mLineNo = lineNo;
        Noti_PendingIntent = intent;
        String[] tempSmapsUserInfo = smapsUserInfo.split(",");
        mAPTString = tempSmapsUserInfo[0];
        mDONGString = tempSmapsUserInfo[1];
        mHOString = tempSmapsUserInfo[2];
    }

    public OnePassUserInfo(Parcel src) {
        readFromParcel(src);
    }

    private void readFromParcel(Parcel src) {
        // Shorts are written as ints and narrowed back here; they always fit, because they started
        // as shorts.
        mApartmentNo = (short) src.readInt();
        mDongNo = (short) src.readInt();
        mLineNo = (short) src.readInt();
        Noti_Title = src.readString();
        Noti_Message = src.readString();
        Noti_icon = src.readInt();
        // The PendingIntent class loader is passed so the nested Parcelable can be rebuilt.
        Noti_PendingIntent = (PendingIntent) src.readParcelable(PendingIntent.class.getClassLoader());

        mRSSIThreashold = src.readInt();
        mVibrateMode = src.readInt();
        mChannel_Id = src.readString();

        mMasterMode = src.readInt();
        mSharedareaMode = src.readInt();

        mAPTString = src.readString();
        mDONGString = src.readString();
        mHOString = src.readString();
        mCommActive = src.readInt();
    }

    public String getDong() {
        return mDONGString;
    }

    public short getApartmentNo() {
        return mApartmentNo;
    }

    public short getDongNo() {
        return mDongNo;
    }

    public short getLineNo() {
        return mLineNo;
    }

    public int getNotiIcon() {
        return Noti_icon;
    }

    public PendingIntent getNotiPendingIntent() {
        return Noti_PendingIntent;
    }

    public int getRSSIThreashold() {
        return mRSSIThreashold;
    }

    public boolean getVibrateMode() {
        return this.mVibrateMode == 1;
    }

    public String getChannel_Id() {
        return mChannel_Id;

    }

    public int getMasterMode() {
        return mMasterMode;
    }

    public int getSharedareaMode() {
        return mSharedareaMode;
    }

    public int getCommonActive() {
        return mCommActive;
    }

    public int setMasterMode(boolean active) {
        if (active) {
            this.mMasterMode = 1;
        } else {
            this.mMasterMode = 0;
        }
        return 0;
    }

    public int setChannel_Id(String id) {
        mChannel_Id = id;
        return 0;
    }

    /**
     * Replaces only the location fields and leaves notification, mode and threshold settings
     * unchanged; the string split follows the constructor's rule.
     */
    public boolean setUserInfo(short apartmentNo, short dongNo, short lineNo, String smapsUserInfo) {
        mApartmentNo = apartmentNo;
        mDongNo = dongNo;
        mLineNo = lineNo;
        String[] tempSmapsUserInfo = smapsUserInfo.split(",");
        mAPTString = tempSmapsUserInfo[0];
        mDONGString = tempSmapsUserInfo[1];
        mHOString = tempSmapsUserInfo[2];

        return true;
    }

    public boolean setNoti_icon(int noti_icon) {
        Noti_icon = noti_icon;
        return true;
    }

    public boolean setRSSIThreashold(int threashold) {
        mRSSIThreashold = threashold;
        return true;
    }

    public boolean setVibrateMode(int vibrateMode) {
        mVibrateMode = vibrateMode;
        return true;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is passed on to the nested PendingIntent; readFromParcel must read back in exactly
     * this order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApartmentNo);
        dest.writeInt(mDongNo);
        dest.writeInt(mLineNo);
        dest.writeString(Noti_Title);
        dest.writeString(Noti_Message);
        dest.writeInt(Noti_icon);
        dest.writeParcelable(Noti_PendingIntent, flags);

        dest.writeInt(mRSSIThreashold);
        dest.writeInt(mVibrateMode);
        dest.writeString(mChannel_Id);

        dest.writeInt(mMasterMode);
        dest.writeInt(mSharedareaMode);

        dest.writeString(mAPTString);
        dest.writeString(mDONGString);
        dest.writeString(mHOString);
        dest.writeInt(mCommActive);
    }
}
