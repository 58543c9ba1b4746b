/*
 * Renders one stored page as a bitmap. renderPage reads the page and its text and drawable
 * stickers from the database and builds a background according to the global background type. It
 * stores that background in a field and creates a blank result bitmap of the same size. It then
 * draws every sticker onto that bitmap in stacking order through drawItem, render and drawElement.
 * The result holds only the stickers; callers read the background separately from the field. The
 * canvas and background fields are overwritten on each renderPage call.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;

import c2.PageData;

import com.msl.buildlibrary.JniUtils;

import drameria.AppUtils;
import drameria.ThumbnailConstants;

import database.StickerDatabase;

import ia.DrawableStickerData;
import ia.DrawableStickerView;
import ia.StickerItem;
import ia.TextStickerData;
import ia.TextStickerView;

import a7.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StickerRenderer {

    private Context context;
    /**
     * Set by renderPage to a canvas over the result bitmap it last created.
     */
    Canvas canvas;
    /**
     * The page background renderPage built last, at the result's size.
     */
    Bitmap background;
    /**
     * Screen dimensions used to bound decoded image sizes and as the target size for ratio-based
     * pages.
     */
    private Point screenSize;

    public StickerRenderer(Context context, Point screenSize) {
        this.context = context;
        this.screenSize = screenSize;
    }

    /**
     * Builds a view for one sticker and draws it. Text data wins when both arguments are given. A
     * drawable sticker that reports itself invisible is skipped without drawing. Size values are
     * truncated to int before rendering.
     */
    private void drawItem(Canvas canvas, DrawableStickerData drawableStickerData,
                          TextStickerData textStickerData, float x, float y, float width, float height, float rotation, String status) {
        PointF point = new PointF();
        point.x = x;
        point.y = y;
        StickerItem item = null;
        if (textStickerData != null) {
            item = new TextStickerView(context, textStickerData);
            ((TextStickerView) item).refresh();
        } else {
            if(drawableStickerData.isVisible()) {
                item = new DrawableStickerView(context, drawableStickerData);
            }else
                return;
        }
        render(canvas, item, point, (int) width, (int) height, 1, rotation);
    }

    /**
     * Returns the path of the first file in the Backgrounds picture folder whose name matches
     * fileKey, or "" when none matches. If the folder does not exist yet, it is created and "" is
     * returned without a scan.
     */
    private String findBackgroundFile(Context context, String fileKey) {
        String filepath = "";
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            File[] files = dir.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // split takes a regular expression, and only the part before the first match
                    // is compared, so "sky.jpg" yields "sky".
                    String fileName = files[i].getName().split(".jpg")[0];
                    if (fileKey.equals(fileName)) {
                        filepath = files[i].getPath();
                        break;
                    }
                }
            }
        }
        return filepath;
    }

    /**
     * Reads the page size from a ratio string of the form "first-second", each part being "a:b".
     * It returns {width, height} as renderPage uses it.
     */
    private int[] parsePosition(String positionString) {
        String[] posSplit = positionString.split("-");
        int row;
        int column;
        int i = 0;
        // A first part other than "0:0" is a ratio scaled by 100. For example "3:4-…" gives {300,
        // 400}. Otherwise the second part holds the size directly, so "0:0-1080:1920" gives {1080,
        // 1920}.
        if (!posSplit[i].equals("0:0")) {
            String[] positionSplit = posSplit[i].split(":");
            row = Integer.parseInt(positionSplit[0]);
            column = Integer.parseInt(positionSplit[1]);
            column = column * 100;
            row = row * 100;
        } else {
            String[] positionSplit = posSplit[1].split(":");
            row = Integer.parseInt(positionSplit[0]);
            column = Integer.parseInt(positionSplit[1]);
        }
        return new int[]{row,column};
    }

    /**
     * Render the single item at the given position, size and rotation.
     */
    protected void drawElement(Canvas canvas, StickerItem element, PointF point, int width,
                               int height, float scaleFactor, float rotation) {
        float x = point.x;
        float y = point.y;
        // Position, size and rotation are written onto the item before drawing, so a reused item
        // shows the values from its latest call.
        element.setX(x);
        element.setY(y);
        element.setWidth(width);
        element.setHeight(height);
        element.setRotation(rotation);

        element.draw(canvas);
    }

    /**
     * Entry point to start rendering a single item.
     */
    public void render(Canvas canvas, StickerItem element, PointF point, int width, int height,
                       float scaleFactorH, float rotation) {
        drawElement(canvas, element, point, width, height, scaleFactorH, rotation);
    }

    /**
     * Returns null if loading or building the background throws. A failure while drawing stickers
     * still returns the bitmap with whatever was drawn before it.
     */
    public Bitmap renderPage(int pageno){
        StickerDatabase db=StickerDatabase.getInstance(context);
        PageData pageData=db.getPage(pageno);

        ArrayList<TextStickerData> textStickerDataDBList = db.getTextStickers(pageno);
        ArrayList<DrawableStickerData> drawableStickerDataDBList = db.getStickers(pageno,"STICKER");
        // The database is closed before any bitmap work, so everything after this point uses only
        // the lists and page data already read.
        db.close();
        // Text and drawable stickers are keyed by their stacking index. If indices collide, the
        // drawable sticker replaces the text sticker.
        HashMap< String,Object> stickerDBList = new HashMap< String,Object>();
        for (TextStickerData t : textStickerDataDBList)
            stickerDBList.put(String.valueOf(t.getIndex()), t);

        for (DrawableStickerData d : drawableStickerDataDBList)
            stickerDBList.put(String.valueOf(d.getIndex()), d);

        Bitmap resultBitmap;
        // pageSize[0] is treated as width and pageSize[1] as height by the COLOR and GRADIENT
        // branches and by the final scaling.
        int[] pageSize = parsePosition(pageData.getRatio());
        Bitmap bgBitmap = null;
        try{
            // The branch depends on a static setting, not on the page itself, so the same page can
            // render differently depending on that shared state.
            if (ThumbnailConstants.backgroundType == ThumbnailConstants.BackgroundType.INSIDE_IMAGE) {
                // The background name is colon-separated: path, then left, top, width and height
                // as fractions of the source image.
                String[] maskImageInfoSplit=pageData.getBackgroundName().split(":");
                String filePath = maskImageInfoSplit[0];
                float widthPer=Float.parseFloat(maskImageInfoSplit[3]);
                float heightPer=Float.parseFloat(maskImageInfoSplit[4]);
                float leftPer=Float.parseFloat(maskImageInfoSplit[1]);
                float topPer=Float.parseFloat(maskImageInfoSplit[2]);
                Bitmap inputBitmap=null;
                // Paths containing "mixer" are decoded through the native helper in two passes.
                // The first pass reads only the bounds, and the second decodes with a sample size
                // fitted to the shorter screen side.
                if (filePath.contains("mixer")) {
                    byte[] encodedBytes = JniUtils.decryptResourceJNI(context, filePath);
                    BitmapFactory.Options optionsEn = new BitmapFactory.Options();
                    optionsEn.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(encodedBytes, 0, encodedBytes.length, optionsEn);
                    int shortestSiteEn = 0;
                    BitmapFactory.Options optionsEn2 = new BitmapFactory.Options();
                    shortestSiteEn = (screenSize.x < screenSize.y)
                            ? screenSize.x : screenSize.y;
                    optionsEn2.inSampleSize = AppUtils.calculateInSampleSize(optionsEn.outWidth,
                            optionsEn.outHeight, shortestSiteEn);
                    optionsEn.inJustDecodeBounds = false;
                    inputBitmap = BitmapFactory.decodeByteArray(encodedBytes, 0,
                            encodedBytes.length, optionsEn2);
                } else if (!filePath.equals("") && filePath.contains("Android/data/")) {
                    File file = new File(filePath);
                    FileInputStream fin = new FileInputStream(file);
                    byte[] fileBytes = StreamUtils.readBytes(fin);
                    fin.close();
                    byte[] encodedBytes = JniUtils.encodeBytesArrayJNI(fileBytes);
                    BitmapFactory.Options optionsEn = new BitmapFactory.Options();
                    inputBitmap = BitmapFactory.decodeByteArray(encodedBytes, 0,
                            encodedBytes.length, optionsEn);
                } else { // Background images are looked up in the app's Backgrounds folder
                    String backgroundFilePath = findBackgroundFile(context, filePath);
                    File file = new File(backgroundFilePath);
                    FileInputStream fin = new FileInputStream(file);
                    byte[] fileBytes = StreamUtils.readBytes(fin);
                    fin.close();
                    byte[] encodedBytes = JniUtils.encodeBytesArrayJNI(fileBytes);
                    BitmapFactory.Options optionsEn = new BitmapFactory.Options();
                    inputBitmap = BitmapFactory.decodeByteArray(encodedBytes, 0,
                            encodedBytes.length, optionsEn);
                }

                // Fractions become pixel offsets on the decoded image. For example, with leftPer
                // 0.25 and a width of 400, the crop starts at x = 100. The crop must stay inside
                // the image, or createBitmap throws and the method returns null.
                int leftInPx=(int)(leftPer*inputBitmap.getWidth());
                int topInPx=(int)(topPer*inputBitmap.getHeight());
                int widthInPx=(int)(widthPer*inputBitmap.getWidth());
                int heightInPx=(int)(heightPer*inputBitmap.getHeight());

                bgBitmap= Bitmap.createBitmap(inputBitmap, leftInPx, topInPx, widthInPx, heightInPx);

            } else if (ThumbnailConstants.backgroundType == ThumbnailConstants.BackgroundType.COLOR) {

                bgBitmap = Bitmap.createBitmap(pageSize[0], pageSize[1],
                        Bitmap.Config.ARGB_8888);
                // The stored colour is a hex string without the leading "#".
                bgBitmap.eraseColor(Color.parseColor("#" + pageData.getColor()));

            } else if (ThumbnailConstants.backgroundType == ThumbnailConstants.BackgroundType.GRADIENT) {
                JSONObject gradientJson;
                try {
                    gradientJson = new JSONObject(pageData.getGradient());
                    int[] colorsSplit = new int[2];
                    // The JSON holds an Orientation enum name and two int colours. A JSON error is
                    // only logged, which leaves bgBitmap null.
                    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.valueOf(gradientJson.getString("Orientation"));
                    colorsSplit[0] = gradientJson.getInt("Color1");
                    colorsSplit[1] = gradientJson.getInt("Color2");
                    final GradientDrawable gradientDrawable = new GradientDrawable(orientation, colorsSplit);
                    gradientDrawable.mutate();
                    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    bgBitmap = AppUtils.drawableToBitmap(gradientDrawable,pageSize[0],pageSize[1]);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (ThumbnailConstants.backgroundType == ThumbnailConstants.BackgroundType.USER_IMAGE) {

                float widthPer = 0, heightPer = 0, leftPer = 0, topPer = 0;
                String userImageMaskInfo = pageData.getImagePath();
                String[] maskInfoSplit = userImageMaskInfo.split(":");
                String filePath = maskInfoSplit[0];
                leftPer = Float.parseFloat(maskInfoSplit[1]);
                topPer = Float.parseFloat(maskInfoSplit[2]);
                widthPer = Float.parseFloat(maskInfoSplit[3]);
                heightPer = Float.parseFloat(maskInfoSplit[4]);

                // User images are decoded with the longer screen side as the size limit, then
                // cropped with the same fraction scheme as INSIDE_IMAGE.
                int maxSizeOfTexture = Math.max(screenSize.x, screenSize.y);
                Uri imageUri = Uri.parse(filePath);
                Bitmap imageBitmap = StreamUtils.decodeBitmap(imageUri, context, maxSizeOfTexture);

                int leftInPx=(int)(leftPer*imageBitmap.getWidth());
                int topInPx=(int)(topPer*imageBitmap.getHeight());
                int widthInPx=(int)(widthPer*imageBitmap.getWidth());
                int heightInPx=(int)(heightPer*imageBitmap.getHeight());

                bgBitmap= Bitmap.createBitmap(imageBitmap, leftInPx, topInPx, widthInPx, heightInPx);

            }

            // Ratio-based pages are scaled to the screen size, while fixed-size pages ("0:0" first
            // part) are stretched to exactly the size in the ratio string.
            if(!pageData.getRatio().split("-")[0].equals("0:0")){
                bgBitmap=AppUtils.scaleBitmap(bgBitmap, screenSize.x, screenSize.y);
            }else {
                bgBitmap = Bitmap.createScaledBitmap(bgBitmap, pageSize[0], pageSize[1], true);
            }
            background = bgBitmap;
            // The result starts blank at the background's size. The background is only kept in the
            // field and is not drawn here.
            resultBitmap= Bitmap.createBitmap(bgBitmap.getWidth(),bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }catch (Exception | Error e){
            e.printStackTrace();
            return null;
        }

        // Failures while drawing the items still return the partly drawn bitmap
        try {
            canvas=new Canvas(resultBitmap);
            float toScaleX, toScaleY;
            // Stored sticker geometry is in page coordinates and is divided by these factors to
            // reach bitmap pixels. For example, a page width of 1080 over a bitmap width of 540
            // gives 2, so x = 200 becomes 100.
            toScaleX = (float) pageData.getWidth() / (float) bgBitmap.getWidth();
            toScaleY = (float) pageData.getHeight() / (float) bgBitmap.getHeight();

            List<String> mapKeys = new ArrayList<String>(stickerDBList.keySet());
            // Indices are sorted as numbers to give the draw order, so later ones paint over
            // earlier ones.
            Collections.sort(mapKeys, (a, b) -> Integer.parseInt(a) - Integer.parseInt(b));
            // Each key is a stacking index parsed as an int; a non-numeric key makes the sort
            // throw, and nothing gets drawn.
            int itemSize = mapKeys.size();

            for (int i = 0; i < itemSize; i++)
            {
                String id = mapKeys.get(i);
                Object item = stickerDBList.get(id);

                if (item instanceof DrawableStickerData) {

                    DrawableStickerData stickerDBObject = (DrawableStickerData) item;

                    // The scaled values are written back into the data objects, so those objects
                    // hold bitmap coordinates after this call. Widths and heights are truncated to
                    // int.
                    stickerDBObject.setX(stickerDBObject.getX() / toScaleX);
                    stickerDBObject.setY(stickerDBObject.getY() / toScaleY);
                    stickerDBObject.setWidth((int)(stickerDBObject.getWidth() / toScaleX));
                    stickerDBObject.setHeight((int)(stickerDBObject.getHeight() / toScaleY));

                    drawItem(canvas, stickerDBObject, null, stickerDBObject.getX(),
                            stickerDBObject.getY(), stickerDBObject.getWidth(), stickerDBObject.getHeight(),
                            stickerDBObject.getRotation(),"UnLocked");

                }
                else {

                    // Any value that is not drawable sticker data is taken to be text sticker
                    // data, which holds because only those two types were put into the map.
                    TextStickerData stickerDBObject = (TextStickerData) item;
                    stickerDBObject.setX(stickerDBObject.getX() / toScaleX);
                    stickerDBObject.setY(stickerDBObject.getY() / toScaleY);
                    stickerDBObject.setWidth((int)(stickerDBObject.getWidth() / toScaleX));
                    stickerDBObject.setHeight((int)(stickerDBObject.getHeight() / toScaleY));

                    drawItem(canvas, null, stickerDBObject, stickerDBObject.getX(),
                            stickerDBObject.getY(), stickerDBObject.getWidth(), stickerDBObject.getHeight(),
                            stickerDBObject.getRotation(),"UnLocked");
                }
            }
        }catch (Exception | Error e){
            e.printStackTrace();
        }
        // Without a thrown error, this bitmap holds every sticker drawn in index order.
        return resultBitmap;
    }
}
