package presets;

import android.graphics.Color;

/**
 * The colours offered in the option panels' colour strips, as Color.parseColor strings.
 */
public final class PresetColors {
    public static final String[] colors = {"#FFFFFF", "#000000", "#9E9E9E", "#E53935", "#FB8C00", "#FDD835",
            "#43A047", "#00ACC1", "#1E88E5", "#3949AB", "#8E24AA", "#D81B60", "#6D4C41"};

    public static int[] parse() {
        int[] values = new int[colors.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = Color.parseColor(colors[i]);
        }
        return values;
    }
}
