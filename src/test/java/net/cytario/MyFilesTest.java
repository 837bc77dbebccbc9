/*
 * Robolectric tests of the My files screen of FilesActivity against a test server that is
 * restarted before each test, so every test starts from the same folder tree. The tests act as a
 * user would, through toolbar buttons, popup items, row taps, long presses and the positive
 * buttons of dialogs found by fragment tag. Private helpers read the state back: rows gives the
 * titles of the laid-out rows of my_files_list, title gives the toolbar title and visible checks a
 * view. Because rows only sees rows that are laid out, the window is made tall.
 */
package net.cytario;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import net.cytario.server.models.FolderObject;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.dialogs.ActionDialog;
import net.cytario.ui.dialogs.CreateFolderDialog;
import net.cytario.ui.dialogs.DeleteDialog;
import net.cytario.ui.dialogs.DeleteMultiSelectDialog;
import net.cytario.ui.dialogs.RenameDialog;
import net.cytario.ui.dialogs.ServerErrorDialog;
import net.cytario.ui.dialogs.SortingByDialog;
import net.cytario.ui.presenters.MyFilesPresenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My files, driven through the toolbar, the popups, the rows and their dialogs. */
@Config(qualifiers = "w360dp-h1000dp")
public class MyFilesTest extends AppTest {

    /**
     * The root's rows as the list first shows them: folders first, then files, each group by name.
     */
    private static final List<String> ROOT = Arrays.asList("Documents", "Empty", "Photos", "readme.txt", "todo.txt");

    /**
     * Set by myFiles, or by signedIn directly, in each test; every helper reads it.
     */
    private FilesActivity files;

    /** Each test starts from the seed. */
    @Before
    public void freshServer() {
        // Restarting puts the server back to its seed after the changes earlier tests made;
        // startServer also points api.base.url at the new address.
        server.stop();
        startServer();
    }

    @Test
    public void browseFoldersAndReloadWhenOffline() {
        myFiles();
        // The first rows must match the seed's root exactly.
        assertEquals(ROOT, rows());
        open("Documents");
        assertEquals(Arrays.asList("Work", "budget.csv", "letter.txt"), rows());
        // Inside a folder the toolbar shows a back button where the root shows the menu button.
        assertTrue(visible(R.id.files_toolbar_back_button));
        open("Work");
        files.findViewById(R.id.files_toolbar_back_button).performClick();
        // The rows are awaited together with the title, since the title alone could match before
        // Documents' rows are back.
        await(() -> title().equals("Documents") && rows().contains("letter.txt"));
        // System back from Documents leads up to the root, where the menu button returns.
        files.onBackPressed();
        await(() -> title().equals("My files") && visible(R.id.my_files_list));
        assertTrue(visible(R.id.files_toolbar_menu_button));
        open("Empty");
        // An empty folder shows view_empty instead of rows.
        assertTrue(visible(R.id.view_empty));
        files.onBackPressed();
        await(() -> visible(R.id.my_files_list));

        // Offline, opening Photos fails and shows the reload view.
        online(false);
        tap(files, "Photos");
        await(() -> visible(R.id.my_files_reload));
        online(true);
        files.findViewById(R.id.my_files_reload).performClick();
        await(() -> visible(R.id.my_files_list));
        assertFalse(visible(R.id.my_files_reload));
        // After reload the rows are those of the root again, not those of Photos.
        assertEquals(ROOT, rows());
    }

