/*
 * Converts a Folder tree to and from an Android Parcel. write emits the scalar fields, then
 * recurses into child folders and hands each file to File$$Parcelable.write, all under one
 * IdentityCollection so an object met twice is written once and later only by number; read mirrors
 * that order, rebuilding children depth first. Null folder or file lists travel as a count of -1.
 */
package net.cytario.database.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Folder$$Parcelable implements Parcelable, ParcelWrapper<Folder> {
    private Folder folder;

    public Folder$$Parcelable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(folder, parcel, flags, new IdentityCollection());
    }

    public static void write(Folder folder, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an unseen Folder; otherwise only its identity number is written.
        int identity = identityCollection.getKey(folder);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        int id = identityCollection.put(folder);
        parcel.writeInt(id);
        parcel.writeInt(folder.mode);
        parcel.writeLong(folder.sizeFiles);
        // -1 keeps null distinct from empty: read turns -1 back into null and 0 into an empty
        // list.
        if (folder.folders == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(folder.folders.size());
            for (Folder child : folder.folders) {
                // Children reuse this identityCollection, so a folder shared by two parents is
                // written once; nesting depth costs one call frame per level.
                write(child, parcel, flags, identityCollection);
            }
        }

        // Values carry no names in a Parcel, so this sequence must match read step for step.
        parcel.writeString(folder.parentFolderId);
        parcel.writeLong(folder.created);
        parcel.writeInt(folder.nbFiles);
        parcel.writeString(folder.name);
        parcel.writeInt(folder.nbFolders);
        if (folder.files == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(folder.files.size());
            for (File file : folder.files) {
                // Sharing the collection with File$$Parcelable means a File listed in several
                // folders is serialized once per stream.
                File$$Parcelable.write(file, parcel, flags, identityCollection);
            }
        }

        parcel.writeString(folder.modeLabel);
        parcel.writeString(folder.folderId);
        parcel.writeString(folder.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Folder getParcel() {
        return folder;
    }

    public static final Creator$$5 CREATOR = new Creator$$5();

    public static final class Creator$$5 implements Parcelable.Creator<Folder$$Parcelable> {
        @Override
        public Folder$$Parcelable createFromParcel(Parcel parcel) {
            return new Folder$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Folder$$Parcelable[] newArray(int size) {
            return new Folder$$Parcelable[size];
        }
    }

    public static Folder read(Parcel parcel, IdentityCollection identityCollection) {
        Folder folder;
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A seen identity returns the instance already built, so sharing within the tree
            // survives the round trip.
            folder = (Folder) identityCollection.get(identity);
        } else {
            // The Folder is registered before its children are read, so a child that refers back
            // to it by number gets this instance.
            int reservation = identityCollection.reserve();
            folder = new Folder();
            identityCollection.put(reservation, folder);
            folder.mode = parcel.readInt();
            folder.sizeFiles = parcel.readLong();
            ArrayList<Folder> folders;
            int folderCount = parcel.readInt();
            // Any negative count yields null; for example -1 sets folders to null, while 0 gives
            // an empty ArrayList.
            if (folderCount < 0) {
                folders = null;
            } else {
                folders = new ArrayList<>(folderCount);
                for (int index = 0; index < folderCount; index++) {
                    Folder child = read(parcel, identityCollection);
                    folders.add(child);
                }
            }
            folder.folders = folders;
            folder.parentFolderId = parcel.readString();
            folder.created = parcel.readLong();
            folder.nbFiles = parcel.readInt();
            folder.name = parcel.readString();
            folder.nbFolders = parcel.readInt();
            // Same convention as folderCount: a negative count means null files.
            int fileCount = parcel.readInt();
            ArrayList<File> files;
            if (fileCount < 0) {
                files = null;
            } else {
                files = new ArrayList<>(fileCount);
                for (int index = 0; index < fileCount; index++) {
                    File file = File$$Parcelable.read(parcel, identityCollection);
                    files.add(file);
                }
            }

            folder.files = files;
            folder.modeLabel = parcel.readString();
            folder.folderId = parcel.readString();
            folder.url = parcel.readString();
        }

        return folder;
    }
}
