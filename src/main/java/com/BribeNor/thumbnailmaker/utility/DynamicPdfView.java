package com.BribeNor.thumbnailmaker.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.rendering.ImageType;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

/**
 * Shows the first page of a PDF file, drawn with pdfbox-android to fit the size given to loadPdf.
 */
public class DynamicPdfView extends ImageView {
    private String path;
    private int width;
    private int height;

    public DynamicPdfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadPdf(Context context, int width, int height, String path) {
        this.width = width;
        this.height = height;
        this.path = path;
    }

    /**
     * Renders page 0 of the loaded file. A file that can't be read leaves the view empty.
     */
    public void render() {
        Bitmap page = null;
        try (PDDocument document = PDDocument.load(new File(path))) {
            PDRectangle box = document.getPage(0).getCropBox();
            float scale = Math.min(width / box.getWidth(), height / box.getHeight());
            page = new PDFRenderer(document).renderImage(0, scale, ImageType.RGB);
        } catch (IOException e) {
            e.printStackTrace();
        }
        setImageBitmap(page);
    }

    /**
     * Drops the rendered page once the row has left the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setImageDrawable(null);
    }
}
