/*
 * Holds the PNG header characteristics of a display (bit depth, colour type, compression, filter,
 * interlace, width, height) plus a palette list, as a plain mutable bean with one getter and one
 * setter per field and no validation.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.metadata;

import java.util.List;

public class DisplayPNGCharacteristicsDescriptor {

    /**
     * These single-byte values are signed in Java, so a stored value above 127 reads back as a
     * negative number.
     */
    private byte bitDepth
            , colorType
            , compression
            , filter
            , interlace;

    private int width
            , height;

    /**
     * Palette entries are kept as untyped objects; the setter stores the list reference and the
     * getter returns it, so callers share one list.
     */
    private List<Object> plte;

    public byte getBitDepth() {
        return bitDepth;
    }

    public byte getColorType() {
        return colorType;
    }

    public byte getCompression() {
        return compression;
    }

    public byte getFilter() {
        return filter;
    }

    public int getHeight() {
        return height;
    }

    public byte getInterlace() {
        return interlace;
    }

    public List<Object> getPlte() {
        return plte;
    }

    public int getWidth() {
        return width;
    }

    public void setBitDepth(byte bitDepth) {
        this.bitDepth = bitDepth;
    }

    public void setColorType(byte colorType) {
        this.colorType = colorType;
    }

    public void setCompression(byte compression) {
        this.compression = compression;
    }

    public void setFilter(byte filter) {
        this.filter = filter;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setInterlace(byte interlace) {
        this.interlace = interlace;
    }

    public void setPlte(List<Object> plte) {
        this.plte = plte;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
