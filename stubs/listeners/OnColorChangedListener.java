/*
 * Stand-in for the LineColorPicker library's colour listener, under the package the app names.
 */
package listeners;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
