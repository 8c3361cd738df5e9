/*
 * Holds one IR key's encoded blocks and hands them out in turn, one per call, going back to the
 * first after the last.
 */
package com.elvora.control;

import java.util.List;

/**
 * One key of an IR (ZipIR) codeset: its key id, label and the encoded IR blocks, one per layer.
 */
public class IRFunction
{
    public int Id;
    public String Name;
    private final List<byte[]> blocks;
    private int nextLayer = 0;

    public IRFunction(int id, String name, List<byte[]> blocks)
    {
        this.Id = id;
        this.Name = name;
        this.blocks = blocks;
    }

    /**
     * The IR data to send for one press. A key with several layers (toggle codes) gives the next
     * layer on each press, so the receiver sees a new press rather than a held key. Null when the
     * key has no data.
     */
    public byte[] getData()
    {
        if (blocks == null || blocks.isEmpty())
            return null;
        // With two blocks, calls return block 0, 1, 0, 1 and so on. Taking the modulo on read as
        // well keeps the index inside the list whatever its current size.
        byte[] data = blocks.get(nextLayer % blocks.size());
        nextLayer = (nextLayer + 1) % blocks.size();
        return data;
    }
}
