/*
 * Plain holder for one air-con state value. Its public fields are set by the constructor and read
 * directly by callers, and toString prints them for logging.
 */
package com.elvora.control;

/**
 * The current state of one air-con state function, e.g. mode "Cool" or temperature "24".
 * StateDataType is the table's notify type (1 mode, 2 Celsius, 3 Fahrenheit, 5 listed values,
 * 6 on/off); Value is the number AirConDefinesHelper reads from Display.
 */
public class AirConState
{
    public int Id;
    public String Display;
    public int StateDataType;
    public int Value;
    public int StateIndex;
    public int length;
    public boolean Enabled;

    public AirConState(int id, String display, int stateDataType, int value, int stateIndex, int length, boolean enabled)
    {
        this.Id = id;
        this.Display = display;
        this.StateDataType = stateDataType;
        this.Value = value;
        this.StateIndex = stateIndex;
        this.length = length;
        this.Enabled = enabled;
    }

    @Override
    public String toString()
    {
        // length is left out, so two states that differ only in it log the same.
        return "AirConState{" + Id + " " + Display + " = " + Value + ", type=" + StateDataType
                + ", index=" + StateIndex + ", enabled=" + Enabled + "}";
    }
}
