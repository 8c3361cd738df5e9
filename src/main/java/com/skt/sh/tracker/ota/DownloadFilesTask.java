/*
 * Downloads one file over HTTP into app storage as an AsyncTask and reports the result through
 * DownloadListener. onPreExecute takes a partial wake lock. doInBackground streams the body to
 * disk and releases the lock in its finally block. onPostExecute compares the bytes written with
 * the expected size to choose between onComplete and onFail, reading totalSize and outputFile as
 * the worker left them.
 */
package com.skt.sh.tracker.ota;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;

import com.skt.sh.R;
import com.skt.sh.util.ToastHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class DownloadFilesTask  extends AsyncTask<String, String, Long> {

    private Context mContext;
    private String mUrl = "https://firmware.example/firmware/TAG3(F004).zip";

    private DownloadListener mDownloadListener;
    private PowerManager.WakeLock mWakeLock;

    private String mFilePath, mFileName;
    private File outputFile;
    private long totalSize;

    /**
     * Error codes set in doInBackground. Only these two show a toast; 0 means no message.
     */
    public final int ERROR_CODE_SERVER = 100;
    public final int ERROR_CODE_FILE_WRITE = 101;

    public interface DownloadListener {
        void onComplete();
        void onFail();
    }

    public DownloadFilesTask(Context context) {
        this.mContext = context;
    }

    /**
     * When filePath is null, fileName is ignored and the file goes to the app's files directory
     * under the URL's last path segment: for example, a URL ending in /a/b.zip is saved as b.zip.
     */
    public DownloadFilesTask(Context context, String url, String filePath, String fileName) {

        this.mContext = context;
        this.mUrl = url;

        // 저장경로 설정
        if(filePath != null) {
            this.mFilePath = filePath;
            this.mFileName = fileName;
        } else {
            this.mFilePath = mContext.getFilesDir().getAbsolutePath();
            this.mFileName = Uri.parse(mUrl).getLastPathSegment();
        }
    }

    @Override
    protected Long doInBackground(String... params) {
        long total = 0;
        int count;

        int errorCode = 0;

        InputStream is = null;
        OutputStream os = null;
        try {
            URL u = new URL(mUrl);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setConnectTimeout(6000);
            c.connect();
            // getContentLength returns -1 when the server sends no length, and that case is
            // patched after the loop. The length comes from connection c, while the bytes are read
            // through u.openStream().
            totalSize = c.getContentLength();

            is = new BufferedInputStream(u.openStream(), 8192);

            outputFile = new File(mFilePath, mFileName);
            os = new FileOutputStream(outputFile);

            byte data[] = new byte[1024];
            while ((count = is.read(data)) != -1) {
                // Cancellation is checked once per 1024-byte chunk. The early return of -1 still
                // passes through finally, which closes both streams and releases the wake lock.
                if(isCancelled()) {
                    is.close();
                    return -1L;
                }

                total += count;
                os.write(data, 0, count);
            }

            os.flush();
            os.close();
            is.close();
            // With no declared length, the bytes read become the expected size, so onPostExecute
            // can still match: 5000 bytes read with a length of -1 gives a totalSize of 5000.
            if (totalSize < 0) {
                totalSize = total;
            }
        } catch (ConnectException ce) {
            errorCode = ERROR_CODE_SERVER;
            ce.printStackTrace();
        } catch (SocketTimeoutException e) {
            errorCode = ERROR_CODE_SERVER;
            e.printStackTrace();
        } catch (UnknownHostException e) {
            errorCode = ERROR_CODE_SERVER;
            e.printStackTrace();
        } catch (IOException ie) {
            errorCode = ERROR_CODE_FILE_WRITE;
            ie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                   is.close();
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }
            // Runs for every outcome; errorCode 0, from success or a non-IO exception, shows
            // nothing. The wake lock taken in onPreExecute is released here on success, failure
            // and cancellation alike.
            exceptionToast(errorCode);
            mWakeLock.release();
        }
        // Returns the bytes written so far, so a failure midway yields less than totalSize.
        return total;
    }

    public void exceptionToast(int errorCode) {
        if(errorCode == ERROR_CODE_SERVER) {
            ToastHelper.showToast(mContext.getString(R.string.tracker_ota_server_error));
        } else if(errorCode == ERROR_CODE_FILE_WRITE) {
            ToastHelper.showToast(mContext.getString(R.string.tracker_ota_memory_not_available_error));
        }
    }

    @Override
    protected void onPostExecute(Long result) {
        super.onPostExecute(result);

        // Success needs at least one byte and an exact size match. A length of 5000 with 4000
        // bytes read, or 0 bytes read, both go to onFail.
        if(result > 0 && result == totalSize) {
            // 다운로드 완료 - 미디어 스캔 요청
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(outputFile));
            mContext.sendBroadcast(intent);

            if(mDownloadListener != null) {
                mDownloadListener.onComplete();
            }
        } else {
            if(mDownloadListener != null) {
                mDownloadListener.onFail();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DownloadFilesTask.class.getName());
        mWakeLock.acquire();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }
}
