package api;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.ThumbnailMakerApplication;

/**
 * Addresses of the template server. The base comes from the string template_server, unless the
 * system property template.server names another one.
 */
public class ApiConstants {
    public static String serverUrl = System.getProperty("template.server",
            ThumbnailMakerApplication.getInstance().getString(R.string.template_server));
    public static String requestUrl = serverUrl + "template";
}
