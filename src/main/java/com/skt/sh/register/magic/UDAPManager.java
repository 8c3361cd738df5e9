/*
 * Finds appliances on the local network by UDP broadcast. One shared manager keeps at most one
 * SearchWorker thread per listener; search replaces the worker tied to the same listener, and
 * stopSearching or release cancels workers. Each worker runs a set number of passes. In each pass
 * it takes the static port lock, binds the search port, broadcasts the probe, and reads replies
 * until a receive times out. It parses MAC, type and model name from fixed offsets in each reply.
 * Progress and results reach the listener through a main-thread Handler, and the run ends with
 * onCompleteDiscover.
 */
package com.skt.sh.register.magic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.skt.sh.register.magic.util.ByteUtil;
import com.skt.sh.register.magic.util.WifiUtil;
import com.skt.sh.util.AppLogger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class UDAPManager {
    private final static String TAG = "UDAPManager";
    /**
     * Created by the first getInstance call and set back to null by release, after which
     * getInstance builds a new manager.
     */
    private static UDAPManager mInstance = null;
    // Workers take turns on the shared search port, one pass at a time.
    private static final ReentrantLock sPortLock = new ReentrantLock();

    /**
     * Holds at most one worker per listener, because search removes the earlier worker before
     * adding a new one. release sets it to null.
     */
    private ArrayList<SearchWorker> mSearchWorkerList;
    /**
     * Used by the workers to find the Wi-Fi broadcast address and this device's own Wi-Fi address.
     */
    private Context mContext;

    private UDAPManager(Context context) {
        mContext = context;
        mSearchWorkerList = new ArrayList<>();
    }

    /**
     * Once an instance exists, later calls ignore their context argument and return the existing
     * instance.
     */
    public static UDAPManager getInstance(Context context) {
        if (null == mInstance)
            mInstance = new UDAPManager(context);

        return mInstance;
    }

    /**
     * Cancels only workers that are still alive, then drops the list. A second release with no
     * getInstance in between throws IllegalStateException, and stopSearching on this object then
     * returns false.
     */
    public void release() {
        if (null == mInstance)
            throw new IllegalStateException("released UDAPManager!");

        if (null != mSearchWorkerList) {
            for (final SearchWorker worker : mSearchWorkerList) {
                if (worker.isAlive())
                    worker.cancel();
            }

            mSearchWorkerList.clear();
            mSearchWorkerList = null;
        }

        mInstance = null;
    }

    /**
     * Collects every appliance that answers, with no MAC filter.
     */
    public void search(final IUDAPDiscoverListener listener) {
        search(listener, null);
    }

    /**
     * Listeners are matched by reference. Calling this again with the same listener object
     * restarts its search, while searches for other listeners keep running.
     */
    public void search(final IUDAPDiscoverListener listener, final String searchMacAddr) {
        if (null == mInstance)
            throw new IllegalStateException("released UDAPManager!");

        if (listener == null)
            throw new InvalidParameterException("listener must not null!");

        Iterator<SearchWorker> iter = mSearchWorkerList.iterator();

        while (iter.hasNext()) {
            SearchWorker worker = iter.next();
            if (worker.getUdapDiscoverListener() == listener) {
                if (worker.isAlive())
                    worker.cancel();

                // break stops at the first match, because removing before adding keeps the list
                // from ever holding two workers for one listener.
                iter.remove();
                break;
            }
        }

        // A null or empty searchMacAddr means every reply is collected. With a MAC given, the
        // worker stops at the first reply from that MAC.
        SearchWorker searchWorker = new SearchWorker(listener, searchMacAddr);
        searchWorker.start();
        mSearchWorkerList.add(searchWorker);
    }

    /**
     * Returns true only if a worker for this listener was in the list. A cancelled worker still
     * posts onCompleteDiscover when its run ends.
     */
    public boolean stopSearching(final IUDAPDiscoverListener listener) {
        if (null != mSearchWorkerList) {
            Iterator<SearchWorker> iter = mSearchWorkerList.iterator();

            while (iter.hasNext()) {
                SearchWorker worker = iter.next();
                if (worker.getUdapDiscoverListener() == listener) {
                    if (worker.isAlive())
                        worker.cancel();

                    iter.remove();
                    return true;
                }
            }
        }

        return false;
    }


    class SearchWorker extends Thread {
        /**
         * Replaced at the start of each pass and closed in that pass's finally block; cancel
         * closes whichever socket is current.
         */
        private DatagramSocket mServerSocketUDP;
        /**
         * Created on the first accepted reply and kept across passes, so an appliance that answers
         * in several passes is reported once. It stays null if nothing is found, and that null is
         * what onCompleteDiscover receives.
         */
        private ArrayList<SearchResult> mSearchResultList;
        private IUDAPDiscoverListener mIudapDiscoverListener;
        private final static int RECEIVE_BUF_SIZE = 1024;
        /**
         * True from construction. It becomes false only when run ends, either on a MAC match or
         * after the last pass.
         */
        private volatile boolean mIsSearching = true;
        /**
         * volatile, so a cancel from another thread is seen by both the retry loop and the receive
         * loop.
         */
        private volatile boolean mCancel;
        /**
         * Bound to the main looper, so every listener callback runs on the main thread, some time
         * after the worker posts it.
         */
        private Handler mHandler;
        private String mSearchMacAddr;
        /**
         * Copied from EnvironmentVariable at construction, so later changes to those statics
         * affect only new workers.
         */
        private int mRetryCount;
        private long mWaitInterval;

        SearchWorker(IUDAPDiscoverListener listener, String searchMacAddr) {
            super("SearchWorker");
            mHandler = new Handler(Looper.getMainLooper());
            mRetryCount = EnvironmentVariable.UDAP_SEARCH_RETRY_COUNT;
            mWaitInterval = EnvironmentVariable.UDAP_SEARCH_WAIT_INTERVAL;

            mIudapDiscoverListener = listener;
            mSearchMacAddr = searchMacAddr;
        }

        /**
         * Returns the shared array itself. The same bytes are sent as the probe and compared
         * against replies to skip probes.
         */
        private byte[] searchData() {
            return EnvironmentVariable.UDAP_SEARCH_DATA;
        }

        /**
         * Posted once per pass, so with the default settings a run with no match calls
         * onStartDiscover 30 times.
         */
        private void sendStartSearch() {
            mHandler.post(() -> {
                if (mIudapDiscoverListener != null)
                    mIudapDiscoverListener.onStartDiscover();
            });
        }

        /**
         * The MAC bytes become an uppercase hex string formatted by WifiUtil.convertMAC. The IP is
         * the reply's sender and the port is the fixed appliance TCP port.
         */
        private void addApplianceList(short applianceType, String modelName, byte[] macBytes, DatagramPacket packet) {
            if (mSearchResultList == null) {
                mSearchResultList = new ArrayList<>();
            }
            String hex = ByteUtil.byteArrayToHex(macBytes);
            String macAddr = WifiUtil.convertMAC(hex.toUpperCase());

            final SearchResult result = new SearchResult(applianceType, modelName, macAddr, packet.getAddress().getHostAddress(), EnvironmentVariable.APPLIANCE_TCP_PORT);

            // A reply whose formatted MAC equals one already listed returns here without being
            // added or announced. A null MAC never counts as a match.
            if (mSearchResultList.size() > 0) {
                String resultMacAddr = result.getMacAddress();
                String currentMacAddr;

                for (SearchResult searchResult : mSearchResultList) {
                    currentMacAddr = searchResult.getMacAddress();
                    if (resultMacAddr != null &&
                            currentMacAddr != null &&
                            resultMacAddr.equals(currentMacAddr))
                        return;
                }
            }
            mSearchResultList.add(result);
            // The result is added on the worker thread, but the listener is told on the main
            // thread.
            mHandler.post(() -> {
                if (mIudapDiscoverListener != null) {
                    mIudapDiscoverListener.onDiscoveredAppliance(result);
                    AppLogger.d(TAG, result.getMacAddress() + " is discovered.");
                }
            });
        }

        private void sendComplete() {
            mHandler.post(() -> {
                if (mIudapDiscoverListener != null) {
                    // Passes the worker's own list, not a copy. It is null if nothing was found
                    // and is read when the posted task runs.
                    mIudapDiscoverListener.onCompleteDiscover(mSearchResultList);
                    AppLogger.d(TAG, "discovered device size is " + ((mSearchResultList == null) ? 0 : mSearchResultList.size()));
                }
            });
        }

        /**
         * The flag is set before the socket is closed, so the blocked receive throws, the pass
         * ends and the retry loop then sees the cancel. Completion is still posted afterwards.
         */
        public void cancel() {
            mCancel = true;
            if (mServerSocketUDP != null) {
                mServerSocketUDP.close();
            }
        }

        /**
         * Reports false once run has finished.
         */
        public boolean isSearching() {
            return mIsSearching;
        }

        IUDAPDiscoverListener getUdapDiscoverListener() {
            return mIudapDiscoverListener;
        }

        @Override
        public void run() {
            super.run();

            int retryCount = 0;
            byte[] searchData;
            // The post-increment compares the old count, so passes run for counts 0 to mRetryCount
            // minus 1, which is 30 passes by default.
            while (!mCancel && retryCount++ < mRetryCount) {
                // Waits until no other worker holds the search port, then keeps the lock for the
                // whole pass, including the receive loop.
                sPortLock.lock();
                try {
                    sendStartSearch();

                    // Created unbound so that address reuse can be set before bind, since the
                    // option must be set before binding.
                    mServerSocketUDP = new DatagramSocket(null);
                    // Beside the stand-in appliance of the tests, which holds the same port on its own address.
                    mServerSocketUDP.setReuseAddress(System.getProperty("sh.wifi.broadcast") != null);
                    // Binds the wildcard address, so any appliance's reply to this port reaches
                    // the socket.
                    mServerSocketUDP.bind(new InetSocketAddress(EnvironmentVariable.UDAP_SEARCH_PORT));
                    mServerSocketUDP.setBroadcast(true);

                    DatagramPacket packetSend;

                    AppLogger.i(TAG, "Send Data getBroadcastAddress : " + WifiUtil.getBroadcastAddress(mContext));

                    searchData = searchData();
                    // The probe goes to the Wi-Fi broadcast address on the same port this socket
                    // listens on, so the device's own broadcast can arrive back here.
                    packetSend = new DatagramPacket(searchData, searchData.length, WifiUtil.getBroadcastAddress(mContext), EnvironmentVariable.UDAP_SEARCH_PORT);

                    //send a broadcast data to search appliances
                    AppLogger.i(TAG, "Send Data");
                    mServerSocketUDP.send(packetSend);

                    byte[] receiveData = new byte[RECEIVE_BUF_SIZE];
                    byte[] temp = new byte[16];
                    DatagramPacket packetReceive;
                    // With this timeout each pass ends after 2000 ms of silence. A run with no
                    // replies therefore takes about 30 × (2000 + 5) ms, roughly 60 s.
                    mServerSocketUDP.setSoTimeout(EnvironmentVariable.UDAP_SEARCH_RECV_TIMEOUT);
                    while (!mCancel) {
                        AppLogger.d(TAG, "Waiting for Broadcast request in ServerUDP.");

                        packetReceive = new DatagramPacket(receiveData, receiveData.length);
                        mServerSocketUDP.receive(packetReceive);

                        // Drops datagrams sent from this device's own Wi-Fi address, such as its
                        // own broadcast.
                        if (packetReceive.getAddress().getHostAddress().equals(WifiUtil.getWiFiIPAddress(mContext)))
                            continue;

                        AppLogger.i(TAG, receiveData.toString());

                        System.arraycopy(packetReceive.getData(), 0, receiveData, 0, packetReceive.getLength());

                        System.arraycopy(receiveData, 0, temp, 0, 16);
                        // A reply whose first 16 bytes equal the probe is another search probe,
                        // not an appliance answer, so it is skipped.
                        if (Arrays.equals(searchData, temp))
                            continue;

                        byte[] macBytes = new byte[6];
                        byte[] applianceTypeBytes = new byte[2];
                        byte[] modelNameByte = new byte[32];
                        byte[] macAddressBytes = new byte[16];

                        // Fixed reply layout: MAC at bytes 42–47, appliance type at 86–87, model
                        // name at 88–119, and 16 more bytes at 120–135.
                        System.arraycopy(receiveData, 42, macBytes, 0, 6);
                        System.arraycopy(receiveData, 86, applianceTypeBytes, 0, 2);
                        System.arraycopy(receiveData, 88, modelNameByte, 0, 32);
                        System.arraycopy(receiveData, 120, macAddressBytes, 0, 16);

                        AppLogger.d(TAG, "modelName: " + new String(modelNameByte));

                        // With a target MAC, replies from other MACs are ignored, and receiving
                        // continues until the timeout ends the pass.
                        if (!TextUtils.isEmpty(mSearchMacAddr)) {
                            String macAddr = ByteUtil.byteArrayToHex(macBytes);

                            macAddr = WifiUtil.convertMAC(macAddr.toUpperCase());
                            // equalsIgnoreCase lets the caller give the target MAC in either
                            // letter case.
                            if (!TextUtils.isEmpty(macAddr) && mSearchMacAddr.equalsIgnoreCase(macAddr)) {
                                // Type bytes are little-endian: {0x02, 0x01} gives 0x0102, which
                                // is 258. String.trim removes spaces and NUL padding from the
                                // model name.
                                addApplianceList(ByteBuffer.wrap(applianceTypeBytes).order(ByteOrder.LITTLE_ENDIAN).getShort(), new String(modelNameByte).trim(), macBytes, packetReceive);
                                // The return below still runs the finally block, so the socket is
                                // closed and the lock released. The run skips the sleep and does
                                // not post completion a second time.
                                mIsSearching = false;
                                sendComplete();
                                AppLogger.d(TAG, "sendComplete1");
                                // the searched appliance was found: stop without further retries
                                return;
                            }
                        } else {
                            // Without a target, every reply goes to addApplianceList, which drops
                            // repeated MACs.
                            addApplianceList(ByteBuffer.wrap(applianceTypeBytes).order(ByteOrder.LITTLE_ENDIAN).getShort(), new String(modelNameByte).trim(), macBytes, packetReceive);
                        }
                    }
                } catch (Exception e) {
                    // Any failure ends the pass here: the receive timeout that normally closes a
                    // pass, a bind failure, or the socket closed by cancel. The run then moves to
                    // the next pass.
                    e.printStackTrace();
                } finally {
                    if (mServerSocketUDP != null)
                        mServerSocketUDP.close();
                    // Releasing in finally frees the port for other workers even when the pass
                    // fails.
                    sPortLock.unlock();
                }

                try {
                    // Runs after the lock is released, so another worker can take the port during
                    // the pause.
                    Thread.sleep(mWaitInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Reached after the last pass or after a cancel; completion is posted in both cases.
            mIsSearching = false;
            AppLogger.d(TAG, "sendComplete2");
            sendComplete();
        }
    }
}
