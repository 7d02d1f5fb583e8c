/*
 * Renders VIP plan cards with a title, amount, struck-through original price, description and
 * continuous-payment badge. A single selected index, starting at 0, decides which card gets the
 * selected background. Taps go to the click listener with the position and item. The activity then
 * calls setSelectedPosition back, which redraws all cards.
 */
package com.garnovik.gametool.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovik.gametool.R;
import com.garnovik.gametool.bean.ItemModelListDTO;

import java.util.List;

public class VipAdapter extends RecyclerView.Adapter<VipAdapter.VipViewHolder> {
    private List<ItemModelListDTO> items;
    private int selectedPosition = 0;
    private Context context;
    private LayoutInflater inflater;
    private OnVipItemClickListener itemClickListener;

    public VipAdapter(Context context, List<ItemModelListDTO> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull VipViewHolder holder, final int position) {
        holder.bind(position, items.get(position));
    }

    @Override
    public VipViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_vip, viewGroup, false);
        return new VipViewHolder(view);
    }


    class VipViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView amountText;
        TextView originPriceText;
        TextView descText;
        LinearLayout container;
        private ImageView continueBadge;

        VipViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.vip_container);
            titleText = view.findViewById(R.id.title_text);
            amountText = view.findViewById(R.id.amount_text);
            originPriceText = view.findViewById(R.id.origin_price_text);
            descText = view.findViewById(R.id.vip_desc_text);
            continueBadge = view.findViewById(R.id.continue_badge);

        }

        void bind(int position, ItemModelListDTO entity) {
            // setFlags replaces all paint flags, so strike-through and anti-aliasing are both
            // listed. This runs on each bind because the holder's view may be reused.
            originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
            titleText.setText(entity.getItemTitle());
            amountText.setText(String.valueOf(entity.getAmount()));
            originPriceText.setText("原价¥" + entity.getOriginAmount());
            // A null or empty description is shown as an empty string.
            descText.setText(TextUtils.isEmpty(entity.getDescription()) ? "" : entity.getDescription());
            //渲染选择效果
            //如果是连续包月，显示图标
            if (entity.getIsContinuePay() == 1) { //1是连续包月
                continueBadge.setVisibility(View.VISIBLE);
            } else {
                continueBadge.setVisibility(View.INVISIBLE);
            }
            // Only the background changes with selection; both branches set the same text colors.
            if (selectedPosition == position) {
                container.setBackgroundResource(R.drawable.bg_selected_vip);
                originPriceText.setTextColor(context.getResources().getColor(R.color.black_color));
                descText.setTextColor(context.getResources().getColor(R.color.darkred_color));
            } else {
                container.setBackgroundResource(R.drawable.bg_unselected_vip);
                originPriceText.setTextColor(context.getResources().getColor(R.color.black_color));
                descText.setTextColor(context.getResources().getColor(R.color.darkred_color));
            }
            // The captured position stays correct because setSelectedPosition rebinds every card.
            container.setOnClickListener((v) -> onItemClick(position, entity, v));
        }

        private void onItemClick(int position, ItemModelListDTO model, View v) {
            // With no listener set, a tap does nothing.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, model);
            }
        }
    }

    public void setItemClickListener(OnVipItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnVipItemClickListener {
        void onItemClick(int position, ItemModelListDTO model);
    }

}
