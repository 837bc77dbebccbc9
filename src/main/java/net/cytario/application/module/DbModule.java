/*
 * Wraps the SQLiteOpenHelper given to the constructor in a SqlBrite BriteDatabase and a
 * BriteContentResolver, both emitting on the io scheduler. On that one database it builds the
 * table objects for folders, files, downloads, job files and jobs, plus a DbUtils combining the
 * folder and file tables. Every provider is @Singleton, so all tables write through one
 * BriteDatabase, and its change notifications reach every live query made with it.
 */
package net.cytario.application.module;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.Provides;

import javax.inject.Singleton;

import net.cytario.database.DbUtils;
import net.cytario.database.DownloadsTable;
import net.cytario.database.FilesTable;
import net.cytario.database.FoldersTable;
import net.cytario.database.JobFilesTable;
import net.cytario.database.JobsTable;
import net.cytario.database.interfaces.DataTable;
import net.cytario.database.interfaces.MultiTable;
import net.cytario.database.models.DownloadFile;
import net.cytario.database.models.File;
import net.cytario.database.models.Folder;
import net.cytario.database.models.Job;
import net.cytario.database.models.Multi;

import rx.schedulers.Schedulers;

/**
 * Local database objects, built on the open helper given at construction. Live queries are
 * delivered on the io scheduler.
 */
@dagger.Module
public final class DbModule {
    /**
     * Created and owned by whoever builds the module; it is handed out as is and never opened or
     * closed here.
     */
    private final SQLiteOpenHelper openHelper;

    public DbModule(SQLiteOpenHelper openHelper) {
        this.openHelper = openHelper;
    }

    @Provides
    @Singleton
    SqlBrite provideSqlBrite() {
        return SqlBrite.create();
    }

    @Provides
    @Singleton
    SQLiteOpenHelper provideSQLiteOpenHelper() {
        return openHelper;
    }

    @Provides
    @Singleton
    BriteDatabase provideBriteDatabase(SqlBrite sqlBrite, SQLiteOpenHelper helper) {
        // Query results are emitted on Schedulers.io(); subscribers that touch views must add
        // observeOn themselves.
        return sqlBrite.wrapDatabaseHelper(helper, Schedulers.io());
    }

    @Provides
    @Singleton
    BriteContentResolver provideBriteContentResolver(SqlBrite sqlBrite, Context context) {
        return sqlBrite.wrapContentProvider(context.getContentResolver(), Schedulers.io());
    }

    @Provides
    @Singleton
    DataTable<Folder> provideFoldersTable(Context context, BriteDatabase database) {
        return new FoldersTable(context, database);
    }

    @Provides
    @Singleton
    DataTable<File> provideFilesTable(Context context, BriteDatabase database) {
        return new FilesTable(context, database);
    }

    @Provides
    @Singleton
    DataTable<DownloadFile> provideDownloadsTable(Context context, BriteDatabase database) {
        return new DownloadsTable(context, database);
    }

    @Provides
    @Singleton
    DbUtils provideDbUtils(BriteDatabase database, DataTable<Folder> foldersTable, DataTable<File> filesTable) {
        // Receives the folder and file table singletons from the two providers above.
        return new DbUtils(database, foldersTable, filesTable);
    }

    @Provides
    @Singleton
    MultiTable<Multi> provideJobFilesTable(Context context, BriteDatabase database) {
        // Not the instance JobsTable works with: provideJobsTable builds its own JobFilesTable on
        // the same database.
        return new JobFilesTable(context, database);
    }

    @Provides
    @Singleton
    DataTable<Job> provideJobsTable(Context context, BriteDatabase database, FilesTable filesTable) {
        // Creates a fresh JobFilesTable here instead of taking the MultiTable<Multi> singleton.
        return new JobsTable(context, database, filesTable, new JobFilesTable(context, database));
    }
}
