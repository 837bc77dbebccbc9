/*
 * Maps Job objects to rows of a SQLite table through a BriteDatabase and keeps each job's file
 * list in step through two helper tables. Writes go through toContentValues and an insert whose
 * server_id uniqueness turns a repeated id into a replacement of the old row, while updateFiles
 * rebuilds the job-to-file links on each write. Reads go through toObject, which rebuilds a Job
 * from the current cursor row and queries the files table only when the stored file count is above
 * zero. A batch write wraps the per-job writes in one transaction.
 */
package net.cytario.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.File;
import net.cytario.database.models.Job;

public final class JobsTable extends BaseDataTable<Job> implements DataTable<Job> {
    public static final String TABLE_NAME = "jobs";

    public static final String COL_TYPE = "type";
    public static final String COL_TYPE_LABEL = "type_label";
    public static final String COL_FOLDER_ID = "folder_id";
    public static final String COL_URL = "url";
    public static final String COL_NAME = "name";
    public static final String COL_SIZE = "size";
    public static final String COL_STATE = "state";
    public static final String COL_STATE_LABEL = "state_label";
    public static final String COL_FILES_COUNT = "files_count";
    public static final String COL_DL_SIZE = "dl_size";
    public static final String COL_SPEED = "speed";
    public static final String COL_ERROR = "error";

    /**
     * The UNIQUE ON CONFLICT REPLACE clause on server_id makes a second insert with the same
     * server id delete the old row and insert the new one, so a plain insert acts as an upsert
     * keyed by server id. files_count stores the size of the job's file list so that reads can
     * skip the file lookup for jobs with none.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE "
                    + TABLE_NAME
                    + " ("
                    + "_id"
                    + " INTEGER PRIMARY KEY, "
                    + "server_id"
                    + " TEXT UNIQUE ON CONFLICT REPLACE, "
                    + COL_TYPE
                    + " INTEGER, "
                    + COL_TYPE_LABEL
                    + " TEXT, "
                    + COL_FOLDER_ID
                    + " TEXT, "
                    + COL_URL
                    + " TEXT, "
                    + COL_NAME
                    + " TEXT, "
                    + COL_SIZE
                    + " INTEGER, "
                    + COL_STATE
                    + " INTEGER, "
                    + COL_STATE_LABEL
                    + " TEXT, "
                    + COL_FILES_COUNT
                    + " INTEGER, "
                    + COL_DL_SIZE
                    + " INTEGER, "
                    + COL_SPEED
                    + " INTEGER, "
                    + COL_ERROR
                    + " TEXT, "
                    + "created"
                    + " INTEGER, "
                    + "updated"
                    + " INTEGER"
                    + ");";

    /**
     * Supplied by the caller and used for the file side of each job: filesTable holds the file
     * rows, and jobFilesTable is cleared and refilled per job id with the file row ids.
     */
    private final FilesTable filesTable;
    private final JobFilesTable jobFilesTable;

    public JobsTable(Context context, BriteDatabase database, FilesTable filesTable, JobFilesTable jobFilesTable) {
        super(context, TABLE_NAME, database);
        this.filesTable = filesTable;
        this.jobFilesTable = jobFilesTable;
    }

    @Override
    public long insertOrUpdateElement(Job element) {
        updateFiles(element.getId(), element.getFiles());
        return database.insert(TABLE_NAME, toContentValues(element));
    }

    @Override
    public List<Long> insertOrUpdateElements(List<Job> elements) {
        List<Long> result = new ArrayList<>(elements.size());
        // All jobs and their file links are written in one transaction: if any element throws,
        // markSuccessful is skipped, end() in the finally block rolls every write back, and the
        // exception propagates instead of a result.
        BriteDatabase.Transaction transaction = database.newTransaction();

        try {
            for (Job element : elements) {
                // Row ids are added in input order, so result.get(i) belongs to elements.get(i);
                // three jobs give a list of three ids.
                result.add(insertOrUpdateElement(element));
                updateFiles(element.getId(), element.getFiles());
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        return result;
    }

    private void updateFiles(String jobId, List<File> files) {
        // Old links are cleared first and unconditionally, so a job written with a null or empty
        // file list ends up with no linked files rather than keeping its previous ones.
        jobFilesTable.deleteElements(jobId);

        if (files == null || files.isEmpty()) {
            return;
        }

        // The file rows are upserted before linking because their returned row ids are what the
        // link table stores for this job.
        List<Long> filesIds = filesTable.insertOrUpdateElements(files);
        jobFilesTable.replaceElements(jobId, filesIds);
    }

    @Override
    public Job toObject(Cursor cursor) {
        // Each getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so
        // the cursor must have been queried with every column of this table, server_id included.
        Job.Builder builder = new Job.Builder();

        String jobId = cursor.getString(cursor.getColumnIndexOrThrow("server_id"));
        builder.jobId(jobId);
        builder.type(cursor.getInt(cursor.getColumnIndexOrThrow(COL_TYPE)));
        builder.typeLabel(cursor.getString(cursor.getColumnIndexOrThrow(COL_TYPE_LABEL)));
        builder.folderId(cursor.getString(cursor.getColumnIndexOrThrow(COL_FOLDER_ID)));
        builder.url(cursor.getString(cursor.getColumnIndexOrThrow(COL_URL)));
        builder.name(cursor.getString(cursor.getColumnIndexOrThrow(COL_NAME)));
        builder.size(cursor.getLong(cursor.getColumnIndexOrThrow(COL_SIZE)));
        builder.state(cursor.getInt(cursor.getColumnIndexOrThrow(COL_STATE)));
        builder.stateLabel(cursor.getString(cursor.getColumnIndexOrThrow(COL_STATE_LABEL)));
        int filesCount = cursor.getInt(cursor.getColumnIndexOrThrow(COL_FILES_COUNT));
        // Only a positive stored count triggers the files query by server id; with zero the
        // builder's files are left unset, saving one query per job without files.
        if (filesCount > 0) {
            builder.files(filesTable.getElements(jobId));
        }
        builder.dlSize(cursor.getLong(cursor.getColumnIndexOrThrow(COL_DL_SIZE)));
        builder.speed(cursor.getLong(cursor.getColumnIndexOrThrow(COL_SPEED)));
        builder.error(cursor.getString(cursor.getColumnIndexOrThrow(COL_ERROR)));
        builder.created(cursor.getLong(cursor.getColumnIndexOrThrow("created")));
        builder.updated(cursor.getLong(cursor.getColumnIndexOrThrow("updated")));

        return builder.build();
    }

    @Override
    ContentValues toContentValues(Job element) {
        // Keys mirror the columns of CREATE_TABLE except _id, which is left for SQLite to assign
        // on each insert.
        ContentValues values = new ContentValues();
        values.put("server_id", element.getId());
        values.put(COL_TYPE, element.getType());
        values.put(COL_TYPE_LABEL, element.getTypeLabel());
        values.put(COL_FOLDER_ID, element.getFolderId());
        values.put(COL_URL, element.getUrl());
        values.put(COL_NAME, element.getName());
        values.put(COL_SIZE, element.getSize());
        values.put(COL_STATE, element.getState());
        values.put(COL_STATE_LABEL, element.getStateLabel());
        // toObject checks this count before loading files; it is taken from the list's size, so
        // getFiles() must not return null here.
        values.put(COL_FILES_COUNT, element.getFiles().size());
        values.put(COL_DL_SIZE, element.getDlSize());
        values.put(COL_SPEED, element.getSpeed());
        values.put(COL_ERROR, element.getError());
        values.put("created", element.getCreated());
        values.put("updated", element.getUpdated());
        return values;
    }
}
