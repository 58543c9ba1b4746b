/*
 * Previews a template's animation in a GLTextureView with looping background audio, and saves it
 * as a video. onCreate reads the template JSON from StickerDatabase, fits its size into the screen
 * area, sizes the view and starts loading. The view's AnimListener callbacks then drive the
 * MediaPlayer, the loading dialog and the replay button. Shared flags tie the parts together:
 * paused follows the activity lifecycle, muted keeps the volume across player swaps, and
 * animationEnded records that the animation has finished. Picking music (request 598) replaces the
 * player, and Save runs SaveVideoTask, which renders to a file in the background and opens
 * ShareActivity on success.
 */
package com.BribeNor.thumbnailmaker.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.rendering.GLTextureView;
import com.msl.music.activity.SelectMusicActivity;

import database.StickerDatabase;
import dialog.LoadingDialog;
import drameria.AppUtils;
import drameria.ScreenUtils;
import drameria.ThumbnailConstants;
import video.VideoRenderer;

import java.io.File;

public class RendererActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Name of a raw resource read from the intent for the default audio, turned into an id with
     * ThumbnailConstants.getResourceId.
     */
    private String audioResId = null;
    private Context context;
    MediaPlayer mediaPlayer;
    /**
     * One LoadingDialog is used both for the first load and for each reload started by
     * onAnimationReady.
     */
    LoadingDialog progressDialog = null;
    /**
     * Set by onAnimationEnd and cleared when the animation reloads. It lets the music-picker
     * result skip a replay after the animation has finished.
     */
    private boolean animationEnded = false;
    /**
     * Path of the music picked in SelectMusicActivity. It stays null until then, and SaveVideoTask
     * receives it together with the raw resource id.
     */
    private String musicPath = null;
    /**
     * Size of both the preview and the saved video, found by fitting the template size into the
     * screen area.
     */
    private float outputHeight;
    private float outputWidth;
    /**
     * True between onPause and onResume. onAnimationStart checks it to hold the audio and pause
     * the animation.
     */
    private boolean paused;
    /**
     * Kept across player replacement, so a newly picked track starts either muted or at full
     * volume to match.
     */
    private boolean muted = false;
    /**
     * Screen height minus 100 dp: the area left for the preview.
     */
    private float screenHeight;
    private float screenWidth;

    private int templateId;
    private GLTextureView textureView;
    private Button muteButton;
    private ImageButton replayButton;

    /**
     * Makes the dialog non-cancelable each time it is shown, overriding the cancelable true set in
     * onCreate.
     */
    private void showProgressDialog() {
        this.progressDialog.setMessage(getResources().getString(R.string.please_wait));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 478 closes this screen whatever its result code, then still falls through to the
        // checks below.
        if (requestCode == 478) {
            finish();
        }
        // Only a successful return from the music picker (598) goes further.
        if (resultCode != RESULT_OK || requestCode != 598) {
            return;
        }
        this.paused = false;
        // The old player is stopped and released before it is replaced, so its audio does not keep
        // playing.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            this.mediaPlayer.release();
        }
        String pickedPath = data.getStringExtra("musicPath");
        this.musicPath = pickedPath;
        // MediaPlayer.create returns null when the source cannot be opened. In that case no music
        // plays and the mute button is left unchanged.
        MediaPlayer player = MediaPlayer.create(this.context, Uri.parse(pickedPath));
        this.mediaPlayer = player;
        if (player != null) {
            player.setLooping(true);
            if (!this.muted) {
                this.mediaPlayer.setVolume(1.0f, 1.0f);
                this.muteButton.setBackgroundResource(R.drawable.unmute);
            } else {
                this.mediaPlayer.setVolume(0.0f, 0.0f);
                this.muteButton.setBackgroundResource(R.drawable.mute);
            }
        }
        // Nothing more happens unless the animation is currently playing.
        if (!this.textureView.isPlaying()) {
            return;
        }
        // After the animation has ended, only the flag is reset. Otherwise the animation is
        // replayed, so onAnimationStart seeks the new player to 0 and starts it in step with the
        // animation.
        if (this.animationEnded) {
            this.animationEnded = false;
        } else {
            this.textureView.replay();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                return;
            case R.id.btn_replay:
                this.textureView.replay();
                return;
            case R.id.rel_change_audio:
                // Audio can be changed only when the view allows it; otherwise the click is
                // ignored.
                if (this.textureView.canChangeAudio()) {
                    startActivityForResult(new Intent(this, SelectMusicActivity.class), 598);
                    return;
                }
                return;
            case R.id.rel_save_video:
                // The task takes a snapshot of the current values: the music path (possibly null),
                // the default raw audio id, the template id and all four sizes.
                new SaveVideoTask(this.context, this.musicPath, ThumbnailConstants.getResourceId(this, "raw", this.audioResId), this.templateId, this.outputWidth, this.outputHeight, this.screenWidth, this.screenHeight).execute(new String[0]);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_FULLSCREEN is given as both the flags and the mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_renderer);
        this.context = this;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = (float) displayMetrics.widthPixels;
        // For example, 2340 px tall at density 3 leaves 2340 - 300 = 2040 px.
        this.screenHeight = ((float) displayMetrics.heightPixels) - AppUtils.dpToPx(this, 100.0f);
        // 131072 (0x20000) means OpenGL ES 2.0
        boolean glSupported = ((ActivityManager) getSystemService("activity")).getDeviceConfigurationInfo().reqGlEsVersion >= 131072;
        LoadingDialog loadingDialog = new LoadingDialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        this.progressDialog = loadingDialog;
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setContentView(R.layout.progress_dialog);
        // Without GLES 2.0 the activity closes after the toast, and the dialog built above is
        // never shown.
        if (!glSupported) {
            Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        this.textureView = (GLTextureView) findViewById(R.id.textureView);
        this.muteButton = (Button) findViewById(R.id.mute);
        this.replayButton = (ImageButton) findViewById(R.id.btn_replay);
        this.templateId = getIntent().getIntExtra("templateId", 0);
        ((ImageView) findViewById(R.id.img_music)).setColorFilter(getResources().getColor(R.color.white));
        showProgressDialog();
        StickerDatabase instance = StickerDatabase.getInstance(this.context);
        String json = instance.getTemplate(this.templateId).getJson();
        // The database is closed right after the JSON is read; this class does not use it again.
        instance.close();
        this.audioResId = getIntent().getStringExtra("audioResId");
        // Player for the default audio. It may be null, in which case the start, pause and mute
        // handlers skip all audio work.
        MediaPlayer player = MediaPlayer.create(this.context, ThumbnailConstants.getResourceId(this, "raw", this.audioResId));
        this.mediaPlayer = player;
        if (player != null) {
            player.setLooping(true);
        }
        // parseSize gives the template's width and height from its JSON. fitSize scales them into
        // the screen area, and the result becomes the preview and output size.
        int[] parseSize = ScreenUtils.parseSize(json);
        int[] fitSize = AppUtils.fitSize(parseSize[0], parseSize[1], (int) this.screenWidth, (int) this.screenHeight);
        this.outputWidth = (float) fitSize[0];
        this.outputHeight = (float) fitSize[1];
        Log.i("VideoRecorderParams", " outputWidth : " + this.outputWidth + " outputHeight : " + this.outputHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) this.outputWidth, (int) this.outputHeight);
        // The view is centered in its parent.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.textureView.setLayoutParams(layoutParams);
        this.textureView.setTextureAnimListener(new GLTextureView.AnimListener() {
            @Override
            public void onAnimationStart() {
                // Audio restarts from 0 on every animation start, unless the activity is paused or
                // there is no player.
                if (!(RendererActivity.this.mediaPlayer == null || RendererActivity.this.paused)) {
                    RendererActivity.this.mediaPlayer.seekTo(0);
                    RendererActivity.this.mediaPlayer.start();
                }
                // Dialog and button changes are posted with runOnUiThread, because views may only
                // be touched on the UI thread.
                RendererActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RendererActivity.this.progressDialog.dismiss();
                        RendererActivity.this.replayButton.setVisibility(View.GONE);
                        // If the activity was paused while loading, the animation is paused as
                        // soon as it starts and replay is offered.
                        if (RendererActivity.this.paused) {
                            RendererActivity.this.textureView.setPaused(true);
                            RendererActivity.this.replayButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onAnimationPause() {
                if (RendererActivity.this.mediaPlayer != null) {
                    if (RendererActivity.this.mediaPlayer.isPlaying()) {
                        RendererActivity.this.mediaPlayer.pause();
                    }
                    // The replay button is shown here only when a player exists.
                    RendererActivity.this.replayButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd() {
                RendererActivity.this.animationEnded = true;
                RendererActivity.this.progressDialog.dismiss();
            }

            @Override
            public void onAnimationProgress(final int i) {
                RendererActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows, for example, "(40%) " followed by the init_data text.
                        RendererActivity.this.progressDialog.updateMessage("(" + i + "%) " + RendererActivity.this.getResources().getString(R.string.init_data));
                    }
                });
            }

            @Override
            public void onAnimationReady() {
                // On ready, the dialog is shown again and the template is reloaded at 30 fps with
                // the same sizes as in onCreate. animationEnded is reset for the new run.
                RendererActivity.this.showProgressDialog();
                RendererActivity.this.progressDialog.setMessage(RendererActivity.this.getResources().getString(R.string.init_data));
                RendererActivity.this.textureView.setFps(30);
                RendererActivity.this.textureView.load(RendererActivity.this.templateId, RendererActivity.this.outputWidth, RendererActivity.this.outputHeight, RendererActivity.this.screenWidth, RendererActivity.this.screenHeight);
                RendererActivity.this.animationEnded = false;
            }
        });
        this.textureView.setListener(new GLTextureView.RenderListener() {
            @Override
            public void onRenderPath(String path) {
            }
        });
        // First load, using the fitted size. setOpaque(false) lets the layout behind show through
        // transparent pixels.
        this.textureView.load(this.templateId, this.outputWidth, this.outputHeight, this.screenWidth, this.screenHeight);
        this.textureView.setOpaque(false);
        this.textureView.setVisibility(View.VISIBLE);
        this.muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mute button does nothing while there is no player.
                if (RendererActivity.this.mediaPlayer == null) {
                    return;
                }
                // Toggles between full volume and silence and swaps the icon. muted keeps the
                // state, so onActivityResult can apply it to a new player.
                if (RendererActivity.this.muted) {
                    RendererActivity.this.mediaPlayer.setVolume(1.0f, 1.0f);
                    RendererActivity.this.muteButton.setBackgroundResource(R.drawable.unmute);
                    RendererActivity.this.muted = false;
                    return;
                }
                RendererActivity.this.mediaPlayer.setVolume(0.0f, 0.0f);
                RendererActivity.this.muteButton.setBackgroundResource(R.drawable.mute);
                RendererActivity.this.muted = true;
            }
        });
    }

    @Override
    public void onDestroy() {
        // The player is stopped if playing, then released and set to null so no later callback
        // uses it.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // paused is set even when nothing is playing, so the next onAnimationStart holds. Audio
        // and animation are paused here only if audio was playing.
        this.paused = true;
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            GLTextureView gLTextureView = this.textureView;
            if (gLTextureView != null && gLTextureView.isPlaying()) {
                this.textureView.setPaused(true);
                this.replayButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming only clears the flag. Paused audio and animation stay paused until replay is
        // pressed.
        this.paused = false;
    }

    /**
     * Renders the template to a video file in the background while a blocking dialog is shown,
     * then either opens ShareActivity or deletes the file. As an inner class it reaches the
     * activity's player, view and replay button directly. Its raw AsyncTask methods only cast: the
     * parameters to String[] and the result to Boolean.
     */
    public class SaveVideoTask extends AsyncTask {
        private int audioResId;
        private Context context;
        private ProgressDialog progressDialog;
        private String musicPath;
        private float outputHeight;
        private String outputPath;
        private float outputWidth;
        private float screenHeight;
        private float screenWidth;
        private int templateId;

        public SaveVideoTask(Context context, String musicPath, int audioResId, int templateId, float outputWidth, float outputHeight, float screenWidth, float screenHeight) {
            this.context = context;
            this.musicPath = musicPath;
            this.audioResId = audioResId;
            this.templateId = templateId;
            this.outputWidth = outputWidth;
            this.outputHeight = outputHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
        }

        @Override
        protected void onPreExecute() {
            // Preview audio and animation are paused first, so the save runs without playback. Any
            // error during this step is only printed.
            ProgressDialog dialog = new ProgressDialog(this.context);
            this.progressDialog = dialog;
            dialog.setMessage(this.context.getResources().getString(R.string.saving_video_));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            try {
                if (RendererActivity.this.mediaPlayer != null && RendererActivity.this.mediaPlayer.isPlaying()) {
                    RendererActivity.this.mediaPlayer.pause();
                    if (RendererActivity.this.textureView != null && RendererActivity.this.textureView.isPlaying()) {
                        RendererActivity.this.textureView.setPaused(true);
                        RendererActivity.this.replayButton.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected Boolean renderVideo(String... params) {
            VideoRenderer videoRenderer = new VideoRenderer();
            try {
                // The empty output file is created if it does not exist, before render writes to
                // it.
                this.outputPath = AppUtils.getOutputPath();
                File file = new File(this.outputPath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // render runs synchronously on the background thread. Any Throwable, errors
                // included, becomes false.
                videoRenderer.render(this.musicPath, this.audioResId, this.context, this.outputWidth, this.outputHeight, this.screenWidth, this.screenHeight, this.templateId, this.outputPath);
                return true;
            } catch (Throwable th) {
                th.printStackTrace();
                return false;
            }
        }

        protected void onRenderFinished(Boolean saved) {
            // On success the file is announced to the media scanner both by broadcast and by
            // AppUtils.scanFile, and then shared. pathWithoutWatermark is sent empty.
            if (saved.booleanValue()) {
                this.progressDialog.dismiss();
                RendererActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(this.outputPath))));
                AppUtils.scanFile(this.outputPath);
                Intent intent = new Intent(RendererActivity.this, ShareActivity.class);
                intent.putExtra("Path", this.outputPath);
                intent.putExtra("is_video", true);
                intent.putExtra("saveType", "Video");
                intent.putExtra("pathWithoutWatermark", "");
                RendererActivity.this.startActivity(intent);
                Toast.makeText(this.context, RendererActivity.this.getResources().getString(R.string.save), Toast.LENGTH_SHORT).show();
                return;
            }
            // On failure the partial output file is deleted before the error toast appears.
            File file = new File(this.outputPath);
            if (file.exists()) {
                file.delete();
            }
            Toast.makeText(this.context, RendererActivity.this.getResources().getString(R.string.save_error_des), Toast.LENGTH_SHORT).show();
            this.progressDialog.dismiss();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute is called with a String[], so this cast holds, and the result is a Boolean.
            return renderVideo((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onRenderFinished((Boolean) result);
        }
    }
}
