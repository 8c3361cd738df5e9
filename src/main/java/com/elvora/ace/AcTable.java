/*
 * Keeps one table's current state and writes it into the bits of a DataBlock. load reads the AT
 * element's attributes and states, then selects the default state; sendKey and changeState step,
 * jump or return to a previous state, and every setState records the state left and marks the
 * table active. processFrame writes either the current state's value into the bitFields positions
 * or, for checksum types other than 0 and 1, a checksum computed over checksumRange. pollStateInfo
 * hands out one snapshot per activation, and only while pending, which setPending refuses for
 * transition types 0 and 7.
 */
package com.elvora.ace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.elvora.util.Logger;

public class AcTable implements Loadable {

    public ArrayList<Integer> dataFields;           //DFS
    public ArrayList<Integer> textFields;           //TX
    public String script;                           //SC
    public String name;                             //NM
    public int actionMode;                          //AE
    /**
     * Stays -1 until load reads TN; AcTableList.findById and its get override match tables by this
     * number.
     */
    private int targetNumber;                      //TN
    public StateEntry.StateList states;
    public int defaultState;                       //DS
    public int checksumType;                       //CS
    /**
     * The built-in checksum types read entries 0 and 1 as start and end bit positions; most stop
     * before the end, while type 8 includes it.
     */
    public int[] checksumRange;                    //CR
    public int transitionType;                     //NT
    /**
     * Positions that insertBits overwrites, as listed by AttributeParser.toIndexList; the first
     * position receives the most significant bit of the written value.
     */
    public int[] bitFields;                        //BF
    /**
     * Stays -1 until load selects the default state.
     */
    private int currentState;
    private int previousState;
    private boolean active;
    private boolean pending;
    /**
     * Set by load for transition types 0 and 7; it keeps pending false.
     */
    private boolean noOutput;

    public AcTable() {
        dataFields = new ArrayList<Integer>();
        textFields = new ArrayList<Integer>();
        script = "";
        name = "";
        actionMode = 0;
        targetNumber = -1;
        checksumType = 0;
        checksumRange = new int[0];
        transitionType = 0;
        bitFields = new int[0];
        states = new StateEntry.StateList();
        defaultState = 0;
        currentState = -1;
        previousState = 0;
        active = true;
        pending = false;
        noOutput = false;
    }

    /**
     * Reverses the order of the lowest length bits of b by taking bit 0 each round and shifting
     * the sum up; for b = 0011 and length 4 the sum goes 1, 3, 6, 12, giving 1100.
     */
    private byte reverseBits(byte b, int length) {
        int sum = 0, i = 0;
        while (i < length) {
            sum <<= 1;
            sum |= (b & 1);
            b >>>= 1;
            i++;
        }
        return (byte) sum;
    }

    /**
     * Packs length entries starting at start into a number, the first entry most significant and
     * any nonzero entry counting as 1; entries 1, 0, 1, 1 give 11. The byte cast keeps only the
     * last eight bits read.
     */
    private byte readBits(int start, int length, List<Byte> bits) {
        int sum = 0;
        for (int i = start; i < start + length; i++) {
            sum <<= 1;
            sum |= bits.get(i) == 0 ? 0 : 1;
        }
        return (byte) sum;
    }

    /**
     * Steps to the next state; at the last state it wraps to 0 only in mode 1 and otherwise stays
     * put. In mode 2 a state below the default jumps there first, so with default 3 and current 1
     * one press lands on 3, not 2.
     */
    private void incrementState() {
        int currentState = getCurrentState();
        if (this.actionMode == 2 && defaultState > currentState) {//0 - do nothing; 1 - code loop; 2 - jump to default state first;
            setState(defaultState);
            return;
        }
        Logger.getInstance().developer("[Increment State] ");
        if (currentState < (states.size() - 1))
            setState(currentState + 1);
        else if (this.actionMode == 1) {
            setState(0);
        }
    }

