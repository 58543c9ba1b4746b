/*
 * Parses the JSON template response and stores the background settings on the activity. It then
 * loads the background bitmap and makes a blurred copy. It builds a PageData and lists of image
 * and text stickers, with every size and position scaled to that bitmap. The result is posted to
 * the UI thread as an ApplyTemplateRunnable. A network failure, a non-200 status, or any exception
 * or error while parsing posts FinishIfNoTemplateRunnable instead. The activity fields and the
 * shared ThumbnailConstants.backgroundType are written just before loadBackgroundBitmap is called.
 */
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class TemplateResponseCallback implements Callback {
    /**
     * The editor whose fields are filled from the response and whose UI thread receives every
     * outcome.
     */
    final ThumbnailMakerActivity activity;

    TemplateResponseCallback(ThumbnailMakerActivity activityParam) {
        this.activity = activityParam;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // On a network failure the call is cancelled and the finish check is posted, as for a
        // failed parse.
        call.cancel();
        activity.runOnUiThread(new FinishIfNoTemplateRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read whole into a string before parsing; once the try is entered, the
        // finally block closes it on every path.
        String responseBody = response.body().string();
        try {
            // A body that is not valid JSON throws here and lands in the catch, which posts the
            // finish check.
            JSONObject root = new JSONObject(responseBody);
            // A valid JSON response with any other status posts the finish check, as a failure
            // does.
            if (response.code() == 200) {
                // Each getString, getJSONObject or getJSONArray throws if its key is absent, so
                // one missing field discards the whole template.
                JSONObject templateData = root.getJSONObject("Data");
                String bgType = templateData.getString("BG_TYPE");
                activity.backgroundName = templateData.getString("BG_PATH");
                activity.ratio = templateData.getString("FIELD_1");
                activity.gradientValue = templateData.getString("BG_GRADIENT");
                activity.colorValue = templateData.getString("BG_COLOR");
                activity.imagePath = templateData.getString("USER_IMAGE_PATH");
                // Maps the type string to the shared enum. Any value other than the three named
                // ones falls through to COLOR, so "GRADIENT" gives GRADIENT and "PATTERN" gives
                // COLOR.
                ThumbnailConstants.backgroundType = bgType.equals("INSIDE_IMAGE") ? ThumbnailConstants.BackgroundType.INSIDE_IMAGE : bgType.equals("GRADIENT") ? ThumbnailConstants.BackgroundType.GRADIENT : bgType.equals("USER_IMAGE") ? ThumbnailConstants.BackgroundType.USER_IMAGE : ThumbnailConstants.BackgroundType.COLOR;
                // The background is loaded right after the fields above are set, and the blurred
                // copy made from it is used later for the blur layer.
                activity.backgroundBitmap = activity.loadBackgroundBitmap();
                Bitmap preparedBitmap = ScreenUtils.blurBitmap(activity, activity.backgroundBitmap);
                // Ratios of the template's size to the loaded background's size
                float scaleX = ((float) Integer.parseInt(templateData.getString("WIDHT"))) / ((float) activity.backgroundBitmap.getWidth());
                float scaleY = ((float) Integer.parseInt(templateData.getString("HEIGHT"))) / ((float) activity.backgroundBitmap.getHeight());
                PageData pageData = new PageData();
                pageData.setTemplateCategory(templateData.getString("TEMPLATE_CATEGORY"));
                // Dividing by the ratio maps template units into background pixels. A WIDHT of
                // 1280 over a 640-pixel bitmap gives scaleX 2.0, so the page width is 1280 / 2.0 =
                // 640, the bitmap width, up to float rounding and int truncation.
                pageData.setWidth((int) (((float) Integer.parseInt(templateData.getString("WIDHT"))) / scaleX));
                pageData.setHeight((int) (((float) Integer.parseInt(templateData.getString("HEIGHT"))) / scaleY));
                pageData.setBackgroundType(templateData.getString("BG_TYPE"));
                pageData.setBackgroundName(templateData.getString("BG_PATH"));
                pageData.setColor(templateData.getString("BG_COLOR"));
                pageData.setGradient(templateData.getString("BG_GRADIENT"));
                pageData.setImagePath(templateData.getString("USER_IMAGE_PATH"));
                // Blur and overlay values stay raw integers here; ApplyTemplateRunnable divides
                // them by 255 to get alpha.
                pageData.setBlurValue(Integer.parseInt(templateData.getString("BLUR_VALUE")));
                pageData.setOverlayPath(templateData.getString("OVERLAY_NAME"));
                pageData.setOverlayOpacity(Integer.parseInt(templateData.getString("OVERLAY_VALUE")));
                pageData.setExtra1(templateData.getString("FIELD_1"));
                // Image stickers are divided by the same ratios as the page, so an X of 400 with
                // scaleX 2.0 becomes 200, and a WIDHT of 300 becomes 150.
                JSONArray stickerImages = templateData.getJSONArray("STICKER_IMAGE_INFO");
                ArrayList drawableStickers = new ArrayList();
                for (int i = 0; i < stickerImages.length(); i++) {
                    JSONObject item = stickerImages.getJSONObject(i);
                    DrawableStickerData drawableSticker = new DrawableStickerData();
                    drawableSticker.setStickerType(item.getString("STICKER_TYPE"));
                    drawableSticker.setPath(item.getString("STICKER_PATH"));
                    drawableSticker.setX(Float.valueOf(Float.valueOf(item.getString("X")).floatValue() / scaleX));
                    drawableSticker.setY(Float.valueOf(Float.valueOf(item.getString("Y")).floatValue() / scaleY));
                    drawableSticker.setWidth((int) (((float) Integer.parseInt(item.getString("WIDHT"))) / scaleX));
                    drawableSticker.setHeight((int) (((float) Integer.parseInt(item.getString("HEIGHT"))) / scaleY));
                    drawableSticker.setColor(Integer.parseInt(item.getString("STICKER_COLOR")));
                    drawableSticker.setHue(Integer.parseInt(item.getString("STICKER_HUE")));
                    drawableSticker.setAlpha(Integer.parseInt(item.getString("STICKER_OPACITY")));
                    // Only the exact string "1" sets the horizontal flip; any other value,
                    // including "true", clears it.
                    if (item.getString("FLIP").equals("1")) {
                        drawableSticker.setFlipH(1);
                    } else {
                        drawableSticker.setFlipH(0);
                    }
                    drawableSticker.setScale(Float.valueOf(item.getString("SCALE")));
                    drawableSticker.setRotation(Float.valueOf(item.getString("ROTATION")));
                    // X rotation is fixed at 0 for image stickers; only Y_ROTATE and Z_ROTATE are
                    // read from the item.
                    drawableSticker.setXRotation(0);
                    drawableSticker.setYRotation(Integer.parseInt(item.getString("Y_ROTATE")));
                    drawableSticker.setZRotation(Integer.parseInt(item.getString("Z_ROTATE")));
                    // ORDER1 becomes the index that ApplyTemplateRunnable uses as the key in the
                    // activity's sticker map.
                    drawableSticker.setIndex(Integer.parseInt(item.getString("ORDER1")));
                    drawableSticker.setField1(item.getString("FIELD_1"));
                    // FIELD_2 is stored as the sticker's source rather than as a numbered field.
                    drawableSticker.setSource(item.getString("FIELD_2"));
                    drawableSticker.setField3(item.getString("FIELD_3"));
                    drawableSticker.setField4(item.getString("FIELD_4"));
                    drawableSticker.setField5(item.getString("FIELD_5"));
                    drawableStickers.add(drawableSticker);
                }
                // Text stickers are scaled by the same scaleX and scaleY as image stickers.
                JSONArray textInfos = templateData.getJSONArray("STICKER_TEXT_INFO");
                ArrayList textStickers = new ArrayList();
                for (int i = 0; i < textInfos.length(); i++) {
                    JSONObject item = textInfos.getJSONObject(i);
                    TextStickerData textSticker = new TextStickerData();
                    textSticker.setItemType(item.getString("STICKER_TYPE"));
                    textSticker.setText(item.getString("TEXT"));
                    textSticker.setX(Float.valueOf(Float.valueOf(item.getString("X")).floatValue() / scaleX));
                    textSticker.setY(Float.valueOf(Float.valueOf(item.getString("Y")).floatValue() / scaleY));
                    textSticker.setWidth((int) (((float) Integer.parseInt(item.getString("WIDHT"))) / scaleX));
                    textSticker.setHeight((int) (((float) Integer.parseInt(item.getString("HEIGHT"))) / scaleY));
                    textSticker.setFontName(item.getString("FONT_NAME"));
                    textSticker.setTextColor(Integer.parseInt(item.getString("TEXT_COLOR")));
                    textSticker.setExtraValue(item.getString("TEXT_TEXTURE"));
                    textSticker.setAlpha(Integer.parseInt(item.getString("TEXT_OPACITY")));
                    textSticker.setShadowColor(Integer.parseInt(item.getString("SHADOW_COLOR")));
                    textSticker.setShadowRadius(Integer.parseInt(item.getString("SHADOW_VALUE")));
                    textSticker.setBgColor(Integer.parseInt(item.getString("TEXT_BG_COLOR")));
                    textSticker.setBgDrawable(item.getString("TEXT_BG_TEXTURE"));
                    textSticker.setBgAlpha(Integer.parseInt(item.getString("TEXT_BG_OPACITY")));
                    textSticker.setAlignment(item.getString("TEXT_GRAVITY"));
                    textSticker.setTextStyle(item.getString("TEXT_STYLE"));
                    // Unlike image stickers, this flip goes through Boolean.parseBoolean, so only
                    // "true" in any letter case sets it, and "1" gives false.
                    textSticker.setFlip(Boolean.parseBoolean(item.getString("FLIP")));
                    textSticker.setScale(Float.valueOf(item.getString("SCALE")));
                    textSticker.setRotation(Float.valueOf(item.getString("ROTATION")));
                    textSticker.setXRotation(Integer.parseInt(item.getString("X_ROTATE")));
                    textSticker.setYRotation(Integer.parseInt(item.getString("Y_ROTATE")));
                    textSticker.setZRotation(Integer.parseInt(item.getString("Z_ROTATE")));
                    textSticker.setIndex(Integer.parseInt(item.getString("ORDER1")));
                    textSticker.setField1(item.getString("FIELD_1"));
                    textSticker.setField2(item.getString("FIELD_2"));
                    textSticker.setField3(item.getString("FIELD_3"));
                    textSticker.setField4(item.getString("FIELD_4"));
                    textSticker.setField5(item.getString("FIELD_5"));
                    textStickers.add(textSticker);
                }
                // The page, both sticker lists and the blurred bitmap are posted together, so the
                // UI side gets the whole template in one step.
                activity.runOnUiThread(new ApplyTemplateRunnable(this, pageData, preparedBitmap, textStickers, drawableStickers));
            } else {
                activity.runOnUiThread(new FinishIfNoTemplateRunnable(this));
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
            activity.runOnUiThread(new FinishIfNoTemplateRunnable(this));
        } finally {
            response.body().close();
        }
    }
}
