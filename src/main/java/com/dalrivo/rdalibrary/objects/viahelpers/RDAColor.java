package com.dalrivo.rdalibrary.objects.viahelpers;

/**
 * A color resource read by reflection from an R.color class: the field name and its value.
 */
public class RDAColor {

    /**
     * name of the R.color field, e.g. "dark_yellow"
     */
    public final String name;

    /**
     * value of the R.color field, i.e. the color resource id
     */
    public final int colorId;

    public RDAColor(String name, int colorId) {
        this.name = name;
        this.colorId = colorId;
    }
}