    /**
     * Computes the checksum selected by checksumType from the bits in checksumRange and writes it
     * into the bitFields positions through insertBits. Types 3, 7 and 9 to 15 bit-reverse each
     * group before adding and reverse the result back, so groups are read least significant bit
     * first. index is used only by type 10; unlisted types, and type 16 without a script, leave
     * bits unchanged.
     */
    private void applyChecksum(List<Byte> bits, int index, AcDataLoader dataExt) {
        int sum = 0;
        switch (checksumType) {

            case 2:                            // 2's Complement 8 bit
                // Reads eight bits at every 16th position and shifts earlier bytes up; the
                // complement mask keeps only the low byte, so the result is the inverse of the
                // last byte read, e.g. 0x3C gives 0xC3.
                for (int i = checksumRange[0]; i < checksumRange[1]; i += 16) {
                    sum = (sum << 8) + (readBits(i, 8, bits) & 0xFF);
                }
                sum = ((~sum) & 0xFF);
                insertBits(bits, sum);
                break;
            case 3:                            //BCD
                for (int i = checksumRange[0]; i < checksumRange[1]; i += 4) {
                    sum += (reverseBits(readBits(i, 4, bits), 4) & 0xFF);
                }
                // Nibbles 1000 and 0100 read as 8 and 4, reverse to 1 and 2, sum to 3, and 3
                // reversed over eight bits is 0xC0.
                sum = (reverseBits((byte) sum, 8) & 0xFF);
                insertBits(bits, sum);
                break;
            case 4:                             // Un-Sign 8 Bit
                for (int i = checksumRange[0]; i < checksumRange[1]; i += 8) {
                    sum += (readBits(i, 8, bits) & 0xFF);
                }
                // Sum modulo 256: bytes 0xF0 and 0x20 give 0x10.
                sum &= 0xFF;
                insertBits(bits, sum);
                break;
            case 5:                            // Un-Sign 4 Bit
                for (int i = checksumRange[0]; i < checksumRange[1]; i += 4) {
                    sum += (readBits(i, 4, bits) & 0xFF);
                }
                sum &= 0xF;
                insertBits(bits, sum);
                break;
            case 6:                            //XOR 4 Bit
                for (int i = checksumRange[0]; i < checksumRange[1]; i += 4) {
                    sum ^= readBits(i, 4, bits);
                }
                sum &= 0xF;
                insertBits(bits, sum);
                break;
            case 7:                            //BCD Reflect 8 Bit
                for (int i = checksumRange[0]; i < checksumRange[1]; i += 8) {
                    sum += (reverseBits(readBits(i, 8, bits), 8) & 0xFF);
                }
                sum = (reverseBits((byte) (sum & 0xFF), 8) & 0xFF);
                insertBits(bits, sum);
                break;
            case 8:                            //NEC 8 Bit
                List<Integer> list = AttributeParser.toIndexList(bitFields);
                // Counts the set bits from start through end inclusive, skipping the positions the
                // result is written to; the count's low byte is inverted, then reversed over as
                // many bits as bitFields lists.
                for (int i = checksumRange[0]; i <= checksumRange[1]; i++) {
                    if (!list.contains(i)) {
                        sum += (readBits(i, 1, bits) & 0xFF);
                    }
                }
                sum = (~(sum &= 0xFF)) & 0xFF;
                sum = reverseBits((byte) sum, list.size()) & 0xFF;
                insertBits(bits, sum);
                break;
            case 9:                            //BCD 4-Bit  +-8
                for (int i = checksumRange[0]; i < checksumRange[1]; i += 4) {
                    sum += (reverseBits(readBits(i, 4, bits), 4) & 0xFF);
                }
                // Reflected nibbles summing to 20 become 12, written as 12 reversed over eight
                // bits, 0x30.
                sum -= 8;
                sum &= 0xFF;
                sum = reverseBits((byte) sum, 8) & 0xFF;
                insertBits(bits, sum);
                break;
            case 10:                            //4 Bit
                // Reads the first four bits of each eight-bit step, adds them reflected, and keeps
                // the reflected low nibble of the sum.
                for (int i = checksumRange[0]; i < checksumRange[1]; i += 8) {
                    {
                        byte b7to4 = readBits(i, 4, bits);
                        if (index >= i && index < (i + 4)) {      //only insert value in 4 bits
                            // Inserts a 1 at offset bit within the nibble, keeping the bits before
                            // it and moving the rest one place later, dropping the last; nibble
                            // 1010 with bit 1 becomes 1101.
                            int bit = index - i;
                            byte part2Value = (byte) ((byte) (15 << (4 - bit)) & b7to4);
                            byte part3Value = (byte) (1 << (3 - bit));
                            byte part1Value = (byte) ((byte) (b7to4 >>> 1) & (byte) (7 >>> bit));
                            b7to4 = (byte) (part1Value | part2Value | part3Value);
                        }
                        if (index >= i && index < (i + 8)) {
                            i--;   // advance one bit less when the index lies in this byte
                        }
                        sum += (reverseBits(b7to4, 4) & 0xFF);
                    }
                }
                sum = (reverseBits((byte) (sum & 0xF), 4) & 0xF);
                insertBits(bits, sum);
                break;
            case 11:                            // 1's Complement 8 bit
                for (int i = checksumRange[0]; i < checksumRange[1]; i += 8) {
                    sum += (reverseBits(readBits(i, 8, bits), 8) & 0xFF);
                }
                sum = ((~(sum & 0xFF)) & 0xFF);
                sum = reverseBits((byte) sum, 8) & 0xFF;
                insertBits(bits, sum);
                break;
            case 12:                            // Bitwise 1 Bit
                for (int i = checksumRange[0]; i < checksumRange[1]; i += 8) {
                    // reverseBits yields a signed byte and it is added unmasked, but a signed add
                    // leaves the same low byte as an unsigned one, so the mask below still gives
                    // the sum modulo 256.
                    sum += reverseBits(readBits(i, 8, bits), 8);
                }
                sum += 3;
                sum &= 0xFF;
                sum = reverseBits((byte) sum, 8) & 0xFF;
                insertBits(bits, sum);
                break;
            case 13:                           //CS 209
            case 14:                           //CS 205
                // Adds the complement of each reflected byte; after subtracting 209 for type 13 or
                // 205 for type 14, the low byte is reflected back.
                for (int i = checksumRange[0]; i < checksumRange[1]; i += 8) {
                    sum += (((byte) (~(reverseBits(readBits(i, 8, bits), 8) & 0xFF))) & 0xFF);
                }
                if (checksumType == 13) {
                    sum -= 209;
                }
                if (checksumType == 14) {
                    sum -= 205;
                }
                sum = reverseBits((byte) (sum & 0xFF), 8) & 0xFF;
                insertBits(bits, sum);
                break;
            case 15:                            //BCD 8 Bit+117
                for (int i = checksumRange[0]; i < checksumRange[1]; i += 8) {
                    sum += reverseBits(readBits(i, 8, bits), 8) & 0xFF;
                }
                // Reflected bytes summing to 0x1A0 become 0x215, masked to 0x15 and reflected to
                // 0xA8.
                sum += 117;
                sum &= 0xFF;
                sum = (reverseBits((byte) (sum), 8) & 0xFF);
                insertBits(bits, sum);
                break;
            case 16:                            //Scripted
                // Without a script the checksum bits keep their current values.
                if (this.script != null && this.script.length() > 0) {
                    sum = ScriptEvaluator.run(this.script, bits, checksumRange, dataExt);
                    insertBits(bits, sum);
                }
                break;
            default:
                break;
        }
        // Masked only for the log line; the value has already been written.
        sum &= 0xFF;
        Logger.getInstance().developer("[" + checksumType + " " + String.format("%02X] ", sum));
    }

