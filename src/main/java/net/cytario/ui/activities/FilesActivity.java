/*
 * Drives the main signed-in screen: a navigation drawer, a toolbar whose buttons depend on the
 * shown screen and mode, and one fragment container. Screen changes from the drawer, from restored
 * state and from back handling all go through replaceFragment, which records currentFragment,
 * leaves search mode and recomputes the toolbar. The action mode (default, search or multiselect)
 * is held in currentActionMode and changed through setCurrentMode, which can also broadcast the
 * new mode. Popup choices and toolbar OK presses reach fragments as local broadcasts, while
 * search, uploads, billing and session work go to the injected FilesPresenter, which calls back
 * through the MvpView methods. A storage permission grant resumes an upload, a download or a URL
 * download depending on the request code and isUpload.
 */
package net.cytario.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.services.DownloadService;
import net.cytario.services.UrlDownloadService;
import net.cytario.ui.adapters.NavigationAdapter;
import net.cytario.ui.adapters.PopupAdapter;
import net.cytario.ui.dialogs.AddWhiteIpDialog;
import net.cytario.ui.dialogs.CreateFolderDialog;
import net.cytario.ui.dialogs.ServerErrorDialog;
import net.cytario.ui.fragments.AboutFragment;
import net.cytario.ui.fragments.ChangeEmailFragment;
import net.cytario.ui.fragments.ChangePasswordFragment;
import net.cytario.ui.fragments.DownloadedFragment;
import net.cytario.ui.fragments.MyFilesFragment;
import net.cytario.ui.fragments.PremiumFragment;
import net.cytario.ui.fragments.ProfileFragment;
import net.cytario.ui.fragments.SettingsFragment;
import net.cytario.ui.fragments.WhiteListIpsFragment;
import net.cytario.ui.interfaces.FilesListener;
import net.cytario.ui.presenters.FilesPresenter;
import net.cytario.utils.PermissionUtils;

import timber.log.Timber;

public class FilesActivity extends AppCompatActivity implements FilesListener, FilesPresenter.MvpView {

    /**
     * setNavigationListClick switches on the drawer click position directly, so 0 to 5 double as
     * drawer row positions. Only onRestoreInstanceState handles 6 to 9, and those screens are
     * shown through replaceFragment.
     */
    public static final int FRAGMENT_PROFILE = 0;

    public static final int FRAGMENT_MY_FILES = 1;

    public static final int FRAGMENT_DOWNLOADED = 2;

    public static final int FRAGMENT_PREMIUM = 3;

    public static final int FRAGMENT_SETTINGS = 4;

    /**
     * Selecting this value opens a logout confirmation and never calls replaceFragment, so
     * currentFragment is not set to it by this class.
     */
    public static final int FRAGMENT_LOGOUT = 5;

    public static final int FRAGMENT_CHANGE_EMAIL = 6;

    public static final int FRAGMENT_CHANGE_PASSWORD = 7;

    public static final int FRAGMENT_WHITE_LIST_IPS = 8;

    public static final int FRAGMENT_ABOUT = 9;

    /**
     * Held in currentActionMode; MODE_MULTISELECT is also sent as the action mode extra with every
     * selected-items popup broadcast.
     */
    public static final int MODE_DEFAULT = 1;

    public static final int MODE_SEARCH = 2;

    public static final int MODE_MULTISELECT = 3;

    /**
     * Key of the currentFragment value that onSaveInstanceState writes and onRestoreInstanceState
     * reads back.
     */
    public static final String ARG_CURRENT_FRAGMENT = "net.cytario.ui.activities.ARG_FRAGMENT";

    public static final String ARG_FRAGMENT_TO_SET = "net.cytario.ui.activities.ARG_FRAGMENT_TO_SET";

    /**
     * An incoming intent with this action opens the screen given in its ARG_FRAGMENT_TO_SET extra
     * once onCreate has run.
     */
    public static final String ACTION_SET_FRAGMENT = "net.cytario.ui.activities.ACTON_SET_FRAGMENT";

    @BindView(R.id.files_toolbar_default)
    View toolbarDefault;

    @BindView(R.id.files_toolbar_search)
    View toolbarSearch;

    @BindView(R.id.files_search_field)
    EditText searchField;

    @BindView(R.id.files_search_current_folder_selector)
    View currentFolderSelector;

    @BindView(R.id.files_search_all_cytario_selector)
    View allCytaRioSelector;

    @BindView(R.id.files_drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.management_drawer_title_label)
    TextView drawerTitle;

    @BindView(R.id.management_drawer_subtitle_label)
    TextView drawerSubtitle;

    @BindView(R.id.files_navigation_list)
    ListView navigationList;

