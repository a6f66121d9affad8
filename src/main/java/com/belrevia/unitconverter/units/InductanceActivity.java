/*
 * Converts a number between unit indices 0 to 21 by multiplying it by a constant chosen from the
 * pair of indices held in the inherited fromUnitIndex and toUnitIndex fields. convertValue picks a
 * row method from the source index, and that row method picks the factor from the target index
 * with an if-else chain and returns the scaled value. Some source indices share a row directly,
 * while others are first rescaled into index 0's scale so that index 0's row can finish the job.
 * Both index fields must be set before convertValue runs, since the row methods read toUnitIndex
 * themselves rather than taking it as an argument.
 */
package com.belrevia.unitconverter.units;

/**
 * The inductance converter: the screen of CommonUnitsActivity with inductance's factor tables.
 */
public class InductanceActivity extends CommonUnitsActivity {

    /**
     * Passes only the string key to the base class; the per-unit arithmetic of this screen comes
     * from the convertValue override and its row methods below.
     */
    public InductanceActivity() {
        super("inductance");
    }

    // "From" units 0-14 have factor tables; Wb/A uses the henry's, abH and EMU the nanohenry's, and
    // fH, aH, statH and ESU go through the henry's after turning the value into henries.
    @Override
    Double convertValue(Double value, Double result) {
        // Equal indices return the input unchanged before any table is consulted, so every unit
        // converts to itself. An exception inside a table is swallowed
        // and the caller's default is returned. updateResult passes 0.0, so such a failure shows
        // as a zero result rather than a crash.
        try {
            if (this.fromUnitIndex == this.toUnitIndex) {
                result = value;
            } else {
                // Dispatches on the source index only. The target index is read later inside the
                // chosen row method, so a source index not listed here, such as a negative one or
                // one above 21, falls to default and leaves result as the value the caller passed
                // in.
                switch (this.fromUnitIndex) {
                    case 0:
                    // Index 17 reuses index 0's row without rescaling. This works because index
                    // 0's row gives target 17 the same factor 1.0 as target 0, so both indices
                    // share one scale; for example, 17 to 5 yields value*1e-6.
                    case 17:
                        result = convertFromUnitGroup0(value);
                        break;
                    case 1:
                        result = convertFromUnitGroup1(value);
                        break;
                    case 2:
                        result = convertFromUnitGroup2(value);
                        break;
                    case 3:
                        result = convertFromUnitGroup3(value);
                        break;
                    case 4:
                        result = convertFromUnitGroup4(value);
                        break;
                    case 5:
                        result = convertFromUnitGroup5(value);
                        break;
                    case 6:
                        result = convertFromUnitGroup6(value);
                        break;
                    case 7:
                        result = convertFromUnitGroup7(value);
                        break;
                    case 8:
                        result = convertFromUnitGroup8(value);
                        break;
                    case 9:
                        result = convertFromUnitGroup9(value);
                        break;
                    case 10:
                        result = convertFromUnitGroup10(value);
                        break;
                    case 11:
                        result = convertFromUnitGroup11(value);
                        break;
                    case 12:
                        result = convertFromUnitGroup12(value);
                        break;
                    case 13:
                    // Indices 18 and 19 reuse index 13's row, whose entries for 18 and 19 are 1.0
                    // like its entry for 13 itself. So 18 to 19 returns value*1.0, and 18 to 4
                    // returns value*1e-18.
                    case 18:
                    case 19:
                        result = convertFromUnitGroup13(value);
                        break;
                    case 14:
                        result = convertFromUnitGroup14(value);
                        break;
                    case 15:
                        // Scaling by 1e-15 undoes index 0's row entry of 1e15 for target 15, which
                        // moves the value into index 0's scale before that row applies the target
                        // factor. For example, 15 to 2 gives value*1e-15*1e-15 = value*1e-30.
                        result = convertFromUnitGroup0(value * 1.0E-15d);
                        break;
                    case 16:
                        // This is the same route as index 15 but with 1e-18, the inverse of index
                        // 0's 1e18 entry for target 16. For example, 16 to 15 gives
                        // value*1e-18*1e15 = value*0.001.
                        result = convertFromUnitGroup0(value * 1.0E-18d);
                        break;
                    case 20:
                    case 21:
                        // Dividing by 1.11265003E-12 undoes index 0's entry for targets 20 and 21.
                        // So 20 to 0 gives value/1.11265003E-12, and 20 to 21 divides and then
                        // multiplies by the same constant, returning the input up to
                        // floating-point rounding. Because 20 and 21 are different indices, the
                        // equality test above does not short-circuit this pair.
                        result = convertFromUnitGroup0(value / 1.11265003E-12d);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
        }
        // Double arithmetic does not throw on overflow, so a product past the double range never
        // reaches the catch. For example, 1e300 from index 1 to 16 (factor 1e36) comes back as
        // Infinity, and a NaN input comes back as NaN.
        return result;
    }

    /**
     * Row for source index 0, also used by convertValue for sources 15, 16, 17, 20 and 21 after
     * their prescaling. Each branch multiplies by the number of target units that make one source
     * unit. A target index outside 0 to 21 matches no branch, so the value comes back unscaled.
     * Targets 6 to 11 step through 0.001, 0.01, 0.1, 10, 100 and 1000, which places index 0
     * between indices 8 and 9 on that decimal ladder.
     */
    private Double convertFromUnitGroup0(Double value) {
        if (this.toUnitIndex == 0) {
            // This branch is needed even though equal indices never get here from source 0.
            // Sources 15, 16, 17, 20 and 21 do arrive with target 0 and need the factor 1.
            value = value * 1.0d;
        } else if (this.toUnitIndex == 1) {
            value = value * 1.0E-18d;
        } else if (this.toUnitIndex == 2) {
            value = value * 1.0E-15d;
        } else if (this.toUnitIndex == 3) {
            value = value * 1.0E-12d;
        } else if (this.toUnitIndex == 4) {
            value = value * 1.0E-9d;
        } else if (this.toUnitIndex == 5) {
            value = value * 1.0E-6d;
        } else if (this.toUnitIndex == 6) {
            value = value * 0.001d;
        } else if (this.toUnitIndex == 7) {
            value = value * 0.01d;
        } else if (this.toUnitIndex == 8) {
            value = value * 0.1d;
        } else if (this.toUnitIndex == 9) {
            value = value * 10.0d;
        } else if (this.toUnitIndex == 10) {
            value = value * 100.0d;
        } else if (this.toUnitIndex == 11) {
            value = value * 1000.0d;
        } else if (this.toUnitIndex == 12) {
            value = value * 1000000.0d;
        } else if (this.toUnitIndex == 13) {
            value = value * 1.0E9d;
        } else if (this.toUnitIndex == 14) {
            value = value * 1.0E12d;
        } else if (this.toUnitIndex == 15) {
            // Together with convertValue's 1e-15 prescale for source 15, this makes 0 to 15 and 15
            // to 0 multiply by inverse constants.
            value = value * 1.0E15d;
        } else if (this.toUnitIndex == 16) {
            value = value * 1.0E18d;
        } else if (this.toUnitIndex == 17) {
            // Index 17 shares index 0's scale, so its factor equals the target-0 entry.
            // convertValue relies on this when it sends source 17 through this row.
            value = value * 1.0d;
        } else if (this.toUnitIndex == 18) {
            // Targets 18 and 19 get index 13's factor 1e9 here, consistent with convertValue
            // routing those sources through index 13's row.
            value = value * 1000000000.0d;
        } else if (this.toUnitIndex == 19) {
            value = value * 1000000000.0d;
        } else if (this.toUnitIndex == 20) {
            // This multiplication is the inverse of convertValue's division for sources 20 and 21,
            // so the two constants must stay identical for the 20/21 round trip to return the
            // input.
            value = value * 1.11265003E-12d;
        } else if (this.toUnitIndex == 21) {
            value = value * 1.11265003E-12d;
        }
        return value;
    }

    /**
     * Row for source index 1. Its entry for target 0 is 1e18, the reciprocal of index 0's 1e-18
     * entry for target 1, so going 0 to 1 and back multiplies by 1e-18 and then by 1e18. This row
     * has the largest factor in the class, 1e36 toward index 16, so inputs above roughly 1.8e272
     * overflow to Infinity there. Example: 2.5 from 1 to 4 gives 2.5*1e9 = 2.5e9.
     */
    private Double convertFromUnitGroup1(Double value) {
        if (this.toUnitIndex == 0) {
            value = value * 1.0E18d;
        } else if (this.toUnitIndex == 1) {
            value = value * 1.0d;
        } else if (this.toUnitIndex == 2) {
            value = value * 1000.0d;
        } else if (this.toUnitIndex == 3) {
            value = value * 1000000.0d;
        } else if (this.toUnitIndex == 4) {
            value = value * 1.0E9d;
        } else if (this.toUnitIndex == 5) {
            value = value * 1.0E12d;
        } else if (this.toUnitIndex == 6) {
            value = value * 1.0E15d;
        } else if (this.toUnitIndex == 7) {
            value = value * 1.0E16d;
        } else if (this.toUnitIndex == 8) {
            value = value * 1.0E17d;
        } else if (this.toUnitIndex == 9) {
            value = value * 1.0E19d;
        } else if (this.toUnitIndex == 10) {
            value = value * 1.0E20d;
        } else if (this.toUnitIndex == 11) {
            value = value * 1.0E21d;
        } else if (this.toUnitIndex == 12) {
            value = value * 1.0E24d;
        } else if (this.toUnitIndex == 13) {
            value = value * 1.0E27d;
        } else if (this.toUnitIndex == 14) {
            value = value * 1.0E30d;
        } else if (this.toUnitIndex == 15) {
            value = value * 1.0E33d;
        } else if (this.toUnitIndex == 16) {
            value = value * 1.0E36d;
        } else if (this.toUnitIndex == 17) {
            value = value * 1.0E18d;
        } else if (this.toUnitIndex == 18) {
            value = value * 1.0E27d;
        } else if (this.toUnitIndex == 19) {
            value = value * 1.0E27d;
        } else if (this.toUnitIndex == 20) {
            value = value * 1112650.02973d;
        } else if (this.toUnitIndex == 21) {
            value = value * 1112650.02973d;
        }
        return value;
    }

    /**
     * Row for source index 2. One index-2 unit is 1e15 index-0 units and 0.001 index-1 units, and
     * each entry is 1000 times smaller than index 1's entry for the same target. Example: 4 from 2
     * to 11 gives 4*1e18 = 4e18.
     */
    private Double convertFromUnitGroup2(Double value) {
        if (this.toUnitIndex == 0) {
            value = value * 1.0E15d;
        } else if (this.toUnitIndex == 1) {
            value = value * 0.001d;
        } else if (this.toUnitIndex == 2) {
            value = value * 1.0d;
        } else if (this.toUnitIndex == 3) {
            value = value * 1000.0d;
        } else if (this.toUnitIndex == 4) {
            value = value * 1000000.0d;
        } else if (this.toUnitIndex == 5) {
            value = value * 1.0E9d;
        } else if (this.toUnitIndex == 6) {
            value = value * 1.0E12d;
        } else if (this.toUnitIndex == 7) {
            value = value * 1.0E13d;
        } else if (this.toUnitIndex == 8) {
            value = value * 1.0E14d;
        } else if (this.toUnitIndex == 9) {
            value = value * 1.0E16d;
        } else if (this.toUnitIndex == 10) {
            value = value * 1.0E17d;
        } else if (this.toUnitIndex == 11) {
            value = value * 1.0E18d;
        } else if (this.toUnitIndex == 12) {
            value = value * 1.0E21d;
        } else if (this.toUnitIndex == 13) {
            value = value * 1.0E24d;
        } else if (this.toUnitIndex == 14) {
            value = value * 1.0E27d;
        } else if (this.toUnitIndex == 15) {
            value = value * 1.0E30d;
        } else if (this.toUnitIndex == 16) {
            value = value * 1.0E33d;
        } else if (this.toUnitIndex == 17) {
            value = value * 1.0E15d;
        } else if (this.toUnitIndex == 18) {
            value = value * 1.0E24d;
        } else if (this.toUnitIndex == 19) {
            value = value * 1.0E24d;
        } else if (this.toUnitIndex == 20) {
            value = value * 1112.65002973d;
        } else if (this.toUnitIndex == 21) {
            value = value * 1112.65002973d;
        }
        return value;
    }

    /**
     * Row for source index 3, again 1000 below index 2's row entry by entry. Its entry for target
     * 0 is 1e12, and its entry for targets 20 and 21, 1.11265003, equals 1e12 times index 0's
     * 1.11265003E-12 constant. Example: 7 from 3 to 5 gives 7*1e6 = 7e6.
     */
    private Double convertFromUnitGroup3(Double value) {
        if (this.toUnitIndex == 0) {
            value = value * 1.0E12d;
        } else if (this.toUnitIndex == 1) {
            value = value * 1.0E-6d;
        } else if (this.toUnitIndex == 2) {
            value = value * 0.001d;
        } else if (this.toUnitIndex == 3) {
            value = value * 1.0d;
        } else if (this.toUnitIndex == 4) {
            value = value * 1000.0d;
        } else if (this.toUnitIndex == 5) {
            value = value * 1000000.0d;
        } else if (this.toUnitIndex == 6) {
            value = value * 1.0E9d;
        } else if (this.toUnitIndex == 7) {
            value = value * 1.0E10d;
        } else if (this.toUnitIndex == 8) {
            value = value * 1.0E11d;
        } else if (this.toUnitIndex == 9) {
            value = value * 1.0E13d;
        } else if (this.toUnitIndex == 10) {
            value = value * 1.0E14d;
        } else if (this.toUnitIndex == 11) {
            value = value * 1.0E15d;
        } else if (this.toUnitIndex == 12) {
            value = value * 1.0E18d;
        } else if (this.toUnitIndex == 13) {
            value = value * 1.0E21d;
        } else if (this.toUnitIndex == 14) {
            value = value * 1.0E24d;
        } else if (this.toUnitIndex == 15) {
            value = value * 1.0E27d;
        } else if (this.toUnitIndex == 16) {
            value = value * 1.0E30d;
        } else if (this.toUnitIndex == 17) {
            value = value * 1.0E12d;
        } else if (this.toUnitIndex == 18) {
            value = value * 1.0E21d;
        } else if (this.toUnitIndex == 19) {
            value = value * 1.0E21d;
        } else if (this.toUnitIndex == 20) {
            value = value * 1.11265003d;
        } else if (this.toUnitIndex == 21) {
            value = value * 1.11265003d;
        }
        return value;
    }

    /**
     * Row for source index 4, 1000 below index 3's row. Targets 7 and 8 use 1e7 and 1e8 because,
     * as in the other rows, index 7's factor is 10 times and index 8's is 100 times the factor for
     * index 6. Example: 3 from 4 to 12 gives 3*1e15 = 3e15.
     */
    private Double convertFromUnitGroup4(Double value) {
        if (this.toUnitIndex == 0) {
            value = value * 1.0E9d;
        } else if (this.toUnitIndex == 1) {
            value = value * 1.0E-9d;
        } else if (this.toUnitIndex == 2) {
            value = value * 1.0E-6d;
        } else if (this.toUnitIndex == 3) {
            value = value * 0.001d;
        } else if (this.toUnitIndex == 4) {
            value = value * 1.0d;
        } else if (this.toUnitIndex == 5) {
            value = value * 1000.0d;
        } else if (this.toUnitIndex == 6) {
            value = value * 1000000.0d;
        } else if (this.toUnitIndex == 7) {
            value = value * 1.0E7d;
        } else if (this.toUnitIndex == 8) {
            value = value * 1.0E8d;
        } else if (this.toUnitIndex == 9) {
            value = value * 1.0E10d;
        } else if (this.toUnitIndex == 10) {
            value = value * 1.0E11d;
        } else if (this.toUnitIndex == 11) {
            value = value * 1.0E12d;
        } else if (this.toUnitIndex == 12) {
            value = value * 1.0E15d;
        } else if (this.toUnitIndex == 13) {
            value = value * 1.0E18d;
        } else if (this.toUnitIndex == 14) {
            value = value * 1.0E21d;
        } else if (this.toUnitIndex == 15) {
            value = value * 1.0E24d;
        } else if (this.toUnitIndex == 16) {
            value = value * 1.0E27d;
        } else if (this.toUnitIndex == 17) {
            value = value * 1.0E9d;
        } else if (this.toUnitIndex == 18) {
            value = value * 1.0E18d;
        } else if (this.toUnitIndex == 19) {
            value = value * 1.0E18d;
        } else if (this.toUnitIndex == 20) {
            value = value * 0.00111265d;
        } else if (this.toUnitIndex == 21) {
            value = value * 0.00111265d;
        }
        return value;
    }

    /**
     * Row for source index 5, 1000 below index 4's row. Here one source unit is 1e6 index-0 units
     * and 0.001 index-4 units. Example: 2 from 5 to 9 gives 2*1e7 = 2e7, and 2 from 5 to 17 gives
     * 2e6, the same as target 0.
     */
    private Double convertFromUnitGroup5(Double value) {
        if (this.toUnitIndex == 0) {
            value = value * 1000000.0d;
        } else if (this.toUnitIndex == 1) {
            value = value * 1.0E-12d;
        } else if (this.toUnitIndex == 2) {
            value = value * 1.0E-9d;
        } else if (this.toUnitIndex == 3) {
            value = value * 1.0E-6d;
        } else if (this.toUnitIndex == 4) {
            value = value * 0.001d;
        } else if (this.toUnitIndex == 5) {
            value = value * 1.0d;
        } else if (this.toUnitIndex == 6) {
            value = value * 1000.0d;
        } else if (this.toUnitIndex == 7) {
            value = value * 10000.0d;
        } else if (this.toUnitIndex == 8) {
            value = value * 100000.0d;
        } else if (this.toUnitIndex == 9) {
            value = value * 1.0E7d;
        } else if (this.toUnitIndex == 10) {
            value = value * 1.0E8d;
        } else if (this.toUnitIndex == 11) {
            value = value * 1.0E9d;
        } else if (this.toUnitIndex == 12) {
            value = value * 1.0E12d;
        } else if (this.toUnitIndex == 13) {
            value = value * 1.0E15d;
        } else if (this.toUnitIndex == 14) {
            value = value * 1.0E18d;
        } else if (this.toUnitIndex == 15) {
            value = value * 1.0E21d;
        } else if (this.toUnitIndex == 16) {
            value = value * 1.0E24d;
        } else if (this.toUnitIndex == 17) {
            value = value * 1000000.0d;
        } else if (this.toUnitIndex == 18) {
            value = value * 1.0E15d;
        } else if (this.toUnitIndex == 19) {
            value = value * 1.0E15d;
        } else if (this.toUnitIndex == 20) {
            value = value * 1.113E-6d;
        } else if (this.toUnitIndex == 21) {
            value = value * 1.113E-6d;
        }
        return value;
    }

    /**
     * Row for source index 6, whose factors toward targets 7 to 11 are 10, 100, 1e4, 1e5 and 1e6.
     * The jump from 100 to 1e4 skips 1000 because index 0, with factor 1000 here, fills that step.
     * Example: 5 from 6 to 0 gives 5*1000 = 5000, and going back from 0 to 6 gives 5000*0.001 = 5.
     */
    private Double convertFromUnitGroup6(Double value) {
        if (this.toUnitIndex == 0) {
            value = value * 1000.0d;
        } else if (this.toUnitIndex == 1) {
            value = value * 1.0E-15d;
        } else if (this.toUnitIndex == 2) {
            value = value * 1.0E-12d;
        } else if (this.toUnitIndex == 3) {
            value = value * 1.0E-9d;
        } else if (this.toUnitIndex == 4) {
            value = value * 1.0E-6d;
        } else if (this.toUnitIndex == 5) {
            value = value * 0.001d;
        } else if (this.toUnitIndex == 6) {
            value = value * 1.0d;
        } else if (this.toUnitIndex == 7) {
            value = value * 10.0d;
        } else if (this.toUnitIndex == 8) {
            value = value * 100.0d;
        } else if (this.toUnitIndex == 9) {
            value = value * 10000.0d;
        } else if (this.toUnitIndex == 10) {
            value = value * 100000.0d;
        } else if (this.toUnitIndex == 11) {
            value = value * 1000000.0d;
        } else if (this.toUnitIndex == 12) {
            value = value * 1.0E9d;
        } else if (this.toUnitIndex == 13) {
            value = value * 1.0E12d;
        } else if (this.toUnitIndex == 14) {
            value = value * 1.0E15d;
        } else if (this.toUnitIndex == 15) {
            value = value * 1.0E18d;
        } else if (this.toUnitIndex == 16) {
            value = value * 1.0E21d;
        } else if (this.toUnitIndex == 17) {
            value = value * 1000.0d;
        } else if (this.toUnitIndex == 18) {
            value = value * 1.0E12d;
        } else if (this.toUnitIndex == 19) {
            value = value * 1.0E12d;
        } else if (this.toUnitIndex == 20) {
            value = value * 1.11265003E-9d;
        } else if (this.toUnitIndex == 21) {
            value = value * 1.11265003E-9d;
        }
        return value;
    }

    /**
     * Row for source index 7, where one unit equals 100 index-0 units, 10 index-8 units and 0.1
     * index-6 units. Example: 0.5 from 7 to 9 gives 0.5*1000 = 500. A zero input yields 0.0 for
     * every target, since each branch only multiplies.
     */
    private Double convertFromUnitGroup7(Double value) {
        if (this.toUnitIndex == 0) {
            value = value * 100.0d;
        } else if (this.toUnitIndex == 1) {
            value = value * 1.0E-16d;
        } else if (this.toUnitIndex == 2) {
            value = value * 1.0E-13d;
        } else if (this.toUnitIndex == 3) {
            value = value * 1.0E-10d;
        } else if (this.toUnitIndex == 4) {
            value = value * 1.0E-7d;
        } else if (this.toUnitIndex == 5) {
            value = value * 1.0E-4d;
        } else if (this.toUnitIndex == 6) {
            value = value * 0.1d;
        } else if (this.toUnitIndex == 7) {
            value = value * 1.0d;
        } else if (this.toUnitIndex == 8) {
            value = value * 10.0d;
        } else if (this.toUnitIndex == 9) {
            value = value * 1000.0d;
        } else if (this.toUnitIndex == 10) {
            value = value * 10000.0d;
        } else if (this.toUnitIndex == 11) {
            value = value * 100000.0d;
        } else if (this.toUnitIndex == 12) {
            value = value * 1.0E8d;
        } else if (this.toUnitIndex == 13) {
            value = value * 1.0E11d;
        } else if (this.toUnitIndex == 14) {
            value = value * 1.0E14d;
        } else if (this.toUnitIndex == 15) {
            value = value * 1.0E17d;
        } else if (this.toUnitIndex == 16) {
            value = value * 1.0E20d;
        } else if (this.toUnitIndex == 17) {
            value = value * 100.0d;
        } else if (this.toUnitIndex == 18) {
            value = value * 1.0E11d;
        } else if (this.toUnitIndex == 19) {
            value = value * 1.0E11d;
        } else if (this.toUnitIndex == 20) {
            value = value * 1.11265003E-10d;
        } else if (this.toUnitIndex == 21) {
            value = value * 1.11265003E-10d;
        }
        return value;
    }

    /**
     * Row for source index 8, a tenth of index 7's row at each target. Example: 3 from 8 to 0
     * gives 3*10 = 30, and 3 from 8 to 17 also gives 30 because target 17 copies target 0's factor
     * in this row.
     */
    private Double convertFromUnitGroup8(Double value) {
        if (this.toUnitIndex == 0) {
            value = value * 10.0d;
        } else if (this.toUnitIndex == 1) {
            value = value * 1.0E-17d;
        } else if (this.toUnitIndex == 2) {
            value = value * 1.0E-14d;
        } else if (this.toUnitIndex == 3) {
            value = value * 1.0E-11d;
        } else if (this.toUnitIndex == 4) {
            value = value * 1.0E-8d;
        } else if (this.toUnitIndex == 5) {
            value = value * 1.0E-5d;
        } else if (this.toUnitIndex == 6) {
            value = value * 0.01d;
        } else if (this.toUnitIndex == 7) {
            value = value * 0.1d;
        } else if (this.toUnitIndex == 8) {
            value = value * 1.0d;
        } else if (this.toUnitIndex == 9) {
            value = value * 100.0d;
        } else if (this.toUnitIndex == 10) {
            value = value * 1000.0d;
        } else if (this.toUnitIndex == 11) {
            value = value * 10000.0d;
        } else if (this.toUnitIndex == 12) {
            value = value * 1.0E7d;
        } else if (this.toUnitIndex == 13) {
            value = value * 1.0E10d;
        } else if (this.toUnitIndex == 14) {
            value = value * 1.0E13d;
        } else if (this.toUnitIndex == 15) {
            value = value * 1.0E16d;
        } else if (this.toUnitIndex == 16) {
            value = value * 1.0E19d;
        } else if (this.toUnitIndex == 17) {
            value = value * 10.0d;
        } else if (this.toUnitIndex == 18) {
            value = value * 1.0E10d;
        } else if (this.toUnitIndex == 19) {
            value = value * 1.0E10d;
        } else if (this.toUnitIndex == 20) {
            value = value * 1.11265003E-11d;
        } else if (this.toUnitIndex == 21) {
            value = value * 1.11265003E-11d;
        }
        return value;
    }

    /**
     * Row for source index 9, the first row whose entry for target 0 is below 1 (0.1), which
     * places index 9 on the smaller side of index 0 on the decimal ladder. Example: 40 from 9 to 6
     * gives 40*1e-4 = 0.004, and 40 from 9 to 10 gives 400.
     */
    private Double convertFromUnitGroup9(Double value) {
        if (this.toUnitIndex == 0) {
            value = value * 0.1d;
        } else if (this.toUnitIndex == 1) {
            value = value * 1.0E-19d;
        } else if (this.toUnitIndex == 2) {
            value = value * 1.0E-16d;
        } else if (this.toUnitIndex == 3) {
            value = value * 1.0E-13d;
        } else if (this.toUnitIndex == 4) {
            value = value * 1.0E-10d;
        } else if (this.toUnitIndex == 5) {
            value = value * 1.0E-7d;
        } else if (this.toUnitIndex == 6) {
            value = value * 1.0E-4d;
        } else if (this.toUnitIndex == 7) {
            value = value * 0.001d;
        } else if (this.toUnitIndex == 8) {
            value = value * 0.01d;
        } else if (this.toUnitIndex == 9) {
            value = value * 1.0d;
        } else if (this.toUnitIndex == 10) {
            value = value * 10.0d;
        } else if (this.toUnitIndex == 11) {
            value = value * 100.0d;
        } else if (this.toUnitIndex == 12) {
            value = value * 100000.0d;
        } else if (this.toUnitIndex == 13) {
            value = value * 1.0E8d;
        } else if (this.toUnitIndex == 14) {
            value = value * 1.0E11d;
        } else if (this.toUnitIndex == 15) {
            value = value * 1.0E14d;
        } else if (this.toUnitIndex == 16) {
            value = value * 1.0E17d;
        } else if (this.toUnitIndex == 17) {
            value = value * 0.1d;
        } else if (this.toUnitIndex == 18) {
            value = value * 1.0E8d;
        } else if (this.toUnitIndex == 19) {
            value = value * 1.0E8d;
        } else if (this.toUnitIndex == 20) {
            value = value * 1.11265003E-13d;
        } else if (this.toUnitIndex == 21) {
            value = value * 1.11265003E-13d;
        }
        return value;
    }

    /**
     * Row for source index 10, a tenth of index 9's row at each target. Example: 250 from 10 to 12
     * gives 250*1e4 = 2.5e6, and 250 from 10 to 1 gives 250*1e-20 = 2.5e-18.
     */
    private Double convertFromUnitGroup10(Double value) {
        if (this.toUnitIndex == 0) {
            value = value * 0.01d;
        } else if (this.toUnitIndex == 1) {
            value = value * 1.0E-20d;
        } else if (this.toUnitIndex == 2) {
            value = value * 1.0E-17d;
        } else if (this.toUnitIndex == 3) {
            value = value * 1.0E-14d;
        } else if (this.toUnitIndex == 4) {
            value = value * 1.0E-11d;
        } else if (this.toUnitIndex == 5) {
            value = value * 1.0E-8d;
        } else if (this.toUnitIndex == 6) {
            value = value * 1.0E-5d;
        } else if (this.toUnitIndex == 7) {
            value = value * 1.0E-4d;
        } else if (this.toUnitIndex == 8) {
            value = value * 0.001d;
        } else if (this.toUnitIndex == 9) {
            value = value * 0.1d;
        } else if (this.toUnitIndex == 10) {
            value = value * 1.0d;
        } else if (this.toUnitIndex == 11) {
            value = value * 10.0d;
        } else if (this.toUnitIndex == 12) {
            value = value * 10000.0d;
        } else if (this.toUnitIndex == 13) {
            value = value * 1.0E7d;
        } else if (this.toUnitIndex == 14) {
            value = value * 1.0E10d;
        } else if (this.toUnitIndex == 15) {
            value = value * 1.0E13d;
        } else if (this.toUnitIndex == 16) {
            value = value * 1.0E16d;
        } else if (this.toUnitIndex == 17) {
            value = value * 0.01d;
        } else if (this.toUnitIndex == 18) {
            value = value * 1.0E7d;
        } else if (this.toUnitIndex == 19) {
            value = value * 1.0E7d;
        } else if (this.toUnitIndex == 20) {
            value = value * 1.11265003E-14d;
        } else if (this.toUnitIndex == 21) {
            value = value * 1.11265003E-14d;
        }
        return value;
    }

    /**
     * Row for source index 11, a tenth of index 10's entries. Example: 8 from 11 to 18 gives 8*1e6
     * = 8e6, the same as 8 from 11 to 13, because targets 18 and 19 copy target 13's factor in
     * this row.
     */
    private Double convertFromUnitGroup11(Double value) {
        if (this.toUnitIndex == 0) {
            value = value * 0.001d;
        } else if (this.toUnitIndex == 1) {
            value = value * 1.0E-21d;
        } else if (this.toUnitIndex == 2) {
            value = value * 1.0E-18d;
        } else if (this.toUnitIndex == 3) {
            value = value * 1.0E-15d;
        } else if (this.toUnitIndex == 4) {
            value = value * 1.0E-12d;
        } else if (this.toUnitIndex == 5) {
            value = value * 1.0E-9d;
        } else if (this.toUnitIndex == 6) {
            value = value * 1.0E-6d;
        } else if (this.toUnitIndex == 7) {
            value = value * 1.0E-5d;
        } else if (this.toUnitIndex == 8) {
            value = value * 1.0E-4d;
        } else if (this.toUnitIndex == 9) {
            value = value * 0.01d;
        } else if (this.toUnitIndex == 10) {
            value = value * 0.1d;
        } else if (this.toUnitIndex == 11) {
            value = value * 1.0d;
        } else if (this.toUnitIndex == 12) {
            value = value * 1000.0d;
        } else if (this.toUnitIndex == 13) {
            value = value * 1000000.0d;
        } else if (this.toUnitIndex == 14) {
            value = value * 1.0E9d;
        } else if (this.toUnitIndex == 15) {
            value = value * 1.0E12d;
        } else if (this.toUnitIndex == 16) {
            value = value * 1.0E15d;
        } else if (this.toUnitIndex == 17) {
            value = value * 0.001d;
        } else if (this.toUnitIndex == 18) {
            value = value * 1000000.0d;
        } else if (this.toUnitIndex == 19) {
            value = value * 1000000.0d;
        } else if (this.toUnitIndex == 20) {
            value = value * 1.11265003E-15d;
        } else if (this.toUnitIndex == 21) {
            value = value * 1.11265003E-15d;
        }
        return value;
    }

    /**
     * Row for source index 12, 1000 below index 11's row. Example: 6 from 12 to 16 gives 6*1e12 =
     * 6e12, and 6 from 12 to 0 gives 6*1e-6 = 6e-6. Very small inputs can underflow at the 1e-24
     * entry for target 1; for example, 1e-300*1e-24 rounds to 0.0.
     */
    private Double convertFromUnitGroup12(Double value) {
        if (this.toUnitIndex == 0) {
            value = value * 1.0E-6d;
        } else if (this.toUnitIndex == 1) {
            value = value * 1.0E-24d;
        } else if (this.toUnitIndex == 2) {
            value = value * 1.0E-21d;
        } else if (this.toUnitIndex == 3) {
            value = value * 1.0E-18d;
        } else if (this.toUnitIndex == 4) {
            value = value * 1.0E-15d;
        } else if (this.toUnitIndex == 5) {
            value = value * 1.0E-12d;
        } else if (this.toUnitIndex == 6) {
            value = value * 1.0E-9d;
        } else if (this.toUnitIndex == 7) {
            value = value * 1.0E-8d;
        } else if (this.toUnitIndex == 8) {
            value = value * 1.0E-7d;
        } else if (this.toUnitIndex == 9) {
            value = value * 1.0E-5d;
        } else if (this.toUnitIndex == 10) {
            value = value * 1.0E-4d;
        } else if (this.toUnitIndex == 11) {
            value = value * 0.001d;
        } else if (this.toUnitIndex == 12) {
            value = value * 1.0d;
        } else if (this.toUnitIndex == 13) {
            value = value * 1000.0d;
        } else if (this.toUnitIndex == 14) {
            value = value * 1000000.0d;
        } else if (this.toUnitIndex == 15) {
            value = value * 1.0E9d;
        } else if (this.toUnitIndex == 16) {
            value = value * 1.0E12d;
        } else if (this.toUnitIndex == 17) {
            value = value * 1.0E-6d;
        } else if (this.toUnitIndex == 18) {
            value = value * 1000.0d;
        } else if (this.toUnitIndex == 19) {
            value = value * 1000.0d;
        } else if (this.toUnitIndex == 20) {
            value = value * 1.11265003E-18d;
        } else if (this.toUnitIndex == 21) {
            value = value * 1.11265003E-18d;
        }
        return value;
    }

    /**
     * Row for source index 13, also reached for sources 18 and 19. Its entries for targets 13, 18
     * and 19 are all 1.0, which lets those three indices convert among themselves unchanged.
     * Example: 2 from 19 to 0 gives 2*1e-9 = 2e-9.
     */
    private Double convertFromUnitGroup13(Double value) {
        if (this.toUnitIndex == 0) {
            value = value * 1.0E-9d;
        } else if (this.toUnitIndex == 1) {
            value = value * 1.0E-27d;
        } else if (this.toUnitIndex == 2) {
            value = value * 1.0E-24d;
        } else if (this.toUnitIndex == 3) {
            value = value * 1.0E-21d;
        } else if (this.toUnitIndex == 4) {
            value = value * 1.0E-18d;
        } else if (this.toUnitIndex == 5) {
            value = value * 1.0E-15d;
        } else if (this.toUnitIndex == 6) {
            value = value * 1.0E-12d;
        } else if (this.toUnitIndex == 7) {
            value = value * 1.0E-11d;
        } else if (this.toUnitIndex == 8) {
            value = value * 1.0E-10d;
        } else if (this.toUnitIndex == 9) {
            value = value * 1.0E-8d;
        } else if (this.toUnitIndex == 10) {
            value = value * 1.0E-7d;
        } else if (this.toUnitIndex == 11) {
            value = value * 1.0E-6d;
        } else if (this.toUnitIndex == 12) {
            value = value * 0.001d;
        } else if (this.toUnitIndex == 13) {
            value = value * 1.0d;
        } else if (this.toUnitIndex == 14) {
            value = value * 1000.0d;
        } else if (this.toUnitIndex == 15) {
            value = value * 1000000.0d;
        } else if (this.toUnitIndex == 16) {
            value = value * 1.0E9d;
        } else if (this.toUnitIndex == 17) {
            value = value * 1.0E-9d;
        } else if (this.toUnitIndex == 18) {
            // Reached for 13 to 18 and for 19 to 18 alike; 18 to 18 never gets here because of the
            // equal-index check in convertValue.
            value = value * 1.0d;
        } else if (this.toUnitIndex == 19) {
            value = value * 1.0d;
        } else if (this.toUnitIndex == 20) {
            value = value * 1.11265003E-21d;
        } else if (this.toUnitIndex == 21) {
            value = value * 1.11265003E-21d;
        }
        return value;
    }

    /**
     * Row for source index 14, 1000 below index 13's row, holding the smallest factor in the
     * class, 1e-30 toward index 1. Example: 9 from 14 to 19 gives 9*0.001 = 0.009, which matches 9
     * from 14 to 13.
     */
    private Double convertFromUnitGroup14(Double value) {
        if (this.toUnitIndex == 0) {
            value = value * 1.0E-12d;
        } else if (this.toUnitIndex == 1) {
            value = value * 1.0E-30d;
        } else if (this.toUnitIndex == 2) {
            value = value * 1.0E-27d;
        } else if (this.toUnitIndex == 3) {
            value = value * 1.0E-24d;
        } else if (this.toUnitIndex == 4) {
            value = value * 1.0E-21d;
        } else if (this.toUnitIndex == 5) {
            value = value * 1.0E-18d;
        } else if (this.toUnitIndex == 6) {
            value = value * 1.0E-15d;
        } else if (this.toUnitIndex == 7) {
            value = value * 1.0E-14d;
        } else if (this.toUnitIndex == 8) {
            value = value * 1.0E-13d;
        } else if (this.toUnitIndex == 9) {
            value = value * 1.0E-11d;
        } else if (this.toUnitIndex == 10) {
            value = value * 1.0E-10d;
        } else if (this.toUnitIndex == 11) {
            value = value * 1.0E-9d;
        } else if (this.toUnitIndex == 12) {
            value = value * 1.0E-6d;
        } else if (this.toUnitIndex == 13) {
            value = value * 0.001d;
        } else if (this.toUnitIndex == 14) {
            value = value * 1.0d;
        } else if (this.toUnitIndex == 15) {
            value = value * 1000.0d;
        } else if (this.toUnitIndex == 16) {
            value = value * 1000000.0d;
        } else if (this.toUnitIndex == 17) {
            value = value * 1.0E-12d;
        } else if (this.toUnitIndex == 18) {
            value = value * 0.001d;
        } else if (this.toUnitIndex == 19) {
            value = value * 0.001d;
        } else if (this.toUnitIndex == 20) {
            value = value * 1.11265003E-24d;
        } else if (this.toUnitIndex == 21) {
            value = value * 1.11265003E-24d;
        }
        return value;
    }
}
