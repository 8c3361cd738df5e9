package com.elvora.control.keys;

import com.elvora.util.Logger;

import java.util.ArrayList;

public class CodesetConverter {
    private static final Short ENDIAN_LITTLE = 1;
    private static final Short ENDIAN_BIG = 0;
    private static final byte ENDIAN_UEI = 1;

    private static final byte[] endian = new byte[1];

    static {
        endian[0] = ENDIAN_UEI;
    }

    private static ArrayList<Short> protocol_endians = new ArrayList<Short>();

    /**
     * This converts a codeset type as a single char T,S,C,Y,D,N,M,R,A,H or V to a numeric equivalent; other chars give -1.
     *
     * @param first
     * @return
     */
    public static byte charToCodeset(final char first) {
        // Lower case is accepted. M and R both give 7; Z and any other char give -1.
        switch (Character.toUpperCase(first)) {
            case 'T':
                return 0;
            case 'C':
                return 1;
            case 'N':
                return 2;
            case 'S':
                return 3;
            case 'V':
                return 4;
            case 'Y':
                return 6;
            case 'M':
                return 7;
            case 'A':
                return 8;
            case 'H':
                return 10;
            case 'D':
                return 9;
            case 'R':
                return 7;
            case 'Z':
                return -1;
        }
        return -1;
    }

    /**
     * This converts a code set represented as a 5 character string (type letter plus 4 digits) to an int:
     * the number in the low 16 bits, the type in bits 16-19. Returns -1 for other input.
     *
     * @param code
     * @return
     */
    public static int convertCodesetToInteger(final String code) {
        int result = -1;
        // Example: "A1234" gives type 8 and number 0x04D2, so the result is 0x804D2.
        if (null != code && 5 == code.length()) {
            // An unknown letter's -1 masks to 0xF, so "Z0001" gives 0xF0001, not -1.
            result = ((charToCodeset(code.charAt(0)) & 0xF) << 16) & 0xFF0000;
            // A non-numeric or out-of-range tail throws NumberFormatException. A negative one such
            // as "T-123" keeps its low 16 bits, 0xFF85.
            result |= Short.parseShort(code.substring(1)) & 0x0000FFFF;
            Logger.getInstance().developer("convertCodesetToInteger: " + code + " - " + Integer.toHexString(result));
        }
        return result;
    }
}
