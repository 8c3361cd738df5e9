/*
 * An immutable value: both strings are set once in the constructor and only read afterwards, so
 * Gson writes exactly the two given values.
 */
package com.skt.sh.tracker.model;

/**
 * One SOS recording as listed to the web page (Gson: {"name": ..., "playTime": ...}). The name is
 * the file's absolute path, which the page sends back to play or delete the file.
 */
public class TrackerRecordFile {
    private final String name;
    private final String playTime; // "mm.ss"

    public TrackerRecordFile(String name, String playTime) {
        this.name = name;
        this.playTime = playTime;
    }

    public String getName() {
        return name;
    }

    public String getPlayTime() {
        return playTime;
    }
}
