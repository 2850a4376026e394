/*
 * Lets a LanguagePojo pass through an Android Parcel by wrapping it and writing or reading its
 * language string. The write and read methods each share an IdentityCollection, so an object seen
 * before is sent as its int key alone. read must consume the parcel in the order write produced
 * it: an int key, followed by the string only on a first occurrence.
 */
package com.norbelia.jfh.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LanguagePojo$$Parcelable implements Parcelable, ParcelWrapper<LanguagePojo> {
  private LanguagePojo languagePojo$$0;

  public LanguagePojo$$Parcelable(LanguagePojo languagePojo$$2) {
    languagePojo$$0 = languagePojo$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(languagePojo$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(LanguagePojo languagePojo$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$0) {
    int identity$$1 = identityCollection$$0.getKey(languagePojo$$1);
    // An object already in the collection is written as its key only, with no string after it.
    if (identity$$1 != -1) {
       parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityCollection$$0.put(languagePojo$$1));
      parcel$$1.writeString(languagePojo$$1.language);
    }
  }

  @Override
  public LanguagePojo getParcel() {
    return languagePojo$$0;
  }

  public static final Creator<LanguagePojo$$Parcelable> CREATOR = new Creator<LanguagePojo$$Parcelable>() {
    public LanguagePojo$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new LanguagePojo$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public LanguagePojo$$Parcelable[] newArray(int size) {
      return new LanguagePojo$$Parcelable[size];
    }
  };

  public static LanguagePojo read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
    int id$$0 = parcel$$3.readInt();
    if (identityCollection$$1.containsKey(id$$0)) {
      // A reserved key means that object is still being built, so reaching it again would loop; a
      // stored key returns the same instance already read.
      if (identityCollection$$1.isReserved(id$$0)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (LanguagePojo) identityCollection$$1.get(id$$0);
    }
    LanguagePojo languagePojo$$2;
    // Reserving a local id before reading the fields marks the object as under construction, and
    // the instance is then stored under both ids so later references resolve.
    int localId$$0 = identityCollection$$1.reserve();
    languagePojo$$2 = new LanguagePojo();
    identityCollection$$1.put(localId$$0, languagePojo$$2);
    languagePojo$$2.language = parcel$$3.readString();
    identityCollection$$1.put(id$$0, languagePojo$$2);
    return languagePojo$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
