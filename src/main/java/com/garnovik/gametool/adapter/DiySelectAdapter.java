/*
 * Shows one row per option, each with a label in the given typeface and a selected or unselected
 * icon. The adapter holds a single selected index, starting at 0. A tap only reports the option
 * and its position to the listener. The owner decides whether to call setSelectedPosition, which
 * redraws every row.
 */
package com.garnovik.gametool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovik.gametool.R;
import com.garnovik.gametool.bean.DiySelectBean;

import java.util.List;

public class DiySelectAdapter extends RecyclerView.Adapter<DiySelectAdapter.DiySelectViewHolder> {

    public interface OnOptionSelectListener {
        void onOptionSelected(DiySelectBean bean, int position);
    }

    private Context context;
    private List<DiySelectBean> items;
    private Typeface typeface;
    private int selectedPosition = 0;
    private LayoutInflater inflater;
    private OnOptionSelectListener listener;

    public DiySelectAdapter(Context context, List<DiySelectBean> items, Typeface typeface) {
        this.context = context;
        this.items = items;
        this.typeface = typeface;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull DiySelectViewHolder holder, int i) {
        holder.bind(i, items.get(i));
    }

    @NonNull
    @Override
    public DiySelectViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_diy_select, viewGroup, false);
        return new DiySelectViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class DiySelectViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageView iconView;
        private TextView labelText;

        DiySelectViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            iconView = itemView.findViewById(R.id.state_icon);
            labelText = itemView.findViewById(R.id.desc_text);
            // The typeface is set once, when the holder is created, and is the same for every row.
            labelText.setTypeface(typeface);
        }

        void bind(int position, DiySelectBean bean) {
            labelText.setText(bean.getDesc());
            // Only the row at selectedPosition gets the selected icon; with an empty list, no row
            // does.
            if (position == selectedPosition) {
                //is selected option
                iconView.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.selectedicon, null));
            } else {
                //non-selected option, default
                iconView.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.nonselectedicon, null));
            }
            // The position is captured at bind time. setSelectedPosition redraws every row, so the
            // captured positions are refreshed after each change.
            container.setOnClickListener(v -> onItemClick(bean, position, v));
        }

        private void onItemClick(DiySelectBean bean, int position, View v) {
            // Without a listener, a tap does nothing, not even change the highlight.
            if (listener != null) {
                listener.onOptionSelected(bean, position);
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference without copying the list. selectedPosition is kept as it is.
     */
    public void setItems(List<DiySelectBean> newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }
}
