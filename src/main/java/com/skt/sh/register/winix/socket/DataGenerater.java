package com.skt.sh.register.winix.socket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

public class DataGenerater {

    public int getInformationDataLength(){
        // Always 110.
        return 101 + 9;
    }

    // 헤더 길이는 61 byte
    public static byte[] makeputHDeviceAPReg(APInformationData apInformation) {
        // A value in 0..32767 always fits a positive short. It goes into the header as 2
        // little-endian bytes.
        short randomNumber = (short)(new Random().nextInt(32768));
        byte[] HDevType = WinixHeaderData.NONE2;
        byte[] dstName4 = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(randomNumber).array();
        byte[] dst4 = WinixHeaderData.NONE2;

        // Copied as a fixed 61 bytes below, so makeHeader must return at least 61 bytes.
        byte[] Header = WinixHeaderData.makeHeader((byte) 16, (byte) 0, (byte) 0, HDevType, dstName4, dst4, (byte) 49, dst4, dst4, dst4);
        byte[] Body = apInformation.toByte();

        //makeHeader 사이즈만큼의 byte 배열 생성
        byte[] data = new byte[Body.length + 61];

        //Header + Body 배열에 순서대로 copy
        System.arraycopy(Header, 0, data, 0, 61);
        System.arraycopy(Body, 0, data, 61, Body.length);

        //Header+Body Crc checksum 만들기
        byte[] Tailer = TrailerData.makeTrailer(data, Body.length + 61);

        //Body 사이즈 +8만큼의 byte 배열 생성
        byte[] data2 = new byte[Body.length + 61 + 8];

        //Header + Body + Tailer 배열에 순서대로 copy, 가장 앞에 4byte 사이즈 명시
        System.arraycopy(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(Body.length + 61 + 4).array(), 0, data2, 0, 4);
        System.arraycopy(data, 0, data2, 4, Body.length + 61);
        //꼬리 붙여줌
        System.arraycopy(Tailer, 0, data2, Body.length + 61 + 4, 4);

        return data2;
    }

    public static byte[] makeputHDeviceInformation(InformationDataReq information) {
        short randomNumber = (short)(new Random().nextInt(32768));
        byte[] HDevType = WinixHeaderData.INDOOR;
        byte[] dstName4 = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(randomNumber).array();
        byte[] dst4 = WinixHeaderData.NONE2;

        byte[] Header = WinixHeaderData.makeHeader((byte) 16, (byte) 0, (byte) 0, HDevType, dstName4, dst4, (byte) 48, dst4, dst4, dst4);
        byte[] Body = information.toByte();

        //makeHeader 사이즈만큼의 byte 배열 생성
        byte[] data = new byte[61 + InformationDataReq.InformationDataLength];

        //Header + Body 배열에 순서대로 copy
        System.arraycopy(Header, 0, data, 0, 61);
        System.arraycopy(Body, 0, data, 61, InformationDataReq.InformationDataLength);

        //Header+Body Crc checksum 만들기
        byte[] Tailer = TrailerData.makeTrailer(data, 61 + InformationDataReq.InformationDataLength);

        //Body 사이즈 +8만큼의 byte 배열 생성
        byte[] data2 = new byte[61 + InformationDataReq.InformationDataLength + 8];

        //Header + Body + Tailer 배열에 순서대로 copy, 가장 앞에 4byte 사이즈 명시
        System.arraycopy(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(61 + InformationDataReq.InformationDataLength + 4).array(), 0, data2, 0, 4);
        System.arraycopy(data, 0, data2, 4, 61 + InformationDataReq.InformationDataLength);
        //꼬리 붙여줌
        System.arraycopy(Tailer, 0, data2, 61 + InformationDataReq.InformationDataLength + 4, 4);

        return data2;
    }

    public static byte[] makeputHDeviceRegistCmpl(InformationModifyData information) {
        short randomNumber = (short)(new Random().nextInt(32768));
        byte[] HDevType = WinixHeaderData.OUTDOOR;
        byte[] dstName4 = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(randomNumber).array();
        byte[] dst4 = WinixHeaderData.NONE2;

        byte[] Header = WinixHeaderData.makeHeader((byte) 16, (byte) 0, (byte) 0, HDevType, dstName4, dst4, (byte) 54, dst4, dst4, dst4);
        byte[] Body = information.toByte();

        //makeHeader 사이즈만큼의 byte 배열 생성
        byte[] data = new byte[information.Length + 61];

        //Header + Body 배열에 순서대로 copy
        System.arraycopy(Header, 0, data, 0, 61);
        System.arraycopy(Body, 0, data, 61, information.Length);

        //Header+Body Crc checksum 만들기
        byte[] Tailer = TrailerData.makeTrailer(data, information.Length + 61);

        //Body 사이즈 +8만큼의 byte 배열 생성
        byte[] data2 = new byte[information.Length + 61 + 8];

        //Header + Body + Tailer 배열에 순서대로 copy, 가장 앞에 4byte 사이즈 명시
        System.arraycopy(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(information.Length + 61 + 4).array(), 0, data2, 0, 4);
        System.arraycopy(data, 0, data2, 4, information.Length + 61);
        //꼬리 붙여줌
        System.arraycopy(Tailer, 0, data2, information.Length + 61 + 4, 4);

        return data2;
    }
}
