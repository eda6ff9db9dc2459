/*
 * An immutable record of one opened section item, holding station, layout and item strings. The
 * constructor checks none of them, so any may be null.
 */
package com.calravel.pra.metrics.google;

/**
 * What was opened from a station's section: the station, the layout and the item.
 */
public class OpenSectionItemParams {

    public final String stationId;
    public final String stationName;
    public final String layoutName;
    public final String title;
    public final String itemId;
    public final String itemType;

    public OpenSectionItemParams(String stationId, String stationName, String layoutName, String title,
                                 String itemId, String itemType) {
        this.stationId = stationId;
        this.stationName = stationName;
        this.layoutName = layoutName;
        this.title = title;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    @Override
    public String toString() {
        // Lists every field as name=value, separated by commas in declaration order; a null field
        // prints as null. GoogleAnalytics logs exactly this text.
        return "stationId=" + stationId + ", stationName=" + stationName + ", layoutName=" + layoutName
                + ", title=" + title + ", itemId=" + itemId + ", itemType=" + itemType;
    }
}
