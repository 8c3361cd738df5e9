/*
 * Loads the pulse list of a BT element: its PT attribute is split on commas and each piece of at
 * least two characters becomes a Pulse appended to bits. Shorter pieces are skipped, a missing PT
 * leaves bits empty while load still succeeds, and repeated loads append without clearing.
 */
package com.elvora.ace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.elvora.signal.Pulse;
import com.elvora.util.Logger;

/**
 * Table of bit pulses, loaded from the PT attribute of a BT element.
 */
public class BitTable
        implements Loadable {
    public enum PulseLevel {Mark, Space}

    public List<Pulse> bits;

    public BitTable() {
        super();
        bits = new ArrayList<Pulse>();
    }

    public boolean load(XmlPullParser pullParser) {
        AttributeParser.seekElement(pullParser, "BT");
        Logger.getInstance().developer("--------- loading Bit: ");
        if (pullParser == null || !pullParser.getName().equalsIgnoreCase("BT")) {
            Logger.getInstance().error(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading Bit ERROR");
            return false;
        }

        boolean fOK = false;
        try {
            String bitPT = pullParser.getAttributeValue(null, "PT");
            if (bitPT != null && bitPT.length() > 0) {
                String[] bitPulseString = bitPT.split(",");
                if (bitPulseString != null)
                    for (String pulseText : bitPulseString) {
                        if (pulseText != null && pulseText.length() >= 2) {
                            Pulse bitPulse = new Pulse(pulseText);
                            bits.add(bitPulse);
                        }
                    }
            }

            // Steps off the BT start tag; an XML or I/O error here makes load return false with
            // bits already filled.
            pullParser.nextTag();
            fOK = true;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fOK;
    }
}
