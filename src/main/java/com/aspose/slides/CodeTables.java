/*
 * Holds eight static lookup tables keyed by integers or bytes, for other code to read. The static
 * initializer fills them once when the class is first used, and nothing here reads them. No key is
 * set twice within a table, so the order of the set_Item calls does not change the result. Several
 * tables include -1, either as the value for key 0 or, in ReverseModeTable, as a key.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;

class CodeTables
{
    /**
     * Keys 0 to 11: key 0 gives -1, keys 2 and 8 to 11 give 1, and keys 1 and 3 to 7 give 0.
     */
    public static final Dictionary<Integer, Byte> ModeTable = new Dictionary<Integer, Byte>();
    /**
     * Keys 0 to 3 only: keys 0 and 3 both give -1, key 1 gives 0 and key 2 gives 1.
     */
    public static final Dictionary<Integer, Byte> ShortModeTable = new Dictionary<Integer, Byte>();
    public static final Dictionary<Integer, Byte> RunLengthTable = new Dictionary<Integer, Byte>();
    /**
     * Keys 0 to 6, with values from -1 to 3; keys 1 and 2 share 0, and keys 3 and 4 share 2.
     */
    public static final Dictionary<Integer, Byte> RunLengthPrefixTable = new Dictionary<Integer, Byte>();
    /**
     * Covers keys 1 to 16 except 12, so there is no entry for 0 or 12. Keys 2, 4 and 10 all give
     * 1, and keys 7 and 9 both give 9.
     */
    public static final Dictionary<Integer, Byte> DistanceTable = new Dictionary<Integer, Byte>();
    /**
     * Each byte key from -1 to 8 maps to that key plus one; for example, 4 gives 5 and -1 gives 0.
     */
    public static final Dictionary<Byte, Integer> ReverseModeTable = new Dictionary<Byte, Integer>();
    /**
     * Byte keys 0 to 15 each appear once; the value 2 is shared by keys 1, 8, 11, 12 and 13.
     */
    public static final Dictionary<Byte, Integer> ReverseLengthTable = new Dictionary<Byte, Integer>();
    /**
     * Keys -1 to 4: key -1 gives 0, and keys 3 and 4 both give 6.
     */
    public static final Dictionary<Integer, Integer> CodeLengthTable = new Dictionary<Integer, Integer>();

    /**
     * Runs once during class initialization, so every table is filled before any code can read it
     * through CodeTables.
     */
    static
    {
        ModeTable.set_Item(0, (byte) - 1);
        ModeTable.set_Item(2, (byte) 1);
        ModeTable.set_Item(3, (byte) 0);
        ModeTable.set_Item(4, (byte) 0);
        ModeTable.set_Item(5, (byte) 0);
        ModeTable.set_Item(6, (byte) 0);
        ModeTable.set_Item(7, (byte) 0);
        ModeTable.set_Item(8, (byte) 1);
        ModeTable.set_Item(9, (byte) 1);
        ModeTable.set_Item(10, (byte) 1);
        ModeTable.set_Item(11, (byte) 1);
        ModeTable.set_Item(1, (byte) 0);

        //short
        ShortModeTable.set_Item(0, (byte) - 1);
        ShortModeTable.set_Item(2, (byte) 1);
        ShortModeTable.set_Item(1, (byte) 0);
        ShortModeTable.set_Item(3, (byte) - 1);

        // RunLengthTable has keys 0 to 8. Keys 3 to 8 map to 2k - 1 (key 5 gives 9), key 2 gives
        // 2 (a single underline), key 1 gives 0, and key 0 gives -1.
        RunLengthTable.set_Item(0, (byte) - 1);
        RunLengthTable.set_Item(4, (byte) 7);
        RunLengthTable.set_Item(6, (byte) 11);
        RunLengthTable.set_Item(7, (byte) 13);
        RunLengthTable.set_Item(3, (byte) 5);
        RunLengthTable.set_Item(5, (byte) 9);
        RunLengthTable.set_Item(1, (byte) 0);
        RunLengthTable.set_Item(2, (byte) 2);
        RunLengthTable.set_Item(8, (byte) 15);
        
        //run length prefix code
        RunLengthPrefixTable.set_Item(0, (byte) -1);
        RunLengthPrefixTable.set_Item(1, (byte) 0);
        RunLengthPrefixTable.set_Item(2, (byte) 0);
        RunLengthPrefixTable.set_Item(3, (byte) 2);
        RunLengthPrefixTable.set_Item(4, (byte) 2);
        RunLengthPrefixTable.set_Item(5, (byte) 1);
        RunLengthPrefixTable.set_Item(6, (byte) 3);

        DistanceTable.set_Item(7, (byte) 9);
        DistanceTable.set_Item(15, (byte) 4);
        DistanceTable.set_Item(14, (byte) 6);
        DistanceTable.set_Item(5, (byte) 15);
        DistanceTable.set_Item(13, (byte) 7);
        DistanceTable.set_Item(11, (byte) 14);
        DistanceTable.set_Item(6, (byte) 8);
        DistanceTable.set_Item(9, (byte) 9);
        DistanceTable.set_Item(2, (byte) 1);
        DistanceTable.set_Item(10, (byte) 1);
        DistanceTable.set_Item(16, (byte) 5);
        DistanceTable.set_Item(3, (byte) 3);
        DistanceTable.set_Item(8, (byte) 10);
        DistanceTable.set_Item(4, (byte) 1);
        DistanceTable.set_Item(1, (byte) 0);

        //reverse mode
        ReverseModeTable.set_Item((byte) - 1, 0);
        ReverseModeTable.set_Item((byte) 7, 8);
        ReverseModeTable.set_Item((byte) 6, 7);
        ReverseModeTable.set_Item((byte) 8, 9);
        ReverseModeTable.set_Item((byte) 4, 5);
        ReverseModeTable.set_Item((byte) 3, 4);
        ReverseModeTable.set_Item((byte) 5, 6);
        ReverseModeTable.set_Item((byte) 1, 2);
        ReverseModeTable.set_Item((byte) 0, 1);
        ReverseModeTable.set_Item((byte) 2, 3);

        //reverse length
        ReverseLengthTable.set_Item((byte) 1, 2);
        ReverseLengthTable.set_Item((byte) 2, 1);
        ReverseLengthTable.set_Item((byte) 9, 7);
        ReverseLengthTable.set_Item((byte) 11, 2);
        ReverseLengthTable.set_Item((byte) 4, 15);
        ReverseLengthTable.set_Item((byte) 12, 2);
        ReverseLengthTable.set_Item((byte) 6, 14);
        ReverseLengthTable.set_Item((byte) 7, 13);
        ReverseLengthTable.set_Item((byte) 13, 2);
        ReverseLengthTable.set_Item((byte) 8, 2);
        ReverseLengthTable.set_Item((byte) 15, 5);
        ReverseLengthTable.set_Item((byte) 14, 11);
        ReverseLengthTable.set_Item((byte) 5, 16);
        ReverseLengthTable.set_Item((byte) 3, 3);
        ReverseLengthTable.set_Item((byte) 10, 8);
        ReverseLengthTable.set_Item((byte) 0, 1);

        CodeLengthTable.set_Item(1, 5);
        CodeLengthTable.set_Item(3, 6);
        CodeLengthTable.set_Item(4, 6);
        CodeLengthTable.set_Item(0, 3);
        CodeLengthTable.set_Item(-1, 0);
        CodeLengthTable.set_Item(2, 4);
    }
}
