/*
 * Classifies air-conditioner remote tables into numeric function-type codes and converts state
 * display strings into numeric values. findFunctionTypeByTable matches a table to a control by
 * index, then refines the control's type using linked keys, state device ids and name keywords.
 * getStateTypeName and populateNames turn those codes into labels. updateStateValue then fills an
 * AirConState's Value from its Display through a shared, lazily created instance whose lookup
 * objects are built once in the constructor. It picks the lookup by the state's data type and, for
 * data type 5, by the function type.
 */
package com.elvora.ace;

import com.elvora.control.AirConState;
import com.elvora.control.acstates.AirConStateBase;
import com.elvora.control.acstates.AirConStateBoolean;
import com.elvora.control.acstates.AirConStateFanSpeed;
import com.elvora.control.acstates.AirConStateHorizontalSwing;
import com.elvora.control.acstates.AirConStateModes;
import com.elvora.control.acstates.AirConStateSleep;
import com.elvora.control.acstates.AirConStateSwing;
import com.elvora.control.acstates.AirConStateTemperatureCelsius;
import com.elvora.control.acstates.AirConStateTemperatureFahrenheit;
import com.elvora.control.acstates.AirConStateTemperatureLevel;
import com.elvora.control.acstates.AirConStateVerticalSwing;

import com.elvora.util.Logger;

import java.util.Hashtable;
import java.util.Locale;

public class AirConDefinesHelper extends AirConStateBase {
    /**
     * Shared instance read by updateStateValue; it is created on first use, and each initialize
     * call replaces it with a fresh one holding new lookup objects.
     */
    private static AirConDefinesHelper instance;

    // AirConStateModes
    private AirConStateModes modesState = null;

    // AirConStateBoolean
    private AirConStateBoolean booleanState = null;

    // AirConStateSleep
    private AirConStateSleep sleepState = null;

    // AirConStateSwing
    private AirConStateSwing swingState = null;
    private AirConStateHorizontalSwing horizontalSwingState = null;
    private AirConStateVerticalSwing verticalSwingState = null;

    // AirConStateTemperature
    private AirConStateTemperatureCelsius temperatureCelsiusState = null;
    private AirConStateTemperatureFahrenheit temperatureFahrenheitState = null;

    // AirConStateTemperatureLevel
    private AirConStateTemperatureLevel temperatureLevelState = null;

    // AirConStateFanSpeed
    private AirConStateFanSpeed fanSpeedState = null;


    public AirConDefinesHelper() {
        super();

        // Building every lookup object here means each field that updateStateValue reads through
        // the instance is non-null once construction returns.
        initStates();
    }

    private void initStates() {
        modesState = new AirConStateModes();

        booleanState = new AirConStateBoolean();

        sleepState = new AirConStateSleep();

        swingState = new AirConStateSwing();
        temperatureCelsiusState = new AirConStateTemperatureCelsius();
        temperatureFahrenheitState = new AirConStateTemperatureFahrenheit();

        temperatureLevelState = new AirConStateTemperatureLevel();

        fanSpeedState = new AirConStateFanSpeed();

        horizontalSwingState = new AirConStateHorizontalSwing();
        verticalSwingState = new AirConStateVerticalSwing();
    }


