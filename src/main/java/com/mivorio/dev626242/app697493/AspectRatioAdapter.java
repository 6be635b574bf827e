/*
 * Binds each row of a cursor of video rows to an inflated item. The thumb view gets the
 * constructor's ratio once per holder, and each bind reads title, description, thumb and video_id
 * from the row at its position. View lookups go through the hosting MivorioRecyclerActivity's
 * ItemBindingUtils, so the context must be that activity. swapCursor replaces the data and redraws
 * every item.
 */
package com.mivorio.dev626242.app697493;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivorio.dev626242.app697493.databinding.ItemBinding;

/**
 * The videos of a cursor, each an item with its thumb at the given ratio; tapping one opens it.
 */
public class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.ViewHolder> {

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ItemBinding binding;

        ViewHolder(ItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final Context context;
    private final String ratio;
    /**
     * Null until the first swapCursor; the item count is 0 then, so no bind reads it.
     */
    private Cursor cursor;

    public AspectRatioAdapter(Context context, String ratio) {
        this.context = context;
        this.ratio = ratio;
    }

    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(ItemBinding.inflate(LayoutInflater.from(context), parent, false));
        // Set at creation, not at bind, since every item shares the ratio and holders are reused.
        ViewUtils.setDimensionRatio(bindingUtils().getImageView(holder.binding), ratio);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The one shared cursor is moved to the row first, because column() reads wherever the
        // cursor stands.
        cursor.moveToPosition(position);
        ItemBindingUtils utils = bindingUtils();
        ((TextView) utils.getTitleView(holder.binding)).setText(column("title"));
        ((TextView) utils.getDescriptionView(holder.binding)).setText(column("description"));
        Glide.with(context).load(column("thumb")).into((ImageView) utils.getImageView(holder.binding));

        // Built on every bind and captured by the listener, so a recycled holder opens the video
        // of its latest row.
        final String url = "https://www.youtube.com/watch?v=" + column("video_id");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentHelper.openUrl(context, url);
            }
        });
    }

    private ItemBindingUtils bindingUtils() {
        // The context is cast to the host activity; any other kind of context throws
        // ClassCastException here.
        return ((MivorioRecyclerActivity) context).getItemBindingUtils();
    }

    private String column(String name) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column,
        // e.g. a projection without "thumb".
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }
}
