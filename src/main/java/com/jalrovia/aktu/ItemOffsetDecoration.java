/*
 * Gives every RecyclerView item the same margin, read once from a dimension resource as whole
 * pixels.
 */
package com.jalrovia.aktu;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same offset on every side of each item.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int offset;

    public ItemOffsetDecoration(Context context, @DimenRes int dimenRes) {
        offset = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The offsets of neighbouring items add up: with an 8 px offset, two items are 16 px
        // apart, while the list edge gets 8 px.
        outRect.set(offset, offset, offset, offset);
    }
}