    /**
     * This method analyzes the selected table for the original function type
     */
    public static int findFunctionTypeByTable(AcMode.AcModeList modes, AcTable table, AcDefinedKey.AcDefinedKeyList keyLst ) {
        // Zero is returned when nothing matches, including for a null table or mode list;
        // getStateTypeName has no label for it and yields "".
        int newType = 0;

        // Both names are lower-cased with Locale.US so the keyword tests below ignore case
        // regardless of device locale; name stays "" for an unnamed table, so its keyword tests
        // simply fail.
        String name = "", ctrlName = "";

        if ( table == null || modes == null ) {
            Logger.getInstance().developer(" ++++++++ findFunctionTypeByTable - New Type =  " + newType);
            return newType;
        }

        if ( table.name != null )
            name = table.name.toLowerCase( Locale.US );

        Logger.getInstance().developer(" ++++++++ findFunctionTypeByTable - " + name );

        newType = 0;

        // Every mode is scanned: the break after a match leaves only the inner loop, so a matching
        // control in a later mode overwrites the type found in an earlier one.
        for( AcMode mode : modes ) {
            if ( mode == null )
                continue;

            for( AcControl control : mode.entries ) {
                if ( control == null )
                    continue;

                // Check Control Index
                if ( control.index == table.getTargetNumber() ) {
                    boolean isSwing = false;

                    // The control's own type is the starting point; only types 7, 1 and 8 are
                    // refined below, and any other type is returned as is.
                    newType = control.type;

                    ctrlName = control.name.toLowerCase( Locale.US );

                    Logger.getInstance().developer(" ++++++++ control.ControlType - " + newType + " = " + ctrlName );

                    // Swing refinement tries three sources in order and stops at the first that
                    // decides: the single linked key's position, then keywords in the table's
                    // state device ids, then words in the table or control name. Example: no key,
                    // no keyword, table named "Air Direction" gives 12; if no word matches, the
                    // result stays 7.
                    if ( newType == 7 ) {
                        // Validate the linked keys for the swing first.
                        if ( control.entries != null && control.entries.size() == 1 && keyLst != null ) {
                            // Only a control with exactly one entry is checked, and that entry's
                            // keyRate is used as the key number to look up.
                            AcDefinedKey defKey = keyLst.findByKeyNumber( control.entries.get(0).keyRate );
                            if ( defKey != null ) {
                                Logger.getInstance().developer( " ++++++++ Swing Control key: " + defKey.position + " - " + defKey.getName() );

                                // Key positions 6, 7 and 30 map to swing, horizontal swing and
                                // vertical swing; any other position leaves the type unchanged and
                                // lets the later checks decide.
                                switch ( defKey.position ) {
                                    case 6:
                                        newType = 7;
                                        isSwing = true;
                                        break;
                                    case 7:
                                        newType = 13;
                                        isSwing = true;
                                        break;
                                    case 30:
                                        newType = 14;
                                        isSwing = true;
                                        break;
                                }

                            }
                        }

                        if ( isSwing == false ) {
                            // Then check the table states
                            for ( StateEntry state : table.states ) {
                                String deviceId = state.deviceId;

                                if (deviceId == null) continue;

                                // Horizontal is tested before vertical and before the generic
                                // swing keyword, so a device id matching several keywords takes
                                // the first of these; the first matching state ends the scan.
                                if ( AirConStateHorizontalSwing.hasKeyword( state.deviceId ) ) {
                                    newType = 13;
                                    isSwing = true;
                                } else if ( AirConStateVerticalSwing.hasKeyword( state.deviceId ) ) {
                                    newType = 14;
                                    isSwing = true;
                                } else if ( AirConStateSwing.hasKeyword( state.deviceId ) ) {
                                    newType = 7;
                                    isSwing = true;
                                }

                                if ( isSwing ) break;
                            }

                        }

                        // Now, Check the name strings
                        if ( isSwing == false ) {
                            Logger.getInstance().developer(" ++++++++ control.ControlType - Swing " + newType + " = " + ctrlName);

                            // Order matters: a name containing both "vertical" and "direction"
                            // becomes 14, and "flow" is checked only when none of the other words
                            // appear, also mapping to vertical swing.
                            if ( name.contains( "vertical" ) || ctrlName.contains( "vertical" ) ) {
                                newType = 14;
                            } else if ( name.contains( "horizontal" ) || ctrlName.contains( "horizontal" ) ) {
                                newType = 13;
                            } else if ( name.contains( "direction" ) || ctrlName.contains( "direction" ) ) {
                                newType = 12;
                            } else if ( name.contains("flow") || ctrlName.contains( "flow" ) ) {
                                newType = 14;
                            }
                        }
                    } else if ( newType == 1 ) {
                        // Detects swing controls through the linked key.
                        if ( control.entries != null && control.entries.size() == 1 && keyLst != null ) {
                            // A generic control (type 1) bound to a swing key is reclassified with
                            // the same position mapping as the swing branch above.
                            AcDefinedKey defKey = keyLst.findByKeyNumber( control.entries.get(0).keyRate );
                            if ( defKey != null ) {
                                Logger.getInstance().developer( " ++++++++ Swing Control key: " + defKey.position + " - " + defKey.getName() );

                                switch ( defKey.position ) {
                                    case 6:
                                        newType = 7;
                                        isSwing = true;
                                        break;
                                    case 7:
                                        newType = 13;
                                        isSwing = true;
                                        break;
                                    case 30:
                                        newType = 14;
                                        isSwing = true;
                                        break;
                                }

                            }
                        }

                        // Otherwise the name strings may mark a turbo control.
                        if ( isSwing == false && ( name.contains( "super" ) || ctrlName.contains( "super" )
                                || name.contains( "turbo" ) || ctrlName.contains( "turbo" ) ) ) {
                            // Turbo is chosen only when the key check did not already mark the
                            // control as a swing; a generic control matching neither stays 1.
                            newType = 16;
                        }
                    } else if ( newType == 8 ) {
                        // Separates the heating temperature controls.
                        if ( name.contains( "heat" ) ) {
                            // Only the table name is checked for "heat", not the control name, and
                            // a heat table never reaches the transition-type test.
                            newType = 15;
                        }

                        // Temperature level tables.
                        else if ( table.transitionType == 5 ) {
                            // A temperature control whose table has transition type 5 becomes a
                            // temperature level; otherwise it stays 8.
                            newType = 17;
                        }
                    }

                    // Stops at the first matching control within this mode.
                    break;
                }
            }
        }

        Logger.getInstance().developer(" ++++++++ findFunctionTypeByTable - New Type =  " + newType);

        return newType;
    }

