/*
 * Gathers app-wide static values and helpers: the current background type, name tables, colour
 * codes, the overlay list, resource lookup by name, slide animations and the project directory
 * path. backgroundType is a mutable static field holding one choice for the whole process,
 * starting at INSIDE_IMAGE. The arrays are public and mutable as well.
 */
package drameria;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.BribeNor.thumbnailmaker.R;

import java.io.File;
import java.util.ArrayList;

public abstract class ThumbnailConstants {
  public static enum BackgroundType {INSIDE_IMAGE, COLOR, GRADIENT, USER_IMAGE};
  public static BackgroundType backgroundType = BackgroundType.INSIDE_IMAGE;

  /**
   * Eighteen entries, the same as the number of ids EffectFactory accepts.
   */
  public static String[] filterNames = { "filter0", "filter1", "filter2", "filter3", "filter4", "filter5", "filter6", "filter7", "filter8", "filter9", "filter10", "filter11", "filter12", "filter13", "filter14", "filter15", "filter16", "filter17" };
  
  /**
   * Numbering starts at 1 here, whereas filterNames starts at 0.
   */
  public static String[] plNames = { "pl_1","pl_2","pl_3","pl_4","pl_5","pl_6","pl_7","pl_8","pl_9","pl_10","pl_11","pl_12","pl_13","pl_14","pl_15","pl_16","pl_17","pl_18","pl_19","pl_20","pl_21","pl_22","pl_23","pl_24","pl_25" };

  /**
   * Runs pending finalizers, then requests collection; the runtime treats gc calls as hints, so
   * memory is not guaranteed to be freed on return.
   */
  public static void forceGc() {
    System.runFinalization();
    Runtime.getRuntime().gc();
    System.gc();
  }

  /**
   * loadAnimation builds a new Animation from the XML on each call, so two views never share one
   * running instance.
   */
  public static Animation slideDownAnimation(Activity context) {
    return AnimationUtils.loadAnimation(context, R.anim.slide_down);
  }

  public static Animation slideUpAnimation(Activity context) {
    return AnimationUtils.loadAnimation(context, R.anim.slide_up);
  }

