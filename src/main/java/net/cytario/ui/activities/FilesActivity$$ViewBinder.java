/*
 * Binds a FilesActivity to its inflated layout. bind looks up each required view by resource id in
 * the source and stores it in the activity's package-visible fields, casting it where the field
 * type is narrower than View. It attaches click and item-click listeners that forward to the
 * activity's handler methods, then reads the popup width dimension. Every view that gets a
 * listener is also recorded on an InnerUnbinder, which bind returns. Calling unbind on it clears
 * the listeners and the fields, and a second call throws. bind has to run after the layout is set,
 * because findRequiredView fails on any id that is not present.
 */
package net.cytario.ui.activities;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class FilesActivity$$ViewBinder<T extends FilesActivity>
        implements ViewBinder<T> {
    /**
     * The description string passed with each lookup names the field and/or handler method, so a
     * failed lookup or cast can report which binding broke; the text only feeds error messages.
     * The single local view is reused for every lookup, so each listener refers to target and
     * finder rather than to view.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so each listener-carrying view can be recorded
        // on it as soon as it is found; createUnbinder is protected so a subclass binder can
        // supply an unbinder that clears extra fields.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.files_toolbar_default,
                "field 'toolbarDefault'");
        target.toolbarDefault = view;
        view = finder.findRequiredView(source, R.id.files_toolbar_search,
                "field 'toolbarSearch'");
        target.toolbarSearch = view;
        view = finder.findRequiredView(source, R.id.files_search_field,
                "field 'searchField'");
        // castView checks the found View against the field's declared type, EditText here, so a
        // layout element of another kind fails during binding rather than at first use.
        target.searchField = finder.castView(view, R.id.files_search_field, "field 'searchField'");
        view = finder.findRequiredView(source, R.id.files_search_current_folder_selector,
                "field 'currentFolderSelector'");
        target.currentFolderSelector = view;
        view = finder.findRequiredView(source, R.id.files_search_all_cytario_selector,
                "field 'allCytaRioSelector'");
        target.allCytaRioSelector = view;
        view = finder.findRequiredView(source, R.id.files_drawer_layout,
                "field 'drawerLayout'");
        target.drawerLayout = finder.castView(view, R.id.files_drawer_layout, "field 'drawerLayout'");
        view = finder.findRequiredView(source, R.id.management_drawer_title_label,
                "field 'drawerTitle'");
        target.drawerTitle = finder.castView(view, R.id.management_drawer_title_label,
                "field 'drawerTitle'");
        view = finder.findRequiredView(source, R.id.management_drawer_subtitle_label,
                "field 'drawerSubtitle'");
        target.drawerSubtitle = finder.castView(view, R.id.management_drawer_subtitle_label,
                "field 'drawerSubtitle'");
        view = finder.findRequiredView(source, R.id.files_navigation_list,
                "field 'navigationList' and method 'setNavigationListClick'");
        target.navigationList = finder.castView(view, R.id.files_navigation_list, "field 'navigationList'");
        // The raw view is kept on the unbinder so unbind can remove the item listener without
        // relying on the activity's navigationList field.
        unbinder.navigationListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            AdapterView<?> p0,
                            View p1,
                            int p2,
                            long p3
                    ) {
                        // Only the clicked position is forwarded; the parent, row view and row id
                        // are dropped, so setNavigationListClick receives the same int that the
                        // activity compares with its screen constants.
                        target.setNavigationListClick(p2);
                    }
                });
        view = finder.findRequiredView(source, R.id.files_toolbar_title,
                "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.files_toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.files_toolbar_menu_button,
                "field 'toolbarMenuButton' and method 'onToolbarMenuButtonClick'");
        target.toolbarMenuButton = view;
        unbinder.menuButtonView = view;
        // DebouncingOnClickListener drops a click that arrives while a previous click is still
        // being handled, so a quick double tap runs onToolbarMenuButtonClick only once; every
        // button below uses it the same way.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onToolbarMenuButtonClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.files_toolbar_back_button,
                "field 'toolbarBackButton' and method 'onToolbarBackButtonClick'");
        target.toolbarBackButton = view;
        unbinder.backButtonView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onToolbarBackButtonClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.files_toolbar_cancel_button,
                "field 'toolbarCancelButton' and method 'onToolbarCancelButtonClick'");
        target.toolbarCancelButton = view;
        unbinder.cancelButtonView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onToolbarCancelButtonClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.files_toolbar_add_button,
                "field 'toolbarAddButton' and method 'onToolbarAddButtonClick'");
        target.toolbarAddButton = view;
        unbinder.addButtonView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // castParam converts the clicked View to the handler's parameter type,
                        // ImageButton, and the listener name and argument indexes it receives only
                        // serve the error message if that cast fails.
                        target.onToolbarAddButtonClick(
                                finder.castParam(p0, "doClick", 0, "onToolbarAddButtonClick", 0));
                    }
                });
        view = finder.findRequiredView(source, R.id.files_toolbar_search_button,
                "field 'toolbarSearchButton' and method 'onToolbarSearchButtonClick'");
        target.toolbarSearchButton = view;
        unbinder.searchButtonView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onToolbarSearchButtonClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.files_toolbar_popup_button,
                "field 'toolbarPopupButton' and method 'onToolbarPopupButtonClick'");
        target.toolbarPopupButton = view;
        unbinder.popupButtonView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onToolbarPopupButtonClick(
                                finder.castParam(p0, "doClick", 0, "onToolbarPopupButtonClick", 0));
                    }
                });
        view = finder.findRequiredView(source, R.id.files_toolbar_ok_button,
                "field 'toolbarOkButton' and method 'onToolbarOkButtonClick'");
        target.toolbarOkButton = view;
        unbinder.okButtonView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onToolbarOkButtonClick();
                    }
                });
        // No activity field receives this view; it is looked up only to attach the listener, so
        // the unbinder holds the only reference needed to remove it. The three views after it
        // follow the same pattern.
        view = finder.findRequiredView(source, R.id.files_search_back_button,
                "method 'onSearchBackButtonClick'");
        unbinder.searchBackButtonView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onSearchBackButtonClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.files_search_clear_button,
                "method 'onClearButtonClick'");
        unbinder.clearButtonView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClearButtonClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.files_search_current_folder,
                "method 'onCurrentFolderTabClick'");
        unbinder.currentFolderTabView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onCurrentFolderTabClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.files_search_all_cytario,
                "method 'onAllCytaRioTabClick'");
        unbinder.allCytaRioTabView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onAllCytaRioTabClick();
                    }
                });
        // The dimension is resolved through the source's context, so popupWidth is a whole number
        // of pixels for the current display rather than a density-independent value.
        Resources res = finder.getContext(source).getResources();
        target.popupWidth = res.getDimensionPixelSize(R.dimen.popup_width);
        return unbinder;
    }

    /**
     * This is the single point where the unbinder type is chosen; bind records views on whatever
     * this returns, so an override must still return an InnerUnbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target plus every view that received a listener. target doubles as the bound flag:
     * it is non-null from construction until the first unbind.
     */
    protected static class InnerUnbinder<T extends FilesActivity> implements Unbinder {
        View menuButtonView;
        View backButtonView;
        View cancelButtonView;
        View addButtonView;
        View searchButtonView;
        View popupButtonView;
        View okButtonView;
        View searchBackButtonView;
        View clearButtonView;
        View currentFolderTabView;
        View allCytaRioTabView;
        View navigationListView;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Being final, this method always wraps the per-field clearing with the null check and the
         * reset of target. A second call therefore throws IllegalStateException before any field
         * is touched.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are removed through the views stored on the unbinder, and each target field is
         * nulled after its listener is cleared. The last four views have no activity field, so
         * only their listeners are cleared. Any field added to bind needs a matching line here or
         * it stays set after unbinding.
         */
        protected void unbind(T target) {
            target.toolbarDefault = null;
            target.toolbarSearch = null;
            target.searchField = null;
            target.currentFolderSelector = null;
            target.allCytaRioSelector = null;
            target.drawerLayout = null;
            target.drawerTitle = null;
            target.drawerSubtitle = null;
            ((AdapterView<?>) navigationListView).setOnItemClickListener(null);
            target.navigationList = null;
            target.toolbarTitle = null;
            menuButtonView.setOnClickListener(null);
            target.toolbarMenuButton = null;
            backButtonView.setOnClickListener(null);
            target.toolbarBackButton = null;
            cancelButtonView.setOnClickListener(null);
            target.toolbarCancelButton = null;
            addButtonView.setOnClickListener(null);
            target.toolbarAddButton = null;
            searchButtonView.setOnClickListener(null);
            target.toolbarSearchButton = null;
            popupButtonView.setOnClickListener(null);
            target.toolbarPopupButton = null;
            okButtonView.setOnClickListener(null);
            target.toolbarOkButton = null;
            searchBackButtonView.setOnClickListener(null);
            clearButtonView.setOnClickListener(null);
            currentFolderTabView.setOnClickListener(null);
            allCytaRioTabView.setOnClickListener(null);
        }
    }
}