    @BindView(R.id.files_toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.files_toolbar_menu_button)
    View toolbarMenuButton;

    @BindView(R.id.files_toolbar_back_button)
    View toolbarBackButton;

    @BindView(R.id.files_toolbar_cancel_button)
    View toolbarCancelButton;

    @BindView(R.id.files_toolbar_add_button)
    View toolbarAddButton;

    @BindView(R.id.files_toolbar_search_button)
    View toolbarSearchButton;

    @BindView(R.id.files_toolbar_popup_button)
    View toolbarPopupButton;

    @BindView(R.id.files_toolbar_ok_button)
    View toolbarOkButton;

    /**
     * Filled in pixels during binding and used as the content width of each toolbar popup.
     */
    @BindDimen(R.dimen.popup_width)
    int popupWidth;

    /**
     * Only set once onCreate has run the injection, so nothing may use it earlier.
     */
    @Inject
    FilesPresenter presenter;

    /**
     * Replaced on every showPopup, so onDestroy only destroys the most recent popup adapter.
     */
    private PopupAdapter popupAdapter;

    private Dialog downloadDialog;

    private NavigationAdapter navigationAdapter;

    /**
     * Only replaceFragment assigns this. It decides which toolbar buttons show, what back and the
     * toolbar OK and add buttons do, and it is saved across recreation.
     */
    private int currentFragment;

    private int currentActionMode;

    /**
     * Folder that uploads target; the presenter keeps it current through setCurrentFolderId.
     */
    private String currentFolderId;

    /**
     * Null or empty means the top folder level. Otherwise back goes up one folder and
     * showCancelButton shows the back button instead of the menu button.
     */
    private String parentFolderId;

    /**
     * Search scope used when the keyboard's search action fires; selectTab updates it.
     */
    private boolean isCurrentFolderTabSelected;

    /**
     * Held in a field so the permission result handler can start the same download after the
     * grant.
     */
    private String downloadUrl;

    /**
     * Both upload and program download share one permission request code, so this flag tells
     * onRequestPermissionsResult which of them to resume.
     */
    private boolean isUpload;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before binding, since every bound view is required and a missing
        // one makes bind fail.
        setContentView(R.layout.activity_files);

        ButterKnife.bind(this);

        // This injection fills presenter, and everything below that uses it depends on this call
        // coming first.
        RapidApplication.getComponent(this).inject(this);

        parentFolderId = null;
        currentActionMode = MODE_DEFAULT;
        isCurrentFolderTabSelected = true;
        isUpload = false;

