/*
 * Loads one mark and space pair from an MS element's M and S attributes. MarkSpaceList seeks an
 * MSL element and appends the MarkSpace items that AttributeParser.parseList returns for its MS
 * children, with create as the item factory.
 */
package com.elvora.ace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.elvora.util.Logger;

public class MarkSpace implements Loadable {
    public int mark;
    public int space;

    public MarkSpace() {
        super();
        mark = 0;
        space = 0;
    }

    /**
     * Returns false without reading if seekElement doesn't stop on MS; InterBurst overrides this
     * method for IB elements.
     */
    public boolean load(XmlPullParser pp) {
        Logger.getInstance().developer(" ------ loading MnS");

        boolean fOK = false;
        AttributeParser.seekElement(pp, "MS");
        if (pp.getName().equalsIgnoreCase("MS") == false) {
            Logger.getInstance().error(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading MnS ERROR");
            return false;
        }

        try {
            mark = AttributeParser.parseIntAttribute(pp, "M");
            space = AttributeParser.parseIntAttribute(pp, "S");

            // Moves to the next start or end tag, so a following load starts past this element's
            // start tag.
            pp.nextTag();

            fOK = true;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fOK;
    }

    public static class MarkSpaceList
            extends ArrayList<MarkSpace>
            implements AttributeParser.ItemFactory {
        public MarkSpaceList() {
        }

        @Override
        public Loadable create() {
            return new MarkSpace();
        }

        public boolean load(XmlPullParser pp) {
            try {
                List<MarkSpace> mnsList;
                AttributeParser.seekElement(pp, "MSL");
                if (pp.getName().equalsIgnoreCase("MSL") == false) {
                    return false;
                }

                mnsList = AttributeParser.parseList(pp, "MSL", "MS", this);
                // A null result adds nothing but still reports success.
                if (mnsList != null) {
                    this.addAll(mnsList);
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
