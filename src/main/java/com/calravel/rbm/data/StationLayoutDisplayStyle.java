/*
 * Turns a free-form display style string into an aspect ratio, a relative size and a fit-width
 * flag, which StationLayout uses for tile image dimensions. The text is lowercased and split on
 * whitespace, and each known word is then looked up. Word order and extra words therefore make no
 * difference.
 */
package com.calravel.rbm.data;

import java.util.Arrays;
import java.util.List;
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

        public int widthByHeight(int imageHeight) {
            // Integer division truncates the result. MEDIUM's 180 gives 180*16/9 = 320 at 16x9 and
            // 180*4/3 = 240 at 4x3.
            return imageHeight * width / height;
        }
    }

    public enum RelativeSize {
        SMALL(90), MEDIUM(180), LARGE(270);

        public final int imageHeight;

        /**
         * The image height a tile of this size asks the image service for.
         */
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

    /**
     * Words such as "16x9 medium fitwidth"; a missing or unknown word leaves 4x3, medium, not fit-width.
     */
    public static StationLayoutDisplayStyle parse(String value) {
        // String.valueOf turns null into the text "null", which matches no word, so null input
        // yields all defaults. Locale.ROOT keeps the lowercasing independent of the device
        // language.
        List<String> words = Arrays.asList(String.valueOf(value).toLowerCase(Locale.ROOT).split("\\s+"));
        AspectRatio aspectRatio = AspectRatio.RATIO_4x3;
        // When several ratio words appear, the one latest in enum order wins: "1x1 16x9" gives
        // RATIO_16x9.
        for (AspectRatio ratio : AspectRatio.values()) {
            if (words.contains(ratio.text)) aspectRatio = ratio;
        }
        RelativeSize size = RelativeSize.MEDIUM;
        for (RelativeSize relativeSize : RelativeSize.values()) {
            // Size words are the constant names in lower case: small, medium and large. As with
            // ratios, the last constant found wins.
            if (words.contains(relativeSize.name().toLowerCase(Locale.ROOT))) size = relativeSize;
        }
        return new StationLayoutDisplayStyle(aspectRatio, size, words.contains("fitwidth"));
    }
}