    @Test
    public void createFolderSendsOnlyANamedFolder() {
        myFiles();
        List<Intent> sent = new ArrayList<>();
        // The receiver records every ACTION_FOLDER_NEW broadcast, so the count tells how many
        // folders were sent.
        LocalBroadcastManager.getInstance(files).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter(MyFilesPresenter.ACTION_FOLDER_NEW));
        popup(files, R.id.files_toolbar_add_button, "Create folder");
        // A name of one space counts as no name, so nothing is broadcast.
        ok(CreateFolderDialog.TAG, R.id.create_folder_name, " ");
        assertTrue(sent.isEmpty());
        popup(files, R.id.files_toolbar_add_button, "Create folder");
        ok(CreateFolderDialog.TAG, R.id.create_folder_name, "Music");
        await(() -> rows().contains("Music"));
        // Only the named folder was sent, once.
        assertEquals(1, sent.size());
    }

    @Test
    public void renameFileAndFolder() {
        myFiles();
        // A file and a folder are renamed in turn; the refresh shows that the server kept both
        // names, not just the list.
        action("todo.txt", R.id.dialog_rename_button);
        ok(RenameDialog.TAG, R.id.rename_folder_name, "done.txt");
        action("Empty", R.id.dialog_rename_button);
        ok(RenameDialog.TAG, R.id.rename_folder_name, "Music");
        refresh();
        // Music now sorts among the folders and done.txt comes before readme.txt.
        assertEquals(Arrays.asList("Documents", "Music", "Photos", "done.txt", "readme.txt"), rows());
    }

    @Test
    public void deleteOneAndSeveral() {
        myFiles();
        // A session that expired deletes nothing: the row comes back from the server.
        String token = component().localStorage().getToken();
        server.expireTokens();
        action("readme.txt", R.id.dialog_delete_button);
        // A delete dialog has no field, so 0 and null skip the typing in ok.
        ok(DeleteDialog.TAG, 0, null);
        // Both must hold: the app got a new token, and the row is still there.
        await(() -> !token.equals(component().localStorage().getToken()) && rows().contains("readme.txt"));

        action("readme.txt", R.id.dialog_delete_button);
        ok(DeleteDialog.TAG, 0, null);
        await(() -> !rows().contains("readme.txt"));
        hold(files, "Empty");
        tap(files, "todo.txt");
        popup(files, R.id.files_toolbar_popup_button, "Delete");
        ok(DeleteMultiSelectDialog.TAG, 0, null);
        // The refresh afterwards confirms that the server deleted both.
        await(() -> rows().equals(Arrays.asList("Documents", "Photos")));
        refresh();
        assertEquals(Arrays.asList("Documents", "Photos"), rows());
    }

    @Test
    public void copyAndMoveThroughThePanel() {
        myFiles();
        action("readme.txt", R.id.dialog_move_button);
        // Move in the row dialog opens the copy/move panel and puts cancel in the toolbar.
        assertTrue(visible(R.id.my_files_copy_move_panel) && visible(R.id.files_toolbar_cancel_button));
        // Opening search and backing out of it must keep the move mode: cancel stays, the menu
        // button stays hidden.
        files.findViewById(R.id.files_toolbar_search_button).performClick();
        files.onBackPressed();
        settle();
        assertTrue(visible(R.id.files_toolbar_cancel_button) && !visible(R.id.files_toolbar_menu_button));
        open("Documents");
        // Copying into Documents keeps readme.txt in the root as well, and closes the panel.
        files.findViewById(R.id.my_files_copy_button).performClick();
        await(() -> rows().contains("readme.txt"));
        assertFalse(visible(R.id.my_files_copy_move_panel));
        files.onBackPressed();
        await(() -> title().equals("My files") && visible(R.id.my_files_list));
        action("todo.txt", R.id.dialog_move_button);
        open("Photos");
        files.findViewById(R.id.my_files_move_button).performClick();
        await(() -> rows().contains("todo.txt"));
        files.onBackPressed();
        await(() -> title().equals("My files") && visible(R.id.my_files_list));
        assertEquals(Arrays.asList("Documents", "Empty", "Photos", "readme.txt"), rows());

        action("readme.txt", R.id.dialog_move_button);
        // Cancel ends the move mode without moving anything.
        files.findViewById(R.id.files_toolbar_cancel_button).performClick();
        idle();
        assertFalse(visible(R.id.my_files_copy_move_panel) || visible(R.id.files_toolbar_cancel_button));
    }

    /** A folder and a file go to two endpoints; the folder's failure must not be lost. */
    @Test
    public void moveOfFileAndFolderReportsTheFolderFailure() {
        myFiles();
        // The Photos folder and readme.txt are selected and moved into Photos; the folder part
        // fails with the error dialog, while readme.txt still ends up in Photos next to its own
        // file.
        hold(files, "Photos");
        tap(files, "readme.txt");
        popup(files, R.id.files_toolbar_popup_button, "Move");
        open("Photos");
        files.findViewById(R.id.my_files_move_button).performClick();
        await(() -> files.getSupportFragmentManager().findFragmentByTag(ServerErrorDialog.TAG) != null);
        ((DialogFragment) files.getSupportFragmentManager().findFragmentByTag(ServerErrorDialog.TAG)).dismiss();
        refresh();
        assertEquals(Arrays.asList("holiday notes.txt", "readme.txt"), rows());
    }

    @Test
    public void sortIsAppliedAndKept() {
        myFiles();
        popup(files, R.id.files_toolbar_popup_button, "Sort");
        dialog(SortingByDialog.TAG).getDialog().findViewById(R.id.sorting_by_size).performClick();
        dialog(SortingByDialog.TAG).getDialog().findViewById(R.id.sorting_by_size).performClick();
        ok(SortingByDialog.TAG, 0, null);
        List<String> bySize = Arrays.asList("Documents", "Empty", "Photos", "todo.txt", "readme.txt");
        await(() -> rows().equals(bySize));
        // Leaving for Profile and coming back must keep the chosen sort.
        drawer(files, FilesActivity.FRAGMENT_PROFILE);
        drawer(files, FilesActivity.FRAGMENT_MY_FILES);
        await(() -> rows().equals(bySize));
    }

    @Test
    public void searchInFolderAndEverywhere() {
        myFiles();
        open("Documents");
        files.findViewById(R.id.files_toolbar_search_button).performClick();
        EditText field = (EditText) files.findViewById(R.id.files_search_field);
        field.setText("txt");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // plan.txt is not a direct row of Documents, so the search reaches into its subfolders.
        await(() -> rows().equals(Arrays.asList("letter.txt", "plan.txt")));
        // Searching everywhere adds the matches outside Documents, holiday notes.txt from Photos
        // among them.
        files.findViewById(R.id.files_search_all_cytario).performClick();
        await(() -> rows().equals(Arrays.asList("holiday notes.txt", "letter.txt", "plan.txt", "readme.txt", "todo.txt")));
        // Back leaves the search and shows Documents' rows again with the default toolbar.
        files.onBackPressed();
        await(() -> rows().equals(Arrays.asList("Work", "budget.csv", "letter.txt")));
        assertTrue(visible(R.id.files_toolbar_default));
    }

    @Test
    public void shareFolderLinkAndItemLinksAfterTheModeChange() {
        myFiles();
        // Share links use the server address without its api/v1/ path.
        String host = server.baseUrl().replace("api/v1/", "");
        popup(files, R.id.files_toolbar_popup_button, "Share folder link");
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // A folder link is d/ and the folder's id, 10 for the root here.
        assertEquals("My files\n" + host + "d/10", share.getStringExtra(Intent.EXTRA_TEXT));

        // As the settings screen stores it when premium-only downloads are on.
        component().localStorage().setPremiumOnlyEnabled(true);
        hold(files, "todo.txt");
        tap(files, "Photos");
        popup(files, R.id.files_toolbar_popup_button, "Share link");
        String text = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra(Intent.EXTRA_TEXT);
        // File links take the form f/, id, / and name, folder links d/ and id, and each line ends
        // with a newline.
        assertTrue(text, text.contains("todo.txt: " + host + "f/101/todo.txt\n") && text.contains("Photos: " + host + "d/12\n"));
        FolderObject[] root = new FolderObject[1];
        // The root folder is read straight from the API to check that sharing the items set its
        // mode to 1.
        component().appServerApi().folderContent(null, 0, 10, "name", "ASC").subscribe(folder -> root[0] = folder);
        await(() -> root[0] != null);
        assertEquals(1, root[0].getFolder().getMode());
    }

    @Test
    public void multiSelectCountsActsAndLeaves() {
        myFiles();
        hold(files, "Photos");
        // The title counts the selection; tapping a selected row again drops it.
        assertEquals("Selected: 1", title());
        tap(files, "readme.txt");
        assertEquals("Selected: 2", title());
        tap(files, "readme.txt");
        assertEquals("Selected: 1", title());
        // Back leaves multiselect, restores the title and hides the checkboxes.
        files.onBackPressed();
        idle();
        assertEquals("My files", title());
        assertFalse(row(files, "Photos").findViewById(R.id.my_files_item_checkbox).getVisibility() == View.VISIBLE);
        hold(files, "todo.txt");
        // Move from the popup also ends multiselect, so the title is back, and opens the panel.
        popup(files, R.id.files_toolbar_popup_button, "Move");
        assertEquals("My files", title());
        assertTrue(visible(R.id.my_files_copy_move_panel) && visible(R.id.files_toolbar_cancel_button));
        files.findViewById(R.id.files_toolbar_cancel_button).performClick();
        idle();
        assertFalse(visible(R.id.my_files_copy_move_panel));

        // An action of the popup leaves multiselect in a subfolder with the way up.
        open("Documents");
        hold(files, "letter.txt");
        popup(files, R.id.files_toolbar_popup_button, "Share link");
        // Inside a folder the back button shows and the menu button stays hidden.
        assertTrue(visible(R.id.files_toolbar_back_button) && !visible(R.id.files_toolbar_menu_button));
    }

    @Test
    public void toolbarBackFromASettingsSubScreenShowsSettings() {
        // Signs in without opening My files; settings leads to the about screen, and the toolbar
        // back from there must return to settings.
        files = signedIn();
        drawer(files, FilesActivity.FRAGMENT_SETTINGS);
        files.findViewById(R.id.settings_about_application_button).performClick();
        idle();
        files.findViewById(R.id.files_toolbar_back_button).performClick();
        idle();
        assertEquals("Settings", title());
    }

    private void myFiles() {
        files = signedIn();
        drawer(files, FilesActivity.FRAGMENT_MY_FILES);
        // The list shows once the first load of the root has finished.
        await(() -> visible(R.id.my_files_list));
    }

    private void refresh() {
        popup(files, R.id.files_toolbar_popup_button, "Refresh");
        // Refresh loads the folder from the server again, so the rows show what the server stored.
        await(() -> visible(R.id.my_files_list));
    }

    /** Presses a button of the row's action dialog. */
    private void action(String name, int button) {
        // The row's popup icon opens the ActionDialog, whose buttons are looked up in the
        // fragment's view, not in an AlertDialog as in ok.
        row(files, name).findViewById(R.id.my_files_item_popup).performClick();
        dialog(ActionDialog.TAG).getView().findViewById(button).performClick();
        idle();
    }

    private DialogFragment dialog(String tag) {
        // Waits because the dialog fragment may be added only on a later looper pass or after a
        // server reply.
        await(() -> files.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) files.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Types the text into the dialog's field, if given, and presses the positive button. */
    private void ok(String tag, int field, String text) {
        // The cast holds only for dialogs built as AlertDialog, which the positive button lookup
        // needs.
        AlertDialog dialog = (AlertDialog) dialog(tag).getDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(field)).setText(text);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle runs only the work the click posted; any server call it starts still needs an
        // await.
        idle();
    }

    private void open(String folder) {
        tap(files, folder);
        // The title turns to the folder's name first; the empty view or the list shows once its
        // content has arrived.
        await(() -> title().equals(folder) && (visible(R.id.view_empty) || visible(R.id.my_files_list)));
    }

    private String title() {
        return ((TextView) files.findViewById(R.id.files_toolbar_title)).getText().toString();
    }

    private boolean visible(int id) {
        // Throws if the id is not in the activity's view tree.
        return files.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = (RecyclerView) files.findViewById(R.id.my_files_list);
        // Reads only the rows that are laid out, in screen order, so rows below the window would
        // be missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.my_files_item_title)).getText().toString());
        }
        return rows;
    }
}
