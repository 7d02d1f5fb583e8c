/*
 * Shows the pay types of a VIP item as rows, each with a name and a check mark. Binding labels a
 * row from its type and checks the row whose position equals selectedPosition. Tapping a row only
 * passes its position and type to the listener. The owning screen then has to call
 * setSelectedPosition itself, and that redraws every row.
 */
package com.garnovik.gametool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnovik.gametool.R;

import java.util.List;

/**
 * Pay types of the selected VIP item: 1 Alipay, 2 WeChat. The list is held by reference, and a
 * click only reports to the listener; the check moves when setSelectedPosition is called.
 */
public class VipPayAdapter extends RecyclerView.Adapter<VipPayAdapter.PayViewHolder> {
    private List<Integer> payTypes;
    /**
     * Starts at 0, so the first row is checked before any call; a position outside the list leaves
     * no row checked.
     */
    private int selectedPosition = 0;
    private LayoutInflater inflater;
    private OnPayTypeClickListener listener;

    public VipPayAdapter(Context context, List<Integer> payTypes) {
        this.payTypes = payTypes;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public PayViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_vip_pay, viewGroup, false);
        return new PayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayViewHolder holder, int i) {
        holder.bind(i, payTypes.get(i));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so onBindViewHolder is never reached with it.
        return payTypes == null ? 0 : payTypes.size();
    }

    class PayViewHolder extends RecyclerView.ViewHolder {
        private TextView payName;
        private ImageView payCheck;

        PayViewHolder(@NonNull View itemView) {
            super(itemView);
            payName = itemView.findViewById(R.id.tv_pay_name);
            payCheck = itemView.findViewById(R.id.iv_pay_check);
        }

        void bind(int position, int payType) {
            // Only type 2 is labelled WeChat; every other value, unknown ones included, is
            // labelled Alipay.
            payName.setText(payType == 2 ? "微信" : "支付宝");
            payCheck.setImageResource(position == selectedPosition ? R.drawable.selectedicon : R.drawable.nonselectedicon);
            // The listener field is read at tap time, so a listener set after binding still
            // receives taps.
            itemView.setOnClickListener(v -> onItemClick(position, payType));
        }

        private void onItemClick(int position, int payType) {
            if (listener != null) {
                listener.onPayTypeClick(position, payType);
            }
        }
    }

    public void setListener(OnPayTypeClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every row, because both the previously checked row and the new one have to
        // change.
        notifyDataSetChanged();
    }

    public interface OnPayTypeClickListener {
        void onPayTypeClick(int position, int payType);
    }
}
