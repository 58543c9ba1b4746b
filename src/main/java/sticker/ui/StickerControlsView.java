/*
 * Builds a three-tab sticker editing panel from an inflated layout and turns clicks on its
 * buttons, color picker and seek bars into calls on the DrawableOptionsView given at construction.
 * The constructor stores the context and that options view in weak references, then runs
 * setupViews. setupViews inflates the layout, fills the tab label array, shows the first panel and
 * wires the listeners. A tab click hides all three panels and shows one, while setSelected
 * recolors the labels so the chosen tab stands out. Outside callers push hue and opacity values
 * back into the seek bars through the StickerControls methods.
 */
package sticker.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.msl.drawablestickerview_module.utils.StartPointSeekBar;

import java.lang.ref.WeakReference;

import presets.PresetColors;
import uz.shift.colorpicker.OnColorChangedListener;
import uz.shift.colorpicker.LineColorPicker;

/**
 * Holds no sticker values of its own: they live in the seek bars and the color picker, and each
 * change is forwarded to the options view as it happens.
 */
public class StickerControlsView extends RelativeLayout implements StickerControls {

    /**
     * Weak, so this view does not keep its context reachable; setupViews and setSelected read it
     * through get() and need it to still be present.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * Receives every control event; each handler checks get() for null first, so once the options
     * view has been collected its events are dropped.
     */
    private WeakReference<DrawableOptionsView> listenerRef = null;

    /**
     * Labels of the three tabs in order, filled by setupViews and read by setSelected to choose
     * text colors.
     */
    private TextView[] tabViews = new TextView[3];

    /**
     * Both references must be set before setupViews runs, because inflation and the first
     * setSelected call read the context through contextRef.
     */
    public StickerControlsView(Context context, DrawableOptionsView optionsView) {
        super(context);
        contextRef = new WeakReference<>(context);
        listenerRef = new WeakReference<>(optionsView);
        setupViews();
    }

    /**
     * Puts the hue seek bar back at 0, the low end of the 0 to 360 range configured in setupViews.
     */
    @Override
    public void resetHue() {

        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setProgress(0.0);
    }

    /**
     * Hides all three tab panels so a click handler can then show exactly one; INVISIBLE rather
     * than GONE keeps each panel's space in the layout.
     */
    void hideTabPanels() {

        findViewById(ViewIds.controls_layout).setVisibility(View.INVISIBLE);
        findViewById(ViewIds.colorOpacity_layout).setVisibility(View.INVISIBLE);
        findViewById(ViewIds._3d_layout).setVisibility(View.INVISIBLE);
    }

