/*
 * Loads frame-end timing from FE elements: load seeks the next FE, reads FF into endFlag and M and
 * S into mark and space, then steps the parser on. FrameEndList reads an FEL element and appends
 * the FE items that AttributeParser.parseList returns, with create as the item factory.
 */
package com.elvora.ace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.elvora.util.Logger;

public class FrameEnd
        implements Loadable {
    public int mark;
    public int space;
    public boolean endFlag;

    public FrameEnd() {
        mark = 0;
        space = 0;
        endFlag = false;
    }

    public boolean load(XmlPullParser pp) {
        Logger.getInstance().developer(" ------ loading FrameEnd");

        boolean fOK = false;
        AttributeParser.seekElement(pp, "FE");
        if (pp.getName().equalsIgnoreCase("FE") == false) {
            Logger.getInstance().error(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading FrameEnd ERROR");
            return false;
        }

        try {
            endFlag = AttributeParser.parseBooleanAttribute(pp, "FF");
            mark = AttributeParser.parseIntAttribute(pp, "M");
            space = AttributeParser.parseIntAttribute(pp, "S");

            pp.nextTag();

            fOK = true;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fOK;
    }

    public static class FrameEndList
            extends ArrayList<FrameEnd>
            implements AttributeParser.ItemFactory {
        @Override
        public Loadable create() {
            return new FrameEnd();
        }

        public boolean load(XmlPullParser pp) {
            try {
                List<FrameEnd> frameEndList;

                // Unlike the other list loaders this one doesn't seek: it advances at most one
                // tag, so FEL must be the current or the very next tag.
                if (!pp.getName().equalsIgnoreCase("FEL")) {
                    pp.nextTag();
                }
                if (pp.getName().equalsIgnoreCase("FEL")) {
                    frameEndList = AttributeParser.parseList(pp, "FEL", "FE", this);
                    if (frameEndList != null) {
                        this.addAll(frameEndList);
                    }
                    // True even if parseList yields null and nothing is added.
                    return true;
                } else {
                    return false;
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
