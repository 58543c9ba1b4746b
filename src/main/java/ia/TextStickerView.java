package ia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import c8.FontList;

import database.StickerDatabase;

/**
 * A text sticker. The text is laid out in the box at the largest size that fits it (no word
 * broken), with its font, style, colour, opacity, letter and line spacing, alignment, shadow,
 * outline (drawn in the shadow colour), background, fill texture and curve (one line on an arc of
 * curve degrees). Its TextStickerData is a copy of the one it was made from.
 */
public class TextStickerView extends StickerItem {

    private final Context context;
    private final TextStickerData data = new TextStickerData();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint();
    private Typeface typeface;
    private Bitmap texture;
    private StaticLayout layout;
    private int textSize;

    public TextStickerView(Context context, TextStickerData data) {
        this.context = context;
        StickerDatabase.readValues(StickerDatabase.toValues(data), this.data);
        load();
    }

    @Override
    void load() {
        x = data.x;
        y = data.y;
        width = data.width;
        height = data.height;
        rotation = data.rotation;
        scale = data.scale;
        flipH = data.flip;
        letterSpacing = data.letterSpacing;
        locked = "Lock".equals(data.lockState);
        setFontName(context, data.fontName);
        setFontFamily(context, data.extraValue);
    }

    @Override
    Object sync() {
        data.x = x;
        data.y = y;
        data.width = width;
        data.height = height;
        data.rotation = rotation;
        data.scale = scale;
        data.flip = flipH;
        data.letterSpacing = letterSpacing;
        data.lockState = locked ? "Lock" : "UnLock";
        return data;
    }

    public TextStickerData getData() {
        sync();
        return data;
    }

    public String getText() {
        return data.text;
    }

    public void setText(String text) {
        data.text = text;
    }

