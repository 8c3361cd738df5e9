/*
 * Describes one function of an air-con descriptor and carries its changeable state: the enabled
 * flag, the function type and the last state built for it. Kind and the fixed flag are set once by
 * the constructor. The rest may be changed later by the code that drives the device.
 */
package com.elvora.control;

/**
 * One air-con function of a descriptor: a button (kind 1, id = key code) or a state table (kind 2,
 * id = table number + 100). A fixed function belongs to a timed mode and is always offered.
 */
public class AirConFunction
{
    public int Id;
    public String Name;
    /**
     * The last state built for a kind 2 function; null until the engine builds one.
     */
    public AirConState CurrentAirConState = null;

    private final int kind;
    /**
     * Not final, unlike kind, so the type can be reassigned after the descriptor has been read.
     */
    private int functionType;
    private final boolean fixed;
    /**
     * Starts true, so a function counts as usable until a caller turns it off with setEnabled.
     */
    private boolean enabled = true;

    /**
     * @param id           key code, or table number + 100 for a state
     * @param name         label
     * @param kind         1 for a button, 2 for a state
     * @param functionType the mode type (buttons) or the state type (states)
     * @param fixed        true for a function of a timed mode
     */
    public AirConFunction(int id, String name, int kind, int functionType, boolean fixed)
    {
        this.Id = id;
        this.Name = name;
        this.kind = kind;
        this.functionType = functionType;
        this.fixed = fixed;
    }

    public int getKind()
    {
        return kind;
    }

    public int getFunctionType()
    {
        return functionType;
    }

    public void setFunctionType(int functionType)
    {
        this.functionType = functionType;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isFixed()
    {
        return fixed;
    }

    @Override
    public String toString()
    {
        return "AirConFunction{" + Id + " " + Name + ", kind=" + kind + ", type=" + functionType
                + ", fixed=" + fixed + ", enabled=" + enabled + "}";
    }
}
