/*
 * Lets a MyFilesPresenter.Item travel through an Android Parcel by writing its id and isFile
 * fields and rebuilding the Item from them on read. An IdentityCollection tracks instances, so
 * write puts an integer key before the fields and read uses that key to detect repeats and loops.
 */
package net.cytario.ui.presenters;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyFilesPresenter$Item$$Parcelable implements Parcelable, ParcelWrapper<MyFilesPresenter.Item> {

    /**
     * Android finds this static CREATOR field by name when it rebuilds the wrapper from a Parcel.
     */
    public static final MyFilesPresenter$Item$$Parcelable.ItemCreator CREATOR = new MyFilesPresenter$Item$$Parcelable.ItemCreator();
    
    private MyFilesPresenter.Item item;

    public MyFilesPresenter$Item$$Parcelable(MyFilesPresenter.Item t) {
        this.item = t;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts with a fresh IdentityCollection, and createFromParcel does
        // the same on read, so the keys on both sides start from an empty table.
        write(item, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MyFilesPresenter.Item getParcel() {
        return item;
    }

    public static final class ItemCreator implements Parcelable.Creator<MyFilesPresenter$Item$$Parcelable> {

        @Override
        public MyFilesPresenter$Item$$Parcelable createFromParcel(final Parcel parcel) {
            return new MyFilesPresenter$Item$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MyFilesPresenter$Item$$Parcelable[] newArray(final int size) {
            return new MyFilesPresenter$Item$$Parcelable[size];
        }
    }

    public static void write(final MyFilesPresenter.Item item, final Parcel parcel, final int flags,
                             final IdentityCollection identity) {

        // -1 means this instance has not been written to this parcel yet. A repeat is written as
        // its key alone, and read then finds the key already registered.
        int existingId = identity.getKey(item);
        if (existingId != -1) {
            parcel.writeInt(existingId);
        } else {
            // The key goes first, then id, then isFile, and read must consume them in exactly this
            // order.
            parcel.writeInt(identity.put(item));
            parcel.writeString(item.id);
            // The boolean is stored as an int, 1 for true and 0 for false. Read treats only 1 as
            // true.
            parcel.writeInt(item.isFile ? 1 : 0);
        }
    }

    public static MyFilesPresenter.Item read(Parcel parcel, IdentityCollection identity) {
        MyFilesPresenter.Item item;

        int id = parcel.readInt();

        if (identity.containsKey(id)) {
            // A key that is reserved but has no instance yet means the item is being read inside
            // its own construction.
            if (identity.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization "
                        + "cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            item = (MyFilesPresenter.Item) identity.get(id);
        } else {
            // The slot is reserved before the fields are read, so a nested read of the same key
            // hits the loop check above.
            int reservation = identity.reserve();

            String param0;
            param0 = parcel.readString();
            boolean param1;
            param1 = parcel.readInt() == 1;

            item = new MyFilesPresenter.Item(param0, param1);
            identity.put(reservation, item);
        }
        return item;
    }
}
