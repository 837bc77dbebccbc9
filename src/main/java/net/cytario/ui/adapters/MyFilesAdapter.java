/*
 * Shows a list of files and folders as rows, filling icon, name and description through FFUtils,
 * and lets the user either open an item or pick several in a multi-select mode. Selection state
 * lives in the adapter as a map from item id to a file flag, and every row bind reads it to set
 * checkbox, background and popup state. Taps, long presses and popup clicks go to an
 * OnItemEventListener, which must be set before any row is touched, since the handlers call it
 * directly. getMultiSelectItemsAsList hands the current selection to the presenter as Item
 * objects.
 */
package net.cytario.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cytario.R;
import net.cytario.database.models.BaseModel;
import net.cytario.database.models.File;
import net.cytario.database.models.Folder;
import net.cytario.ui.presenters.MyFilesPresenter;
import net.cytario.utils.FFUtils;

public class MyFilesAdapter extends RecyclerView.Adapter<MyFilesAdapter.ViewHolderItem> {

    static class ViewHolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.my_files_item_main_area)
        public View mainArea;
        @BindView(R.id.my_files_item_icon)
        public ImageView icon;
        @BindView(R.id.my_files_item_title)
        public TextView title;
        @BindView(R.id.my_files_item_description)
        public TextView description;
        @BindView(R.id.my_files_item_popup)
        public View popup;
        @BindView(R.id.my_files_item_popup_icon)
        public View popupIcon;
        @BindView(R.id.my_files_item_checkbox)
        public CheckBox checkBox;

        public ViewHolderItem(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemEventListener {
        void onItemClick(BaseModel item);

        void onItemLongClick(BaseModel item);

        void onItemPopupClick(BaseModel item);

        void updateMultiSelectTitle(int selectedItemsCount);

        void onCancelMultiSelectMode(boolean isBackPress);
    }

    private final Context context;
    private List<? extends BaseModel> data;
    private final LayoutInflater inflater;
    private OnItemEventListener onItemEventListener;

    private final FFUtils ffUtils;
    /**
     * True while rows show checkboxes; taps then toggle selection instead of opening the item.
     */
    private boolean isMultiSelect;
    // Selected item ids mapped to whether the item is a file (true) or a folder (false)
    private Map<String, Boolean> multiSelectItems;


    /**
     * Starts outside multi-select mode with an empty selection; data may be null until setData
     * supplies a list.
     */
    public MyFilesAdapter(Context c, List<? extends BaseModel> data) {
        context = c;
        this.data = data;
        inflater = LayoutInflater.from(context);
        ffUtils = FFUtils.getInstance(context);
        multiSelectItems = new HashMap<>();
        isMultiSelect = false;
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_files, parent, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderItem holder, int position) {

        // Holders are reused for other positions, so every listener and every selection-dependent
        // view property is set again on each bind, and the lambdas capture this position's
        // element.
        final BaseModel element = data.get(position);
        final boolean isFile = element instanceof File;

        if (isFile) {

            File file = (File) element;
            Glide.with(context).load(R.drawable.list_icon_file).into(holder.icon);
            holder.title.setText(file.getName());
            holder.description.setText(ffUtils.getFileDescription(file));

        } else {

            // Any element that is not a File is cast to Folder, so the list may hold only these
            // two types.
            Folder folder = (Folder) element;
            Glide.with(context).load(R.drawable.list_icon_folder).into(holder.icon);
            holder.title.setText(folder.getName());
            holder.description.setText(ffUtils.getFolderDescription(folder));
        }

        holder.checkBox.setOnClickListener(view -> onItemTap(holder, element, isFile));

        holder.mainArea.setOnClickListener(view -> onItemTap(holder, element, isFile));

        // The long click only enters multi-select mode and selects this item; while the mode is
        // already on it does nothing. Returning true consumes the event, so no click follows the
        // long press and undoes the selection.
        holder.mainArea.setOnLongClickListener(view -> {

            if (!isMultiSelect) {

                isMultiSelect = true;
                // The long-pressed item becomes the first selection, so the title count starts at
                // 1.
                multiSelectItems.put(element.getId(), isFile);
                holder.checkBox.setChecked(true);
                holder.mainArea.setBackgroundResource(R.color.list_selected_color);
                onItemEventListener.onItemLongClick(element);
                onItemEventListener.updateMultiSelectTitle(multiSelectItems.size());
            }

            return true;
        });

        // In multi-select mode the popup icon is hidden and its click listener is removed below,
        // so the row offers only selection.
        holder.popupIcon.setVisibility(isMultiSelect ? View.INVISIBLE : View.VISIBLE);

        holder.mainArea.setBackgroundResource(multiSelectItems.containsKey(element.getId()) ? R.color.list_selected_color : R.color.background_color);

        holder.checkBox.setChecked(multiSelectItems.containsKey(element.getId()));

        holder.checkBox.setVisibility(isMultiSelect ? View.VISIBLE : View.INVISIBLE);

        holder.popup.setOnClickListener(isMultiSelect ? null : view -> onItemEventListener.onItemPopupClick(element));
    }

    /**
     * Turning the mode off drops all selections; either way every row is rebound so checkbox and
     * popup visibility follow the new mode.
     */
    public void setMultiSelect(boolean multiSelect) {

        isMultiSelect = multiSelect;
        if (!multiSelect) multiSelectItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Changes only the tapped row's views directly rather than rebinding the list. Example: with
     * ids a and b selected, tapping b leaves {a} and reports 1; tapping a then leaves an empty
     * map, reports 0, and ends the mode with isBackPress set to true.
     */
    public void onItemTap(final ViewHolderItem holder, final BaseModel element, boolean isFile) {

        if (isMultiSelect) {

            if (multiSelectItems.containsKey(element.getId())) {

                multiSelectItems.remove(element.getId());
                holder.checkBox.setChecked(false);
                holder.mainArea.setBackgroundResource(R.color.background_color);

            } else {

                multiSelectItems.put(element.getId(), isFile);
                holder.checkBox.setChecked(true);
                holder.mainArea.setBackgroundResource(R.color.list_selected_color);
            }

            onItemEventListener.updateMultiSelectTitle(multiSelectItems.size());

            // Leave multi-select mode once the last item has been deselected
            if (multiSelectItems.isEmpty()) {
                setMultiSelect(false);
                onItemEventListener.onCancelMultiSelectMode(true);
            }

        } else {

            onItemEventListener.onItemClick(element);
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return (data != null) ? data.size() : 0;
    }

    public void setData(List<? extends BaseModel> itemList) {
        data = itemList;
        notifyDataSetChanged();
    }

    public List<MyFilesPresenter.Item> getMultiSelectItemsAsList() {

        // Order follows HashMap iteration, not the order of rows in the list; each Item carries
        // the id and whether it is a file.
        List<MyFilesPresenter.Item> selectedItems = new ArrayList<>(multiSelectItems.size());
        for (String id : multiSelectItems.keySet()) {
            selectedItems.add(new MyFilesPresenter.Item(id, multiSelectItems.get(id)));
        }
        return selectedItems;
    }

    public void setOnItemEventListener(OnItemEventListener onItemEventListener) {
        this.onItemEventListener = onItemEventListener;
    }
}
