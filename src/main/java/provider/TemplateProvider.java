/*
 * Builds the bundled template lists from compact tables. Each public method passes set() a
 * background name, a canvas size, a shape, a filter name and then one {x, y, width, height,
 * rotation} box per slot. set() turns the shape into the slot mask and template frame names, and
 * list() gathers the sets in the order written. The shown code never reads the context argument.
 */
package provider;

import android.content.Context;

import model.Template;
import model.TemplateSet;
import model.TemplateSlot;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The bundled collage templates, "Classic 1" to "Classic 5". Each category has one slot shape
 * (mask_<shape>, with frame_<shape> under the slots) and a few templates of a few slots.
 */
public abstract class TemplateProvider {

    /** Squares and panels on a 1:1 canvas. */
    public static ArrayList<TemplateSet> classic1(Context context) {
        // In pl_1 the two 420-wide panels at x 60 and 520 leave equal 60-unit margins and a
        // 40-unit gap: 60+420=480, 520+420=940, 1000-940=60.
        return list(set("pl_1", 1000, 1000, "rect", "filter0", new int[]{60, 60, 420, 880, 0}, new int[]{520, 60, 420, 880, 0}),
                set("pl_2", 1000, 1000, "rect", "filter0", new int[]{50, 50, 425, 425, 0}, new int[]{525, 50, 425, 425, 0},
                        new int[]{50, 525, 425, 425, 0}, new int[]{525, 525, 425, 425, 0}),
                set("pl_3", 1000, 1000, "rect", "filter4", new int[]{60, 60, 880, 520, 0}, new int[]{60, 620, 420, 320, 0},
                        new int[]{520, 620, 420, 320, 0}));
    }

    /** Circles on a 1:1 canvas. */
    public static ArrayList<TemplateSet> classic2(Context context) {
        return list(set("pl_6", 1000, 1000, "circle", "filter0", new int[]{80, 300, 400, 400, 0}, new int[]{520, 300, 400, 400, 0}),
                set("pl_7", 1000, 1000, "circle", "filter0", new int[]{300, 60, 400, 400, 0}, new int[]{80, 540, 400, 400, 0},
                        new int[]{520, 540, 400, 400, 0}),
                set("pl_8", 1000, 1000, "circle", "filter2", new int[]{250, 250, 500, 500, 0}, new int[]{40, 40, 240, 240, 0},
                        new int[]{720, 720, 240, 240, 0}));
    }

    /** Diamonds on a 3:4 canvas. */
    public static ArrayList<TemplateSet> classic3(Context context) {
        // pl_13's single slot is centred on both axes: 100+700+100 = 900 and 300+600+300 = 1200.
        return list(set("pl_11", 900, 1200, "diamond", "filter0", new int[]{150, 60, 600, 540, 0}, new int[]{150, 600, 600, 540, 0}),
                set("pl_12", 900, 1200, "diamond", "filter5", new int[]{250, 60, 400, 400, 0}, new int[]{40, 400, 400, 400, 0},
                        new int[]{460, 400, 400, 400, 0}, new int[]{250, 740, 400, 400, 0}),
                set("pl_13", 900, 1200, "diamond", "filter0", new int[]{100, 300, 700, 600, 0}));
    }

    /** Tilted photos on a 16:9 canvas. */
    public static ArrayList<TemplateSet> classic4(Context context) {
        // The fifth entry is the slot's rotation in degrees, so -6 and 6 tilt pl_16's two photos
        // in opposite directions about each box centre.
        return list(set("pl_16", 1600, 900, "rect", "filter0", new int[]{120, 150, 600, 600, -6}, new int[]{880, 150, 600, 600, 6}),
                set("pl_17", 1600, 900, "rect", "filter1", new int[]{80, 200, 440, 500, -5}, new int[]{580, 180, 440, 500, 0},
                        new int[]{1080, 200, 440, 500, 5}),
                set("pl_18", 1600, 900, "rect", "filter0", new int[]{200, 100, 700, 700, -4}, new int[]{950, 250, 500, 500, 8}));
    }

    /** Triangles on a 4:3 canvas. */
    public static ArrayList<TemplateSet> classic5(Context context) {
        return list(set("pl_21", 1200, 900, "triangle", "filter0", new int[]{100, 150, 480, 600, 0}, new int[]{620, 150, 480, 600, 0}),
                set("pl_22", 1200, 900, "triangle", "filter6", new int[]{60, 300, 360, 460, 0}, new int[]{420, 140, 360, 460, 0},
                        new int[]{780, 300, 360, 460, 0}),
                set("pl_23", 1200, 900, "triangle", "filter0", new int[]{300, 80, 600, 740, 0}));
    }

    /**
     * Copies into an ArrayList, since the list from Arrays.asList alone is fixed-size.
     */
    private static ArrayList<TemplateSet> list(TemplateSet... sets) {
        return new ArrayList<>(Arrays.asList(sets));
    }

    /** Each box is {x, y, width, height, rotation}. */
    private static TemplateSet set(String background, int width, int height, String shape, String filter, int[]... boxes) {
        // Each box needs at least five entries: a shorter one throws
        // ArrayIndexOutOfBoundsException, and entries past the fifth are ignored.
        TemplateSlot[] slots = new TemplateSlot[boxes.length];
        for (int i = 0; i < boxes.length; i++) {
            int[] b = boxes[i];
            // The int rotation widens to float, and every slot of a set gets the same mask, so
            // shape "circle" gives "mask_circle".
            slots[i] = new TemplateSlot(b[0], b[1], b[2], b[3], b[4], "mask_" + shape);
        }
        // The frame name follows the same pattern, so "circle" also gives "frame_circle". Passing
        // no boxes yields a template with no slots.
        return new TemplateSet(new Template(background, width, height, "frame_" + shape, filter), slots);
    }
}
