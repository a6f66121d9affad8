/*
 * Holds the fixed values behind one search row: the three texts the filter matches against, the
 * icon and colour resources the row draws, and the two numbers returned as the search result.
 */
package com.belrevia.unitconverter.search;

/**
 * One unit of one category, as the search list shows it. categoryId is the category number that
 * UnitLauncher starts (999 and 998 for the two volume groups), and position is the unit's index in
 * that category's arrays. equals is not overridden, so list lookups compare by instance.
 */
public class UnitItem {

    private final int categoryId;
    private final int position;
    private final String name;
    private final String englishName;
    private final String abbreviation;
    /**
     * These are resource ids, not resolved values: iconResId is set as the row's image, and
     * colorResId is resolved to a colour when the row is bound.
     */
    private final int iconResId;
    private final int colorResId;

    /**
     * Every value is stored as given; nothing is checked.
     */
    public UnitItem(int categoryId, int position, String name, String englishName, String abbreviation, int iconResId, int colorResId) {
        this.categoryId = categoryId;
        this.position = position;
        this.name = name;
        this.englishName = englishName;
        this.abbreviation = abbreviation;
        this.iconResId = iconResId;
        this.colorResId = colorResId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getColorResId() {
        return colorResId;
    }

}
