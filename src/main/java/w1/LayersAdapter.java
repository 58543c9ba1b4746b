/*
 * Shows the stickers of a list, held by reference, as rows. Each row has a square thumbnail that
 * draw() renders off screen, a label, and an Unlock control. The label is the text of a
 * TextStickerView, or a fixed string for any other sticker. The adapter itself changes no sticker
 * state: taps on a row or on its Unlock control are passed to the LayerListener with the row's
 * position, and an unlock tap also rebinds that row.
 */
package w1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.thumbnailmaker.R;

import java.util.List;

import ia.StickerItem;
import ia.TextStickerView;

/**
 * Lists the editor's stickers in stacking order, each with a picture of it and its text. A locked
 * sticker shows an Unlock control; tapping a row selects that sticker.
 */
public class LayersAdapter extends RecyclerView.Adapter<LayersAdapter.ViewHolder> {

    /**
     * position is the sticker's index in StickerView.getStickerListWithoutShape().
     */
    public interface LayerListener {
        void onLayerUnlocked(int position);

        void onLayerSelected(int position);
    }

    /**
     * The caller's own list, not a copy. Row positions index into it and getItemCount() follows
     * its size, so a change to the list shows only after a notify call.
     */
    private final List<StickerItem> stickers;
    private final LayerListener listener;

    public LayersAdapter(List<StickerItem> stickers, LayerListener listener) {
        this.stickers = stickers;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StickerItem sticker = stickers.get(position);
        // The preview's layout-param width becomes the side of the thumbnail bitmap, so the row
        // layout must give layer_preview a fixed pixel width.
        holder.preview.setImageBitmap(draw(sticker, holder.preview.getLayoutParams().width));
        holder.name.setText(sticker instanceof TextStickerView ? ((TextStickerView) sticker).getText()
                : holder.itemView.getContext().getString(R.string.layers_image));
        // INVISIBLE rather than GONE keeps the control's space, so locked and unlocked rows lay
        // out alike.
        holder.unlock.setVisibility(sticker.isLocked() ? View.VISIBLE : View.INVISIBLE);
        // The position is captured at bind time. Calling notifyItemChanged rebinds this row, so
        // the Unlock control's visibility is read again from isLocked() after the listener has
        // acted.
        holder.unlock.setOnClickListener(v -> {
            listener.onLayerUnlocked(position);
            notifyItemChanged(position);
        });
        holder.itemView.setOnClickListener(v -> listener.onLayerSelected(position));
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    /**
     * Draws the sticker alone, its box centred and scaled into a size x size picture.
     */
    private static Bitmap draw(StickerItem sticker, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The longer side of the sticker's box is fitted to the square. Take a 200x100 sticker at
        // (50, 30) and size 100: side is 200 and the scale is 0.5. The translate runs in unscaled
        // units and is (0 - 50, 50 - 30) = (-50, 20). The box then spans x 0..100 and y 25..75, so
        // it is centred vertically.
        float side = Math.max(sticker.getWidth(), sticker.getHeight());
        canvas.scale(size / side, size / side);
        canvas.translate((side - sticker.getWidth()) / 2 - sticker.getX(), (side - sticker.getHeight()) / 2 - sticker.getY());
        sticker.draw(canvas);
        return bitmap;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final TextView name;
        final TextView unlock;

        ViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.layer_preview);
            name = itemView.findViewById(R.id.layer_name);
            unlock = itemView.findViewById(R.id.layer_unlock);
        }
    }
}
