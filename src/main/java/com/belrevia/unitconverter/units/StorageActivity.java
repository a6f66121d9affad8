/*
 * Converts a data amount by passing the value and a bit factor table, ordered like the unit list,
 * to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The data storage converter: bits per unit, in the order of storage_array. Kilo, mega, giga,
 * tera and peta are decimal (1 kB = 1000 B); kibi, mebi, gibi and tebi are binary (1 KiB = 1024 B).
 */
public class StorageActivity extends CommonUnitsActivity {

    /**
     * Byte rows are eight times their bit rows, and binary rows are 8 × 1024ⁿ. A GiB is 8 ×
     * 1073741824 bits, so 1 GiB to GB is 8589934592 / 8e9 ≈ 1.0737.
     */
    private static final double[] BITS = {
        1,                   // bit
        4,                   // nibble
        8,                   // B
        1e3,                 // kbit
        8e3,                 // kB
        1e6,                 // Mbit
        8e6,                 // MB
        1e9,                 // Gbit
        8e9,                 // GB
        1e12,                // Tbit
        8e12,                // TB
        8e15,                // PB
        8 * 1024.0,          // KiB
        8 * 1048576.0,       // MiB
        8 * 1073741824.0,    // GiB
        8 * 1099511627776.0  // TiB
    };

    public StorageActivity() {
        super("storage");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(BITS, value);
    }
}