    /**
     * Writes sum into the bitFields positions, the last position taking bit 0; with positions 10,
     * 11, 12 and sum 5 (101), bits 10 and 12 become 1 and bit 11 becomes 0. Out-of-range positions
     * are logged and skipped, and sum bits beyond the list length are ignored.
     */
    private void insertBits(List<Byte> bits, long sum) {
        // Any exception is logged and ends the write, leaving earlier positions already set.
        try {
            List<Integer> l = AttributeParser.toIndexList(bitFields);
            int[] intArray = new int[l.size()];
            for (int i = 0; i < l.size(); i++) {
                intArray[i] = l.get(i);
            }

            int c = (intArray.length - 1);
            for (int i = 0; i < intArray.length; i++) {
                if (intArray[c - i] >= 0 && intArray[c - i] < bits.size()) {
                    bits.set(intArray[c - i], (byte) ((sum >>> i) & 1));
                } else {
                    Logger.getInstance().error("AcTable.insertData: out of bound for bits field in Data!");
                }
            }
        } catch (Exception e) {
            Logger.getInstance().error("AcTable.insertData: " + e.toString());
        }
    }

    /**
     * Mirror of incrementState: at state 0 it wraps to the last state only in mode 1, and mode 2
     * first jumps down to the default from any state above it.
     */
    private void decrementState() {
        int currentState = getCurrentState();
        if (this.actionMode == 2 && defaultState < currentState) {//0 - do nothing; 1 - code loop; 2 - jump to default state first;
            setState(defaultState);
            return;
        }

        Logger.getInstance().developer("[Decrement State] ");
        if (currentState > 0) {
            currentState--;
            setState(currentState);
        } else {
            if (this.actionMode == 1) {
                setState((states.size() - 1));
            }
        }
    }

