/*
 * Holds label strings and icon resource ids for help, share and rating entries as static arrays of
 * three items each. The strings are read through the application singleton when the class is first
 * initialized, so that instance must exist before any field here is touched. The labels then stay
 * in whatever locale was active at that moment.
 */
package drameria;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.ThumbnailMakerApplication;

public abstract class HelpResources {
  public static String[] helpLabels = new String[]{
      ThumbnailMakerApplication.getInstance().getResources().getString(R.string.need_help),
      ThumbnailMakerApplication.getInstance().getResources().getString(R.string.give_suggestions),
      ThumbnailMakerApplication.getInstance().getResources().getString(R.string.thank_you)};

  public static String[] shareLabels = new String[]{
      ThumbnailMakerApplication.getInstance().getResources().getString(R.string.feedback),
      ThumbnailMakerApplication.getInstance().getResources().getString(R.string.feature),
      ThumbnailMakerApplication.getInstance().getResources().getString(R.string.fivestars)};

  public static String[] rateLabels = new String[]{
      ThumbnailMakerApplication.getInstance().getResources().getString(R.string.ask_for_help),
      ThumbnailMakerApplication.getInstance().getResources().getString(R.string.send),
      ThumbnailMakerApplication.getInstance().getResources().getString(R.string.give_five_stars)};

  /**
   * helpIcons refers to mipmap resources and boxIcons to drawables; both hold resource ids, not
   * loaded images.
   */
  public static int[] helpIcons = new int[]{R.mipmap.info, R.mipmap.send, R.mipmap.star};

  public static int[] boxIcons = new int[]{R.drawable.box1, R.drawable.box2, R.drawable.box3};
  
}
