/*
 * Holds one Template and its photo slots in the order given.
 */
package model;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A template with its photo slots.
 */
public class TemplateSet {
    private final Template template;
    private final ArrayList<TemplateSlot> slots;

    public TemplateSet(Template template, TemplateSlot... slots) {
        this.template = template;
        // getSlots returns this list itself, not a copy, so callers' edits change the set.
        this.slots = new ArrayList<>(Arrays.asList(slots));
    }

    public Template getTemplate() {
        return template;
    }

    public ArrayList<TemplateSlot> getSlots() {
        return slots;
    }
}