    public int getTargetNumber() {
        return targetNumber;
    }

    /**
     * Builds the same snapshot as pollStateInfo, but neither checks nor clears the active flag.
     */
    public StateInfo createStateInfo() {
        StateInfo stateInfo = new StateInfo();
        stateInfo.details.transitionType = transitionType;
        stateInfo.statusInfo = states.get(getCurrentState());
        stateInfo.details.currentState = getCurrentState();
        stateInfo.details.stateCount = states.size();
        return stateInfo;
    }

    /**
     * Function 0 steps forward, 1 steps back, and 2 passes eventType to changeState so the
     * negative commands work there too; 3 and any other value change nothing. Returns the deviceId
     * of the state it ends in.
     */
    public String sendKey(KeyPress key)
    {
        Logger.getInstance().developer("-- AcTable.SendKey: " + key.name);

        Logger.getInstance().developer("[Key ");
        switch (key.function) {
            case 0:
                incrementState();
                Logger.getInstance().developer("Inc] ");
                break;
            case 1:
                decrementState();
                Logger.getInstance().developer("Dec] ");
                break;
            case 2:  //Exact
                changeState(key.eventType);
                Logger.getInstance().developer("Exact] ");
                break;
            case 3:  //Confirm
                Logger.getInstance().developer("Confirm] ");
                break;
            default:
                break;
        }
        int si = getCurrentState();
        StateEntry cState = states.get(si);
        return cState.deviceId;
    }

    /**
     * Stores the state being left as previous, which changeState(-3) returns to, and raises the
     * active flag so the next pollStateInfo reports the change. s is not checked against the state
     * count here.
     */
    public void setState(int s) {
        setPreviousState(currentState);
        currentState = s;
        setActive(true);
        Logger.getInstance().developer(" ------------------- [SetState " + getCurrentState() + "] ");
    }

