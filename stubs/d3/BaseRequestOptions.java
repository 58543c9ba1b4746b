/*
 * Stand-in for Glide's BaseRequestOptions (package d3 of its shrunk names): the options shared by
 * RequestOptions (d3.f_2) and the request builder.
 */
package d3;

import n2.j_2;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    protected int overrideWidth;
    protected int overrideHeight;
    protected int placeholderId;
    protected int errorId;
    protected boolean centerCrop;

    /** Override: the picture is decoded to this size. */
    public T a0(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return self();
    }

    /** Disk cache strategy; no disk cache is kept, so it changes nothing. */
    public T h(j_2 strategy) {
        return self();
    }

    /** Placeholder shown while loading. */
    public T b0(int resId) {
        placeholderId = resId;
        return self();
    }

    /** Error drawable shown when loading fails. */
    public T k(int resId) {
        errorId = resId;
        return self();
    }

    /** Centre crop: the picture fills the size, cut to its shape. */
    public T d() {
        centerCrop = true;
        return self();
    }

    /** Takes every option the other set. */
    public T apply(BaseRequestOptions<?> options) {
        if (options.overrideWidth > 0) {
            a0(options.overrideWidth, options.overrideHeight);
        }
        if (options.placeholderId != 0) {
            placeholderId = options.placeholderId;
        }
        if (options.errorId != 0) {
            errorId = options.errorId;
        }
        centerCrop |= options.centerCrop;
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
