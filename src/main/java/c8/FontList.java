package c8;

import java.util.Arrays;
import java.util.List;

/**
 * Font file names under assets/fonts, in the order the text options offer them. Entry 3 is the
 * font of a new text sticker.
 */
public class FontList {

    public static List<String> fonts = Arrays.asList("sans.ttf", "serif.ttf", "mono.ttf", "sans_condensed_bold.ttf",
            "serif_italic.ttf", "sans_light.ttf");
}
