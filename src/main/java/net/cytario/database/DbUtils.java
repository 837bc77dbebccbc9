/*
 * Combines the folders and files tables into higher-level reads and batch actions over a list of
 * selected items. A folder is loaded with its direct subfolders and files attached. The three list
 * methods turn the items into share text, delete them, or build DownloadFile records, each inside
 * one BriteDatabase transaction so that batch's lookups or deletes run together.
 */
package net.cytario.database;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.DownloadFile;
import net.cytario.database.models.File;
import net.cytario.database.models.Folder;
import net.cytario.ui.presenters.MyFilesPresenter;

public class DbUtils {
	private final BriteDatabase database;
	private final DataTable<Folder> foldersTable;
	private final DataTable<File> filesTable;

	public DbUtils(BriteDatabase database, DataTable<Folder> foldersTable, DataTable<File> filesTable) {
		this.database = database;
		this.foldersTable = foldersTable;
		this.filesTable = filesTable;
	}

	public Folder getFolderFromDb(String folderId) {
		Folder folder = null;
		// An empty or null id means the root: the first folder with no parent is taken, or null if
		// there is none.
		if(TextUtils.isEmpty(folderId)) {
			String query = "SELECT * FROM folders WHERE parent_folder_id IS NULL";
			List<Folder> list = foldersTable.queryElements(query);
			if(!list.isEmpty()) {
				folder = list.get(0);
			}
		} else {
			folder = foldersTable.getElement(folderId);
		}
		if(folder != null) {
			String where;

			where = "WHERE parent_folder_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(folder.getId()));
			List<Folder> folders = foldersTable.getElements(where);
			folder.setFolders(folders);

			where = "WHERE folder_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(folder.getId()));
			List<File> files = filesTable.getElements(where);
			folder.setFiles(files);
		}
		return folder;
	}

	public String toShareText(List<MyFilesPresenter.Item> itemArrayList) {
		StringBuilder builder = new StringBuilder();
		// All lookups run in one transaction, and end in finally closes it whether or not
		// markSuccessful was reached.
		BriteDatabase.Transaction dbTransaction = database.newTransaction();
		try {
			for(MyFilesPresenter.Item item : itemArrayList) {
				if(item.isFile) {
					File file = filesTable.getElement(item.id);
					// Each item adds one line holding its name, a colon and its URL; a file named
					// a.txt gives a line starting a.txt: followed by its URL.
					builder.append(String.format("%s: %s\n", file.getName(), file.getUrl()));
				} else {
					Folder folder = foldersTable.getElement(item.id);
					builder.append(String.format("%s: %s\n", folder.getName(), folder.getUrl()));
				}
			}
			dbTransaction.markSuccessful();
		} finally {
			dbTransaction.end();
		}
		return builder.toString();
	}

	public void deleteAllElements(List<MyFilesPresenter.Item> itemArrayList) {
		// If any delete throws, markSuccessful is skipped and end rolls back every delete made in
		// this batch.
		BriteDatabase.Transaction dbTransaction = database.newTransaction();
		try {
			for(MyFilesPresenter.Item item : itemArrayList) {
				if(item.isFile) {
					filesTable.deleteElement(item.id);
				} else {
					foldersTable.deleteElement(item.id);
				}
			}
			dbTransaction.markSuccessful();
		} finally {
			dbTransaction.end();
		}
	}

	/**
	 * Folders among the items are passed over; each file gets a DownloadFile that is not yet
	 * downloaded and is stamped with the current time.
	 */
	public List<DownloadFile> toDownloadFiles(List<MyFilesPresenter.Item> files) {
		// Sized for the whole input even though folders are skipped, so the list can end up
		// shorter.
		List<DownloadFile> downloadFiles = new ArrayList<>(files.size());
		BriteDatabase.Transaction dbTransaction = database.newTransaction();
		try {
			for(MyFilesPresenter.Item file : files) {
				if(!file.isFile) {
					continue;
				}
				File f = filesTable.getElement(file.id);
				// Each record reuses the file's server id and name, and created is read per file,
				// so files in one batch can differ by a few milliseconds.
				DownloadFile download = new DownloadFile.Builder().id(f.getId()).name(f.getName()).isDownloaded(false).created(System.currentTimeMillis()).build();
				downloadFiles.add(download);
			}
			dbTransaction.markSuccessful();
		} finally {
			dbTransaction.end();
		}
		return downloadFiles;
	}
}
