/*
 * Immutable row data for the zone picker: a zone ID, its display name and a preformatted GMT
 * offset string, all fixed at construction.
 */
package com.belrevia.unitconverter.tools.timezone;

public class TimeZoneEntry {

    private final String id;
    private final String displayName;
    private final String offset;

    public TimeZoneEntry(String id, String displayName, String offset) {
        this.id = id;
        this.displayName = displayName;
        this.offset = offset;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getId() {
        return this.id;
    }

    public String getOffset(){
        return this.offset;
    }

}
