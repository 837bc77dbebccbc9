package net.cytario.ui.presenters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.cytario.utils.FFUtils;
import net.cytario.utils.FileUtils;
import net.cytario.utils.downloading.DownloadHelper;

/**
 * Lists the files in the folder that downloads are saved into and opens one the way the download
 * notification does.
 */
public class DownloadedPresenter extends FragmentPresenter<DownloadedPresenter.MvpView> {

    @Inject
    public DownloadedPresenter(Context context) {
        super(context);
    }

    /**
     * toFile of an empty name is the download folder itself. A missing or unreadable folder gives
     * an empty list.
     */
    public void loadFiles() {
        File[] files = new DownloadHelper(context).toFile("").listFiles();
        if (files == null) {
            mvpView.showFiles(Collections.emptyList());
        } else {
            // File order is pathname order, which is case-sensitive on Android, so names starting
            // upper-case come before lower-case ones.
            Arrays.sort(files);
            mvpView.showFiles(Arrays.asList(files));
        }
    }

    public String getFileSize(File file) {
        return FFUtils.getInstance(context).getReadableFileSize(file.length());
    }

    public void openFile(File file) {
        Uri fileUri = new FileUtils(context).getUriForFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // With any type, the system offers every app that can view the uri.
        intent.setDataAndType(fileUri, "*/*");
        // setFlags replaces all flags, so it must come before addFlags or the read grant is lost.
        // The grant is what lets the viewer open the uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mvpView.startActivity(intent);
    }

    public interface MvpView {
        void showFiles(List<File> files);

        /**
         * The fragment's own startActivity serves, so the viewer starts from the activity's task.
         */
        void startActivity(Intent intent);
    }
}
