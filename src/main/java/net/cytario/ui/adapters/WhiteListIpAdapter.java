/*
 * Lists whitelisted IP entries, showing each entry's address in a row whose delete icon forwards
 * taps to an optional listener. The list can be swapped through setData, which redraws every row.
 * getItemCount treats a null list as empty, so the adapter can be built before any data arrives.
 */
package net.cytario.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.cytario.R;
import net.cytario.server.models.WhiteIpListObject;

public class WhiteListIpAdapter extends RecyclerView.Adapter<WhiteListIpAdapter.ViewHolderItem> {

    private Context context;
    private List<WhiteIpListObject.Ip> data;
    private LayoutInflater layoutInflater;

    private OnItemEventListener onItemEventListener;

    public WhiteListIpAdapter(Context context, List<WhiteIpListObject.Ip> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.item_white_list_ip, parent, false);
        return new ViewHolderItem(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolderItem holder, int position) {
        final WhiteIpListObject.Ip element = data.get(position);
        // The listener is checked when the icon is tapped, so one set after binding still receives
        // the event, and with none set a tap does nothing.
        holder.delete.setOnClickListener(view -> {
            if (onItemEventListener != null) {
                onItemEventListener.onDeleteClick(element);
            }
        });
        holder.title.setText(element.getIp());
    }

    /**
     * Replaces the list reference rather than its contents and refreshes every row, since no finer
     * change is known; passing null shows an empty list.
     */
    public void setData(List<WhiteIpListObject.Ip> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemEventListener(OnItemEventListener onItemEventListener) {
        this.onItemEventListener = onItemEventListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they follow the row index rather than the IP entry and shift
        // when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not called with it.
        return data != null ? data.size() : 0;
    }

    public static class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.white_list_item_title)
        TextView title;
        @BindView(R.id.white_list_item_delete)
        ImageView delete;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemEventListener {
        void onDeleteClick(WhiteIpListObject.Ip element);
    }
}
