/*
 * Lets a PremiumTariffsObject.Tariff travel through an Android Parcel via the Parceler runtime.
 * write emits an identity int and then, for an instance not seen before, its nine fields. read
 * consumes the same sequence in the same order, so the two field lists must change together. A
 * fresh IdentityCollection for each top-level write or read lets an instance that appears twice be
 * written once and then referenced by its key.
 */
package net.cytario.server.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PremiumTariffsObject$Tariff$$Parcelable implements Parcelable, ParcelWrapper<PremiumTariffsObject.Tariff> {

	/**
	 * Android finds this public static CREATOR field by reflection when it recreates the wrapper
	 * from a Parcel.
	 */
	public static final Creator$$3 CREATOR = new Creator$$3();

	private PremiumTariffsObject.Tariff tariff;

	public PremiumTariffsObject$Tariff$$Parcelable(PremiumTariffsObject.Tariff tariff) {
		this.tariff = tariff;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// A new IdentityCollection scopes identity keys to this one parcel write.
		write(tariff, parcel, i, new IdentityCollection());
	}

	public static void write(PremiumTariffsObject.Tariff tariff, Parcel parcel, int i, IdentityCollection identityCollection) {
		// A result of -1 means this collection has not recorded the instance yet, so its fields
		// must be written in full.
		int identity = identityCollection.getKey(tariff);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// The newly assigned key is written before the fields, because read takes this int
			// first to decide whether fields follow.
			parcel.writeInt(identityCollection.put(tariff));
			// Field order is amount, dayCount, bandwidth, description, currency, id, storage, sku,
			// title. read must mirror it exactly, or values would be read from the wrong bytes.
			parcel.writeFloat(tariff.amount);
			parcel.writeInt(tariff.dayCount);
			parcel.writeLong(tariff.bandwidth);
			parcel.writeString(tariff.description);
			parcel.writeString(tariff.currency);
			parcel.writeLong(tariff.id);
			parcel.writeLong(tariff.storage);
			parcel.writeString(tariff.sku);
			parcel.writeString(tariff.title);
		}
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public PremiumTariffsObject.Tariff getParcel() {
		return tariff;
	}

	public static PremiumTariffsObject.Tariff read(Parcel parcel, IdentityCollection identityCollection) {
		PremiumTariffsObject.Tariff tariff;
		int identity = parcel.readInt();
		// A known key means the instance was already rebuilt earlier in this read, so the shared
		// object is reused and no fields follow in the parcel.
		if (identityCollection.containsKey(identity)) {
			// A key that is reserved but not yet filled refers to an object still under
			// construction, which marks a reference loop.
			if (identityCollection.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			tariff = (PremiumTariffsObject.Tariff) identityCollection.get(identity);
		} else {
			// The key is reserved and bound to the new Tariff before its fields are read, so any
			// later reference to the same identity resolves to this object.
			int key = identityCollection.reserve();
			tariff = new PremiumTariffsObject.Tariff();
			identityCollection.put(key, tariff);
			tariff.amount = parcel.readFloat();
			tariff.dayCount = parcel.readInt();
			tariff.bandwidth = parcel.readLong();
			tariff.description = parcel.readString();
			tariff.currency = parcel.readString();
			tariff.id = parcel.readLong();
			tariff.storage = parcel.readLong();
			tariff.sku = parcel.readString();
			tariff.title = parcel.readString();
		}
		return tariff;
	}

	public static final class Creator$$3 implements Parcelable.Creator<PremiumTariffsObject$Tariff$$Parcelable> {
		@Override
		public PremiumTariffsObject$Tariff$$Parcelable createFromParcel(Parcel parcel) {
			// Each top-level read starts with an empty IdentityCollection, matching the fresh one
			// used by writeToParcel.
			return new PremiumTariffsObject$Tariff$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public PremiumTariffsObject$Tariff$$Parcelable[] newArray(int size) {
			// Android uses this to allocate typed arrays of wrappers.
			return new PremiumTariffsObject$Tariff$$Parcelable[size];
		}
	}
}