    /**
     * Sets the font named in FontList (a file under assets/fonts), keeping the style.
     */
    public void setFontName(Context context, String fontName) {
        data.fontName = fontName;
        Typeface font = FontList.fonts.contains(fontName) ? Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName) : Typeface.DEFAULT;
        typeface = Typeface.create(font, Integer.parseInt(data.textStyle));
    }

    /**
     * Fills the letters with the drawable of that name; "0" (or any unknown name) for plain colour.
     */
    public void setFontFamily(Context context, String textureName) {
        data.extraValue = textureName;
        int id = context.getResources().getIdentifier(textureName, "drawable", context.getPackageName());
        texture = id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Sets the typeface and its style (Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC).
     */
    public void applyTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        data.textStyle = String.valueOf(style);
    }

    /**
     * Lays the text out at this size and makes the box as high as the text.
     */
    public void setFontSize(int size) {
        height = build(size).getHeight();
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Sets the extra space between lines, in pixels.
     */
    public void setSpacing(float spacing) {
        data.lineSpacing = spacing;
    }

    public float getTextSpacing() {
        return data.lineSpacing;
    }

    /**
     * Sets the text colour from a colour code, with or without the leading '#'.
     */
    public void setTextColorValue(String color) {
        data.textColor = Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }

    public void setTextColor(int color) {
        data.textColor = color;
    }

    public int getTextColor() {
        return data.textColor;
    }

    public void setTextOpacity(int alpha) {
        data.alpha = alpha;
    }

    public int getTextOpacity() {
        return data.alpha;
    }

    /**
     * Sets the shadow colour; a sticker without shadow gets a shadow radius of 8 px with it.
     */
    public void setShadowColor(int color) {
        data.shadowColor = color;
        if (data.shadowRadius == 0) {
            data.shadowRadius = 8;
        }
    }

    public void setShadowSize(float radius) {
        data.shadowRadius = (int) radius;
    }

    public void setShadowOpacity(int alpha) {
        data.shadowOpacity = alpha;
    }

    public void setBgColor(int color) {
        data.bgColor = color;
    }

    public int getBgColor() {
        return data.bgColor;
    }

    public void setBgAlpha(int alpha) {
        data.bgAlpha = alpha;
    }

    public void setOutlineWidth(int width) {
        data.outlineWidth = width;
    }

    public int getOutlineWidth() {
        return data.outlineWidth;
    }

    public void setAlignment(Layout.Alignment alignment) {
        data.alignment = alignment == Layout.Alignment.ALIGN_OPPOSITE ? "R" : alignment == Layout.Alignment.ALIGN_CENTER ? "C" : "L";
    }

    /**
     * Bends the text on an arc of this many degrees; 0 for straight text, negative bends down.
     */
    public void setCurve(float curve) {
        data.curve = curve;
    }

    /**
     * Finds the largest text size that fits the box and lays the text out at it.
     */
    public void refresh() {
        paint.setTypeface(typeface);
        paint.setLetterSpacing(letterSpacing / 20f);
        paint.setUnderlineText(data.underline);
        int low = 1;
        int high = Math.max(1, height);
        while (low < high) {
            int mid = (low + high + 1) / 2;
            if (fits(mid)) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        textSize = low;
        layout = build(low);
    }

    private boolean fits(int size) {
        paint.setTextSize(size);
        for (String word : data.curve == 0 ? data.text.split(" ") : new String[]{data.text}) {
            if (paint.measureText(word) > width) {
                return false;
            }
        }
        return build(size).getHeight() <= height;
    }

    private StaticLayout build(int size) {
        paint.setTextSize(size);
        Layout.Alignment alignment = "R".equals(data.alignment) ? Layout.Alignment.ALIGN_OPPOSITE
                : "C".equals(data.alignment) ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL;
        return StaticLayout.Builder.obtain(data.text, 0, data.text.length(), paint, Math.max(1, width))
                .setAlignment(alignment).setLineSpacing(data.lineSpacing, 1f).setIncludePad(false).build();
    }

    @Override
    void drawContent(Canvas canvas) {
        refresh();
        if (data.bgColor != 0) {
            bgPaint.setColor(data.bgColor);
            bgPaint.setAlpha(Color.alpha(data.bgColor) * data.bgAlpha / 255);
            canvas.drawRect(0, 0, width, height, bgPaint);
        }
        paint.setShader(null);
        paint.clearShadowLayer();
        if (data.outlineWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(data.outlineWidth);
            paint.setColor(data.shadowColor);
            paint.setAlpha(data.alpha);
            drawText(canvas);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(data.textColor);
        paint.setAlpha(Color.alpha(data.textColor) * data.alpha / 255);
        if (texture != null) {
            paint.setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        if (data.shadowRadius > 0) {
            int shadow = data.shadowColor;
            paint.setShadowLayer(data.shadowRadius, data.shadowDx, data.shadowDy,
                    Color.argb(Color.alpha(shadow) * data.shadowOpacity / 255, Color.red(shadow), Color.green(shadow), Color.blue(shadow)));
        }
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        if (data.curve == 0) {
            canvas.save();
            canvas.translate(0, (height - layout.getHeight()) / 2f);
            layout.draw(canvas);
            canvas.restore();
            return;
        }
        // An arc as long as the box is wide, its middle on the box centre line.
        float radius = (float) (width * 180 / (Math.PI * Math.abs(data.curve)));
        float baseline = height / 2f + textSize / 3f;
        float centerY = data.curve > 0 ? baseline + radius : baseline - radius;
        Path arc = new Path();
        RectF oval = new RectF(width / 2f - radius, centerY - radius, width / 2f + radius, centerY + radius);
        if (data.curve > 0) {
            arc.addArc(oval, 270 - data.curve / 2, data.curve);
        } else {
            arc.addArc(oval, 90 - data.curve / 2, data.curve);
        }
        canvas.drawTextOnPath(data.text, arc, (width - paint.measureText(data.text)) / 2, 0, paint);
    }
}
