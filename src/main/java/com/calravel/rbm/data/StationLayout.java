package com.calravel.rbm.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a station's screen: its type, place (sortOrder), look and the feed of its segments.
 * Layouts sharing a sortOrder are variants for screen sizes and orientations.
 */
public class StationLayout {

    public enum AuthenticateMode { displayAlways, displayAuthenticated }

    public static final String TYPE_FAVORITES = "favorites";
    public static final String TYPE_NEWS_RIVER = "newsRiver";

    private int id;
    private String layoutType;
    private int sortOrder;
    private String headerTitle;
    private String displayStyle;
    private String textOverlayPosition;
    private String feedUrl;
    private String screenSize;
    private String orientation;
    private AuthenticateMode authenticateMode = AuthenticateMode.displayAlways;
    private List<ElementOverlay> elementOverlays = new ArrayList<>();
    private List<String> displayFeatures = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public DisplayStyle getDisplayStyle() {
        return new DisplayStyle(displayStyle);
    }

    /**
     * "top", "bottom" or null.
     */
    public String getTextOverlayPosition() {
        return textOverlayPosition;
    }

    /**
     * The path of the layout's segment feed; null for a layout without one (favourites).
     */
    public String getFeedUrl() {
        return feedUrl;
    }

    /**
     * The screen size this variant is for (a ScreenSize name), or null for any.
     */
    public String getScreenSize() {
        return screenSize;
    }

    /**
     * "portrait" or "landscape" for a variant of one orientation, or null for any.
     */
    public String getOrientation() {
        return orientation;
    }

    public AuthenticateMode getAuthenticateMode() {
        return authenticateMode;
    }

    public List<ElementOverlay> getElementOverlays() {
        return elementOverlays;
    }

    /**
     * Features every segment opened from this layout shows (e.g. "DisplayDescription").
     */
    public List<String> getDisplayFeatures() {
        return displayFeatures;
    }

    public boolean isFavorites() {
        return TYPE_FAVORITES.equals(layoutType);
    }

    public boolean isNewsRiver() {
        return TYPE_NEWS_RIVER.equals(layoutType);
    }

    /**
     * The layout's display style text (see StationLayoutDisplayStyle) with the tile's image size.
     */
    public static class DisplayStyle {
        private final String value;
        private final StationLayoutDisplayStyle parsed;

        public DisplayStyle(String value) {
            this.value = value;
            this.parsed = StationLayoutDisplayStyle.parse(value);
        }

        public String getValue() {
            return value;
        }

        public boolean isFitWidth() {
            return parsed.fitWidth;
        }

        public int getImageWidth() {
            return parsed.aspectRatio.widthByHeight(getImageHeight());
        }

        public int getImageHeight() {
            return parsed.size.imageHeight;
        }
    }
}
