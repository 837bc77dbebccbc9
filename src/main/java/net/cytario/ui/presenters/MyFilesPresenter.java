/*
 * Drives a file-browser screen. It fetches a folder's contents from the server, replaces that
 * folder's cached child rows in the local folder and file tables, then builds the list from those
 * tables into MyFilesAdapter. User actions arrive as local broadcasts, and the receiver set up in
 * registerReceiver dispatches them to search, folder creation, rename, download, share, delete and
 * a two-step copy/move flow. currentFolder is shared state that almost every handler reads:
 * initList sets it after a load, and it is saved and restored across recreation through a Bundle.
 * onAttachView has to run before any broadcast can be handled, and onDetachView unregisters the
 * receiver. Server and database work runs as Rx subscriptions handed to addSubscription.
 */
package net.cytario.ui.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.database.DbUtils;
import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.BaseModel;
import net.cytario.database.models.DownloadFile;
import net.cytario.database.models.File;
import net.cytario.database.models.Folder;
import net.cytario.server.AppServerApi;
import net.cytario.server.models.BaseObject;
import net.cytario.server.models.FileObject;
import net.cytario.server.models.FilesObject;
import net.cytario.server.models.FolderObject;
import net.cytario.server.models.ResultObject;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.adapters.MyFilesAdapter;
import net.cytario.ui.dialogs.ActionDialog;
import net.cytario.utils.FFUtils;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.ServerApiThrowable;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;
import org.parceler.Parcels;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import timber.log.Timber;

