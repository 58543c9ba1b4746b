package com.BribeNor.thumbnailmaker.activity;

import android.graphics.Bitmap;

import c2.PageData;

import drameria.ScreenUtils;
import drameria.ThumbnailConstants;

import ia.DrawableStickerData;
import ia.TextStickerData;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sb.Call;
import sb.Callback;
import sb.Response;

/**
 * Parses a template response and hands all view work to the UI thread through runOnUiThread.
 */
class TemplateResponseCallback implements Callback {
    final ThumbnailMakerActivity activity;

    TemplateResponseCallback(ThumbnailMakerActivity activityParam) {
        this.activity = activityParam;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // On a network failure only the call is cancelled. The UI is left as it is, and no finish
        // is posted.
        call.cancel();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseBody = response.body().string();
        try {
            // The JSON is parsed before the status is checked. A non-JSON body on any status
            // therefore ends in the catch below.
            JSONObject root = new JSONObject(responseBody);
            // A valid JSON response with any other status does nothing, and no UI runnable is
            // posted.
            if (response.code() == 200) {
                JSONObject templateData = root.getJSONObject("Data");
                String bgType = templateData.getString("BG_TYPE");
                activity.bgPath = templateData.getString("BG_PATH");
                activity.templateField1 = templateData.getString("FIELD_1");
                activity.bgGradient = templateData.getString("BG_GRADIENT");
                activity.bgColor = templateData.getString("BG_COLOR");
                activity.userImagePath = templateData.getString("USER_IMAGE_PATH");
                // Any value other than these three names, including a different letter case, falls
                // back to COLOR.
                ThumbnailConstants.backgroundType = bgType.equals("INSIDE_IMAGE") ? ThumbnailConstants.BackgroundType.INSIDE_IMAGE : bgType.equals("GRADIENT") ? ThumbnailConstants.BackgroundType.GRADIENT : bgType.equals("USER_IMAGE") ? ThumbnailConstants.BackgroundType.USER_IMAGE : ThumbnailConstants.BackgroundType.COLOR;
                // Once this assigns a bitmap, a later parse failure no longer finishes the
                // activity, because FinishIfNoTemplateRunnable checks this field.
                activity.backgroundBitmap = activity.createBackgroundBitmap();
                Bitmap preparedBitmap = ScreenUtils.prepareBitmap(activity, activity.backgroundBitmap);
                // Ratios of the template's size to the loaded background's size
                float scaleX = ((float) Integer.parseInt(templateData.getString("WIDHT"))) / ((float) activity.backgroundBitmap.getWidth());
                float scaleY = ((float) Integer.parseInt(templateData.getString("HEIGHT"))) / ((float) activity.backgroundBitmap.getHeight());
                PageData pageData = new PageData();
                pageData.setTemplateCategory(templateData.getString("TEMPLATE_CATEGORY"));
                // Dividing the template size by the ratio gives back the bitmap size, truncated to
                // int. For example, 1280 / (1280 / 640) = 640.
                pageData.setWidth((int) (((float) Integer.parseInt(templateData.getString("WIDHT"))) / scaleX));
                pageData.setHeight((int) (((float) Integer.parseInt(templateData.getString("HEIGHT"))) / scaleY));
                pageData.setBackgroundType(templateData.getString("BG_TYPE"));
                pageData.setBackgroundPath(templateData.getString("BG_PATH"));
                pageData.setBackgroundColor(templateData.getString("BG_COLOR"));
                pageData.setBackgroundGradient(templateData.getString("BG_GRADIENT"));
                pageData.setUserImagePath(templateData.getString("USER_IMAGE_PATH"));
                // parseInt throws on non-numeric or decimal text such as "12.5". That abandons the
                // whole template through the catch below.
                pageData.setBlurValue(Integer.parseInt(templateData.getString("BLUR_VALUE")));
                pageData.setOverlayName(templateData.getString("OVERLAY_NAME"));
                pageData.setOverlayValue(Integer.parseInt(templateData.getString("OVERLAY_VALUE")));
                pageData.setField1(templateData.getString("FIELD_1"));
                JSONArray stickerImages = templateData.getJSONArray("STICKER_IMAGE_INFO");
                ArrayList drawableStickers = new ArrayList();
                for (int i = 0; i < stickerImages.length(); i++) {
                    JSONObject item = stickerImages.getJSONObject(i);
                    DrawableStickerData drawableSticker = new DrawableStickerData();
                    drawableSticker.setStickerType(item.getString("STICKER_TYPE"));
                    drawableSticker.setStickerPath(item.getString("STICKER_PATH"));
                    // Template coordinates are scaled into bitmap pixels, so X 400 with scaleX 2.0
                    // becomes 200. A zero ratio yields an infinite or NaN value, not an exception.
                    drawableSticker.setX(Float.valueOf(Float.valueOf(item.getString("X")).floatValue() / scaleX));
                    drawableSticker.setY(Float.valueOf(Float.valueOf(item.getString("Y")).floatValue() / scaleY));
                    drawableSticker.setWidth((int) (((float) Integer.parseInt(item.getString("WIDHT"))) / scaleX));
                    drawableSticker.setHeight((int) (((float) Integer.parseInt(item.getString("HEIGHT"))) / scaleY));
                    drawableSticker.setColor(Integer.parseInt(item.getString("STICKER_COLOR")));
                    drawableSticker.setHue(Integer.parseInt(item.getString("STICKER_HUE")));
                    drawableSticker.setOpacity(Integer.parseInt(item.getString("STICKER_OPACITY")));
                    // Drawable flip is true only for the exact string "1". Text stickers below
                    // read FLIP with Boolean.parseBoolean instead.
                    if (item.getString("FLIP").equals("1")) {
                        drawableSticker.setFlip(true);
                    } else {
                        drawableSticker.setFlip(false);
                    }
                    drawableSticker.setScale(Float.valueOf(item.getString("SCALE")));
                    drawableSticker.setRotation(Float.valueOf(item.getString("ROTATION")));
                    // X rotation is fixed at 0 for drawables. X_ROTATE is read only for text
                    // stickers.
                    drawableSticker.setXRotate(0);
                    drawableSticker.setYRotate(Integer.parseInt(item.getString("Y_ROTATE")));
                    drawableSticker.setZRotate(Integer.parseInt(item.getString("Z_ROTATE")));
                    // ORDER1 shares one order space with the text stickers, since both lists are
                    // merged into one map by this value.
                    drawableSticker.setOrder(Integer.parseInt(item.getString("ORDER1")));
                    drawableSticker.setField1(item.getString("FIELD_1"));
                    drawableSticker.setField2(item.getString("FIELD_2"));
                    drawableSticker.setField3(item.getString("FIELD_3"));
                    drawableSticker.setField4(item.getString("FIELD_4"));
                    drawableSticker.setField5(item.getString("FIELD_5"));
                    drawableStickers.add(drawableSticker);
                }
                JSONArray textInfos = templateData.getJSONArray("STICKER_TEXT_INFO");
                ArrayList textStickers = new ArrayList();
                for (int i = 0; i < textInfos.length(); i++) {
                    JSONObject item = textInfos.getJSONObject(i);
                    TextStickerData textSticker = new TextStickerData();
                    textSticker.setStickerType(item.getString("STICKER_TYPE"));
                    textSticker.setText(item.getString("TEXT"));
                    textSticker.setX(Float.valueOf(Float.valueOf(item.getString("X")).floatValue() / scaleX));
                    textSticker.setY(Float.valueOf(Float.valueOf(item.getString("Y")).floatValue() / scaleY));
                    textSticker.setWidth((int) (((float) Integer.parseInt(item.getString("WIDHT"))) / scaleX));
                    textSticker.setHeight((int) (((float) Integer.parseInt(item.getString("HEIGHT"))) / scaleY));
                    textSticker.setFontName(item.getString("FONT_NAME"));
                    textSticker.setTextColor(Integer.parseInt(item.getString("TEXT_COLOR")));
                    textSticker.setTextTexture(item.getString("TEXT_TEXTURE"));
                    textSticker.setTextOpacity(Integer.parseInt(item.getString("TEXT_OPACITY")));
                    textSticker.setShadowColor(Integer.parseInt(item.getString("SHADOW_COLOR")));
                    textSticker.setShadowValue(Integer.parseInt(item.getString("SHADOW_VALUE")));
                    textSticker.setTextBgColor(Integer.parseInt(item.getString("TEXT_BG_COLOR")));
                    textSticker.setTextBgTexture(item.getString("TEXT_BG_TEXTURE"));
                    textSticker.setTextBgOpacity(Integer.parseInt(item.getString("TEXT_BG_OPACITY")));
                    textSticker.setTextGravity(item.getString("TEXT_GRAVITY"));
                    textSticker.setTextStyle(item.getString("TEXT_STYLE"));
                    // Only "true", in any letter case, gives true. Unlike drawable stickers, "1"
                    // gives false here.
                    textSticker.setFlip(Boolean.parseBoolean(item.getString("FLIP")));
                    textSticker.setScale(Float.valueOf(item.getString("SCALE")));
                    textSticker.setRotation(Float.valueOf(item.getString("ROTATION")));
                    textSticker.setXRotate(Integer.parseInt(item.getString("X_ROTATE")));
                    textSticker.setYRotate(Integer.parseInt(item.getString("Y_ROTATE")));
                    textSticker.setZRotate(Integer.parseInt(item.getString("Z_ROTATE")));
                    textSticker.setOrder(Integer.parseInt(item.getString("ORDER1")));
                    textSticker.setField1(item.getString("FIELD_1"));
                    textSticker.setField2(item.getString("FIELD_2"));
                    textSticker.setField3(item.getString("FIELD_3"));
                    textSticker.setField4(item.getString("FIELD_4"));
                    textSticker.setField5(item.getString("FIELD_5"));
                    textStickers.add(textSticker);
                }
                // Every field is parsed before this point, so a partly read template is never
                // applied.
                activity.runOnUiThread(new ApplyTemplateRunnable(this, pageData, preparedBitmap, textStickers, drawableStickers));
            }
        } catch (Exception | Error e) {
            // Catching Error as well covers failures such as OutOfMemoryError, which then still
            // lead to the finish check.
            e.printStackTrace();
            activity.runOnUiThread(new FinishIfNoTemplateRunnable(this));
        } finally {
            // The body is closed on both success and parse failure. Its content was already read
            // in full into responseBody.
            response.body().close();
        }
    }
}
