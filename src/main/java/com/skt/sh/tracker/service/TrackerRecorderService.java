/*
 * Foreground service that records microphone audio to an .m4a file in the tracker record directory
 * on request. onStartCommand routes start and stop actions through onRecord; startRecording checks
 * for a running recording, a tracker address and permissions, then configures a MediaRecorder and
 * publishes its output path in TrackerUtils.currentRecordingFilePath. stopRecording releases the
 * recorder and clears that shared path; it is reached from a stop action, a recorder error, the
 * duration limit, a failed start or onDestroy. The shared path lets TrackerUtils leave the file
 * being written out of its recording list.
 */
package com.skt.sh.tracker.service;

import android.Manifest;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.skt.sh.R;
import com.skt.sh.SmartHomeConstants;
import com.skt.sh.tracker.utils.TrackerUtils;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.NotificationUtilsKt;
import com.skt.sh.util.PermissionHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TrackerRecorderService extends Service {
    public static final String TAG = "Tracker.Recorder";
    public static final String ACTION_START_RECODE = "ACTION_START_RECODE";
    public static final String EXTRA_TRACKER_ADDRESS = "EXTRA_TRACKER_ADDRESS";
    public static final String ACTION_STOP_RECODE = "ACTION_STOP_RECODE";
    private static final String NOTIFICATION_CHANNEL_ID = "foreground_service";

    /**
     * Passed to setMaxDuration in milliseconds: 1000 * 180 = 180000 ms, after which
     * onRecordingInfo receives MEDIA_RECORDER_INFO_MAX_DURATION_REACHED.
     */
    public final int RECORD_TIMEOUT = 1000 * 180; // 3min

    /**
     * Blocks a second start; set only after start() succeeds and cleared first thing in
     * stopRecording.
     */
    private boolean isRecording = false;
    private MediaRecorder mRecorder;

    private Notification createNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_stat_notify)
                .setColor(0xFF009DFF)
                .setContentTitle(getString(R.string.tracker_service_title))
                .setContentText(getString(R.string.tracker_service_recording_contents))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setGroup(getString(R.string.tracker_service_title));

        return builder.build();
    }

    /**
     * Deletes the file at the shared path before stopRecording clears it to the empty string; in
     * the reverse order the delete would get that empty string instead of the file.
     */
    private void exceptionFinalize() {
        TrackerUtils.deleteRecordFile(TrackerUtils.currentRecordingFilePath);
        stopRecording();
        stopSelf();
    }

    /**
     * The file name is the current time in yyyyMMdd-HHmmss form plus .m4a. The directory and an
     * empty file are created up front, and any IOException goes to the caller's catch blocks.
     */
    private String getRecordFilePath() throws IOException {
        String recordFilePath = null;
        Date today = Calendar.getInstance().getTime();
        String folderName = new SimpleDateFormat("yyyyMMdd-HHmmss").format(today);

        File directory = new File(TrackerUtils.getRecordDirectory());
        if (!directory.exists()) directory.mkdirs();

        recordFilePath = directory.getAbsolutePath() + File.separator + folderName + ".m4a";

        File file = new File(recordFilePath);
        if (!file.exists()) file.createNewFile();
        AppLogger.d(TAG, "! getRecordFilePath: " + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    private void onRecord(boolean start, @Nullable String trackerAddress) {
        if (start) {
            startRecording(trackerAddress);
        } else {
            stopRecording();
            stopSelf();
        }
    }

    /**
     * Returns without recording if a recording is running or the address is empty; the address is
     * used only for this check.
     */
    private void startRecording(@Nullable String trackerAddress) {
        if (isRecording) {
            AppLogger.e(TAG, "!! Already on recording.");
            return;
        }
        if(TextUtils.isEmpty(trackerAddress)){
            AppLogger.e(TAG, "!! Tracker address is empty.");
            return;
        }

        // 권한 미동의
        String[] permissions = new String[2];
        permissions[0] = Manifest.permission.RECORD_AUDIO;
        permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Without both permissions the service stops itself, because no recording will follow.
        if (!PermissionHelper.hasPermission(getApplicationContext(), permissions)) {
            AppLogger.e(TAG, "!! Permission is required.");
            stopSelf();
            return;
        }
        // The MediaRecorder calls run in the order its state machine needs: source, then format,
        // then encoder and settings, then output file, then prepare, then start. A call out of
        // order throws IllegalStateException and ends in exceptionFinalize.
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // AAC at 128000 bit/s and a 44100 Hz sampling rate.
            mRecorder.setAudioEncodingBitRate(128000);
            mRecorder.setAudioSamplingRate(44100);

            mRecorder.setMaxDuration(RECORD_TIMEOUT);
            // The path is published before prepare and start, so a failure after this point lets
            // exceptionFinalize delete the file.
            TrackerUtils.currentRecordingFilePath = getRecordFilePath();
            mRecorder.setOutputFile(TrackerUtils.currentRecordingFilePath);
            mRecorder.setOnErrorListener((MediaRecorder mr, int what, int extra) -> onRecordingError(mr, what, extra));
            mRecorder.setOnInfoListener((MediaRecorder mr, int what, int extra) ->  onRecordingInfo(mr, what, extra));
            mRecorder.prepare();
            mRecorder.start();
            AppLogger.i(TAG, "! Starting recording");
            isRecording = true;

        } catch (IllegalStateException e) {
            e.printStackTrace();
            exceptionFinalize();
        } catch (IOException e1) {
            e1.printStackTrace();
            exceptionFinalize();
        } catch (Exception e2) {
            e2.printStackTrace();
            exceptionFinalize();
        }
    }

    /**
     * stop() can throw, for example when called in the wrong state. The finally block still
     * releases and drops the recorder, so the method can safely run again.
     */
    private void stopRecording() {
        AppLogger.i(TAG, "! Stopping recording");
        isRecording = false;

        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mRecorder.release();
                mRecorder = null;
            }
        }

        // An empty path makes getRecordedFilePath list the finished file again.
        TrackerUtils.currentRecordingFilePath = "";
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppLogger.i(TAG, ">> onCreate");
        // The channel must exist before startForeground posts a notification on it.
        NotificationUtilsKt.ensureChannel(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
        // Promoted to the foreground in onCreate with NOTIFICATION_ID_TRACKER_RECORD, before any start
        // command is handled.
        startForeground(SmartHomeConstants.NOTIFICATION_ID_TRACKER_RECORD, createNotification());
    }

    @Override
    public void onDestroy() {
        AppLogger.i(TAG, ">> onDestroy");
        // Removes the foreground notification, then ends any recording still running.
        stopForeground(true);
        stopRecording();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system recreates this START_STICKY service; onCreate has
        // already promoted it to the foreground, but no recording is resumed.
        if (intent == null) return super.onStartCommand(intent, flags, startId);

        if (intent.getAction().equals(ACTION_START_RECODE)) {
            onRecord(true, intent.getStringExtra(EXTRA_TRACKER_ADDRESS));
        } else if(intent.getAction().equals(ACTION_STOP_RECODE)){
            onRecord(false, null);
        }

        return START_STICKY;
    }

    /**
     * Ends the recording but, unlike the max-duration path, does not call stopSelf, so the service
     * stays up until a stop action or destruction.
     */
    public void onRecordingError(MediaRecorder mr, int what, int extra) {
        AppLogger.e(TAG, "!! Recording error: what=" + what + " extra=" + extra);
        stopRecording();
    }

    public void onRecordingInfo(MediaRecorder mr, int what, int extra) {
        // Only the max-duration event is handled; any other info code is ignored.
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                AppLogger.i(TAG, "!! Maximum duration reached");
                stopRecording();
                stopSelf();
                break;
        }
    }
}