public class MyFilesPresenter
        extends FragmentPresenter<MyFilesPresenter.MvpView> {

    /**
     * Callbacks the presenter uses to drive the screen. It calls them from receiver cases and from
     * Rx result handlers.
     */
    public interface MvpView {
        void showProgress();

        void showSortingByDialog(String sortDirection, String sortColumn);

        void showReloadButton();

        void showEmptyView(boolean isEmpty);

        void showCopyMovePanel(boolean isShow);

        void showDeleteMultiSelectDialog();
    }

    /**
     * Keys for intent extras that the receiver reads, or that callers put on ACTION_* broadcasts.
     * ARG_ACTION_MODE holds a FilesActivity mode value.
     */
    public static final String ARG_ACTION_MODE = "net.cytario.ui.dialogs.ARG_ACTION_MODE";
    public static final String ARG_ID = "net.cytario.ui.dialogs.ARG_ID";
    public static final String ARG_NAME = "net.cytario.ui.dialogs.ARG_NAME";
    public static final String ARG_MESSAGE = "net.cytario.ui.dialogs.ARG_MESSAGE";
    public static final String ARG_IS_FILE = "net.cytario.ui.dialogs.ARG_IS_FILE";
    public static final String ARG_SORT_COLUMN = "net.cytario.ui.dialogs.ARG_SORT_COLUMN";
    public static final String ARG_SORT_DIRECTION = "net.cytario.ui.dialogs.ARG_SORT_DIRECTION";
    public static final String ARG_IS_CURRENT_FOLDER_TAB = "net.cytario.ui.dialogs.ARG_IS_CURRENT_FOLDER_TAB";
    public static final String ARG_ITEMS = "net.cytario.ui.dialogs.ARG_ITEMS";

    /**
     * Each ACTION_* string is added to the IntentFilter in registerReceiver and matches one case
     * of the receiver's switch. Any other action is never delivered.
     */
    public static final String ACTION_FOLDER_NEW = "net.cytario.ui.fragments.ACTION_FOLDER_NEW";
    public static final String ACTION_FOLDER_SORTING = "net.cytario.ui.fragments.ACTION_FOLDER_SORTING";
    public static final String ACTION_FOLDER_SORTING_UPDATE = "net.cytario.ui.fragments.ACTION_FOLDER_SORTING_UPDATE";
    public static final String ACTION_FOLDER_SHARE_LINK = "net.cytario.ui.fragments.ACTION_FOLDER_SHARE_LINK";
    public static final String ACTION_FOLDER_REFRESH = "net.cytario.ui.fragments.ACTION_FOLDER_REFRESH";
    public static final String ACTION_ITEM_DELETE = "net.cytario.ui.fragments.ACTION_ITEM_DELETE";
    public static final String ACTION_DELETE_MULTISELECT = "net.cytario.ui.fragments.ACTION_DELETE_MULTISELECT";
    public static final String ACTION_ITEM_MOVE = "net.cytario.ui.fragments.ACTION_ITEM_MOVE";
    public static final String ACTION_ITEM_RENAME = "net.cytario.ui.fragments.ACTION_ITEM_RENAME";
    public static final String ACTION_ITEM_DOWNLOAD = "net.cytario.ui.fragments.ACTION_ITEM_DOWNLOAD";
    public static final String ACTION_ITEM_SHARE_LINK = "net.cytario.ui.fragments.ACTION_ITEM_SHARE_LINK";
    public static final String ACTION_GO_TO_PREVIOUS_FOLDER = "net.cytario.ui.fragments.ACTION_GO_TO_PREVIOUS_FOLDER";
    public static final String ACTION_CANCEL_COPY_MOVE = "net.cytario.ui.fragments.ACTION_CANCEL_COPY_MOVE";
    public static final String ACTION_ERROR = "net.cytario.ui.fragments.ACTION_ERROR";
    public static final String ACTION_CHANGE_MODE = "net.cytario.ui.fragments.ACTION_CHANGE_MODE";
    public static final String ACTION_SEARCH = "net.cytario.ui.fragments.ACTION_SEARCH";
    public static final String ARG_FOLDER_ID = "net.cytario.ui.fragments.ARG_FOLDER_ID";
    public static final String ARG_FOLDER = "net.cytario.ui.fragments.ARG_FOLDER";

    /**
     * getCurrentFolder always asks for offset 0 with this limit, so only the first page of a
     * folder is ever requested.
     */
    private static final int ELEMENTS_PER_PAGE = 200;

    private final AppServerApi serverApi;
    private final LocalStorage localStorage;
    private final DataTable<Folder> foldersTable;
    private final DataTable<File> filesTable;
    private final DataTable<DownloadFile> downloadsTable;
    private final DbUtils dbUtils;

    private MyFilesAdapter adapter;

    private BroadcastReceiver eventsReceiver;

    /**
     * Set only by initList and onRestoreInstanceState. It stays null until the first folder loads,
     * and while it is null the receiver ignores every broadcast.
     */
    private Folder currentFolder;

    private static final int PRIVATE_MODE = 0;

    private static final int PUBLIC_MODE = 1;

    // MODE_DEFAULT - folder content, MODE_SEARCH - search results, MODE_MULTISELECT - multi-select
    private int currentActionMode;

    /**
     * Set by ACTION_SEARCH and reused by search() when reloadList or a session retry runs it
     * again.
     */
    private String searchWord;

    /**
     * When true, search() scopes the query to currentFolder's id; otherwise it passes a null
     * folder id.
     */
    private boolean searchCurrentFolderTab;

    /**
     * The pending copy/move selection. It is non-null from itemsMoveAction until cancelMoveAction,
     * and copyItems/moveItems read it without a null check.
     */
    private List<Item> actionItems;

    /**
     * Kept apart from the other subscriptions so that each initList call can remove the previous
     * local query before starting a new one.
     */
    private Subscription initListSubscription;

    /**
     * All collaborators are injected, and the adapter and receiver are not created until
     * onAttachView.
     */
    @Inject
    public MyFilesPresenter(final Context context, final AppServerApi serverApi, final LocalStorage localStorage,
                            final DataTable<Folder> foldersTable, final DataTable<File> filesTable,
                            final DataTable<DownloadFile> downloadsTable, final DbUtils dbUtils) {
        super(context);
        this.serverApi = serverApi;
        this.localStorage = localStorage;
        this.foldersTable = foldersTable;
        this.filesTable = filesTable;
        this.downloadsTable = downloadsTable;
        this.dbUtils = dbUtils;
    }

    /**
     * A minimal reference to a file or folder. getIds splits a list of these by isFile, so each
     * operation can send files and folders to their own endpoints.
     */
    @Parcel
    public static class Item {
        public String id;

        public boolean isFile;

        /**
         * Parceler rebuilds Item through this constructor, which is why the parcel reader passes
         * id and isFile as constructor arguments.
         */
        @ParcelConstructor
        public Item(final String id, final boolean isFile) {
            this.id = id;
            this.isFile = isFile;
        }
    }

    /**
     * Every attach starts in folder-content mode (MODE_DEFAULT) and registers the broadcast
     * receiver. onDetachView must unregister it to avoid duplicate receivers.
     */
    @Override
    public void onAttachView(final MvpView mvpView, final Fragment fragment, final View rootView) {
        super.onAttachView(mvpView, fragment, rootView);

        currentActionMode = FilesActivity.MODE_DEFAULT;

        // The adapter starts with no data; initAdapter fills it later with either a folder listing
        // or search results.
        adapter = new MyFilesAdapter(fragment.getContext(), null);
        adapter.setOnItemEventListener(new MyFilesAdapter.OnItemEventListener() {
            @Override
            public void onItemClick(final BaseModel element) {
                // Only folders react to a tap: the folder's id is fetched fresh from the server,
                // and taps on files are ignored.
                if (element instanceof Folder) {
                    getCurrentFolder(element.getId(), false);
                }
            }

            @Override
            public void onItemLongClick(final BaseModel element) {
                // Long-press does not enter multi-select while showing search results (MODE_SEARCH).
                if (currentActionMode != FilesActivity.MODE_SEARCH) {
                    setMultiSelectMode(true);
                }
            }

            @Override
            public void onItemPopupClick(final BaseModel element) {
                final DialogFragment dialog = getPopupDialog(element);
                dialog.show(fragment.getActivity().getSupportFragmentManager(), ActionDialog.TAG);
            }

            @Override
            public void onCancelMultiSelectMode(final boolean isMultiSelect) {
                // The flag is inverted, so a callback with true leaves multi-select and false
                // enters it.
                setMultiSelectMode(!isMultiSelect);
                updateTitle();
            }

            @Override
            public void updateMultiSelectTitle(final int size) {
                // size + "" turns the count into a String for the format argument, so 3 selected
                // items show the resource text with "3".
                filesListener.setToolbarTitle(context.getString(R.string.my_files_selected_s, size + ""));
            }
        });

        registerReceiver();
    }

    /**
     * Needs a Bundle written by onSaveInstanceState after a folder had loaded. isRotate true lets
     * getCurrentFolder rebuild from the local tables without a server request.
     */
    public void onRestoreInstanceState(final Bundle savedState) {
        currentFolder = Parcels.unwrap(savedState.getParcelable(ARG_FOLDER));
        getCurrentFolder(currentFolder.getId(), true);
    }

    public void onSaveInstanceState(final Bundle outState) {
        outState.putParcelable(ARG_FOLDER, Parcels.wrap(currentFolder));
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.unregisterReceiver(eventsReceiver);
    }

    public MyFilesAdapter getAdapter() {
        return adapter;
    }

    /**
     * The last flag is true for files and false for folders. Any element that is not a File is
     * cast to Folder.
     */
    private DialogFragment getPopupDialog(final BaseModel element) {
        final DialogFragment dialog;
        if (element instanceof File) {
            final File file = (File) element;
            dialog = ActionDialog.newInstance(file.getId(), file.getName(),
                    FFUtils.getInstance(context).getFileDescription(file), true);
        } else {
            final Folder folder = (Folder) element;
            dialog = ActionDialog.newInstance(folder.getId(), folder.getName(),
                    FFUtils.getInstance(context).getFolderDescription(folder), false);
        }
        return dialog;
    }

    private void registerReceiver() {
        eventsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Almost every case reads currentFolder, so all broadcasts are dropped until a
                // folder has loaded.
                if (currentFolder == null) {
                    return;
                }
                switch (intent.getAction()) {
                    case ACTION_SEARCH:
                        searchCurrentFolderTab = intent.getBooleanExtra(ARG_IS_CURRENT_FOLDER_TAB, false);
                        searchWord = intent.getStringExtra(ARG_NAME);
                        search();
                        break;
                    case ACTION_CHANGE_MODE:
                        // Mode values: MODE_DEFAULT is folder content, MODE_SEARCH is search
                        // results, MODE_MULTISELECT is multi-select. An absent extra means MODE_DEFAULT.
                        currentActionMode = intent.getIntExtra(ARG_ACTION_MODE, FilesActivity.MODE_DEFAULT);
                        switch (currentActionMode) {
                            case FilesActivity.MODE_DEFAULT:
                                adapter.setMultiSelect(false);
                                initList(currentFolder);
                                break;
                            case FilesActivity.MODE_SEARCH:
                                // Search mode starts with an empty list; results replace it when
                                // ACTION_SEARCH runs search().
                                initAdapter(Collections.<BaseModel>emptyList());
                                break;
                            case FilesActivity.MODE_MULTISELECT:
                                setMultiSelectMode(false);
                                break;
                        }
                        break;
                    case ACTION_GO_TO_PREVIOUS_FOLDER:
                        // Goes up one level by loading the parent from the server. updateTitle
                        // treats a folder with a null parent id as the root.
                        getCurrentFolder(currentFolder.getParentFolderId(), false);
                        break;
                    case ACTION_CANCEL_COPY_MOVE:
                        cancelMoveAction();
                        break;
                    case ACTION_FOLDER_NEW:
                        createFolder(intent.getStringExtra(ARG_NAME));
                        break;
                    case ACTION_FOLDER_SORTING:
                        mvpView.showSortingByDialog(getSortDirection(), getSortColumn());
                        break;
                    case ACTION_FOLDER_SORTING_UPDATE:
                        // The new sort settings are stored before the reload, so
                        // getSortColumn/getSortDirection pick them up both in the server request
                        // and in the local ORDER BY.
                        localStorage.setSortDirection(intent.getStringExtra(ARG_SORT_DIRECTION));
                        localStorage.setSortColumn(intent.getStringExtra(ARG_SORT_COLUMN));
                        getCurrentFolder(currentFolder.getId(), false);
                        break;
                    case ACTION_FOLDER_SHARE_LINK:
                        if (!TextUtils.isEmpty(currentFolder.getUrl())) {
                            // The shared text is the folder name, a newline, then its URL; a
                            // folder with an empty URL gets a toast instead.
                            share(String.format("%s\n%s", currentFolder.getName(), currentFolder.getUrl()));
                        } else {
                            Toast.makeText(context, R.string.my_files_cannot_share_this_folder, Toast.LENGTH_LONG).show();
                        }
                        break;
                    case ACTION_FOLDER_REFRESH:
                        getCurrentFolder(currentFolder.getId(), false);
                        break;
                    case ACTION_ITEM_MOVE:
                        // MODE_DEFAULT takes the items from the intent extra. MODE_MULTISELECT
                        // takes them from the adapter's current selection, then leaves
                        // multi-select. Other modes do nothing.
                        final int modeMove = intent.getIntExtra(ARG_ACTION_MODE, FilesActivity.MODE_DEFAULT);
                        if (modeMove == FilesActivity.MODE_DEFAULT) {
                            // The extra is a Parcels-wrapped List<Item> that the sender builds,
                            // and the presenter only stores it until copyItems or moveItems runs.
                            itemsMoveAction(Parcels.unwrap(intent.getParcelableExtra(ARG_ITEMS)));
                        } else if (modeMove == FilesActivity.MODE_MULTISELECT) {
                            final List<Item> items = adapter.getMultiSelectItemsAsList();
                            setMultiSelectMode(false);
                            itemsMoveAction(items);
                        }
                        break;
                    case ACTION_ITEM_RENAME:
                        renameItem(intent.getStringExtra(ARG_ID), intent.getStringExtra(ARG_NAME),
                                intent.getBooleanExtra(ARG_IS_FILE, false));
                        break;
                    case ACTION_ITEM_DOWNLOAD:
                        final int modeDownload = intent.getIntExtra(ARG_ACTION_MODE, FilesActivity.MODE_DEFAULT);
                        if (modeDownload == FilesActivity.MODE_DEFAULT) {
                            downloadItems(Parcels.unwrap(intent.getParcelableExtra(ARG_ITEMS)));
                        } else if (modeDownload == FilesActivity.MODE_MULTISELECT) {
                            downloadItems(adapter.getMultiSelectItemsAsList());
                            setMultiSelectMode(false);
                        }
                        break;
                    case ACTION_ITEM_SHARE_LINK:
                        final int modeShare = intent.getIntExtra(ARG_ACTION_MODE, FilesActivity.MODE_DEFAULT);
                        // The access-mode request for the current folder is sent before sharing in
                        // every mode, and it runs asynchronously alongside the share intent.
                        changeFolderAccessMode();
                        if (modeShare == FilesActivity.MODE_DEFAULT) {
                            shareItems(Parcels.unwrap(intent.getParcelableExtra(ARG_ITEMS)));
                        } else if (modeShare == FilesActivity.MODE_MULTISELECT) {
                            shareItems(adapter.getMultiSelectItemsAsList());
                            setMultiSelectMode(false);
                        }
                        break;
                    case ACTION_DELETE_MULTISELECT:
                        // Only opens the confirmation dialog; nothing is deleted in this case.
                        mvpView.showDeleteMultiSelectDialog();
                        break;
                    case ACTION_ITEM_DELETE:
                        final int modeDelete = intent.getIntExtra(ARG_ACTION_MODE, FilesActivity.MODE_DEFAULT);
                        if (modeDelete == FilesActivity.MODE_DEFAULT) {
                            deleteItems(Parcels.unwrap(intent.getParcelableExtra(ARG_ITEMS)));
                        } else if (modeDelete == FilesActivity.MODE_MULTISELECT) {
                            deleteItems(adapter.getMultiSelectItemsAsList());
                            setMultiSelectMode(false);
                        }
                        break;
                    case ACTION_ERROR:
                        final String message = intent.getStringExtra(ARG_MESSAGE);
                        // An empty or missing message is ignored, so no blank toast appears.
                        if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }
        };

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SEARCH);
        intentFilter.addAction(ACTION_CHANGE_MODE);
        intentFilter.addAction(ACTION_GO_TO_PREVIOUS_FOLDER);
        intentFilter.addAction(ACTION_CANCEL_COPY_MOVE);
        intentFilter.addAction(ACTION_FOLDER_NEW);
        intentFilter.addAction(ACTION_FOLDER_SORTING);
        intentFilter.addAction(ACTION_FOLDER_SORTING_UPDATE);
        intentFilter.addAction(ACTION_FOLDER_SHARE_LINK);
        intentFilter.addAction(ACTION_FOLDER_REFRESH);
        intentFilter.addAction(ACTION_ITEM_MOVE);
        intentFilter.addAction(ACTION_ITEM_RENAME);
        intentFilter.addAction(ACTION_ITEM_DOWNLOAD);
        intentFilter.addAction(ACTION_ITEM_SHARE_LINK);
        intentFilter.addAction(ACTION_ITEM_DELETE);
        intentFilter.addAction(ACTION_DELETE_MULTISELECT);
        intentFilter.addAction(ACTION_ERROR);

        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(eventsReceiver, intentFilter);
    }

    /**
     * Notifies the listener first, then the adapter. Leaving multi-select needs a full redraw to
     * clear the selection marks, and the folder's title replaces the selection count.
     */
    public void setMultiSelectMode(final boolean isMultiSelect) {
        // The listener is updated before the adapter. Only leaving multi-select triggers the
        // redraw and title reset below.
        filesListener.setCurrentMode(isMultiSelect ? FilesActivity.MODE_MULTISELECT : FilesActivity.MODE_DEFAULT, false);
        adapter.setMultiSelect(isMultiSelect);
        if (!isMultiSelect) {
            adapter.notifyDataSetChanged();
            updateTitle();
        }
    }

    public void getCurrentFolder() {
        // With no folder loaded yet, a null id is sent to the server.
        getCurrentFolder(currentFolder == null ? null : currentFolder.getId(), false);
    }

    public void getCurrentFolder(final String folderId, final boolean isRotate) {
        // After a rotation with a folder already in memory, the list is rebuilt from the cached
        // tables without a network call or progress indicator.
        if (isRotate && currentFolder != null) {
            initList(currentFolder);
        } else {
            mvpView.showProgress();

            final Subscription subscription = serverApi.folderContent(folderId, 0, ELEMENTS_PER_PAGE,
                            getSortColumn(), getSortDirection())
                    .map(new Func1<FolderObject, FolderObject>() {
                        @Override
                        public FolderObject call(final FolderObject folderObject) {
                            // The cache is written inside map, before the subscriber runs, so
                            // initList below reads rows that are already up to date.
                            if (AppServerApi.isValidatedStatus(folderObject.getStatus())) {
                                final Folder folder = folderObject.getFolder();

                                foldersTable.insertOrUpdateElement(folderObject.getFolder());
                                // The old child folder and file rows of this folder are deleted
                                // before the fresh lists go in, so items removed on the server
                                // also disappear locally.
                                foldersTable.deleteElements("parent_folder_id = " + quote(folder.getId()));
                                filesTable.deleteElements("folder_id = " + quote(folder.getId()));

                                if (folder.getFolders() != null) {
                                    foldersTable.insertOrUpdateElements(folderObject.getFolder().getFolders());
                                }

                                if (folder.getFiles() != null) {
                                    filesTable.insertOrUpdateElements(folderObject.getFolder().getFiles());
                                }
                            }
                            return folderObject;
                        }
                    })
                    .subscribe(new Action1<FolderObject>() {
                        @Override
                        public void call(final FolderObject folderObject) {
                            if (!AppServerApi.isValidatedStatus(folderObject.getStatus())) {
                                // For a status that fails validation, checkSession gets a retry
                                // that repeats this same call with the same arguments.
                                filesListener.checkSession(folderObject.getStatus(), new Runnable() {
                                    @Override
                                    public void run() {
                                        getCurrentFolder(folderId, isRotate);
                                    }
                                });
                            } else {
                                // The list is rebuilt by initList from the local tables rather
                                // than straight from the response, so local ordering applies.
                                initList(folderObject.getFolder());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(final Throwable throwable) {
                            // A ServerApiThrowable shows the reload button; any other error opens
                            // the server error dialog.
                            if (throwable instanceof ServerApiThrowable) {
                                mvpView.showReloadButton();
                            } else {
                                filesListener.showServerErrorDialog(throwable);
                            }
                        }
                    });
            addSubscription(subscription);
        }
    }

    public void search() {
        // An empty or null search word sends no request and leaves the list unchanged.
        if (!TextUtils.isEmpty(searchWord)) {
            showProgress();
            final String folderId = searchCurrentFolderTab ? currentFolder.getId() : null;
            final Subscription subscription = serverApi.fileSearch(folderId, searchWord)
                    .subscribe(new Action1<FilesObject>() {
                        @Override
                        public void call(final FilesObject filesObject) {
                            hideProgress();
                            if (!AppServerApi.isValidatedStatus(filesObject.getStatus())) {
                                filesListener.checkSession(filesObject.getStatus(), new Runnable() {
                                    @Override
                                    public void run() {
                                        search();
                                    }
                                });
                            } else {
                                // Search results go straight into the adapter and are never
                                // written to the local tables.
                                initAdapter(filesObject.getFiles());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(final Throwable throwable) {
                            hideProgress();
                            filesListener.showServerErrorDialog(throwable);
                        }
                    });
            addSubscription(subscription);
        }
    }

    private void createFolder(final String folderName) {
        showProgress();
        final Subscription subscription = serverApi.folderCreate(folderName, currentFolder.getId())
                .subscribe(new Action1<FolderObject>() {
                    @Override
                    public void call(final FolderObject folderObject) {
                        hideProgress();
                        // After a create response the current folder is always reloaded from the
                        // server, whatever status the response carries.
                        getCurrentFolder(currentFolder.getId(), false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        hideProgress();
                        filesListener.showServerErrorDialog(throwable);
                    }
                });
        addSubscription(subscription);
    }

    private void shareItems(final List<Item> actionItems) {
        if (!actionItems.isEmpty()) {
            // An empty selection does nothing; otherwise dbUtils builds one text for all items and
            // it is sent through the system share sheet.
            share(dbUtils.toShareText(actionItems));
        }
    }

    private void share(final String shareText) {
        final Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sharingIntent.setType("text/plain");
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sharingIntent);
    }

    private void changeFolderAccessMode() {
        final String folderId = currentFolder.getId();
        // The mode sent is 1 when isPremiumOnlyEnabled is true and 0 otherwise. A successful
        // response is ignored, and only errors reach the user.
        final int mode = localStorage.isPremiumOnlyEnabled() ? 1 : 0;
        final Subscription subscription = serverApi.folderChangeMode(folderId, mode)
                .subscribe(new Action1<FolderObject>() {
                    @Override
                    public void call(final FolderObject folderObject) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        filesListener.showServerErrorDialog(throwable);
                    }
                });
        addSubscription(subscription);
    }

    private void renameItem(final String itemId, final String itemName, final boolean isFile) {
        // A missing id or name drops the request silently, without showing progress.
        if (TextUtils.isEmpty(itemId) || TextUtils.isEmpty(itemName)) {
            return;
        }
        showProgress();
        final Observable<? extends BaseObject> observable =
                isFile ? serverApi.fileRename(itemName, itemId)
                        : serverApi.folderRename(itemName, itemId);
        final Subscription subscription = observable.map(new Func1<BaseObject, Void>() {
            @Override
            public Void call(final BaseObject baseObject) {
                // A status of 400 or more shows the server's details, but the subscriber still
                // hides progress and reloads the list.
                if (baseObject.getStatus() >= 400) {
                    filesListener.showServerErrorDialog(baseObject.getDetails(), baseObject.getStatus());
                } else if (baseObject instanceof FileObject) {
                    final File file = ((FileObject) baseObject).getFile();
                    // The renamed row is written to the cache so that reloadList, which reads
                    // local tables in MODE_DEFAULT, shows the new name.
                    filesTable.insertOrUpdateElement(file);
                } else if (baseObject instanceof FolderObject) {
                    final Folder folder = ((FolderObject) baseObject).getFolder();
                    foldersTable.insertOrUpdateElement(folder);
                }
                return null;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(final Void aVoid) {
                hideProgress();
                reloadList();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                Timber.e(throwable, "delete item error: " + throwable.getMessage());
                hideProgress();
                filesListener.showServerErrorDialog(throwable);
            }
        });
        addSubscription(subscription);
    }

    private void downloadItems(final List<Item> actionItems) {
        if (!actionItems.isEmpty()) {
            // The downloads table is emptied first, so when downloadFiles is called it holds
            // exactly this batch.
            downloadsTable.deleteElements();
            downloadsTable.insertOrUpdateElements(dbUtils.toDownloadFiles(actionItems));
            filesListener.downloadFiles();
        }
    }

    private void deleteItems(final List<Item> actionItems) {
        if (!actionItems.isEmpty()) {
            showProgress();

            // Files and folders go to separate endpoints. For items [a file, b folder, c file],
            // fileIds is "a,c" and folderIds is "b", and a kind with no ids gets no request.
            final String fileIds = getIds(actionItems, true);
            final Observable<ResultObject> filesObservable = TextUtils.isEmpty(fileIds)
                    ? null : serverApi.fileDelete(fileIds);

            final String folderIds = getIds(actionItems, false);
            final Observable<ResultObject> foldersObservable = TextUtils.isEmpty(folderIds)
                    ? null : serverApi.folderDelete(folderIds);

            if (filesObservable != null || foldersObservable != null) {
                // When both requests exist they are merged, so the map and subscriber run once per
                // response and the list reloads once for each.
                final Subscription subscription = mergeObservables(filesObservable, foldersObservable)
                        .map(new Func1<ResultObject, Void>() {
                            @Override
                            public Void call(final ResultObject resultObject) {
                                // Local rows are removed only when the server deleted every item,
                                // so a failed request leaves the cache as it was. After a refusal
                                // or a failed item the folder is fetched again from the server.
                                if (!AppServerApi.isValidatedStatus(resultObject.getStatus()) || !resultObject.noFails()) {
                                    getCurrentFolder(currentFolder.getId(), false);
                                    return null;
                                }
                                // The cached rows of the deleted items are removed before the
                                // subscriber reloads the list from those tables.
                                dbUtils.deleteAllElements(actionItems);
                                return null;
                            }
                        })
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(final Void aVoid) {
                                hideProgress();
                                reloadList();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                Timber.e(throwable, "delete item error: " + throwable.getMessage());
                                hideProgress();
                                filesListener.showServerErrorDialog(throwable);
                            }
                        });
                addSubscription(subscription);
            }
        }
    }

    public void itemsMoveAction(final List<Item> actionItems) {
        // The list is stored by reference, not copied, and cancelMoveAction later calls clear() on
        // it.
        this.actionItems = actionItems;
        mvpView.showCopyMovePanel(true);
        filesListener.showCancelButton(true);
    }

    /**
     * Safe to call with nothing pending. It empties and drops the selection and hides the
     * copy/move panel and cancel button.
     */
    public void cancelMoveAction() {
        if (actionItems != null) {
            actionItems.clear();
        }
        actionItems = null;
        mvpView.showCopyMovePanel(false);
        filesListener.showCancelButton(false);
    }

    public void copyItems() {
        // itemsMoveAction must have run first. The destination is whatever folder is open at call
        // time, so the user navigates to the target before confirming.
        if (!actionItems.isEmpty() && currentFolder != null) {
            showProgress();

            final String fileIds = getIds(actionItems, true);
            final Observable<ResultObject> filesObservable = TextUtils.isEmpty(fileIds)
                    ? null : serverApi.fileCopy(fileIds, currentFolder.getId());

            final String folderIds = getIds(actionItems, false);
            final Observable<ResultObject> foldersObservable = TextUtils.isEmpty(folderIds)
                    ? null : serverApi.folderCopy(folderIds, currentFolder.getId());

            if (filesObservable != null || foldersObservable != null) {
                final Subscription subscription = mergeObservables(filesObservable, foldersObservable)
                        .map(new Func1<ResultObject, ResultObject>() {
                            @Override
                            public ResultObject call(final ResultObject resultObject) {
                                // When every item succeeded, a server refresh of the destination
                                // is started before the subscriber reloads locally and ends the
                                // copy/move state.
                                if (resultObject.noFails()) {
                                    getCurrentFolder(currentFolder.getId(), false);
                                }
                                return resultObject;
                            }
                        })
                        .subscribe(new Action1<ResultObject>() {
                            @Override
                            public void call(final ResultObject resultObject) {
                                hideProgress();
                                if (!resultObject.noFails()) {
                                    // RxJava routes an exception thrown in this onNext to the
                                    // error action, which logs it, shows the first error and
                                    // cancels the copy/move.
                                    throw new RuntimeException(resultObject.getFirstError());
                                } else {
                                    reloadList();
                                    cancelMoveAction();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                Timber.e(throwable, "copy item error: " + throwable.getMessage());
                                hideProgress();
                                filesListener.showServerErrorDialog(throwable);
                                cancelMoveAction();
                            }
                        });
                addSubscription(subscription);
            }
        }
    }

    public void moveItems() {
        // Same flow as copyItems, but against the move endpoints, with currentFolder as the
        // destination.
        if (!actionItems.isEmpty() && currentFolder != null) {
            showProgress();

            final String fileIds = getIds(actionItems, true);
            final Observable<ResultObject> filesObservable = TextUtils.isEmpty(fileIds)
                    ? null : serverApi.fileMove(fileIds, currentFolder.getId());

            final String folderIds = getIds(actionItems, false);
            final Observable<ResultObject> foldersObservable = TextUtils.isEmpty(folderIds)
                    ? null : serverApi.folderMove(folderIds, currentFolder.getId());

            if (filesObservable != null || foldersObservable != null) {
                final Subscription subscription = mergeObservables(filesObservable, foldersObservable)
                        .map(new Func1<ResultObject, ResultObject>() {
                            @Override
                            public ResultObject call(final ResultObject resultObject) {
                                // A server refresh runs only when no item failed; after a partial
                                // failure, the error path below cancels the move.
                                if (resultObject.noFails()) {
                                    getCurrentFolder(currentFolder.getId(), false);
                                }
                                return resultObject;
                            }
                        })
                        .subscribe(new Action1<ResultObject>() {
                            @Override
                            public void call(final ResultObject resultObject) {
                                hideProgress();
                                if (!resultObject.noFails()) {
                                    // The thrown exception carries the first error text into the
                                    // error action, which shows it and clears the pending
                                    // selection.
                                    throw new RuntimeException(resultObject.getFirstError());
                                } else {
                                    reloadList();
                                    cancelMoveAction();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                Timber.e(throwable, "move item error: " + throwable.getMessage());
                                hideProgress();
                                filesListener.showServerErrorDialog(throwable);
                                cancelMoveAction();
                            }
                        });
                addSubscription(subscription);
            }
        }
    }

    /**
     * Returns whichever observable is non-null, or both merged; with both null it returns null,
     * which every caller prevents by checking first.
     */
    private Observable<ResultObject> mergeObservables(Observable<ResultObject> filesObservable,
                                                      Observable<ResultObject> foldersObservable) {
        Observable<ResultObject> unionObservable = null;
        if (filesObservable != null) {
            unionObservable = filesObservable;
        }

        if (foldersObservable != null) {
            if (unionObservable == null) {
                unionObservable = foldersObservable;
            } else {
                unionObservable = unionObservable.mergeWith(foldersObservable);
            }
        }
        return unionObservable;
    }

    /**
     * MODE_MULTISELECT does not reload here.
     */
    private void reloadList() {
        // MODE_DEFAULT rebuilds from the cached tables, while MODE_SEARCH runs the server search
        // again with the stored word.
        if (currentActionMode == FilesActivity.MODE_DEFAULT) {
            initList(currentFolder);
        } else if (currentActionMode == FilesActivity.MODE_SEARCH) {
            search();
        }
    }

    private void updateTitle() {
        // A null parent id marks the root, which shows the generic title instead of a folder name.
        if (currentFolder.getParentFolderId() != null) {
            filesListener.setToolbarTitle(currentFolder.getName());
        } else {
            filesListener.setToolbarTitle(context.getString(R.string.my_files_title));
        }
    }

    /**
     * A null folder is ignored, so currentFolder and the list stay as they were.
     */
    private void initList(final Folder folder) {
        if (folder != null) {
            // Besides restore, this is the only place that changes currentFolder, and it also
            // pushes the parent and current ids to the listener.
            currentFolder = folder;

            filesListener.setParentFolderId(folder.getParentFolderId());
            filesListener.setCurrentFolderId(folder.getId());
            updateTitle();

            // Folders are always ordered by name, ascending and case-insensitive; only files
            // follow the user's chosen sort.
            final String folderQuery = "WHERE parent_folder_id = " + quote(folder.getId())
                    + " ORDER BY name COLLATE NOCASE ASC";

            final String fileQuery = "WHERE folder_id = " + quote(folder.getId()) + " "
                    + getFilesSortQuery();

            // Dropping the previous query keeps an older, slower result from overwriting the list
            // for a newer folder.
            removeSubscription(initListSubscription);
            initListSubscription = foldersTable.getElementsRx(folderQuery)
                    .zipWith(filesTable.getElementsRx(fileQuery),
                            new Func2<List, List, List>() {
                                @Override
                                public List call(final List foldersList, final List filesList) {
                                    final List<BaseModel> items = new ArrayList<>(foldersList.size() + filesList.size());
                                    items.addAll(foldersList);
                                    items.addAll(filesList);
                                    return items;
                                }
                            })
                    .compose(this.<List>applySchedulers())
                    .subscribe(new Action1<List>() {
                        @Override
                        public void call(final List list) {
                            initAdapter(list);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(final Throwable throwable) {
                            // A failed local query is only logged, and the adapter keeps its
                            // previous contents.
                            Timber.e(throwable, "cannot load folder %s elements", folder.getName());
                        }
                    });
            addSubscription(initListSubscription);
        }
    }

    private static String quote(final String value) {
        // String.valueOf turns null into "null" before escaping. sqlEscapeString adds single
        // quotes and doubles inner quotes, so the id a'b becomes 'a''b'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private String getFilesSortQuery() {
        // With no stored settings this yields "ORDER BY name COLLATE NOCASE ASC".
        return "ORDER BY " + getSortColumn()
                + " COLLATE NOCASE " + getSortDirection();
    }

    /**
     * Shows the empty view exactly when the given list has no entries.
     */
    final void initAdapter(final List<? extends BaseModel> list) {
        adapter.setData(list);
        mvpView.showEmptyView(list.isEmpty());
    }

    /**
     * Returns a comma-separated list of the ids whose isFile matches, or null when there are none.
     * For items [x file, y file], true gives "x,y" and false gives null.
     */
    private String getIds(final List<Item> actionItems, final boolean isFile) {
        String ids = null;
        if (!actionItems.isEmpty()) {
            final StringBuilder builder = new StringBuilder();
            for (final Item item : actionItems) {
                if (item.isFile == isFile) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(item.id);
                }
            }
            if (builder.length() > 0) {
                ids = builder.toString();
            }
        }
        return ids;
    }

    private String getSortDirection() {
        final String sort = localStorage.getSortDirection();
        // A missing stored direction falls back to ascending.
        return (sort == null) ? "ASC" : sort;
    }

    private String getSortColumn() {
        final String column = localStorage.getSortColumn();
        // A missing stored column falls back to sorting by name.
        return (column == null) ? "name" : column;
    }
}
