/*
 * Parses a received frame made of a four-byte little-endian length, a 61-byte header, an optional
 * body, and a four-byte CRC32 trailer that starts at offset Length. parseData checks size and
 * length, verifies the CRC over header plus body, decodes the header through WinixHeaderData, and
 * builds a TCPResponseWinixHeaderData. parseBody then adds fields that depend on the request type.
 * Every failure is an IllegalArgumentException; the result is never null.
 */
package com.skt.sh.register.winix.socket;

import com.skt.sh.register.data.TCPResponseBaseData;
import com.skt.sh.register.data.TCPResponseWinixHeaderData;
import com.skt.sh.util.AppLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;

public class HomeDeviceApiRequestHelper {

    private static String TAG = HomeDeviceApiRequestHelper.class.getSimpleName();

    /**
     * Compares the CRC32 of the first Length bytes with the trailer value. Both are unsigned
     * 32-bit numbers held in a long.
     */
    private static boolean checkData(byte[] receiveData, long Length, long Crc) {
        CRC32 crcCalculator = new CRC32();
        crcCalculator.reset();
        crcCalculator.update(receiveData, 0, (int)Length);

        long checksum = crcCalculator.getValue();

        if(Crc == checksum){
            return true;
        }else{
            return false;
        }
    }

    private static void parseBody(byte[] data, WinixHeaderData winixHeaderData, TCPResponseWinixHeaderData result) {

        // Types 10, 4239 and 4273 carry no extra fields. Any other unlisted type also leaves only
        // the header fields filled.
        switch (winixHeaderData.getReqType()) {
            case 10:
            case 4239:
            case 4273:
                break;
            case 8649:
                // 기기 정보 응답: 길이 4 byte + 헤더 61 byte 다음의 바디
                if (data.length < 61 + 4 + 80) {
                    throw new IllegalArgumentException("information body too short: " + data.length);
                }
                byte[] temp = new byte[80];
                System.arraycopy(data, 61 + 4, temp, 0, 80);
                InformationData informationData = new InformationData();
                informationData.fromByte(temp);
                result.setModelName(informationData.getHDModelName());
                AppLogger.d(TAG, "InformationData modelName : " + informationData.getHDModelName()
                        + " , FW : " + informationData.getFWVersion() + " , Name : " + informationData.getHDName() + " , Location : " + informationData.getHDLocation());
                break;
        }
    }

    public static <T extends TCPResponseBaseData> T parseData(byte[] data, Class<T> type) {
        TCPResponseWinixHeaderData result = null;
        byte[] temp = new byte[8];

        if (data == null || data.length < 4 + 61 + 4) {
            throw new IllegalArgumentException("packet too short");
        }

        System.arraycopy(data, 0, temp, 0, 4);

        // Four bytes read into a zeroed eight-byte buffer as a little-endian long give an unsigned
        // length that cannot be negative.
        long Length = ByteBuffer.wrap(temp).order(ByteOrder.LITTLE_ENDIAN).getLong();

        // Length counts header, body and trailer. For example, a 20-byte body gives Length 85 in
        // an 89-byte packet. Length must be at least 65 and must leave four bytes for the CRC.
        if (Length < 4 + 61 || Length > (long) data.length - 4) {
            throw new IllegalArgumentException("invalid packet length: " + Length);
        }

        temp = new byte[8];

        // The CRC starts at offset Length because the four length bytes plus the Length-4 bytes of
        // header and body end exactly there.
        System.arraycopy(data, (int)Length, temp, 0, 4);

        long Crc = ByteBuffer.wrap(temp).order(ByteOrder.LITTLE_ENDIAN).getLong();

        byte[] receiveData = new byte[(int)(Length - 4)];
        System.arraycopy(data, 4, receiveData, 0, (int)(Length - 4));

        // Length-4 is the size of header plus body; the CRC covers neither the leading length
        // field nor itself.
        if (!checkData(receiveData, Length - 4, Crc)) {
            throw new IllegalArgumentException("CRC mismatch");
        }
        //body 까지 왔을때 이렇게 처리해야 함. -4 해줘서


        byte[] temp2 = new byte[61];

        System.arraycopy(data, 4, temp2, 0, 61);

        WinixHeaderData winixHeaderData = parseHeader(temp2);

        //Winix Header 측에서의 결과

        AppLogger.d(TAG, "MagicHeaderData reqType : " + winixHeaderData.getReqType()
                + " , devType(SerialNum) : " + winixHeaderData.getHDevType() + " , devId(MAC) : " + winixHeaderData.getHDevid()
        );

        result = new TCPResponseWinixHeaderData("keytest",
                Length,
                winixHeaderData.getRQRS(),
                winixHeaderData.isEnc(),
                winixHeaderData.isCMP(),
                winixHeaderData.getReqNum(),
                winixHeaderData.getReqType(),
                winixHeaderData.getResCode(),
                winixHeaderData.getHDevType(),
                winixHeaderData.getHDevid()
        );

        parseBody(data, winixHeaderData, result);

        // The cast is unchecked and type is used only for inference. A T that is not a supertype
        // of TCPResponseWinixHeaderData fails with ClassCastException at the caller's assignment.
        return (T) result;
    }

    private static WinixHeaderData parseHeader(byte[] data) {
        return WinixHeaderData.fromByte(data);
    }
}
