package com.calravel.rbm.data;

import java.util.Locale;

public class StationLayoutDisplayStyle {

    public enum AspectRatio {
        RATIO_1x1("1x1", 1, 1),
        RATIO_4x3("4x3", 4, 3),
        RATIO_16x9("16x9", 16, 9);

        private final String text;
        private final int width;
        private final int height;

        AspectRatio(String text, int width, int height) {
            this.text = text;
            this.width = width;
            this.height = height;
        }

        public int widthByHeight(int height) {
            return height * width / this.height;
        }
    }

    public enum RelativeSize {
        SMALL(90), MEDIUM(180), LARGE(270);

        public final int imageHeight;

        RelativeSize(int imageHeight) {
            this.imageHeight = imageHeight;
        }
    }

    public final AspectRatio aspectRatio;
    public final RelativeSize size;
    public final boolean fitWidth;

    private StationLayoutDisplayStyle(AspectRatio aspectRatio, RelativeSize size, boolean fitWidth) {
        this.aspectRatio = aspectRatio;
        this.size = size;
        this.fitWidth = fitWidth;
    }

    public static StationLayoutDisplayStyle parse(String value) {
        AspectRatio aspectRatio = AspectRatio.RATIO_4x3;
        RelativeSize size = RelativeSize.MEDIUM;
        boolean fitWidth = false;
        if (value != null) {
            for (String word : value.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
                if ("fitwidth".equals(word)) {
                    fitWidth = true;
                    continue;
                }
                for (AspectRatio ratio : AspectRatio.values()) {
                    if (ratio.text.equals(word)) aspectRatio = ratio;
                }
                for (RelativeSize relativeSize : RelativeSize.values()) {
                    if (relativeSize.name().toLowerCase(Locale.ROOT).equals(word)) size = relativeSize;
                }
            }
        }
        return new StationLayoutDisplayStyle(aspectRatio, size, fitWidth);
    }
}
