/*
 * Callbacks through which a presenter drives its host screen: it swaps fragments, sets the toolbar
 * title and subtitle, shows server error dialogs, records folder ids and hands failed statuses to
 * a session check. The presenters here call it through their inherited filesListener field.
 */
package net.cytario.ui.interfaces;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

public interface FilesListener {
        void setCurrentMode(int mode, boolean sendBroadcast);

        void replaceFragment(Fragment fragment, String tag, int currentFragment);

        void showCancelButton(boolean show);

        void setToolbarTitle(String title);

        void setToolbarTitle(@StringRes int title);

        void downloadFiles();

        void setNavigationListClick(int position);

        /**
         * Presenters pass a status that failed AppServerApi.isValidatedStatus, along with a
         * Runnable that repeats the same request with the same argument.
         */
        void checkSession(int status, Runnable function);

        /**
         * The e-mail flow passes a localized message as reply and 200 as status.
         */
        void showServerErrorDialog(String reply, int status);

        void showServerErrorDialog(Throwable throwable);

        void setCurrentFolderId(String currentFolderId);

        void setParentFolderId(String parentFolderId);

        void reloadSubtitle(boolean isPremium);
    }
