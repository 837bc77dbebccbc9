/*
 * Converts byte counts to terabyte, gigabyte and megabyte numbers and to readable size strings
 * with localized unit names, and builds folder and file descriptions from those strings. One
 * instance is shared: getInstance creates it under a class lock from the first Context it is
 * given, and the constructor reads the unit names from resources once.
 */
package net.cytario.utils;

import android.content.Context;

import java.text.DecimalFormat;

import net.cytario.R;
import net.cytario.database.models.File;
import net.cytario.database.models.Folder;

public class FFUtils {
    private final static long BYTES_IN_KB = 1_024;
    private final static long BYTES_IN_MB = BYTES_IN_KB * BYTES_IN_KB;
    public final static long BYTES_IN_GB = BYTES_IN_MB * BYTES_IN_KB;
    public final static long BYTES_IN_TB = BYTES_IN_GB * BYTES_IN_KB;

    private static FFUtils mInstance;
    private final Context context;
    private final String[] units;

    private FFUtils(Context context) {
        this.context = context;
        units = context.getResources().getStringArray(R.array.my_files_units);
    }

    public static FFUtils getInstance(Context context) {
        synchronized (FFUtils.class) {
            if (mInstance == null) {
                mInstance = new FFUtils(context);
            }
            return mInstance;
        }
    }

    /**
     * Integer division truncates, so 1.5 TB worth of bytes gives 1.
     */
    public int bytesToTerabytes(final long bytes) {
        return (int) (bytes / BYTES_IN_TB);
    }

    public float bytesToFloatTerabytes(final long bytes) {
        return ((float) bytes / BYTES_IN_TB);
    }

    public float bytesToFloatGigabytes(final long bytes) {
        return ((float) bytes / BYTES_IN_GB);
    }

    public float bytesToFloatMegabytes(final long bytes) {
        return ((float) bytes / BYTES_IN_MB);
    }

    public String getReadableFileSize(long size) {
        if (size < 1) {
            return context.getString(R.string.my_files_empty_size);
        }

        // Ordered largest first so the first match picks the biggest unit that fits, and units[i]
        // must list names in this same order. Because size is at least 1 here, the last divider
        // always matches and result is never null. Example: 1,572,864 skips TB and GB, matches MB,
        // and formats as 1.5 with units[2].
        final long[] dividers = new long[]{BYTES_IN_TB, BYTES_IN_GB, BYTES_IN_MB, BYTES_IN_KB, 1};
        String result = null;
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (size >= divider) {
                result = format(size, divider, units[i]);
                break;
            }
        }
        return result;
    }

    private String format(long size, long divider, String unitName) {
        final double result = divider > 1 ? (double) size / divider : size;
        return new DecimalFormat("#,##0.#").format(result) + " " + unitName;
    }

    public String getFolderDescription(Folder folder) {
        return context.getString(R.string.my_files_folder_description, getInstance(context).getReadableFileSize(folder.getSizeFiles()), folder.getNbFiles() + folder.getNbFolders());
    }

    public String getFileDescription(File file) {
        return getReadableFileSize(file.getSize());

    }
}
