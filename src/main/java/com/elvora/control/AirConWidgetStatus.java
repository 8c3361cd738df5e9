/*
 * Pairs a button id and name with whether it is enabled; the public fields are filled by the
 * constructor.
 */
package com.elvora.control;

/**
 * Whether the button with this id can be used in the current mode.
 */
public class AirConWidgetStatus
{
    public int Id;
    public String Name;
    public boolean Enabled;

    public AirConWidgetStatus(int id, String name, boolean enabled)
    {
        this.Id = id;
        this.Name = name;
        this.Enabled = enabled;
    }

    @Override
    public String toString()
    {
        return "AirConWidgetStatus{" + Id + " " + Name + ", enabled=" + Enabled + "}";
    }
}
