/*
 * Collects the Bluetooth service and characteristic UUID strings, notification codes and command
 * bytes used to talk to the tracker. It also offers a small lookup that gives readable names to
 * the two tracker characteristics.
 */
package com.skt.sh.tracker.model;

import java.util.HashMap;

public class TrackerProtocol {

    private static HashMap<String, String> attributes = new HashMap();

    public static String UUID_SER_TRACKER_DEVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    public static String UUID_SER_TRACKER_OTA_DEVICE = "0000fe59-0000-1000-8000-00805f9b34fb";
    public static String UUID_CHAR_TRACKER_WRITE = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    public static String UUID_CHAR_TRACKER_NOTIFY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";

    static {
        attributes.put(UUID_CHAR_TRACKER_WRITE, "Tracker Device Write");
        attributes.put(UUID_CHAR_TRACKER_NOTIFY, "Tracker Device Notify");
    }

    /**
     * An exact, case-sensitive string lookup. The two characteristic UUIDs return their names,
     * while the service UUIDs, or the same UUID written in upper case, fall back to defaultName.
     */
    public static String getAttributeOrDefault(String uuid, String defaultName) {
        String name = attributes.get(uuid);
        return name == null ? defaultName : name;
    }

    public static  String TRACKER_FIND_NOTI = "dd";
    public static String TRACKER_FIND_FINISH_NOTI = "ee";
    public static String TRACKER_FIND_AUTO_FINISH_NOTI = "ff";
    public static String TRACKER_FIRMWARE_VER = "f0";
    public static String TRACKER_SOS_RECORD_START_NOTI = "cc";
    public static String TRACKER_SOS_RECORD_STOP_NOTI = "cd";

    public static byte TRACKER_CMD_CONNECTED_CONFIRM = 0x01;
    /**
     * Values above 0x7F need the (byte) cast and become negative: for example, 0xA1 = 161 is
     * stored as 161 - 256 = -95.
     */
    public static byte TRACKER_CMD_DISCONNECT_ALARM_ON = (byte)0xA1;
    public static byte TRACKER_CMD_DISCONNECT_ALARM_OFF = (byte)0xA0;
    public static byte TRACKER_CMD_DISCONNECT_ALARM_DELAY = 0x0C;
    public static byte TRACKER_CMD_FIND = (byte)0xdd;
    public static byte TRACKER_CMD_FIND_CANCEL = (byte)0xee;
    public static byte TRACKER_CMD_FIRMWARE_VER = (byte)0xf0;
    public static byte TRACKER_CMD_CHANGE_OTA_MODE = (byte)0x39;
    public static byte TRACKER_CMD_SOS_ALARM_ON = (byte)0xc1;
    public static byte TRACKER_CMD_SOS_ALARM_OFF = (byte)0xc0;
}
