/*
 * Shows a list of premium tariffs, one inflated item_premium row per tariff, with day count,
 * bandwidth, storage and price formatted through string resources. The tariff list is kept as
 * passed in and read on each bind, with no method to replace it. Taps on a row's main area go to
 * the listener set with setOnItemClickListener, which the click handler calls directly, so it has
 * to be set before rows are tapped.
 */
package net.cytario.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.cytario.R;
import net.cytario.server.models.PremiumTariffsObject;
import net.cytario.utils.FFUtils;

public class PremiumAdapter extends RecyclerView.Adapter<PremiumAdapter.ViewHolderItem> {

    private final Context context;
    private final List<PremiumTariffsObject.Tariff> data;
    private final LayoutInflater inflater;

    private OnItemClickListener onItemClickListener;

    /**
     * The terabyte suffix and the unlimited label are read once here instead of on every bind.
     */
    private final String tbString;
    private final String unlimitedString;

    public PremiumAdapter(Context context, List<PremiumTariffsObject.Tariff> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        tbString = context.getString(R.string.premium_tb);
        unlimitedString = context.getString(R.string.premium_unlimited);
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_premium, parent, false);

        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderItem holder, int position) {
        final PremiumTariffsObject.Tariff tariff = data.get(position);

        // The lambda captures this row's tariff, so a tap reports the tariff last bound to the
        // holder; the listener field is read at click time.
        holder.mainArea.setOnClickListener(view -> onItemClickListener.onItemClick(tariff));

        holder.days.setText(context.getString(R.string.premium_days, Integer.toString(tariff.getDayCount())));

        // A zero bandwidth is shown with the unlimited label rather than as a size.
        if (tariff.getBandwidth() == 0) {
            holder.bandwidth.setText(context.getString(R.string.premium_bandwidth, unlimitedString));
        } else {
            // The byte count is converted by FFUtils.bytesToTerabytes and the suffix appended
            // before the result is placed into the premium_bandwidth string.
            holder.bandwidth.setText(context.getString(R.string.premium_bandwidth, FFUtils.getInstance(context).bytesToTerabytes(tariff.getBandwidth()) + tbString));
        }

        if (tariff.getStorage() == 0) {
            // Unlimited storage uses its own format string, premium_storage_unlimited, while
            // bandwidth reuses premium_bandwidth in both cases.
            holder.storage.setText(context.getString(R.string.premium_storage_unlimited, unlimitedString));
        } else {
            holder.storage.setText(context.getString(R.string.premium_storage, FFUtils.getInstance(context).bytesToTerabytes(tariff.getStorage()) + tbString));
        }

        // The amount goes through Float.toString, so for example 9.9f shows as 9.9 and 10f as
        // 10.0, followed by the currency as the second format argument.
        holder.amount.setText(context.getString(R.string.premium_amount, Float.toString(tariff.getAmount()), tariff.getCurrency()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.premium_item_main_area)
        View mainArea;
        @BindView(R.id.premium_item_days)
        public TextView days;
        @BindView(R.id.premium_item_bandwidth)
        public TextView bandwidth;
        @BindView(R.id.premium_item_storage)
        public TextView storage;
        @BindView(R.id.premium_item_amount)
        public TextView amount;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PremiumTariffsObject.Tariff tariff);
    }
}