    /**
     * A null block does nothing, and a state whose actions have selectState set leaves the bits
     * untouched. Checksum types 0 and 1 write the state's value itself.
     */
    public void processFrame(DataBlock block, AcDataLoader dataExt) {
        if (block != null) {
            StateEntry s = states.get(this.getCurrentState());
            if (s != null && s.actions != null && s.actions.selectState) {
                Logger.getInstance().developer("[M Skip Data] ");
                return;
            }
            if (checksumType == 1 || checksumType == 0) {
                if (s != null) {
                    Logger.getInstance().developer("[State:" + this.getCurrentState() + String.format(" = %02X] ", s.value));
                    insertBits(block.bits, s.value);
                }
            } else {
                // findValueById turns the block's startOffset into the index that only checksum
                // type 10 uses.
                applyChecksum(block.bits, dataExt.findValueById(block.startOffset), dataExt);
            }
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * True only while both the active flag, raised by setState and cleared by pollStateInfo, and
     * pending are set.
     */
    public boolean isActive() {
        return active && pending;
    }

    /**
     * Returns false without changes if seekElement doesn't leave the parser on AT, and false with
     * fields partly assigned if the parser throws.
     */
    public boolean load(XmlPullParser pullParser) {
        AttributeParser.seekElement(pullParser, "AT");

        Logger.getInstance().developer("--------- loading acTable: ");
        if (pullParser.getName().equalsIgnoreCase("AT") == false) {
            Logger.getInstance().error(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading acTable ERROR");
            return false;
        }

        boolean fOK = false;
        try {
            name = pullParser.getAttributeValue(null, "NM");
            targetNumber = AttributeParser.parseIntAttribute(pullParser, "TN");
            checksumType = AttributeParser.parseIntAttribute(pullParser, "CS");
            actionMode = AttributeParser.parseIntAttribute(pullParser, "AE");
            defaultState = AttributeParser.parseIntAttribute(pullParser, "DS");
            transitionType = AttributeParser.parseIntAttribute(pullParser, "NT");
            dataFields = (ArrayList<Integer>) AttributeParser.parseIntList(pullParser.getAttributeValue(null, "DFS"));
            textFields = (ArrayList<Integer>) AttributeParser.parseIntList(pullParser.getAttributeValue(null, "TX"));
            checksumRange = AttributeParser.parseIntArray(pullParser.getAttributeValue(null, "CR"));
            bitFields = AttributeParser.parseIntArray(pullParser.getAttributeValue(null, "BF"));
            script = pullParser.getAttributeValue(null, "SC");
            Logger.getInstance().developer("--------- loading acTable: " + name + " - " + this.pending);

            states.parseList(pullParser);

            pullParser.nextTag();

            // Transition types 0 and 7 mark the table as producing no output, which keeps pending
            // false and so stops pollStateInfo from reporting.
            if (transitionType == 7 || transitionType == 0) {
                noOutput = true;
            }

            // setState would store the constructor's -1 as the previous state, so the next line
            // overwrites it with the default; setState also marks the table active.
            setState(defaultState);
            setPreviousState(defaultState);
            fOK = true;

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fOK;
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Returns a snapshot once per activation and clears the active flag, so a second call returns
     * null until the next setState; it also returns null while not pending.
     */
    public StateInfo pollStateInfo() {
        StateInfo status = null;

        if (isActive()) {
            status = new StateInfo();
            status.details.transitionType = transitionType;
            status.statusInfo = states.get(getCurrentState());
            status.details.currentState = getCurrentState();
            status.details.stateCount = states.size();
            setActive(false);
        }

        return status;
    }

    protected void setPreviousState(int s) {
        previousState = s;
    }

    /**
     * Tables flagged noOutput ignore v and stay not pending.
     */
    public void setPending(boolean v) {
        pending = noOutput ? false : v;
    }

    /**
     * Also clears pending for noOutput tables, covering a setPending call made before load set
     * that flag.
     */
    public boolean isPending() {
        if (noOutput) {
            pending = false;
        }
        return pending;
    }

    protected int getPreviousState() {
        return previousState;
    }

    /**
     * Sets the state without recording the previous one or raising the active flag, so
     * pollStateInfo reports it only if the flag was already up; s is not checked.
     */
    public void applyState(int s) {
        currentState = s;
        Logger.getInstance().developer(" ------------------- [ApplyState " + getCurrentState() + "] ");
    }

    /**
     * Negative targets are commands: -11 steps back, -10 steps forward, -3 returns to the previous
     * state, -1 selects the default, and -2 or any other negative does nothing. Nonnegative
     * targets at or beyond the state count are ignored.
     */
    public void changeState(int s) {
        if (s < 0) {          //Special States
            if (s == -11) {         // decrement state
                Logger.getInstance().developer("[Decrement State] ");
                decrementState();
            } else if (s == -10) {  // increment state
                Logger.getInstance().developer("[Decrement State] ");
                incrementState();
            } else {
                switch (s) {
                    case -3:        // -3 is used to set state to previous state.
                        Logger.getInstance().developer("[Set Previous State] ");
                        // Because setState stores the state being left, repeated -3 toggles: from
                        // 4 with previous 2 it goes to 2, then back to 4.
                        setState(getPreviousState());
                        break;
                    case -2:        // -2 is used for no state change.
                        Logger.getInstance().developer("[No State Change] ");
                        return;
                    case -1:    //set state to default state.
                        Logger.getInstance().developer("[Set Default State] ");
                        setState(defaultState);

                        break;
                    default:
                        return;
                }
            }
        } else {                    // set state
            Logger.getInstance().developer("[Set State] ");
            if (s < states.size()) {
                setState(s);
            }
        }
        Logger.getInstance().developer("[SetState " + getCurrentState() + "] ");
    }

    /**
     * Tables loaded from an ATL element; get is overridden to look tables up by target number, not
     * by position.
     */
    public static class AcTableList extends ArrayList<AcTable> implements AttributeParser.ItemFactory {
        public boolean load(XmlPullParser pullParser) {
            AttributeParser.seekElement(pullParser, "ATL");

            if (pullParser.getName().equalsIgnoreCase("ATL") == false) {
                return false;
            }

            List<AcTable> aList;
            // This list is passed as the item factory, whose create returns a new AcTable.
            aList = AttributeParser.parseList(pullParser, "ATL", "AT", this);
            if (aList != null) {
                addAll(aList);
            }

            // True even when parseList returned null and nothing was added.
            return true;
        }

        /**
         * Find table by tableTargetNumber.
         */
        public AcTable findById(int targetNumber) {
            // Linear scan; the first table with a matching number wins, and null means none
            // matched.
            Iterator<AcTable> it = iterator();
            while (it.hasNext()) {
                AcTable table = it.next();
                if (table != null && table.getTargetNumber() == targetNumber) {
                    return table;
                }
            }

            return null;
        }

        @Override
        public AcTable get(int index) {
            // Unlike ArrayList.get, index is a target number: get(5) returns the table whose TN is
            // 5 or null, not the sixth element, and never throws for a bad index.
            return findById(index);
        }

        @Override
        public Loadable create() {
            return new AcTable();
        }
    }
}
