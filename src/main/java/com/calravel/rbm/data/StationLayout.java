package com.calravel.rbm.data;

import java.util.ArrayList;
import java.util.List;

public class StationLayout {

    public enum AuthenticateMode { displayAlways, displayAuthenticated }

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

    public String getTextOverlayPosition() {
        return textOverlayPosition;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getOrientation() {
        return orientation;
    }

    public AuthenticateMode getAuthenticateMode() {
        return authenticateMode;
    }

    public List<ElementOverlay> getElementOverlays() {
        return elementOverlays;
    }

    public List<String> getDisplayFeatures() {
        return displayFeatures;
    }

    public boolean isFavorites() {
        return "favorites".equals(layoutType);
    }

    public boolean isNewsRiver() {
        return "newsRiver".equals(layoutType);
    }

    /**
     * A display style text (see StationLayoutDisplayStyle) with the tile's image size.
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
