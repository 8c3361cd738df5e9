/*
 * Loads inter-burst timing from IB elements: the inherited MarkSpace fields are filled from M and
 * S, the IB attribute, named like the element, gives burstCount, and FR gives frameRepeat. load
 * overrides MarkSpace.load and looks for IB instead of MS. InterBurstList seeks an IBL element and
 * appends the items AttributeParser.parseList returns, with create as the item factory.
 */
package com.elvora.ace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.elvora.util.Logger;

public class InterBurst
        extends MarkSpace
        implements Loadable {
    public int burstCount;
    public int frameRepeat;

    public InterBurst() {
        super();
        burstCount = 0;
        frameRepeat = 0;
    }

    public boolean load(XmlPullParser pp) {
        Logger.getInstance().developer(" ------ loading MnS");
        boolean fOK = false;
        AttributeParser.seekElement(pp, "IB");
        if (pp.getName().equalsIgnoreCase("IB") == false) {
            Logger.getInstance().error(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading InterBurst ERROR");
            return false;
        }

        try {
            mark = AttributeParser.parseIntAttribute(pp, "M");
            space = AttributeParser.parseIntAttribute(pp, "S");

            burstCount = AttributeParser.parseIntAttribute(pp, "IB");
            frameRepeat = AttributeParser.parseIntAttribute(pp, "FR");

            // Steps the parser past the IB start tag; an error from this or the attribute reads
            // makes load return false.
            pp.nextTag();

            fOK = true;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fOK;
    }

    public static class InterBurstList
            extends ArrayList<InterBurst>
            implements AttributeParser.ItemFactory {
        @Override
        public Loadable create() {
            return new InterBurst();
        }

        public boolean load(XmlPullParser pp) {
            try {
                List<InterBurst> iburstList;

                AttributeParser.seekElement(pp, "IBL");
                if (pp.getName().equalsIgnoreCase("IBL") == false) {
                    return false;
                }

                iburstList = AttributeParser.parseList(pp, "IBL", "IB", this);
                if (iburstList != null) {
                    this.addAll(iburstList);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