    /**
     * Runs from the constructor: everything after the inflate call depends on the inflated views,
     * because findViewById finds nothing until then.
     */
    public void setupViews() {

        LayoutInflater inflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout directly to this RelativeLayout as its root, so child views
        // are found with this view's own findViewById.
        inflater.inflate(LayoutRes.layout_sticker, StickerControlsView.this);

        // Filled before the setSelected call below, which loops over this array and calls getId on
        // every entry.
        tabViews[0] = findViewById(ViewIds.txt1);
        tabViews[1] = findViewById(ViewIds.txt2);
        tabViews[2] = findViewById(ViewIds.txt3);

        // Starts on the first tab: its label turns white and controls_layout is made visible,
        // while the other two panels are not hidden here and keep their visibility from the layout
        // file.
        setSelected(ViewIds.txt1);
        findViewById(ViewIds.controls_layout).setVisibility(View.VISIBLE);

        LinearLayout tab_Controls = findViewById(ViewIds.tab_Controls);
        tab_Controls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every tab handler keeps the same order: hide all panels, highlight its own
                // label, then show its own panel, so the panel shown last is the only one left
                // visible.
                hideTabPanels();
                setSelected(ViewIds.txt1);
                findViewById(ViewIds.controls_layout).setVisibility(View.VISIBLE);
            }
        });

        LinearLayout tab_Color_Opacity = findViewById(ViewIds.tab_Color_Opacity);
        tab_Color_Opacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideTabPanels();
                setSelected(ViewIds.txt2);
                findViewById(ViewIds.colorOpacity_layout).setVisibility(View.VISIBLE);
            }
        });

        LinearLayout tab_3D = findViewById(ViewIds.tab_3d);
        tab_3D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideTabPanels();
                setSelected(ViewIds.txt3);
                findViewById(ViewIds._3d_layout).setVisibility(View.VISIBLE);
            }
        });


        // Converts each preset color string to an ARGB int for the picker; Color.parseColor throws
        // IllegalArgumentException on an entry it cannot parse, which would abort setupViews.
        int[] colors = new int[PresetColors.colors.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(PresetColors.colors[i]);
        }
        ((LineColorPicker) findViewById(ViewIds.lineColorPicker)).setColors(colors);
        ((LineColorPicker) findViewById(ViewIds.lineColorPicker)).setSelectedColor(Color.parseColor("#ffffff"));
        ((LineColorPicker) findViewById(ViewIds.lineColorPicker)).setOnColorChangedListener(new OnColorChangedListener() {
            // The hue seek bar is set back to 0 before the chosen swatch color is forwarded to the
            // options view.
            @Override
            public void onColorChanged(int color) {
                ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setProgress(0.0f);

                if (listenerRef.get() != null) {
                    listenerRef.get().onColorSelected(color);
                }
            }
        });
        ((ImageView) findViewById(ViewIds.colorPicker_image)).setOnClickListener(new View.OnClickListener() {
            // These three image buttons call the options view with no arguments: pick a color from
            // the image, open a color picker, or cancel the color.
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onPickColorFromImage();
                }
            }
        });
        ((ImageView) findViewById(ViewIds.colorPicker)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onOpenColorPicker();
                }
            }
        });
        ((ImageView) findViewById(ViewIds.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onColorCancel();
                }
            }
        });
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_opacity)).setRange(0, 255);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_opacity)).setProgress(255.0);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_opacity)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // Forwards the raw double progress, which lies in the 0 to 255 range set above and
            // starts at 255.
            @Override
            public void onValueChanged(StartPointSeekBar seekBar, double progress) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onOpacityChanged(progress);
                }
            }
        });

        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setRange(0, 360);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setProgress(1);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // Hue progress lies in 0 to 360 and is forwarded as a double, unlike the vertical,
            // horizontal and rotation bars below, which narrow it to float.
            @Override
            public void onValueChanged(StartPointSeekBar seekBar, double progress) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onHueChanged(progress);
                }
            }
        });

        ((LinearLayout) findViewById(ViewIds.btnMoveUp)).setOnClickListener(new View.OnClickListener() {
            // The four arrow buttons and the center button all call onMove and differ only in the
            // Alignment.Anchor they pass: TOP, LEFT, RIGHT, BOTTOM or CENTER.
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onMove(Alignment.Anchor.TOP);
                }
            }
        });
        ((LinearLayout) findViewById(ViewIds.btnMoveLeft)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onMove(Alignment.Anchor.LEFT);
                }
            }
        });
        ((LinearLayout) findViewById(ViewIds.btnMoveRight)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onMove(Alignment.Anchor.RIGHT);
                }
            }
        });
        ((LinearLayout) findViewById(ViewIds.btnMoveDown)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onMove(Alignment.Anchor.BOTTOM);
                }
            }
        });
        ((ImageButton) findViewById(ViewIds.btnCenter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onMove(Alignment.Anchor.CENTER);
                }
            }
        });


        ((LinearLayout) findViewById(ViewIds.btn_dec_size)).setOnClickListener(new View.OnClickListener() {
            // The size, rotation-step and duplicate buttons call methods on the options view that
            // take no arguments, so the size of each step is set there, not here.
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onDecreaseSize();
                }
            }
        });
        ((LinearLayout) findViewById(ViewIds.btn_inc_size)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onIncreaseSize();
                }
            }
        });
        ((LinearLayout) findViewById(ViewIds.btn_left_rotate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onRotateLeft();
                }
            }
        });
        ((LinearLayout) findViewById(ViewIds.btn_right_rotate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onRotateRight();
                }
            }
        });
        ((RelativeLayout) findViewById(ViewIds.btn_duplicate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onDuplicate();
                }
            }
        });


        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_vertical)).setRange(-30, 30);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_vertical)).setProgress(0.0f);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_vertical)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // The vertical and horizontal bars run from -30 to 30 and start at 0, the midpoint of
            // that range; the double progress is narrowed to float before forwarding, so 12.0
            // arrives as 12.0f.
            @Override
            public void onValueChanged(StartPointSeekBar seekBar, double progress) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onVerticalChanged((float) progress);
                }
            }
        });

        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_horizontal)).setRange(-30, 30);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_horizontal)).setProgress(0.0f);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_horizontal)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onValueChanged(StartPointSeekBar seekBar, double progress) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onHorizontalChanged((float) progress);
                }
            }
        });

        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_rotation)).setRange(-180, 180);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_rotation)).setProgress(0.0f);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_rotation)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // Rotation spans -180 to 180 and starts at 0, so a turn either way is covered; a
            // progress of -90.0 reaches onRotationChanged as -90.0f.
            @Override
            public void onValueChanged(StartPointSeekBar seekBar, double progress) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onRotationChanged((float) progress);
                }
            }
        });
    }

    /**
     * Paints the label whose view id equals the given id white and paints the others bgColor; an
     * id that matches no label leaves all three bgColor. Needs tabViews filled and the context
     * still reachable.
     */
    public void setSelected(int id) {
        // tabs
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].getId() == id) {
                tabViews[i].setTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.white));
            } else {
                tabViews[i].setTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.bgColor));
            }
        }
    }

    /**
     * Moves the hue seek bar to a value supplied from outside, which belongs in the 0 to 360 range
     * set in setupViews, so the control shows the sticker's current hue.
     */
    @Override
    public void setStickerHue(int hueValue) {
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setProgress(hueValue);
    }

    /**
     * Same as setStickerHue, but for the opacity bar, whose range is 0 to 255 with 255 as the
     * starting value.
     */
    @Override
    public void setStickerOpacity(int alphaValue) {
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_opacity)).setProgress(alphaValue);
    }
}
