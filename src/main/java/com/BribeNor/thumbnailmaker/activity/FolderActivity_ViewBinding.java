/*
 * Binds the views of FolderActivity's layout into that activity's fields, and clears them again
 * later. The constructor looks up each view by id under the given root view with
 * Utils.findRequiredViewAsType, which also casts the view to the field's type. unbind() sets the
 * same eight fields and the stored target to null. The target reference is the only state kept,
 * and it makes unbind() a one-shot call: a second call throws.
 */
package com.BribeNor.thumbnailmaker.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.thumbnailmaker.R;

public class FolderActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It becomes null once unbind() has run, which is how a
     * second unbind() is detected.
     */
    private FolderActivity target;

    /**
     * The view argument is the root searched for each id. Each lookup uses the ButterKnife helper,
     * which fails when a required id is missing or has the wrong type and puts the quoted field
     * name in its message.
     */
    public FolderActivity_ViewBinding(FolderActivity folderActivity, View view) {
        this.target = folderActivity;
        folderActivity.lay_video = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.lay_video, "field 'lay_video'", RelativeLayout.class);
        folderActivity.lay_image = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.lay_image, "field 'lay_image'", RelativeLayout.class);
        folderActivity.lay_pdf = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.lay_pdf, "field 'lay_pdf'", RelativeLayout.class);
        folderActivity.txt_Video = (TextView) Utils.findRequiredViewAsType(view, R.id.txt_Video, "field 'txt_Video'", TextView.class);
        folderActivity.txt_pdf = (TextView) Utils.findRequiredViewAsType(view, R.id.txt_pdf, "field 'txt_pdf'", TextView.class);
        folderActivity.txt_Image = (TextView) Utils.findRequiredViewAsType(view, R.id.txt_Image, "field 'txt_Image'", TextView.class);
        folderActivity.recycler_view_video = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycler_view_video, "field 'recycler_view_video'", RecyclerView.class);
        folderActivity.recycler_view_pdf = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycler_view_pdf, "field 'recycler_view_pdf'", RecyclerView.class);
    }

    public void unbind() {
        FolderActivity folderActivity = this.target;
        if (folderActivity != null) {
            // The target is cleared before the fields, so any later call reaches the throw below.
            this.target = null;
            folderActivity.lay_video = null;
            folderActivity.lay_image = null;
            folderActivity.lay_pdf = null;
            folderActivity.txt_Video = null;
            folderActivity.txt_pdf = null;
            folderActivity.txt_Image = null;
            folderActivity.recycler_view_video = null;
            folderActivity.recycler_view_pdf = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
