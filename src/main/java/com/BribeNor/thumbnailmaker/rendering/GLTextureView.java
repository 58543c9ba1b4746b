package com.BribeNor.thumbnailmaker.rendering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A TextureView that plays a page's animation (PageAnimation) fps frames a second. A GL thread
 * loads the page, then draws each frame into a texture that OpenGL ES 2 shows on the view's
 * surface. The AnimListener hears of the loading progress, each start, a pause and the end.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Start, progress and end come from the GL thread; pause and ready from the UI thread.
     */
    public interface AnimListener {
        void onAnimationStart();

        void onAnimationPause();

        void onAnimationEnd();

        void onAnimationProgress(int percent);

        /** The view has a new surface after losing its own: the page must be loaded again. */
        void onAnimationReady();
    }

    public interface RenderListener {
        void onRenderPath(String path);
    }

    private static final String VERTEX_SHADER = "attribute vec4 aPosition;\nattribute vec2 aTexCoord;\nvarying vec2 vTexCoord;\n"
            + "void main() {\n  gl_Position = aPosition;\n  vTexCoord = aTexCoord;\n}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\nvarying vec2 vTexCoord;\nuniform sampler2D uTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(uTexture, vTexCoord);\n}\n";
    /** The view's quad as x, y, u, v per corner, the frame's first row at the top. */
    private static final float[] QUAD = {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0};

    private AnimListener animListener;
    private volatile int fps = 30;
    private Player player;

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * Stops what plays and plays the page on a new GL thread, in frames of outputWidth x
     * outputHeight. Until the window gives the view a surface, the view makes its own, so the frames
     * are drawn whether or not the window shows them yet.
     */
    public void load(int pageId, float outputWidth, float outputHeight, float screenWidth, float screenHeight) {
        stop();
        if (getSurfaceTexture() == null) {
            setSurfaceTexture(new SurfaceTexture(false));
        }
        getSurfaceTexture().setDefaultBufferSize((int) outputWidth, (int) outputHeight);
        player = new Player(getSurfaceTexture(), pageId, (int) outputWidth, (int) outputHeight);
    }

    /** Whether the animation is running: loaded, not paused and not at its end. */
    public boolean isPlaying() {
        return player != null && player.playing;
    }

    /** Plays the animation again from its first frame, once the page is loaded. */
    public void replay() {
        if (canChangeAudio()) {
            player.handler.post(player::restart);
        }
    }

    /** The music can be changed once the page is loaded. */
    public boolean canChangeAudio() {
        return player != null && player.loaded;
    }

    /** Holds the animation at its frame (and tells the listener) or lets it run on from there. */
    public void setPaused(boolean paused) {
        if (player != null) {
            player.setPaused(paused);
        }
        if (paused) {
            animListener.onAnimationPause();
        }
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setTextureAnimListener(AnimListener listener) {
        animListener = listener;
    }

    /** The preview writes no file, so it has no path to report. */
    public void setListener(RenderListener listener) {
    }

    private void stop() {
        if (player != null) {
            player.quit();
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        animListener.onAnimationReady();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /** The GL thread draws into the surface, so it ends before the surface goes. */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stop();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * The GL thread: loads the page, sets up EGL and GL on the surface, then, while playing, draws
     * frame i at the clock's start + i/fps seconds (at once when late). After the last frame it stops
     * playing; a replay starts again from frame 0.
     */
    private class Player {
        private final HandlerThread thread = new HandlerThread("GLTextureView");
        final Handler handler;
        private final Runnable drawNext = this::draw;
        private final SurfaceTexture surfaceTexture;
        private final int width;
        private final int height;
        private final EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        private EGLContext context;
        private EGLSurface surface;
        private PageAnimation animation;
        private Bitmap frame;
        private Canvas canvas;
        private int frames;
        private int index;
        private long start;
        volatile boolean loaded;
        volatile boolean playing;

        Player(SurfaceTexture surfaceTexture, int pageId, int width, int height) {
            this.surfaceTexture = surfaceTexture;
            this.width = width;
            this.height = height;
            thread.start();
            handler = new Handler(thread.getLooper());
            handler.post(() -> load(pageId));
        }

        private void load(int pageId) {
            try {
                animation = new PageAnimation(getContext(), pageId, animListener::onAnimationProgress);
            } catch (Exception e) {
                Log.e("GLTextureView", "Cannot load page " + pageId, e);
                return;
            }
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(frame);
            int[] version = new int[2];
            EGL14.eglInitialize(display, version, 0, version, 1);
            EGLConfig[] config = new EGLConfig[1];
            EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_NONE}, 0, config, 0, 1, new int[1], 0);
            context = EGL14.eglCreateContext(display, config[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            surface = EGL14.eglCreateWindowSurface(display, config[0], surfaceTexture, new int[]{EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(display, surface, surface, context);
            setUpGl();
            frames = animation.getFrameCount(fps);
            loaded = true;
            restart();
        }

        void restart() {
            handler.removeCallbacks(drawNext);
            index = 0;
            start = SystemClock.uptimeMillis();
            playing = true;
            animListener.onAnimationStart();
            draw();
        }

        void setPaused(boolean paused) {
            playing = false;
            handler.removeCallbacks(drawNext);
            if (!paused) {
                handler.post(() -> {
                    playing = loaded && index < frames - 1;
                    start = SystemClock.uptimeMillis() - index * 1000L / fps;
                    draw();
                });
            }
        }

        private void draw() {
            if (!playing) {
                return;
            }
            animation.draw(canvas, (float) index / fps);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            EGL14.eglSwapBuffers(display, surface);
            if (index == frames - 1) {
                playing = false;
                post(animListener::onAnimationPause);
                animListener.onAnimationEnd();
            } else {
                index++;
                handler.postAtTime(drawNext, start + index * 1000L / fps);
            }
        }

        /** Releases EGL and ends the thread, drawing nothing more. */
        void quit() {
            playing = false;
            handler.post(() -> {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                if (surface != null) {
                    EGL14.eglDestroySurface(display, surface);
                    EGL14.eglDestroyContext(display, context);
                }
                EGL14.eglReleaseThread();
            });
            thread.quitSafely();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        /** A program that draws texture 0 over the viewport, the texture made and bound. */
        private void setUpGl() {
            int program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
            GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
            GLES20.glLinkProgram(program);
            GLES20.glUseProgram(program);
            Buffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
            int position = GLES20.glGetAttribLocation(program, "aPosition");
            int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad.position(0));
            GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad.position(2));
            GLES20.glEnableVertexAttribArray(position);
            GLES20.glEnableVertexAttribArray(texCoord);
            int[] texture = new int[1];
            GLES20.glGenTextures(1, texture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glViewport(0, 0, width, height);
        }

        private int shader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }
    }
}
