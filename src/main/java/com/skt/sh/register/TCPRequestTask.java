/*
 * Runs one request/response exchange over a TCP socket: it connects to a configured IP or the
 * Wi-Fi gateway, sends the argument string, and turns the reply into a TCPResponseBaseData
 * subtype. Callers pick one wire format by calling one of the task setters before the task runs,
 * and each setter also picks the port. doTask picks a branch from the mWinixTask, mGreenMangoTask
 * and mMagicTask flags, and the default branch handles the "v100" framed JSON format. I/O and
 * parse failures are stored in the inherited e field instead of being thrown, and the socket is
 * closed in every case.
 */
package com.skt.sh.register;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.skt.sh.register.data.TCPResponseBaseData;
import com.skt.sh.register.data.TCPResponseMagicHeaderData;
import com.skt.sh.register.data.TCPResponseMangoDeviceInfoData;
import com.skt.sh.register.magic.EnvironmentVariable;
import com.skt.sh.register.magic.data.ApplianceData;
import com.skt.sh.register.magic.data.DataManagerForCommon;
import com.skt.sh.register.magic.util.ByteUtil;
import com.skt.sh.register.magic.util.CustomByteBuffer;
import com.skt.sh.register.winix.socket.HomeDeviceApiRequestHelper;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.WifiUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.NotActiveException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class TCPRequestTask<T extends TCPResponseBaseData> extends TCPBaseTask<T> {

    protected boolean mWinixTask = false;
    protected boolean mGreenMangoTask = false;
    protected boolean mMagicTask = false;

    /**
     * This field is static, so setEasyLinkTask sets it for every instance of this class, not just
     * the one it is called on.
     */
    protected static boolean mEasyLinkTask;
    /**
     * The value counts the 4-byte "v100" header plus the 4-byte length field, and it is added to
     * the payload length in the default branch's length field.
     */
    public static final int SIZE_HEADER = 8;

    /**
     * When this is null, doTask falls back to the Wi-Fi gateway address.
     */
    private String mIp = null;

    /**
     * With all flags false and port 5000, doTask uses the default "v100" framing unless a task
     * setter is called later.
     */
    public TCPRequestTask(Context context, Class<T> classOfT, OnStatusListener<T> onStatusListener) {
        super(context, classOfT, onStatusListener);
        mWinixTask = false;
        mGreenMangoTask = false;
        mMagicTask = false;
        setPort(5000);
    }

    /**
     * An interrupt during the sleep is only reported, so the caller goes on as if the full delay
     * had passed.
     */
    public void delay(long msec) {        try {
            Thread.sleep(msec);
        } catch (InterruptedException e) {            AppLogger.report(e);
        }    }

    /**
     * Each task setter clears the other two flags and overwrites the port, so only the last setter
     * called takes effect.
     */
    public void setWinixTask(boolean winixTask) {
        mWinixTask = winixTask;
        mGreenMangoTask = false;
        mMagicTask = false;
        setPort(38400);
    }

    public void setGreenMangoTask(boolean greenMangoTask) {
        mWinixTask = false;
        mGreenMangoTask = greenMangoTask;
        mMagicTask = false;
        setPort(80);
    }

    public void setMagicTask(boolean magicTask) {
        mWinixTask = false;
        mGreenMangoTask = false;
        mMagicTask = magicTask;
        setPort(EnvironmentVariable.APPLIANCE_TCP_PORT);
    }

    public void setEasyLinkTask() {
        mEasyLinkTask = true;
    }

    public void setConnectIp(String ip) {
        mIp = ip;
    }

    /**
     * This keeps reading until length bytes have arrived, because one read may return only part of
     * the data. For length 20000 it reads 8192, 8192, then 3616. If the stream ends early, it
     * returns the shorter array it has so far instead of failing.
     */
    private static byte[] readBody(InputStream in, int length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n < 0) break;
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * The method returns null when the connection fails to come up or the announced length is not
     * positive. After a caught exception it returns whatever result held at that point, which is
     * often null.
     */
    @Override
    protected T doTask(String arg) throws NotActiveException, IllegalArgumentException {
        T result = null;
        Socket mSocket = null;

        InputStream in = null;
        OutputStream socket_out = null;
        try {
            String ip = mIp;

            if (ip == null) {
                ip = WifiUtils.getGatewayAddress(mContext);
            }

            SocketAddress socketAddr = new InetSocketAddress(ip, PORT);
            AppLogger.i(TCPRequestTask.class.getSimpleName(), "ip : " + ip + " , port : " + PORT);

            mSocket = new Socket();

            // Bind the socket to the first Wi-Fi network
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Binding the socket to a Wi-Fi network sends the connection over Wi-Fi even when
                // another network, such as mobile data, is the default. Only the first Wi-Fi
                // network found is used.
                ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService (Context.CONNECTIVITY_SERVICE);

                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        network.bindSocket(mSocket);
                        break;
                    }
                }
            }

            // A connect that takes longer than 10 seconds throws an IOException, which the catch
            // below records in e.
            mSocket.connect(socketAddr, 10000);

            if (!mSocket.isConnected()) {
                return null;
            }

            socket_out = mSocket.getOutputStream();

            byte[] increaseStr = null;
            if (mWinixTask) {
                // ISO_8859_1 maps each char from 0 to 255 to exactly one byte, so the string goes
                // out as raw bytes.
                byte[] sendData = arg.getBytes(Charset.forName("ISO_8859_1"));

                AppLogger.i(TCPRequestTask.class.getSimpleName(), "Send Data : " + new String(sendData));

                socket_out.write(sendData);

                // response 처리 (inputstream)
                in = mSocket.getInputStream();

                byte[] buffer_size = new byte[4];

                in.read(buffer_size);

                // The reply starts with a 4-byte little-endian body length. For example, bytes 64
                // 00 00 00 give lenInt 100.
                int lenInt = ByteBuffer.wrap(buffer_size).order(ByteOrder.LITTLE_ENDIAN).getInt();

                if (lenInt > 0) {
                    byte[] body = readBody(in, lenInt);

                    // header + body
                    byte[] encData = new byte[body.length + 4];
                    System.arraycopy(buffer_size, 0, encData, 0, 4); // body size
                    System.arraycopy(body, 0, encData, 4, body.length); // body data

                    // The length prefix is put back in front of the body, so parseData receives
                    // the whole frame. A 100-byte body gives a 104-byte encData.
                    result = HomeDeviceApiRequestHelper.parseData(encData, mClassOfT);
                } else {
                    return null;
                }
            } else if (mGreenMangoTask) {
                // Mango

                String message = arg;
                increaseStr = message.getBytes();
                byte[] sendData = new byte[increaseStr.length];
                System.arraycopy(increaseStr, 0, sendData, 0, increaseStr.length);
                AppLogger.d(TCPRequestTask.class.getSimpleName(), "Mango sendData : " + new String(sendData));
                socket_out.write(sendData);
                StringBuilder tmpStr = new StringBuilder();

                // readLine returns null only when the peer closes the stream, so this loop waits
                // for the device to close the connection. Line breaks are dropped, so all the
                // lines are joined into one string.
                BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
                String line = null;
                while ((line = mBufferedReader.readLine()) != null) {
                    tmpStr.append(line);
                }

                String resultStr = tmpStr.toString();

                AppLogger.i(TCPRequestTask.class.getSimpleName(), "Mango Receive Data : " + resultStr);


                if (message.contains("AW_GET_DEVICE_INFO")) {
                    String macAddress = "";
                    String model = "";

                    // The MAC is the text between "1. MAC Address" and "2. Model NO". The model is
                    // the text between "2. Model NO" and "3. WiFi Version". If "DEVICE INFO" is
                    // absent, both stay empty strings.
                    if (resultStr.contains("DEVICE INFO")) {
                        String[] arr1 = resultStr.split("1. MAC Address");
                        String tmpStr1 = arr1[1].split("2. Model NO")[0].trim();
                        model = arr1[1].split("2. Model NO")[1].split("3. WiFi Version")[0].trim();
                        macAddress = tmpStr1.trim();

                        AppLogger.i(TCPRequestTask.class.getSimpleName(), "Mango Receive mac : " + macAddress + " , model : " + model);
                    }

                    result = (T) new TCPResponseMangoDeviceInfoData("", macAddress, model);
                } else {
                    result = (T) new TCPResponseBaseData("", "");
                }

                // "200 OK" wins over "404 Not Found". If neither marker appears, result keeps
                // whatever status the constructor gave it.
                boolean isCorrect = false;
                isCorrect |= resultStr.contains("200 OK");

                if (isCorrect) {
                    result.result = "200";
                } else {
                    isCorrect |= resultStr.contains("404 Not Found");
                    if (isCorrect) {
                        result.result = "404 Not Found";
                    }
                }


            } else if (mMagicTask) {
                // ISO_8859_1 == latin1
                byte[] increaseStr2 = arg.getBytes(Charset.forName("ISO_8859_1"));

                AppLogger.i(TCPRequestTask.class.getSimpleName(), "Send Data : " + new String(increaseStr2));

                // This hex dump is only for the log. A byte of 0xAB appears as "ab ".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < increaseStr2.length; i++) {
                    sb.append(String.format("%02x ", increaseStr2[i] & 0xff));
                }

                AppLogger.i(TCPRequestTask.class.getSimpleName(), "Send Data test : " + sb.toString());

                // The request is written 500 ms after the connection is made.
                delay(500);

                socket_out.write(increaseStr2);
                in = mSocket.getInputStream();

                boolean includeBody = true;
                byte[] body = null;

                // Poll once per second until a complete packet arrives or the retries run out
                CustomByteBuffer mBuffer = new CustomByteBuffer();
                // Because cnt starts at -1 and is checked before it is incremented, the loop polls
                // with cnt from 0 through 31 before giving up. That is 32 polls about one second
                // apart.
                int cnt = -1;
                while (true) {
                    AppLogger.i(TCPRequestTask.class.getSimpleName(), "Receive Data retry : " + cnt);

                    if (cnt > 30) {
                        includeBody = false;
                        break;
                    }

                    cnt++;
                    delay(1000);

                    // available() is read without blocking. When nothing has arrived, the loop
                    // just waits for the next poll.
                    int availableSize = in.available();
                    if (availableSize != 0) {
                        byte[] tmpBuffer = new byte[availableSize];
                        int reallength = in.read(tmpBuffer, 0, tmpBuffer.length);
                        AppLogger.i(TCPRequestTask.class.getSimpleName(), "Receive Data readLength : " + reallength);
                        mBuffer.append(tmpBuffer);

                        AppLogger.i(TCPRequestTask.class.getSimpleName(), "Receive Data mBuffer.length() : " + mBuffer.length());

                        // At least 5 bytes must be buffered before the 4-byte little-endian size
                        // is read.
                        if (mBuffer.length() > 4) {
                            byte[] bytesBodyLength = new byte[4];
                            mBuffer.getBytes(0, 4, bytesBodyLength, 0);
                            int bodySize = ByteBuffer.wrap(bytesBodyLength).order(ByteOrder.LITTLE_ENDIAN).getInt();

                            AppLogger.i(TCPRequestTask.class.getSimpleName(), "Receive Data mBuffer.length() : " + mBuffer.length() + " , bodySize : " + bodySize + " ,  ENC_HEADER_LEN : " + 4);

                            // A frame is bodySize plus the 4 size bytes. Bytes that arrive after
                            // the frame stay in mBuffer.
                            if (mBuffer.length() >= bodySize + 4 /*ENC_HEADER_LEN*/) {
                                byte[] deleteBuffer = mBuffer.delete(0, ( bodySize + 4 /*ENC_HEADER_LEN*/));

                                byte head = deleteBuffer[4];

                                // The parsed body starts at offset 9 of the frame. For bodySize 20
                                // the frame is 24 bytes and the body is bytes 9 through 23, which
                                // is 15 bytes.
                                body = ByteUtil.getbytes(deleteBuffer, 9, deleteBuffer.length - 9);

                                StringBuilder receiveSb = new StringBuilder();
                                for (int i = 0; i < body.length; i++) {
                                    receiveSb.append(String.format("%02x ", body[i] & 0xff));
                                }

                                AppLogger.i(TCPRequestTask.class.getSimpleName(), "Receive Data test : " + receiveSb);

                                ApplianceData applianceData = DataManagerForCommon.parseData(null, body, null, null);
                                AppLogger.i(TCPRequestTask.class.getSimpleName(), "Receive Data applianceData : " + applianceData);

                                result = (T) new TCPResponseMagicHeaderData("", applianceData.getHeader(), applianceData.getApplianceMac());
                                result.result = "200";

                                break;
                            }
                        }
                    }
                }

                AppLogger.i(TCPRequestTask.class.getSimpleName(), "Receive Data includeBody : " + includeBody);

                // body를 수신하지 못한 경우에는 성공으로 리턴하지 않음
                if (!includeBody) {
                    // A timeout gives a result with a null header and MAC and the status "BODY
                    // NULL", so callers can tell it apart from a "200" success.
                    result = (T) new TCPResponseMagicHeaderData("", null, null);
                    result.result = "BODY NULL";
                }
            } else {
                String message = arg;

                // header + length + body
                byte[] header = "v100".getBytes();
                byte[] payload = message.getBytes();
                // The length field counts the header and payload together. A 10-byte payload gives
                // a length of 18 and an 18-byte request.
                byte[] byteLength = WifiUtils.intToBytes(payload.length + SIZE_HEADER);

                increaseStr = new byte[header.length + byteLength.length + payload.length];
                System.arraycopy(header, 0, increaseStr, 0, header.length);
                System.arraycopy(byteLength, 0, increaseStr, header.length, byteLength.length);
                System.arraycopy(payload, 0, increaseStr, header.length + byteLength.length, payload.length);

                AppLogger.d(TCPRequestTask.class.getSimpleName(), "sendData : " + new String(increaseStr));

                socket_out.write(increaseStr);

                in = mSocket.getInputStream();

                byte[] bodySizeByte = new byte[4];
                byte[] len = new byte[4];

                // The first 4 bytes of the reply are read only to skip them, and the following 4
                // bytes carry the total length.
                in.read(bodySizeByte);

                in.read(len);
                int lenInt = WifiUtils.bytesToInt(len);
                // The total length includes both 4-byte fields. A total of 58 leaves a 50-byte
                // JSON body.
                int bodyInt = lenInt - len.length - bodySizeByte.length;


                if (bodyInt > 0) {
                    byte[] body = readBody(in, bodyInt);

                    Gson gson = new Gson();
                    // A malformed body throws JsonSyntaxException, which is caught and stored in
                    // e.
                    result = gson.fromJson(new String(body), mClassOfT);

                    AppLogger.i(TCPRequestTask.class.getSimpleName(), "Receive Data : " + new String(body));
                } else {
                    return null;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // Each catch records the exception for the base task and keeps the partial result
            // instead of rethrowing.
            this.e = e;
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            this.e = e;
            e.printStackTrace();
        } catch (UnknownHostException e) {
            this.e = e;
            e.printStackTrace();
        } catch (IOException e) {
            this.e = e;
            e.printStackTrace();
        } finally {
            // Any IOException while closing is only printed, so it never replaces the result or
            // the stored exception.
            try {
                if (mSocket != null) mSocket.close();
                if (in != null) in.close();
                if (socket_out != null) socket_out.close();
            } catch (IOException e) {                e.printStackTrace();
            }
        }

        return result;
    }
}
