/*
 * Static helpers for the tracker code: matching device names against device codes, shifting the
 * last octet of a Bluetooth address, managing the sos recording folder on external storage,
 * checking alarm schedules, and playing alert sound and vibration. currentRecordingFilePath is
 * state shared with TrackerRecorderService, which sets it while recording and clears it
 * afterwards; getRecordedFilePath reads it to skip the file in progress. Recorded files are listed
 * with their play time, sorted in descending name order.
 */
package com.skt.sh.tracker.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.content.FileProvider;

import com.skt.sh.R;
import com.skt.sh.tracker.model.TrackerRecordFile;
import com.skt.sh.tracker.model.TrackerDevice;
import com.skt.sh.util.SoundUtils;
import com.skt.sh.util.VibratorHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class TrackerUtils {
    private static final String TAG =  "Tracker_" + TrackerUtils.class.getSimpleName();

    /**
     * Substrings searched for in the address string by checkRegistDeviceType, and values returned
     * by getType.
     */
    public static final String TYPE_CARD = "CARD";
    public static final String TYPE_TAG = "EHITAG";
    public static final String TYPE_UNITAG = "UNITAG";
    public static final String TYPE_FXNTAG = "FXNTAG";
    public static final String TYPE_SOS = "SOS";

    /**
     * Device codes matched exactly by checkRegistDeviceType and getType.
     */
    public static final String TRACKER_CARD_DVCCD = "DVC0000193";
    public static final String TRACKER_TAG_DVCCD = "DVC0000192";
    public static final String TRACKER_SOS_DVCCD = "DVC0000244";
    public static final String TRACKER_IM_HERE_FOXCONN = "DVC0002455";
    public static final String TRACKER_IM_HERE_UNI = "DVC0002456";

    /**
     * Path of the file being recorded, or the empty string when no recording is running.
     */
    public static String currentRecordingFilePath = "";

    /**
     * Writes each byte as two lowercase hex digits, high nibble first. The & 0x0F after the shift
     * removes sign extension: for byte 0xAB (-85), -85 >> 4 is 0xFFFFFFFA, masked to 0xA, so the
     * byte becomes "ab". An empty array gives "".
     */
    public static String byteArrayToHexString(byte[] data) {
        String res = "";
        for (int i = 0; i < data.length; ++i) {
            res += Integer.toHexString(data[i] >> 4 & 0x0F);
            res += Integer.toHexString(data[i] & 0x0F);
        }
        return res;
    }

    /**
     * Returns true only when both arguments are non-null, the address passes isTrackerDevice, and
     * it contains the type substring for the code. The tag code accepts either EHITAG or UNITAG,
     * and an unknown code gives false.
     */
    public static boolean checkRegistDeviceType(String address, String devicdCd) {

        if (address == null || devicdCd == null) return false;

        if (!isTrackerDevice(address)) return false;

        boolean isVerite = false;

        if (devicdCd.equals(TrackerUtils.TRACKER_TAG_DVCCD)) {
            if (address.contains(TYPE_TAG) || address.contains(TYPE_UNITAG)) isVerite = true;
        } else if (devicdCd.equals(TrackerUtils.TRACKER_CARD_DVCCD)) {
            if (address.contains(TYPE_CARD)) isVerite = true;
        } else if(devicdCd.equals(TrackerUtils.TRACKER_SOS_DVCCD)) {
            if(address.contains(TYPE_SOS)) isVerite = true;
        } else if (devicdCd.equals(TrackerUtils.TRACKER_IM_HERE_FOXCONN)) {
            if(address.contains(TYPE_FXNTAG)) isVerite = true;
        } else if (devicdCd.equals(TrackerUtils.TRACKER_IM_HERE_UNI)) {
            if (address.contains(TYPE_UNITAG)) isVerite = true;
        }

        return isVerite;
    }

    /**
     * Decrements the last octet, wrapping 00 to FF, as the inverse of convertOtaAddress. For
     * "AA:BB:CC:DD:EE:10", 0x10 - 1 gives "f", padded to "0F". The result overwrites the last two
     * characters of the input. Fewer than six parts, a non-hex octet or a null address all give
     * null through the catch.
     */
    public static String convertNormalAddress(String address) {
        try {
            String[] splitAddress = address.split(":");

            if ("00".equalsIgnoreCase(splitAddress[5])) {
                splitAddress[5] = "FF";
            } else {
                String hex = Integer.toHexString(Integer.parseInt(splitAddress[5], 16) - 1);

                if (hex.length() == 1) hex = "0" + hex;

                splitAddress[5] = hex.toUpperCase();
            }

            StringBuffer fullAddress =  new StringBuffer(address);
            fullAddress.replace(address.length() - 2, address.length(), splitAddress[5]);
            return fullAddress.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Increments the last octet, wrapping FF to 00. For "...:0F", 0x0F + 1 gives "10", which
     * replaces the last two characters.
     */
    public static String convertOtaAddress(String address) {
        try {
            String[] splitAddress = address.split(":");

            if ("FF".equalsIgnoreCase(splitAddress[5])) {
                splitAddress[5] = "00";
            } else {
                String hex = Integer.toHexString(Integer.parseInt(splitAddress[5], 16) + 1);

                if (hex.length() == 1) hex = "0" + hex;

                splitAddress[5] = hex.toUpperCase();
            }

            StringBuffer fullAddress =  new StringBuffer(address);
            fullAddress.replace(address.length() - 2, address.length(), splitAddress[5]);

            return fullAddress.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes the children first, because File.delete fails on a non-empty directory. The result
     * reports only whether the directory itself was removed, so it is false when the directory was
     * absent.
     */
    public static boolean deleteRecordDir() {
        boolean result = false;
        File directory = new File(getRecordDirectory());
        if (directory.exists()) {
            File[] childFile = directory.listFiles();
            for (File file : childFile) {
                if (file.isDirectory()) deleteDirRecursively(file);
                else file.delete();
            }
        }
        result = directory.delete();
        return result;
    }

    /**
     * Depth-first, so each directory is emptied before it is deleted.
     */
    private static void deleteDirRecursively(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) deleteDirRecursively(child);
                else child.delete();
            }
        }
        dir.delete();
    }

    public static boolean deleteRecordFile(String filePath) {
        File file = new File(filePath);
        return file.delete();
    }

    /**
     * Free bytes on the data partition, computed in long so large values do not overflow int:
     * 1,000,000 blocks of 4096 bytes give 4,096,000,000.
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Returns minutes.seconds from the duration metadata; hours are subtracted out but not
     * printed, so 3725000 ms gives hour 1, min 2, sec 5, shown as "02.05". Any failure gives
     * "00.00".
     */
    public static String getPlayTime(String path) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);

            long durationMS  = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            long hour = durationMS/1000/3600;
            long min = (durationMS/1000 - hour * 3600) / 60;
            long sec = (durationMS/1000 - hour * 3600 - min * 60)  ;
            return String.format("%02d.%02d", min, sec);
        }catch(Exception e) {
            e.printStackTrace();
        }
        return String.format("%02d.%02d", 0, 0);
    }

    public static String getRecordDirectory() {
        String folderPath = "";
        // The sos folder at the root of external storage, used by the recorder service for its
        // output.
        folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sos";
        return folderPath;
    }

    /**
     * Collects the non-directory .m4a files in the record folder, each with its play time, and
     * sorts them with sortByName.
     */
    public static ArrayList getRecordedFilePath() {
        ArrayList<TrackerRecordFile> filePaths = new ArrayList<>();
        File recodeDirectory = new File(getRecordDirectory());
        String folderPath = recodeDirectory.getAbsolutePath();
        File files[] = new File(folderPath).listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) continue;
                if (isAudioFormat(files[i])) {
                    // Skips the file the recorder service is still writing.
                    if(currentRecordingFilePath.equals(files[i].getAbsolutePath()))continue;
                    filePaths.add((new TrackerRecordFile(files[i].getAbsolutePath(), getPlayTime(files[i].getAbsolutePath()))));
                }
            }
        }
        Collections.sort(filePaths, sortByName);
        return filePaths;
    }

    /**
     * The arguments are compared in swapped order, so the list comes out in descending order of
     * getName().
     */
    public static Comparator<TrackerRecordFile> sortByName = (TrackerRecordFile padsName, TrackerRecordFile appName) -> TrackerUtils.compareByName(padsName,appName);

    static int compareByName(TrackerRecordFile padsName, TrackerRecordFile appName) {
        return appName.getName().compareTo(padsName.getName());
    }

    /**
     * The SOS default is overwritten in every branch; an unknown code returns "".
     */
    public static String getType(String devicdCd) {
        String type = TYPE_SOS;
        if (devicdCd.equals(TrackerUtils.TRACKER_SOS_DVCCD)) {
            type = TYPE_SOS;
        } else if (devicdCd.equals(TrackerUtils.TRACKER_CARD_DVCCD)) {
            type = TYPE_CARD;
        } else if (devicdCd.equals(TrackerUtils.TRACKER_TAG_DVCCD)) {
            type = TYPE_TAG;
        } else if (devicdCd.equals(TrackerUtils.TRACKER_IM_HERE_UNI)) {
            type = TYPE_UNITAG;
        } else if (devicdCd.equals(TrackerUtils.TRACKER_IM_HERE_FOXCONN)) {
            type = TYPE_FXNTAG;
        } else {
            type = "";
        }
        return type;
    }

    public static boolean hasGattError(String error) {
        // Any non-null string, even an empty one, counts as an error.
        return (error != null) ? true : false;
    }

    public static boolean isAudioFormat(File audioFile) {
        if (audioFile == null) {
            return false;
        }
        String fileName = audioFile.getName();
        // The extension is the text after the last dot; with no dot, lastIndexOf returns -1 and
        // the whole name is compared.
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        String[] audioFormat = new String[1];
        audioFormat[0] = "m4a";
        for (String s : audioFormat) {
            if (extension.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBluetoothOn() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 and is used directly as the index, so week
     * needs at least 8 entries. For alarm type "all", the day flag "Y" alone decides. Otherwise
     * the current HHmm must be strictly after the start and not after the end: with start 0900 and
     * end 1800, 09:00 gives false, 09:01 true, 18:00 true and 18:01 false. A start later than the
     * end never matches, and a parse error gives false.
     */
    public static boolean isShowAlarm(TrackerDevice item) {
        if (item != null) {
            Calendar cal = Calendar.getInstance();
            String week[] = item.getWeek();

            if (item.getAlarmType().equals("all")) {

                if (week[cal.get(Calendar.DAY_OF_WEEK)] != null &&
                        week[cal.get(Calendar.DAY_OF_WEEK)].equals("Y")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (week[cal.get(Calendar.DAY_OF_WEEK)] != null &&
                        week[cal.get(Calendar.DAY_OF_WEEK)].equals("Y")) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmm");
                    long currentTimeMillis = System.currentTimeMillis();
                    String now = simpleDateFormat.format(new Date(currentTimeMillis));

                    Date nowDate;
                    Date startDate;
                    Date endDate;
                    try {
                        nowDate = simpleDateFormat.parse(now);
                        startDate = simpleDateFormat.parse(item.getStartDate());
                        endDate = simpleDateFormat.parse(item.getEndDate());

                        if((nowDate.after(startDate)) && !(nowDate.after(endDate))) {
                            return true;
                        } else {
                            return false;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    public static boolean isSupportBle(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Name-based check: true if the string contains EHI, UNI or FXN anywhere.
     */
    public static boolean isTrackerDevice(String address) {

        if (address == null) return false;

        return (address.contains("EHI") || address.contains("UNI") || address.contains("FXN"));
    }

    /**
     * Plays the pattern once (no repeat).
     */
    static void vibrate(long[] pattern) {
        VibratorHelper.getInstance().startVibrator(pattern, false);
    }

    /**
     * Builds a content URI through the FileProvider whose authority is the package name plus
     * ".provider" and grants the viewer read access. FLAG_ACTIVITY_NEW_TASK allows starting from a
     * context that is not an Activity. Any exception, such as no app to handle it, gives false.
     */
    public static boolean startPlayRecodeFile(Context context, String path){
        try {
            Intent playIntent = new Intent(Intent.ACTION_VIEW);
            playIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path)), "audio/*");

            playIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(playIntent);

            return true;
        }catch (Exception e){
            return false;
        }
    }

    public static void startTrackerSound(String charaCode){
        // Plays the tracker sound only for access, lost or find alarm codes; null is ignored.
        if(charaCode != null && (charaCode.contains("access_alarm")
                || charaCode.contains("lost_alarm")
                || charaCode.contains("find_alarm"))){
            SoundUtils.playSound(R.raw.tracker, false, 0);
        }
    }

    public static void startTrackerVibration(){
        // Values alternate off and on in milliseconds, starting with off: three bursts of three
        // 250 ms pulses with 10 ms gaps, each burst followed by a 500 ms pause.
        final long[] pattern = new long[] {0, 250, 10, 250, 10, 250,
                500, 250, 10, 250, 10, 250,
                500, 250, 10, 250, 10, 250, 500};

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the vibration starts 200 ms later.
        new Handler().postDelayed(() -> vibrate(pattern), 200);
    }
}
