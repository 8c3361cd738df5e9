/*
 * Base body type with a Length field; fromByte returns false and toByte null until a subclass
 * overrides them.
 */
package com.skt.sh.register.winix.socket;

public class SocketData {

    public int Length = 0;

    public SocketData() {

    }

    public boolean fromByte(byte[] data) {
        return false;
    }

    public byte[] toByte() {

        return null;
    }

}
