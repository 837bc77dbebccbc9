/*
 * Lets a WhiteIpListObject.Ip travel through an Android Parcel via the Parceler runtime. write
 * puts down an identity int, followed by the four string fields for an instance not seen before.
 * read consumes the same sequence in the same order and reuses objects that were already rebuilt.
 * Each top-level write or read uses its own IdentityCollection, so identity keys stay local to one
 * parcel.
 */
package net.cytario.server.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WhiteIpListObject$Ip$$Parcelable implements Parcelable, ParcelWrapper<WhiteIpListObject.Ip> {

	/**
	 * Android locates this public static CREATOR field by reflection when it rebuilds the wrapper.
	 */
	public static final Creator$$2 CREATOR = new Creator$$2();

	private WhiteIpListObject.Ip ip;

	public WhiteIpListObject$Ip$$Parcelable(WhiteIpListObject.Ip ip) {
		this.ip = ip;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		write(ip, parcel, i, new IdentityCollection());
	}

	public static void write(WhiteIpListObject.Ip ip, Parcel parcel, int i, IdentityCollection identityCollection) {
		// A result of -1 means this instance has not been written under the current collection.
		int identity = identityCollection.getKey(ip);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// The new key is written before the fields, because read checks it first.
			parcel.writeInt(identityCollection.put(ip));
			// Order is created, ip, description, id, and read must take them in exactly this
			// order.
			parcel.writeString(ip.created);
			parcel.writeString(ip.ip);
			parcel.writeString(ip.description);
			parcel.writeString(ip.id);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public WhiteIpListObject.Ip getParcel() {
		return ip;
	}

	public static WhiteIpListObject.Ip read(Parcel parcel, IdentityCollection identityCollection) {
		WhiteIpListObject.Ip ip;
		int identity = parcel.readInt();
		// A known key means the instance was rebuilt earlier in this read, and no fields follow
		// for it.
		if (identityCollection.containsKey(identity)) {
			if (identityCollection.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			ip = (WhiteIpListObject.Ip) identityCollection.get(identity);
		} else {
			// The key is reserved and bound to the new Ip before its fields are read, so repeated
			// references resolve to one object.
			int key = identityCollection.reserve();
			ip = new WhiteIpListObject.Ip();
			identityCollection.put(key, ip);
			ip.created = parcel.readString();
			ip.ip = parcel.readString();
			ip.description = parcel.readString();
			ip.id = parcel.readString();
		}
		return ip;
	}

	public static final class Creator$$2 implements Parcelable.Creator<WhiteIpListObject$Ip$$Parcelable> {
		@Override
		public WhiteIpListObject$Ip$$Parcelable createFromParcel(Parcel parcel) {
			// A fresh IdentityCollection for each top-level read matches the one writeToParcel
			// creates.
			return new WhiteIpListObject$Ip$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public WhiteIpListObject$Ip$$Parcelable[] newArray(int size) {
			return new WhiteIpListObject$Ip$$Parcelable[size];
		}
	}
}
