/*
 * Supplies the rows of a navigation list from two resource arrays, one of titles and one of icons,
 * matched by position. getView reuses row views through a holder stored as the view tag and
 * highlights the row whose position equals currentItem. setCurrentItem changes that row and
 * redraws the list. destroy releases the icon array, after which getView must not run.
 */
package net.cytario.ui.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.cytario.R;

public class NavigationAdapter extends BaseAdapter {

    static class ViewHolder {

        @BindView(R.id.navigation_item_background)
        View background;
        @BindView(R.id.navigation_item_icon)
        ImageView icon;
        @BindView(R.id.navigation_item_title)
        TextView title;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private final String[] titles;
    /**
     * Read by position in getView, so it needs at least as many entries as titles.
     */
    private final TypedArray icons;
    private final LayoutInflater inflater;
    private final Context context;
    private int currentItem;

    public NavigationAdapter(Context c) {
        context = c;
        icons = context.getResources().obtainTypedArray(R.array.files_navigation_icons);
        titles = context.getResources().getStringArray(R.array.files_navigation_titles);
        inflater = LayoutInflater.from(context);
        // -1 matches no position, so no row starts highlighted.
        currentItem = -1;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public String getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A recycled row already carries its holder in the tag, set below when the row was first
        // inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_navigation, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.title.setText(titles[position]);
        // getResourceId yields -1 when the entry holds no resource.
        holder.icon.setImageResource(icons.getResourceId(position, -1));

        if (currentItem == position) {

            holder.background.setBackgroundColor(ContextCompat.getColor(context, R.color.list_selected_color));
            holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.color_primary_dark));
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.color_primary_dark));

        } else {

            holder.background.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.color_accent));
            holder.title.setTextColor(ContextCompat.getColor(context, android.R.color.black));
        }

        return convertView;
    }


    // The last navigation entry is the logout button
    public boolean isLogoutButton(int position) {
        // With five titles, only position 4 returns true.
        return position == titles.length - 1;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        currentItem = position;
        notifyDataSetChanged();
    }

    public void destroy() {
        // Recycling the TypedArray hands it back for reuse, so icons must not be read after this.
        icons.recycle();
    }
}
