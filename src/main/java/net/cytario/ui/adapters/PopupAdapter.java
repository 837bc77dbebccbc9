/*
 * Supplies the rows of a popup list from one shared adapter whose contents switch among three
 * fixed menus, each built from an icon TypedArray and a title string array read from resources.
 * getInstance creates the single instance on first use and sets the current menu type on every
 * call. getCount, getItem and getView all switch on that type to pick the matching arrays. destroy
 * drops the shared instance and recycles the three icon arrays, so that object must not be used
 * afterwards.
 */
package net.cytario.ui.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.cytario.R;

public class PopupAdapter extends BaseAdapter {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_FOLDER_OPTIONS = 2;
    public static final int TYPE_SELECTED_ELEMENTS_OPTIONS = 3;

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed adapter
     * to other threads.
     */
    private static volatile PopupAdapter instance;

    private final LayoutInflater inflater;

    /**
     * A value other than TYPE_ADD, TYPE_FOLDER_OPTIONS or TYPE_SELECTED_ELEMENTS_OPTIONS leaves
     * the adapter empty: getCount returns 0 and getItem returns null.
     */
    private int currentType;

    private final TypedArray addIcons;
    private final String[] addTitles;

    private final TypedArray folderOptionsIcons;
    private final String[] folderOptionsTitles;

    private final TypedArray selectedElementsOptionsIcons;
    private final String[] selectedElementsOptionsTitles;

    public static PopupAdapter getInstance(Context context, int type) {
        // The context is used only when the instance is first built, to load the resource arrays;
        // later calls reuse those arrays whatever context they pass.
        if (instance == null) {
            synchronized (PopupAdapter.class) {
                if (instance == null) {
                    instance = new PopupAdapter(context);
                }
            }
        }
        // Runs on every call, so asking for TYPE_FOLDER_OPTIONS after TYPE_ADD switches the rows
        // of the one shared adapter that any list showing it already holds.
        instance.setType(type);
        return instance;
    }

    /**
     * getView reads a row's icon and title at the same index from one pair of arrays, while
     * getCount uses only the title array's length.
     */
    private PopupAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        addIcons = context.getResources().obtainTypedArray(R.array.files_popup_add_icons);
        addTitles = context.getResources().getStringArray(R.array.files_popup_add);
        folderOptionsIcons = context.getResources().obtainTypedArray(R.array.files_popup_folder_options_icons);
        folderOptionsTitles = context.getResources().getStringArray(R.array.files_popup_folder_options);
        selectedElementsOptionsIcons = context.getResources().obtainTypedArray(R.array.files_popup_selected_elements_options_icons);
        selectedElementsOptionsTitles = context.getResources().getStringArray(R.array.files_popup_selected_elements_options);
    }

    @Override
    public int getCount() {
        int count = 0;
        // The row count comes from the title arrays only; for an unknown type count stays 0.
        switch (currentType) {
            case TYPE_ADD:
                count = addTitles.length;
                break;
            case TYPE_FOLDER_OPTIONS:
                count = folderOptionsTitles.length;
                break;
            case TYPE_SELECTED_ELEMENTS_OPTIONS:
                count = selectedElementsOptionsTitles.length;
                break;
        }
        return count;
    }

    @Override
    public String getItem(int position) {
        String title = null;
        switch (currentType) {
            case TYPE_ADD:
                title = addTitles[position];
                break;
            case TYPE_FOLDER_OPTIONS:
                title = folderOptionsTitles[position];
                break;
            case TYPE_SELECTED_ELEMENTS_OPTIONS:
                title = selectedElementsOptionsTitles[position];
                break;
        }
        return title;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as the tag set below, so the view lookups
        // are skipped; a new row is inflated without attaching it to parent, because the list adds
        // it itself.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_popup, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        switch (currentType) {
            case TYPE_ADD:
                // -1 is the fallback getResourceId returns when the entry at this position holds
                // no resource reference.
                holder.icon.setImageResource(addIcons.getResourceId(position, -1));
                holder.title.setText(addTitles[position]);
                break;
            case TYPE_FOLDER_OPTIONS:
                holder.icon.setImageResource(folderOptionsIcons.getResourceId(position, -1));
                holder.title.setText(folderOptionsTitles[position]);
                break;
            case TYPE_SELECTED_ELEMENTS_OPTIONS:
                holder.icon.setImageResource(selectedElementsOptionsIcons.getResourceId(position, -1));
                holder.title.setText(selectedElementsOptionsTitles[position]);
                break;
        }
        return convertView;
    }

    private void setType(int type) {
        this.currentType = type;
        // Notifies observers so a list already showing the shared adapter redraws with the new
        // menu's rows.
        notifyDataSetChanged();
    }

    /**
     * Clearing instance makes the next getInstance build a fresh adapter with new TypedArrays;
     * this object's recycled arrays must not be read again.
     */
    public void destroy() {
        instance = null;
        addIcons.recycle();
        folderOptionsIcons.recycle();
        selectedElementsOptionsIcons.recycle();
    }

    /**
     * Holds a row's views so recycled rows skip the lookups; ButterKnife.bind fills icon and title
     * from the row by their ids.
     */
    static class ViewHolder {
        @BindView(R.id.popup_item_icon)
        ImageView icon;
        @BindView(R.id.popup_item_title)
        TextView title;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