  /**
   * Strings in #rrggbb form, the format android.graphics.Color.parseColor accepts.
   */
  public static String[] colorCodes = { "#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700", "#daa520", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666", "#ff3333", "#ff0033", "#cc0033" };

  /**
   * A new raw list with one default entry is built per call, so a caller may modify it freely.
   */
  public static ArrayList getDefaultProjects() {
    ArrayList projectNames = new ArrayList<String>();

    projectNames.add("My Design");

    return projectNames;

  }

  /**
   * Builds a new list on each call, in display order; the first entry, "Non", carries the label
   * None. The hex strings repeat in a cycle, starting again at #46b7bd with filters_14 and with
   * filters_28.
   */
  public static ArrayList getFilterList() {
    ArrayList filters = new ArrayList<model.OverlayItem>();
    filters.add(new model.OverlayItem("Non", "#46b7bd","None"));
    filters.add(new model.OverlayItem("filters_1", "#E297CB","Bubble"));
    filters.add(new model.OverlayItem("filters_2", "#F7EB8A","Glitter 1"));
    filters.add(new model.OverlayItem("filters_3", "#F7B68A","Glitter 2"));
    filters.add(new model.OverlayItem("filters_4", "#DFBA70","Antique"));
    filters.add(new model.OverlayItem("filters_5", "#DF7070","Heart"));
    filters.add(new model.OverlayItem("filters_6", "#DFC370","Fun"));
    filters.add(new model.OverlayItem("filters_7", "#B8DF70","Mono"));
    filters.add(new model.OverlayItem("filters_8", "#70DFBC","Water"));
    filters.add(new model.OverlayItem("filters_9", "#70CEDF","Glitter 3"));
    filters.add(new model.OverlayItem("filters_10", "#CB70DF","Snap"));
    filters.add(new model.OverlayItem("filters_11", "#DF70CD","VD1"));
    filters.add(new model.OverlayItem("filters_12", "#DF70A9","VD2"));
    filters.add(new model.OverlayItem("filters_13", "#DF7093","VD3"));

    filters.add(new model.OverlayItem("filters_14", "#46b7bd","Magical 1"));
    filters.add(new model.OverlayItem("filters_15", "#E297CB","Magical 2"));
    filters.add(new model.OverlayItem("filters_16", "#F7EB8A","Magical 3"));
    filters.add(new model.OverlayItem("filters_17", "#F7B68A","Gradient1"));
    filters.add(new model.OverlayItem("filters_18", "#DFBA70","Gradient2"));
    filters.add(new model.OverlayItem("filters_19", "#DF7070","Gradient3"));
    filters.add(new model.OverlayItem("filters_20", "#DFC370","Gradient4"));
    filters.add(new model.OverlayItem("filters_21", "#B8DF70","Gradient5"));
    filters.add(new model.OverlayItem("filters_22", "#70DFBC","Gradient6"));
    filters.add(new model.OverlayItem("filters_23", "#70CEDF","Fall"));
    filters.add(new model.OverlayItem("filters_24", "#CB70DF","Mirror1"));

    filters.add(new model.OverlayItem("filters_25", "#DF70CD","Mirror2"));
    filters.add(new model.OverlayItem("filters_26", "#DF70A9","Mirror3"));
    filters.add(new model.OverlayItem("filters_27", "#DF7093","Mirror4"));

    filters.add(new model.OverlayItem("filters_28", "#46b7bd","N-GLR1"));
    filters.add(new model.OverlayItem("filters_29", "#E297CB","N-GLR2"));
    filters.add(new model.OverlayItem("filters_30", "#F7EB8A","N-GLR3"));
    filters.add(new model.OverlayItem("filters_31", "#F7B68A","N-GLR4"));
    filters.add(new model.OverlayItem("filters_32", "#DFBA70","White1"));
    filters.add(new model.OverlayItem("filters_33", "#DF7070","White2"));
    filters.add(new model.OverlayItem("filters_34", "#DFC370","White3"));
    filters.add(new model.OverlayItem("filters_35", "#B8DF70","White4"));
    filters.add(new model.OverlayItem("filters_36", "#70DFBC","White5"));
    filters.add(new model.OverlayItem("filters_37", "#70CEDF","Deco1"));
    filters.add(new model.OverlayItem("filters_38", "#CB70DF","Deco2"));
    filters.add(new model.OverlayItem("filters_39", "#DF70CD","Deco3"));
    filters.add(new model.OverlayItem("filters_40", "#DF70A9","Deco4"));

    // Name numbering skips values from here on (40, 42, 44, 49, 50, 51), so an item's list
    // position differs from the number in its name.
    filters.add(new model.OverlayItem("filters_42", "#DF7093","N-G1"));
  
    filters.add(new model.OverlayItem("filters_44", "#CB70DF","N-G2"));

    
    filters.add(new model.OverlayItem("filters_49", "#B8DF70","N-G3"));
    filters.add(new model.OverlayItem("filters_50", "#70CEDF","N-G4"));
    filters.add(new model.OverlayItem("filters_51", "#F7B68A","N-G5"));

    return filters;
  }

  /**
   * getIdentifier returns 0 when no resource of that type and name exists in this package, so
   * callers must check for 0; a lookup by name is also slower than a compiled R reference.
   */
  public static int getResourceId(Context context, String type, String name) {
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }

  /**
   * The path lies under the app-specific external Music directory; for "My Design" it is <music
   * dir>/.Thumbnail Maker/My Design. The directory is not created here. If getExternalFilesDir
   * returns null, the File constructor treats the child as a relative path.
   */
  public static File getProjectDir(Context context, String projectName) {
    File musicDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
    return new File(musicDir, ".Thumbnail Maker/" + projectName);
  }
}
