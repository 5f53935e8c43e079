/*
 * Creates every key as a plain TextView sized in code, binds the list entry at its position and
 * attaches a click handler. The handler looks up both the listener and the holder's position at
 * tap time, so the listener can be set or swapped after binding. Two fixed positions are handled
 * apart from the rest: the blank key gets its own background and the delete key gets a label when
 * its entry is empty.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.exstreet.user.R;

import java.util.List;

/**
 * Keys of the payment keypad, laid out by the keypad in rows of three: positions 0 to 8 hold
 * "1" to "9", 9 is the blank key, 10 is "0" and 11 deletes. A tap on the delete key goes to
 * onDeleteClick, any other tap to onKeyClick with its position (the listener reads the key's
 * text from the same list).
 */
public class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.KeyViewHolder> {

    /**
     * These positions fit the twelve-entry list KeyboardView builds, with its empty entries at 9
     * and 11.
     */
    public static final int BLANK_POSITION = 9;
    public static final int DELETE_POSITION = 11;

    private static final int KEY_HEIGHT_DP = 50;

    private final Context context;
    /**
     * Held as the caller's own list, so the texts bound here are the ones a listener reads back
     * through KeyboardView.getDatas.
     */
    private final List<String> datas;
    private OnKeyboardClickListener onKeyboardClickListener;

    public interface OnKeyboardClickListener {

        void onKeyClick(View view, RecyclerView.ViewHolder holder, int position);

        void onDeleteClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public KeyboardAdapter(Context context, List<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener onKeyboardClickListener) {
        this.onKeyboardClickListener = onKeyboardClickListener;
    }

    @Override
    public KeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView key = new TextView(context);
        // 50dp converted by screen density, e.g. 75 px at a density of 1.5; the float result is
        // truncated by the cast.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, KEY_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        // MATCH_PARENT width fills the grid cell, so each key spans its column.
        key.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        key.setTextColor(context.getResources().getColor(R.color.s33));
        return new KeyViewHolder(key);
    }

    @Override
    public void onBindViewHolder(final KeyViewHolder holder, int position) {
        String text = datas.get(position);
        // Only an empty entry at the delete position is replaced; a non-empty one shows its own
        // text.
        if (position == DELETE_POSITION && TextUtils.isEmpty(text)) {
            text = "删除";
        }
        holder.key.setText(text);
        boolean blank = position == BLANK_POSITION;
        // The blank key takes f6, the same colour KeyboardView uses for its background, while all
        // other keys are white.
        holder.key.setBackgroundColor(context.getResources().getColor(blank ? R.color.f6 : R.color.white));
        holder.key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onKeyboardClickListener == null) {
                    return;
                }
                // The position is read at tap time rather than captured at bind time, so a moved
                // holder reports its current place. NO_POSITION (-1) can never equal 11, so an
                // unplaced holder reaches neither callback.
                int position = holder.getAdapterPosition();
                if (position == DELETE_POSITION) {
                    onKeyboardClickListener.onDeleteClick(v, holder, position);
                } else if (position != RecyclerView.NO_POSITION) {
                    onKeyboardClickListener.onKeyClick(v, holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no keys instead of a NullPointerException in the framework's calls.
        return datas == null ? 0 : datas.size();
    }

    public static class KeyViewHolder extends RecyclerView.ViewHolder {

        final TextView key;

        KeyViewHolder(TextView key) {
            super(key);
            this.key = key;
        }
    }
}