    /**
     * Labels for the function-type codes; any code not listed, such as 0 from a failed match,
     * gives an empty string.
     */
    public static String getStateTypeName(int type) {
        String name = "";

        switch(type)
        {
            case 1:
                name = "Other";
                break;
            case 4:
                name = "Power";
                break;
            case 11:
                name = "Mode";
                break;
            case 8:
                name = "Temp";
                break;
            case 15:
                name = "Temp Heat";
                break;
            case 17:
                name = "Temp Level";
                break;
            case 5:
                name = "Sleep";
                break;
            case 7:
                name = "Swing";
                break;
            case 12:
                name = "Swing Direction";
                break;
            case 13:
                name = "Swing H";
                break;
            case 14:
                name = "Swing V";
                break;
            case 2:
                name = "Clean";
                break;
            case 16:
                name = "Turbo";
                break;
            case 6:
                name = "Speed";
                break;
            case 3:
                name = "Filter";
                break;
            case 9:
                name = "Timer";
                break;
            case 10:
                name = "Select";
                break;
        }

        return name;
    }

    public static void initialize() {
        instance = new AirConDefinesHelper();
    }

    /**
     * Fills state.Value in place from state.Display; a null state or null Display leaves it
     * untouched. Any data type or function type not handled below also leaves Value as it was.
     */
    public static void updateStateValue(int type, AirConState state) {
        // Lazily creates the shared lookups so callers need not call initialize first.
        if(instance == null)
            initialize();

        if(state == null)
            return;

        if(state.Display == null)
            return;

        Logger.getInstance().developer("------ updateStateValue: " + type + " -> "+ state.StateDataType + " = " + state.Display + " - " + state.Value);

        AirConStateBase targetState = null;

        switch(state.StateDataType)
        {
            case 3:
                state.Value = instance.temperatureFahrenheitState.getValue(state.Display);
                break;

            case 6:
                state.Value = instance.booleanState.getValue(state.Display);
                break;

            // Data type 5 is a list value whose meaning depends on the function type: swing
            // direction (12) shares the generic swing lookup, and unlisted function types leave
            // targetState null so Value is not changed.
            case 5:
                switch(type)
                {
                    case 5:
                        targetState = instance.sleepState;
                        break;
                    case 7:
                        targetState = instance.swingState;
                        break;
                    case 13:
                        targetState = instance.horizontalSwingState;
                        break;
                    case 14:
                        targetState = instance.verticalSwingState;
                        break;
                    case 12:
                        targetState = instance.swingState;
                        break;
                    case 6:
                        targetState = instance.fanSpeedState;
                        break;
                    case 17:
                        targetState = instance.temperatureLevelState;
                        break;
                }

                if(targetState != null)
                    state.Value = targetState.getValue(state.Display);
                break;

            case 1:
                state.Value = instance.modesState.getValue(state.Display);
                break;

            // Display text containing "cont" in any case bypasses the Celsius lookup: the state at
            // index 0 becomes Value 0 with Display "Cont Down", and any other index becomes Value
            // 1 with "Cont Up". Display is rewritten to that text. Example: Display "CONT" with
            // StateIndex 2 gives 1 and "Cont Up".
            case 2:
            {
                if ( state.Display.toLowerCase( Locale.US ).contains( "cont" ) && state.StateIndex == 0 ) {
                    state.Value = 0;
                    state.Display = "Cont Down";
                } else if ( state.Display.toLowerCase(Locale.US).contains( "cont" ) ) {
                    state.Value = 1;
                    state.Display = "Cont Up";
                } else
                    state.Value = instance.temperatureCelsiusState.getValue(state.Display);
            }

            break;
        }

        Logger.getInstance().developer("------ updateStateValue AFTER: " + type + " -> "+ state.Display + " - " + state.Value);
    }

    @Override
    protected void populateNames() {
        // Replaces the inherited names table with the function-type labels; it holds the same
        // labels as getStateTypeName, except that code 9 is absent here and 18 appears only here.
        names = new Hashtable<Integer, String>();

        names.put(1, "Other");
        names.put(2, "Clean");
        names.put(3, "Filter");
        names.put(4, "Power");
        names.put(5, "Sleep");
        names.put(6, "Speed");
        names.put(7, "Swing");
        names.put(8, "Temp");
        names.put(10, "Select");
        names.put(11, "Mode");
        names.put(12, "Swing Direction");
        names.put(13, "Swing H");
        names.put(14, "Swing V");
        names.put(15, "Temp Heat");
        names.put(17, "Temp Level");

        names.put(16, "Turbo");
        names.put(18, "Plasma");
    }
}
