/*
 * Lists configurable settings. Each row has a title and description, plus either a horizontal row
 * of choice options or a seek bar panel. Tapping a row's header toggles it between collapsed and
 * expanded, and expanding shows the seek bar and its value text. For rows with diyType 4, the seek
 * bar's progress is shown as a two-decimal fraction. Each bind builds a fresh DiySelectAdapter for
 * the row's option list, which only tracks the highlighted option.
 */
package com.garnovik.gametool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;
import com.garnovik.gametool.R;
import com.garnovik.gametool.bean.DiyDisposeBean;
import com.garnovik.gametool.bean.DiySelectBean;

import java.math.BigDecimal;
import java.util.List;

public class DisDisposeAdapter extends RecyclerView.Adapter<DisDisposeAdapter.DisposeViewHolder> {

    private Context context;
    private List<DiyDisposeBean> items;
    private LayoutInflater inflater;

    public DisDisposeAdapter(Context context, List<DiyDisposeBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull DisposeViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    @NonNull
    @Override
    public DisposeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_diy_dispose, viewGroup, false);
        return new DisposeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The collapsed flag lives in the holder, not in the bean. A recycled view therefore carries
     * its expanded state to whatever row it is bound to next.
     */
    class DisposeViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView descText;
        private RecyclerView optionRecycler;
        private LinearLayout optionContainer;
        private ImageView expandIcon;
        private TextView valueText;
        private TickSeekBar seekBar;
        private DiySelectAdapter diySelectAdapter;
        private boolean collapsed = true;
        private LinearLayout headerLayout;

        DisposeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            descText = itemView.findViewById(R.id.desc_text);
            optionRecycler = itemView.findViewById(R.id.recyclerview);
            optionContainer = itemView.findViewById(R.id.option_container);
            expandIcon = itemView.findViewById(R.id.state_icon);
            valueText = itemView.findViewById(R.id.value_text);
            seekBar = itemView.findViewById(R.id.seekbar);
            headerLayout = itemView.findViewById(R.id.header_layout);
        }

        /**
         * Divides by 100 and rounds half up to two decimals: 57 gives 0.57, 5 gives 0.05 and 12345
         * gives 123.45.
         */
        public float toPercent(int progress) {
            return new BigDecimal(progress).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).floatValue();
        }

        void bind(int i, DiyDisposeBean bean) {
            titleText.setText(bean.getTitle());
            descText.setText(bean.getDesc());
            // Type 1 rows show the option list; every other type shows the option container
            // instead.
            if (bean.getType() == 1) {
                optionContainer.setVisibility(View.GONE);
                optionRecycler.setVisibility(View.VISIBLE);
            } else {
                optionContainer.setVisibility(View.VISIBLE);
                optionRecycler.setVisibility(View.GONE);
            }
            // Applies the holder's current collapsed state before wiring clicks, so a rebound view
            // matches its flag.
            updateExpandedState(bean);
            headerLayout.setOnClickListener(v -> onHeaderClick(bean, v));
            seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    // Only diyType 4 updates the value text while dragging; other types leave it
                    // unchanged.
                    if (bean.getDiyType() == 4) {
                        //百分比
                        valueText.setText(String.valueOf(toPercent(seekParams.progress)));
                    }
                }

                @Override
                public void onStartTrackingTouch(TickSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(TickSeekBar seekBar) {

                }
            });
            // Stops parent views from taking over the drag, so the seek bar keeps receiving moves
            // inside a scrolling list. Returning false lets the seek bar still handle the touch
            // itself.
            seekBar.setOnTouchListener((v, event) -> preventParentIntercept(v, event));
            Typeface selectOptionTypeface = ResourcesCompat.getFont(context, R.font.ring_number);
            // A new option adapter is made on every bind, so the highlighted option returns to
            // index 0 whenever the row is rebound.
            diySelectAdapter = new DiySelectAdapter(context, bean.getList(), selectOptionTypeface);
            optionRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            optionRecycler.setAdapter(diySelectAdapter);
            diySelectAdapter.setOnOptionSelectListener((optionBean, position) -> onOptionSelected(optionBean, position));
        }

        private boolean preventParentIntercept(View v, MotionEvent event) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }

        /**
         * The chosen option is only highlighted; nothing is written back to the bean.
         */
        private void onOptionSelected(DiySelectBean bean, int position) {
            //点击选项后触发的事件
            diySelectAdapter.setSelectedPosition(position);
        }

        private void onHeaderClick(DiyDisposeBean bean, View v) {
            collapsed = !collapsed;
            updateExpandedState(bean);
        }

        private void updateExpandedState(DiyDisposeBean bean) {
            if (collapsed) {
                // Collapse
                expandIcon.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.rightbutton, null));
                valueText.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
            } else {
                // Expand
                expandIcon.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bottombutton, null));
                valueText.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                // For diyType 4, the value text is filled from the stored progress (proNum 25
                // shows 0.25), and the bar's range is set from the bean's max and min.
                if (bean.getDiyType() == 4) {
                    //百分比
                    valueText.setText(String.valueOf(toPercent(bean.getProNum())));
                    seekBar.setMax(bean.getMaxNum());
                    seekBar.setMin(bean.getMinNum());
                }
            }
        }
    }
}
