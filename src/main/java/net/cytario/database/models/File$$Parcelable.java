/*
 * Converts a File to and from an Android Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, while the static write and read take one from the caller so
 * Folder$$Parcelable can embed Files in its own stream under shared identities. A File already
 * seen in that stream is written as its identity number alone, and read maps that number back to
 * the instance built earlier.
 */
package net.cytario.database.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class File$$Parcelable implements Parcelable, ParcelWrapper<File> {
    private File file;

    public File$$Parcelable(File file) {
        this.file = file;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(file, parcel, flags, new IdentityCollection());
    }

    public static void write(File file, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey gives -1 for an unseen File; any other value means it was written earlier in this
        // stream, so only the number goes out.
        int identity = identityCollection.getKey(file);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }

        int id = identityCollection.put(file);
        parcel.writeInt(id);
        // Values carry no names in a Parcel, so this order must match read exactly; moving one
        // field shifts all later ones.
        parcel.writeInt(file.mode);
        parcel.writeLong(file.size);
        parcel.writeInt(file.nbDownloads);
        parcel.writeLong(file.created);
        parcel.writeString(file.name);
        parcel.writeString(file.modeLabel);
        parcel.writeString(file.folderId);
        parcel.writeString(file.hash);
        parcel.writeString(file.url);
        parcel.writeString(file.fileId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public File getParcel() {
        return file;
    }

    public static final Creator$$4 CREATOR = new Creator$$4();

    public static final class Creator$$4 implements Parcelable.Creator<File$$Parcelable> {
        @Override
        public File$$Parcelable createFromParcel(Parcel parcel) {
            return new File$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public File$$Parcelable[] newArray(int size) {
            return new File$$Parcelable[size];
        }
    }

    public static File read(Parcel parcel, IdentityCollection identityCollection) {
        File file;
        int id = parcel.readInt();
        if (identityCollection.containsKey(id)) {
            if (identityCollection.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            file = (File) identityCollection.get(id);
        } else {
            // The new File is registered before its fields are read, so any later reference to
            // this id returns this same instance.
            id = identityCollection.reserve();
            file = new File();
            identityCollection.put(id, file);
            file.mode = parcel.readInt();
            file.size = parcel.readLong();
            file.nbDownloads = parcel.readInt();
            file.created = parcel.readLong();
            file.name = parcel.readString();
            file.modeLabel = parcel.readString();
            file.folderId = parcel.readString();
            file.hash = parcel.readString();
            file.url = parcel.readString();
            file.fileId = parcel.readString();
        }
        return file;
    }
}
