package com.skt.sh.util.kisa;

import java.util.Arrays;

/**
 * SEED 128-bit block cipher (KISA, RFC 4269) with a 128-bit key, in ECB mode with PKCS#7 padding.
 * The S-boxes are built from the standard's definition S(x) = A * x^e + c over GF(2^8) with the
 * polynomial x^8 + x^6 + x^5 + x + 1 (S1: e = 247, c = 0xA9; S2: e = 251, c = 0x38).
 */
public class SeedCore {

    /** The only algorithm id: ECB with PKCS#7 padding. */
    public static final byte ALG_ECB_PKCS7 = 0;

    private static final int BLOCK_SIZE = 16;
    private static final int KEY_SIZE = 16;
    private static final int ROUNDS = 16;

    // Rows of the affine matrices A(1), A(2): bit r of A*y is the parity of (row[r] & y).
    private static final int[] A1 = {0x14, 0x88, 0x21, 0x45, 0x42, 0x85, 0xfe, 0x8a};
    private static final int[] A2 = {0x14, 0x42, 0x88, 0x8a, 0x21, 0xfe, 0x85, 0x45};

    private static final int[] SS0 = new int[256];
    private static final int[] SS1 = new int[256];
    private static final int[] SS2 = new int[256];
    private static final int[] SS3 = new int[256];
    private static final int[] KC = new int[ROUNDS];

    static {
        final int m0 = 0xfc, m1 = 0xf3, m2 = 0xcf, m3 = 0x3f;
        for (int x = 0; x < 256; x++) {
            int s1 = affine(A1, gfPow(x, 247)) ^ 0xa9;
            int s2 = affine(A2, gfPow(x, 251)) ^ 0x38;
            SS0[x] = ((s1 & m3) << 24) | ((s1 & m2) << 16) | ((s1 & m1) << 8) | (s1 & m0);
            SS1[x] = ((s2 & m0) << 24) | ((s2 & m3) << 16) | ((s2 & m2) << 8) | (s2 & m1);
            SS2[x] = ((s1 & m1) << 24) | ((s1 & m0) << 16) | ((s1 & m3) << 8) | (s1 & m2);
            SS3[x] = ((s2 & m2) << 24) | ((s2 & m1) << 16) | ((s2 & m0) << 8) | (s2 & m3);
        }
        // Key constants: the golden ratio word 0x9E3779B9 rotated left by the round number.
        for (int i = 0; i < ROUNDS; i++) {
            KC[i] = Integer.rotateLeft(0x9E3779B9, i);
        }
    }

    public SeedCore() {
    }

    /**
     * Encrypts the first length bytes of in with the first 16 bytes of key. The result is padded
     * to whole blocks (PKCS#7), so it is 1 to 16 bytes longer than length.
     */
    public static byte[] encrypt(byte[] key, byte[] in, byte algId, int length) {
        int[] roundKeys = keySchedule(key, algId);
        int pad = BLOCK_SIZE - (length % BLOCK_SIZE);
        byte[] out = Arrays.copyOf(Arrays.copyOf(in, length), length + pad);
        Arrays.fill(out, length, out.length, (byte) pad);
        for (int off = 0; off < out.length; off += BLOCK_SIZE) {
            processBlock(roundKeys, out, off, true);
        }
        return out;
    }

    /**
     * Decrypts the first length bytes of in (whole blocks made by encrypt with the same key) and
     * removes the PKCS#7 padding. Throws IllegalArgumentException when the length or padding is
     * wrong, which is what a wrong key usually gives.
     */
    public static byte[] decrypt(byte[] key, byte[] in, byte algId, int length) {
        int[] roundKeys = keySchedule(key, algId);
        if (length <= 0 || length % BLOCK_SIZE != 0) {
            throw new IllegalArgumentException("cipher text length " + length + " is not a multiple of 16");
        }
        byte[] out = Arrays.copyOf(in, length);
        for (int off = 0; off < length; off += BLOCK_SIZE) {
            processBlock(roundKeys, out, off, false);
        }
        int pad = out[length - 1] & 0xff;
        if (pad < 1 || pad > BLOCK_SIZE) {
            throw new IllegalArgumentException("bad padding");
        }
        for (int i = length - pad; i < length; i++) {
            if ((out[i] & 0xff) != pad) {
                throw new IllegalArgumentException("bad padding");
            }
        }
        return Arrays.copyOf(out, length - pad);
    }

    private static int[] keySchedule(byte[] key, byte algId) {
        if (algId != ALG_ECB_PKCS7) {
            throw new IllegalArgumentException("unsupported algorithm id " + algId);
        }
        if (key == null || key.length < KEY_SIZE) {
            throw new IllegalArgumentException("SEED needs a 16-byte key");
        }
        int a = getInt(key, 0), b = getInt(key, 4), c = getInt(key, 8), d = getInt(key, 12);
        int[] k = new int[ROUNDS * 2];
        for (int i = 0; i < ROUNDS; i++) {
            k[2 * i] = g(a + c - KC[i]);
            k[2 * i + 1] = g(b - d + KC[i]);
            if (i % 2 == 0) {
                int t = a;
                a = (a >>> 8) | (b << 24);
                b = (b >>> 8) | (t << 24);
            } else {
                int t = c;
                c = (c << 8) | (d >>> 24);
                d = (d << 8) | (t >>> 24);
            }
        }
        return k;
    }

    /** Encrypts or decrypts the 16-byte block at off in place (16-round Feistel network). */
    private static void processBlock(int[] k, byte[] data, int off, boolean encrypt) {
        int l0 = getInt(data, off), l1 = getInt(data, off + 4);
        int r0 = getInt(data, off + 8), r1 = getInt(data, off + 12);
        for (int i = 0; i < ROUNDS; i++) {
            int round = encrypt ? i : ROUNDS - 1 - i;
            int c = r0 ^ k[2 * round];
            int d = r1 ^ k[2 * round + 1];
            d ^= c;
            d = g(d);
            c = g(c + d);
            d = g(d + c);
            c += d;
            int t0 = r0, t1 = r1;
            r0 = l0 ^ c;
            r1 = l1 ^ d;
            l0 = t0;
            l1 = t1;
        }
        putInt(data, off, r0);
        putInt(data, off + 4, r1);
        putInt(data, off + 8, l0);
        putInt(data, off + 12, l1);
    }

    private static int g(int x) {
        return SS0[x & 0xff] ^ SS1[(x >>> 8) & 0xff] ^ SS2[(x >>> 16) & 0xff] ^ SS3[(x >>> 24) & 0xff];
    }

    private static int affine(int[] rows, int y) {
        int out = 0;
        for (int r = 0; r < 8; r++) {
            out |= (Integer.bitCount(rows[r] & y) & 1) << r;
        }
        return out;
    }

    private static int gfMul(int a, int b) {
        int r = 0;
        while (b != 0) {
            if ((b & 1) != 0) {
                r ^= a;
            }
            a <<= 1;
            if ((a & 0x100) != 0) {
                a ^= 0x163;
            }
            b >>= 1;
        }
        return r;
    }

    private static int gfPow(int a, int e) {
        int r = 1;
        while (e != 0) {
            if ((e & 1) != 0) {
                r = gfMul(r, a);
            }
            a = gfMul(a, a);
            e >>= 1;
        }
        return r;
    }

    private static int getInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
