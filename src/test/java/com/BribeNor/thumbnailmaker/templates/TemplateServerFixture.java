package com.BribeNor.thumbnailmaker.templates;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import server.TemplateServer;

/**
 * Test helper: the template server stand-in on a free port that the app is pointed at (through the
 * template.server property, which keeps the port for a restart), and waiting for the app's calls.
 */
final class TemplateServerFixture {
    private static HttpServer server;

    private TemplateServerFixture() {
    }

    static void start() throws IOException {
        if (server == null) {
            String address = System.getProperty("template.server");
            server = TemplateServer.start(address == null ? 0 : URI.create(address).getPort(), new File("stubs/server/data"));
            System.setProperty("template.server", "http://localhost:" + server.getAddress().getPort() + "/");
        }
    }

    static void stop() {
        server.stop(0);
        server = null;
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Clicks the clickable view that holds the text, as a finger on it would. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