        // Only the search action is consumed; any other editor action returns false so the field's
        // default handling still runs.
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.search(isCurrentFolderTabSelected, searchField);
                handled = true;
            }

            return handled;
        });

        // The view is attached before the first navigation call. The presenter can then call back
        // into initNavigationDrawerElements, which creates navigationAdapter, and
        // setNavigationListClick dereferences that adapter.
        presenter.onAttachView(this);
        presenter.initBilling(this);

        // After recreation the screen comes back through onRestoreInstanceState instead, so the
        // profile screen is opened only on a fresh start.
        if (savedInstanceState == null) {
            setNavigationListClick(FRAGMENT_PROFILE);
        }

        Intent catchIntent = getIntent();
        // getAction is null for a plain launch, so neither the download nor the set-fragment path
        // runs then.
        if (catchIntent.getAction() != null) {
            String action = catchIntent.getAction();
            if (action.equals(Intent.ACTION_VIEW)) {
                Uri data = catchIntent.getData();
                // Clearing the action on this intent object means a later getIntent() read in this
                // activity no longer sees ACTION_VIEW.
                catchIntent.setAction(null);
                // Stored in a field so the cancel handler can dismiss this same dialog.
                downloadDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.downloading_dialog_title)
                        .setMessage(getString(R.string.downloading_dialog_download,
                                data.toString()))
                        .setPositiveButton(R.string.downloading_dialog_ok, (dialog, which) -> {
                            // The URL is kept in a field because downloadFromUrl may have to wait
                            // for the permission result and then read it again.
                            downloadUrl = data.toString();
                            downloadFromUrl();
                        })
                        .setNegativeButton(R.string.downloading_dialog_cancel, (dialog, which) -> {
                            if (downloadDialog != null) {
                                downloadDialog.dismiss();
                            }
                        }).create();
                downloadDialog.show();
            } else if (action.equals(ACTION_SET_FRAGMENT)) {

                // A missing extra falls back to FRAGMENT_PROFILE.
                int fragment = catchIntent.getIntExtra(ARG_FRAGMENT_TO_SET, FRAGMENT_PROFILE);

                // On a fresh start this runs after the profile default, so the requested screen
                // replaces the profile.
                setNavigationListClick(fragment);
            }
        }
    }

    /**
     * Both adapters are created lazily, so either may still be null here. The presenter is
     * detached last, after the adapters are released.
     */
    @Override protected void onDestroy() {
        super.onDestroy();

        if (navigationAdapter != null) {
            navigationAdapter.destroy();
        }

        if (popupAdapter != null) {
            popupAdapter.destroy();
        }

        presenter.onDetachView();
    }

    /**
     * Runs after onCreate when a saved state exists. Screens 0 to 5 are rebuilt through the drawer
     * path. Screens 6 to 9 have no drawer case there, so they are rebuilt here with their own
     * titles.
     */
    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Bundle.getInt returns 0, which is FRAGMENT_PROFILE, when the key is absent.
        int restoredFragment = savedInstanceState.getInt(ARG_CURRENT_FRAGMENT);

        switch (restoredFragment) {
            case FRAGMENT_PROFILE:
            case FRAGMENT_MY_FILES:
            case FRAGMENT_DOWNLOADED:
            case FRAGMENT_PREMIUM:
            case FRAGMENT_SETTINGS:
            case FRAGMENT_LOGOUT:
                setNavigationListClick(restoredFragment);
                break;

            case FRAGMENT_CHANGE_EMAIL: {
                Fragment changeEmailFragment =
                        getSupportFragmentManager().findFragmentByTag(ChangeEmailFragment.TAG);
                // The fragment manager restores fragments under their tags, so the restored
                // instance is reused and a new one is made only when none was found. The three
                // cases below work the same way.
                if (changeEmailFragment == null) {
                    changeEmailFragment = new ChangeEmailFragment();
                }
                replaceFragment(changeEmailFragment, ChangeEmailFragment.TAG,
                        FRAGMENT_CHANGE_EMAIL);
                setToolbarTitle(R.string.change_email_change_email);
            }
            break;

            case FRAGMENT_CHANGE_PASSWORD: {
                Fragment changePasswordFragment =
                        getSupportFragmentManager().findFragmentByTag(ChangePasswordFragment.TAG);
                if (changePasswordFragment == null) {
                    changePasswordFragment = new ChangePasswordFragment();
                }
                replaceFragment(changePasswordFragment, ChangePasswordFragment.TAG,
                        FRAGMENT_CHANGE_PASSWORD);
                setToolbarTitle(R.string.change_password_change_password);
            }
            break;

            case FRAGMENT_WHITE_LIST_IPS: {
                Fragment whiteListIpsFragment =
                        getSupportFragmentManager().findFragmentByTag(WhiteListIpsFragment.TAG);
                if (whiteListIpsFragment == null) {
                    whiteListIpsFragment = new WhiteListIpsFragment();
                }
                replaceFragment(whiteListIpsFragment, WhiteListIpsFragment.TAG,
                        FRAGMENT_WHITE_LIST_IPS);
                setToolbarTitle(R.string.white_list_ips_title);
            }
            break;

            case FRAGMENT_ABOUT: {
                Fragment aboutFragment =
                        getSupportFragmentManager().findFragmentByTag(AboutFragment.TAG);
                if (aboutFragment == null) {
                    aboutFragment = new AboutFragment();
                }
                replaceFragment(aboutFragment, AboutFragment.TAG,
                        FRAGMENT_ABOUT);
                setToolbarTitle(R.string.about_application);
            }
            break;

            // Do nothing
            default:
                break;
        }

        setNavigationListClick(savedInstanceState.getInt(ARG_CURRENT_FRAGMENT));
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_CURRENT_FRAGMENT, currentFragment);
    }

    /**
     * Called by the presenter. It creates navigationAdapter, which setNavigationListClick and
     * setCurrentMode dereference, so it must run before either of them is first called.
     */
    @Override public void initNavigationDrawerElements(String email, String accountType) {
        // Set generic text to the drawer header elements
        drawerTitle.setText(email);
        drawerSubtitle.setText(accountType);

        // Initialize menu items on the drawer
        navigationAdapter = new NavigationAdapter(this);
        navigationList.setAdapter(navigationAdapter);
    }

    /**
     * NEW_TASK with CLEAR_TASK starts the initial profile screen in a fresh task and drops this
     * task's activities; finish also ends this instance.
     */
    @Override public void startInitialProfileActivity() {
        Intent intent = new Intent(this, InitialProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * A click on the already current item only closes the drawer. Example: from the profile screen
     * (current item 0), position 1 makes item 1 current, shows My files with its title and closes
     * the drawer. The logout row is never made current, so the highlight stays on the previous
     * screen while the dialog is open.
     */
    @Override
    @OnItemClick(R.id.files_navigation_list)
    public void setNavigationListClick(int position) {
        // Item already selected, only close the drawer
        if (position == navigationAdapter.getCurrentItem()) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // If not logout option selected
            if (!navigationAdapter.isLogoutButton(position)) {
                navigationAdapter.setCurrentItem(position);
            }

            switch (position) {
                case FRAGMENT_PROFILE: {
                    Fragment profileFragment =
                            getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG);
                    if (profileFragment == null) {
                        profileFragment = new ProfileFragment();
                    }
                    replaceFragment(profileFragment, ProfileFragment.TAG, position);
                    setToolbarTitle(R.string.files_profile);
                }
                break;

                case FRAGMENT_MY_FILES: {
                    Fragment myFilesFragment =
                            getSupportFragmentManager().findFragmentByTag(MyFilesFragment.TAG);
                    if (myFilesFragment == null) {
                        myFilesFragment = new MyFilesFragment();
                    }
                    replaceFragment(myFilesFragment, MyFilesFragment.TAG, position);
                    setToolbarTitle(R.string.files_my_files);
                }
                break;

                case FRAGMENT_DOWNLOADED: {
                    Fragment downloadedFragment =
                            getSupportFragmentManager().findFragmentByTag(DownloadedFragment.TAG);
                    if (downloadedFragment == null) {
                        downloadedFragment = new DownloadedFragment();
                    }
                    replaceFragment(downloadedFragment, DownloadedFragment.TAG, position);
                    setToolbarTitle(R.string.files_downloaded);
                }
                break;

                case FRAGMENT_PREMIUM: {
                    Fragment premiumFragment =
                            getSupportFragmentManager().findFragmentByTag(PremiumFragment.TAG);
                    if (premiumFragment == null) {
                        premiumFragment = new PremiumFragment();
                    }
                    replaceFragment(premiumFragment, PremiumFragment.TAG, position);
                    setToolbarTitle(R.string.files_premium);
                }
                break;

                case FRAGMENT_SETTINGS: {
                    Fragment settingsFragment =
                            getSupportFragmentManager().findFragmentByTag(SettingsFragment.TAG);
                    if (settingsFragment == null) {
                        settingsFragment = new SettingsFragment();
                    }
                    replaceFragment(settingsFragment, SettingsFragment.TAG, position);
                    setToolbarTitle(R.string.files_settings);
                }
                break;

                case FRAGMENT_LOGOUT: {
                    // Create a logout confirm dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(this)
                            .setTitle(R.string.logout_dialog_logout)
                            .setMessage(R.string.logout_dialog_question)
                            .setPositiveButton(R.string.logout_dialog_logout,
                                    (dialog, which) -> {
                                        // The token is cleared before the login screen starts.
                                        // CLEAR_TOP with NEW_TASK together with finish removes
                                        // this activity from the stack.
                                        presenter.clearToken();
                                        // Return to login form
                                        Intent intent = new Intent(this,
                                                InitialProfileActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    })
                            .setNegativeButton(R.string.logout_dialog_cancel, null);

                    // The negative button has a null listener, so pressing it only dismisses the
                    // dialog and nothing changes.
                    builder.create().show();
                }
                break;

                // Do nothing
                default:
                    break;
            }

            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @OnClick(R.id.files_search_back_button)
    void onSearchBackButtonClick() {
        showSearchPanel(false);
        presenter.hideKeyboard(searchField);
    }

    @OnClick(R.id.files_search_clear_button)
    void onClearButtonClick() {
        searchField.setText("");
    }

    @OnClick(R.id.files_search_current_folder)
    void onCurrentFolderTabClick() {
        // selectTab reruns the search at once with the new scope, so switching tabs refreshes the
        // results without another keyboard action.
        selectTab(true);
    }

    @OnClick(R.id.files_search_all_cytario)
    void onAllCytaRioTabClick() {
        selectTab(false);
    }

    /**
     * Toolbar main actions.
     */
    @OnClick(R.id.files_toolbar_menu_button)
    void onToolbarMenuButtonClick() {
        drawerLayout.openDrawer(Gravity.START);
    }

    @OnClick(R.id.files_toolbar_back_button)
    void onToolbarBackButtonClick() {
        // Back order: leave multiselect first, then go up one folder level while a parent exists,
        // and otherwise return to settings.
        if (currentFragment == FRAGMENT_MY_FILES &&
                currentActionMode == MODE_MULTISELECT) {
            setCurrentMode(MODE_DEFAULT, true);
        } else if (!TextUtils.isEmpty(parentFolderId) &&
                currentFragment == FRAGMENT_MY_FILES) {

            presenter.goToPreviousFolder();
        } else {
            // Set settings fragment
            replaceFragment(new SettingsFragment(), SettingsFragment.TAG, FRAGMENT_SETTINGS);
            setToolbarTitle(R.string.files_settings);
        }
    }

    @OnClick(R.id.files_toolbar_cancel_button)
    void onToolbarCancelButtonClick() {
        cancelMoveAction();
    }

    @OnClick(R.id.files_toolbar_add_button)
    void onToolbarAddButtonClick(ImageButton button) {
        // Only My files and the white-list screen react; invalidateToolbarButtons hides this
        // button on every other screen.
        if (currentFragment == FRAGMENT_MY_FILES) {
            // Popup to add items to the folder
            showPopup(button, PopupAdapter.TYPE_ADD);
        } else if (currentFragment == FRAGMENT_WHITE_LIST_IPS) {
            // Show dialog to add ip address
            DialogFragment addIpDialogFragment = AddWhiteIpDialog.newInstance();
            addIpDialogFragment.show(getSupportFragmentManager(),
                    AddWhiteIpDialog.TAG);
        }
    }

    @OnClick(R.id.files_toolbar_search_button)
    void onToolbarSearchButtonClick() {
        showSearchPanel(true);
    }

    @OnClick(R.id.files_toolbar_popup_button)
    void onToolbarPopupButtonClick(ImageButton button) {
        // Popup of folder actions, or of selected items actions
        if (currentActionMode == MODE_DEFAULT) {
            showPopup(button, PopupAdapter.TYPE_FOLDER_OPTIONS);
        } else {
            showPopup(button, PopupAdapter.TYPE_SELECTED_ELEMENTS_OPTIONS);
        }
    }

    @OnClick(R.id.files_toolbar_ok_button)
    void onToolbarOkButtonClick() {
        // The OK button is only made visible on these two screens. Its press is passed on as a
        // broadcast for the shown fragment to act on.
        if (currentFragment == FRAGMENT_CHANGE_PASSWORD) {
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent("net.cytario.ui.fragments.ACTION_CHANGE_PASSWORD"));
        } else if (currentFragment == FRAGMENT_CHANGE_EMAIL) {
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent("net.cytario.ui.fragments.ACTION_CHANGE_EMAIL"));
        }
    }

    /**
     * Only broadcasts the cancel; the toolbar changes once showCancelButton is called back.
     */
    private void cancelMoveAction() {
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("net.cytario.ui.fragments.ACTION_CANCEL_COPY_MOVE"));
    }

    /**
     * mode chooses the popup contents: TYPE_ADD adds items, TYPE_FOLDER_OPTIONS holds folder
     * actions, TYPE_SELECTED_ELEMENTS_OPTIONS holds actions on selected items. Item positions map
     * by index to the actions below, so the order of the rows inside PopupAdapter must match these
     * switches. TYPE_ADD cases return early and send no broadcast.
     */
    private void showPopup(ImageButton button, int mode) {
        // A null anchor shows no popup and leaves popupAdapter as it was.
        if (button != null) {
            // Kept in a field so onDestroy can release it.
            popupAdapter = PopupAdapter.getInstance(this, mode);

            ListPopupWindow listPopupWindow = new ListPopupWindow(this);
            // A modal popup takes touches outside itself to dismiss, so they don't reach the views
            // underneath.
            listPopupWindow.setModal(true);
            listPopupWindow.setAdapter(popupAdapter);
            listPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
                // Starts with no action; a position that no case matches in the folder or
                // selected-items modes is broadcast without one.
                Intent intent = new Intent();
                if (mode == PopupAdapter.TYPE_ADD) {
                    switch (position) {
                        case 0:
                            // if we have permission read/write files on SDCard
                            if (PermissionUtils.checkExternalStoragePermission(this)) {
                                // Show local filesystem files chooser
                                presenter.uploadFileFromDevice(this, currentFolderId);
                            } else {
                                isUpload = true;
                                // This request code means storage permission for upload or download.
                                // isUpload tells the result handler which of the two to resume.
                                PermissionUtils.requestPermission(this, PermissionUtils.PROGRAM_DOWNLOAD_REQUEST_CODE);
                            }
                            listPopupWindow.dismiss();
                            return;
                        case 1:
                            presenter.uploadFileFromCamera(this, currentFolderId);
                            listPopupWindow.dismiss();
                            return;
                        case 2:
                            DialogFragment createFolderDialogFragment = CreateFolderDialog.newInstance();
                            createFolderDialogFragment.show(getSupportFragmentManager(),
                                    CreateFolderDialog.TAG);
                            listPopupWindow.dismiss();
                            return;

                        default:
                            break;
                    }
                } else if (mode == PopupAdapter.TYPE_FOLDER_OPTIONS) {
                    switch (position) {
                        case 0:
                            intent.setAction("net.cytario.ui.fragments.ACTION_FOLDER_SORTING");
                            break;
                        case 1:
                            intent.setAction("net.cytario.ui.fragments.ACTION_FOLDER_SHARE_LINK");
                            break;
                        case 2:
                            intent.setAction("net.cytario.ui.fragments.ACTION_FOLDER_REFRESH");
                            break;

                        default:
                            break;
                    }
                } else if (mode == PopupAdapter.TYPE_SELECTED_ELEMENTS_OPTIONS) {
                    switch (position) {
                        case 0:
                            intent.setAction("net.cytario.ui.fragments.ACTION_ITEM_MOVE");
                            break;
                        case 1:
                            intent.setAction("net.cytario.ui.fragments.ACTION_ITEM_DOWNLOAD");
                            break;
                        case 2:
                            intent.setAction("net.cytario.ui.fragments.ACTION_ITEM_SHARE_LINK");
                            break;
                        case 3:
                            intent.setAction("net.cytario.ui.fragments.ACTION_DELETE_MULTISELECT");
                            break;

                        default:
                            break;
                    }
                    // Added for every selected-items position, so receivers learn that the action
                    // comes from multiselect.
                    intent.putExtra("net.cytario.ui.dialogs.ARG_ACTION_MODE", MODE_MULTISELECT);
                }

                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                listPopupWindow.dismiss();
            });
            listPopupWindow.setAnchorView(button);
            // The width comes from the bound dimension and the height wraps the rows, so the popup
            // is as tall as its item count.
            listPopupWindow.setContentWidth(popupWidth);
            listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            listPopupWindow.show();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Only the first result is checked. An empty array, which a cancelled request returns,
        // counts as a denial and shows the toast whatever the request code. Example: after the add
        // popup sets isUpload, a grant resumes the device upload into currentFolderId.
        if (grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case PermissionUtils.PROGRAM_DOWNLOAD_REQUEST_CODE:
                    // Request to read/write files on SDCard
                    if (isUpload) {
                        presenter.uploadFileFromDevice(this, currentFolderId);
                    } else {
                        startDownload();
                    }
                    break;
                case PermissionUtils.URL_DOWNLOAD_REQUEST_CODE:
                    //Download from url
                    downloadFromUrl();
                    break;
            }
        } else {
            Toast.makeText(this,
                    R.string.files_external_storage_permission_denied,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The presenter sees each result first; only results it doesn't handle reach super, which
     * passes them on to the fragments.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!presenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Set after the first back press; a second press within the delay finishes the activity
    private boolean mNeedCloseApp = false;

    @Override public void onBackPressed() {
        // The checks run in priority order and only the first match acts. Drawer, search and
        // multiselect close before any navigation. A pending move is cancelled only at the top
        // folder level; inside a subfolder, back goes up a level first.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            // If navigation drawer is opened, close it
            drawerLayout.closeDrawer(Gravity.START);
        } else if (currentActionMode == MODE_SEARCH) {
            // If search mode is enabled, close it
            showSearchPanel(false);
        } else if (currentActionMode == MODE_MULTISELECT) {
            // If multiselect mode is enabled, close it
            setCurrentMode(MODE_DEFAULT, true);
        } else if (toolbarCancelButton.getVisibility() == View.VISIBLE &&
                TextUtils.isEmpty(parentFolderId)) {
            // If cancel move action is active, close it
            cancelMoveAction();
        } else if ((currentFragment == FRAGMENT_CHANGE_EMAIL) ||
                (currentFragment == FRAGMENT_CHANGE_PASSWORD) ||
                (currentFragment == FRAGMENT_WHITE_LIST_IPS) ||
                (currentFragment == FRAGMENT_ABOUT)) {
            // Set settings fragment
            replaceFragment(new SettingsFragment(), SettingsFragment.TAG, FRAGMENT_SETTINGS);
            setToolbarTitle(R.string.files_settings);
        } else if (!TextUtils.isEmpty(parentFolderId) &&
                currentFragment == FRAGMENT_MY_FILES) {

            presenter.goToPreviousFolder();
        } else {
            if (!mNeedCloseApp) {
                mNeedCloseApp = true;
                // The Handler runs on the main thread and resets the flag after 2000 ms. A second
                // press inside that window finishes the activity, while a later one just shows the
                // toast again.
                new Handler().postDelayed(() -> mNeedCloseApp = false, 2000);
                Toast.makeText(this,
                        getString(R.string.files_second_tap_will_minimize_app),
                        Toast.LENGTH_SHORT).show();
            } else {
                // The default action
                finish();
            }
        }
    }

    /**
     * The order matters. currentFragment is set before showSearchPanel, so that setCurrentMode and
     * invalidateToolbarButtons see the new screen. The toolbar is recomputed right after commit,
     * which applies the fragment change later rather than at once.
     */
    @Override public void replaceFragment(Fragment fragment, String tag, int currentFragment) {
        presenter.sendPurchaseToServerIfNeed();

        Timber.i("fragment = %s", currentFragment);
        this.currentFragment = currentFragment;
        showSearchPanel(false);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.files_fragment_container, fragment, tag);
        ft.commit();

        invalidateToolbarButtons();
    }

    @Override public void setToolbarTitle(@StringRes int title) {
        toolbarTitle.setText(title);
    }

    @Override public void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
    }

    /**
     * Reapplying showCancelButton with the current cancel visibility swaps the menu and back
     * buttons for the new level and keeps a pending move's cancel button. Example: a non-empty id
     * with cancel hidden gives menu GONE and back VISIBLE.
     */
    @Override public void setParentFolderId(String id) {
        parentFolderId = id;
        // Refresh toolbar navigation buttons for the new folder level
        showCancelButton(toolbarCancelButton.getVisibility() == View.VISIBLE);
    }

    @Override public void setCurrentFolderId(String id) {
        this.currentFolderId = id;
    }

    /**
     * The broadcast goes out only when the drawer's current item is My files, so other screens
     * never receive a mode change.
     */
    @Override public void setCurrentMode(int mode, boolean sendBroadcast) {
        if (sendBroadcast) {
            // Notify the MyFilesFragment about the new action mode
            if (navigationAdapter.getCurrentItem() == FRAGMENT_MY_FILES) {
                Intent intent = new Intent("net.cytario.ui.fragments.ACTION_CHANGE_MODE");
                intent.putExtra("net.cytario.ui.dialogs.ARG_ACTION_MODE", mode);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }

        // In My files a pending move keeps its cancel button through search and multiselect, and
        // back in the default mode a subfolder gets its back button again.
        boolean isCancelShown = toolbarCancelButton.getVisibility() == View.VISIBLE;
        // isCancelShown was read before invalidateToolbarButtons hides every button. Example:
        // entering multiselect during a move shows popup and back, then restores the cancel
        // button.
        currentActionMode = mode;
        invalidateToolbarButtons();
        if (currentFragment == FRAGMENT_MY_FILES) {
            if (mode == MODE_DEFAULT) {
                showCancelButton(isCancelShown);
            } else {
                toolbarCancelButton.setVisibility(isCancelShown ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * When hiding, parentFolderId chooses the button: empty shows menu, non-empty shows back. When
     * showing, cancel replaces both of them.
     */
    @Override public void showCancelButton(boolean show) {
        // Show or hide toolbar cancel or main buttons depending on the cancel mode visibility
        if (!show) {
            toolbarMenuButton
                    .setVisibility(TextUtils.isEmpty(parentFolderId) ? View.VISIBLE : View.GONE);
            toolbarBackButton
                    .setVisibility(TextUtils.isEmpty(parentFolderId) ? View.GONE : View.VISIBLE);
            toolbarCancelButton.setVisibility(View.GONE);
        } else {
            toolbarMenuButton.setVisibility(View.GONE);
            toolbarBackButton.setVisibility(View.GONE);
            toolbarCancelButton.setVisibility(View.VISIBLE);
        }
    }

    @Override public void checkSession(int status, Runnable callback) {
        presenter.reLogin(status, callback);
    }

    @Override public void showServerErrorDialog(String errorBody, int status) {
        // The status goes to the presenter's session check with no callback; the error dialog is
        // shown whatever that check does.
        checkSession(status, null);

        DialogFragment dialog = ServerErrorDialog.newInstance(errorBody);
        dialog.show(getSupportFragmentManager(), ServerErrorDialog.TAG);
    }

    @Override public void showServerErrorDialog(Throwable throwable) {
        // show throws IllegalStateException when the activity can no longer commit fragments, such
        // as after its state was saved. The error is logged, not rethrown, so a late failure does
        // not crash the screen.
        try {
            DialogFragment dialog = ServerErrorDialog.newInstance(throwable);
            dialog.show(getSupportFragmentManager(), ServerErrorDialog.TAG);
        } catch (IllegalStateException exception) {
            Timber.e(exception, "cannot show dialog %s", throwable.getMessage());
        }
    }

    private void showSearchPanel(boolean show) {
        // The mode is set first so the toolbar buttons are recomputed for it, then the default and
        // search toolbars are swapped. Closing also clears the query and hides the keyboard.
        setCurrentMode(show ? MODE_SEARCH : MODE_DEFAULT, true);

        toolbarDefault.setVisibility(show ? View.GONE : View.VISIBLE);
        toolbarSearch.setVisibility(!show ? View.GONE : View.VISIBLE);

        if (!show) {
            searchField.setText("");
            presenter.hideKeyboard(searchField);
        } else {
            presenter.showKeyboard();
        }
    }

    /**
     * Hides all buttons, then shows those for currentFragment and, on My files, for
     * currentActionMode. Cancel always ends hidden, so callers restore it themselves. Example: My
     * files in search mode shows only popup and back.
     */
    private void invalidateToolbarButtons() {
        // Hide all
        toolbarMenuButton.setVisibility(View.GONE);
        toolbarBackButton.setVisibility(View.GONE);
        toolbarCancelButton.setVisibility(View.GONE);
        toolbarAddButton.setVisibility(View.GONE);
        toolbarSearchButton.setVisibility(View.GONE);
        toolbarPopupButton.setVisibility(View.GONE);
        toolbarOkButton.setVisibility(View.GONE);

        switch (currentFragment) {
            case FRAGMENT_PROFILE:
            case FRAGMENT_DOWNLOADED:
            case FRAGMENT_PREMIUM:
            case FRAGMENT_SETTINGS:
                // Show menu button
                toolbarMenuButton.setVisibility(View.VISIBLE);
                break;

            case FRAGMENT_MY_FILES:
                // Show menu popup button
                toolbarPopupButton.setVisibility(View.VISIBLE);
                if (currentActionMode == MODE_DEFAULT) {
                    toolbarMenuButton.setVisibility(View.VISIBLE);
                    // Show add folder button
                    toolbarAddButton.setVisibility(View.VISIBLE);
                    // Show search button
                    toolbarSearchButton.setVisibility(View.VISIBLE);
                } else {
                    toolbarBackButton.setVisibility(View.VISIBLE);
                }
                break;

            case FRAGMENT_CHANGE_EMAIL:
            case FRAGMENT_CHANGE_PASSWORD:
                toolbarBackButton.setVisibility(View.VISIBLE);
                toolbarOkButton.setVisibility(View.VISIBLE);
                break;

            case FRAGMENT_WHITE_LIST_IPS:
                toolbarBackButton.setVisibility(View.VISIBLE);
                toolbarAddButton.setVisibility(View.VISIBLE);
                break;

            case FRAGMENT_ABOUT:
                toolbarBackButton.setVisibility(View.VISIBLE);
                break;

            // Do nothing
            default:
                break;
        }
    }

    /**
     * Different list actions for MyFiles fragment
     */
    @Override public void downloadFiles() {
        // Check write permission and start the download
        isUpload = false;
        // isUpload was cleared first, so a permission grant resumes the download rather than an
        // upload.
        if (PermissionUtils.checkExternalStoragePermission(this)) {
            startDownload();
        } else {
            PermissionUtils.requestPermission(this, PermissionUtils.PROGRAM_DOWNLOAD_REQUEST_CODE);
        }
    }

    private void downloadFromUrl() {
        // If permission is missing, the permission result resumes with the same stored downloadUrl.
        if (PermissionUtils.checkExternalStoragePermission(this)) {
            // Download
            Intent downloadIntent = new Intent(this, UrlDownloadService.class);
            downloadIntent.putExtra(UrlDownloadService.ARG_URL, downloadUrl);
            Timber.i("starting service");
            startService(downloadIntent);
        } else {
            PermissionUtils.requestPermission(this, PermissionUtils.URL_DOWNLOAD_REQUEST_CODE);
        }
    }

    @Override public void reloadSubtitle(boolean isPremium) {
        // Set label of account type
        int accountType =
                isPremium ? R.string.files_account_type_premium :
                        R.string.files_account_type_free;

        // The account type label is formatted into the string resource, replacing the subtitle
        // that initNavigationDrawerElements set.
        drawerSubtitle.setText(String.format(getResources()
                        .getString(R.string.files_account_type),
                getString(accountType)));
    }

    private void selectTab(boolean isCurrentFolder) {
        // The search runs with the new scope before the flag is updated; the selector underline
        // then marks the chosen tab.
        presenter.search(isCurrentFolder, searchField);
        isCurrentFolderTabSelected = isCurrentFolder;
        currentFolderSelector.setVisibility(isCurrentFolder ? View.VISIBLE : View.GONE);
        allCytaRioSelector.setVisibility(!isCurrentFolder ? View.VISIBLE : View.GONE);
    }

    /**
     * DownloadService is started with no extras, so nothing about what to download is passed from
     * here.
     */
    private void startDownload() {
        // Download
        startService(new Intent(this, DownloadService.class));
    }
}
