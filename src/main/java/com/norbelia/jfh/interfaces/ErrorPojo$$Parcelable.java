package com.norbelia.jfh.interfaces;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for ErrorPojo that writes and reads the errorEnum and error_message fields.
 */
public class ErrorPojo$$Parcelable implements Parcelable, ParcelWrapper<ErrorPojo> {
  private ErrorPojo errorPojo$$0;

  public ErrorPojo$$Parcelable(ErrorPojo errorPojo$$2) {
    errorPojo$$0 = errorPojo$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A fresh IdentityCollection per write means identity ids are unique only within this parcel.
    write(errorPojo$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(ErrorPojo errorPojo$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$0) {
    // Returns -1 when this instance has not been written yet.
    int identity$$1 = identityCollection$$0.getKey(errorPojo$$1);
    if (identity$$1 != -1) {
       // Already written: only the id goes out, and the reader resolves it to the earlier
       // instance.
       parcel$$1.writeInt(identity$$1);
    } else {
      // First sighting: the new id must go out before the fields, because read() takes the id
      // first.
      parcel$$1.writeInt(identityCollection$$0.put(errorPojo$$1));
      // Field order must match read(); a new field has to be added to both in the same position.
      ErrorEnum errorEnum$$0 = errorPojo$$1.errorEnum;
      // An enum goes out by name, null as a null string.
      parcel$$1.writeString(((errorEnum$$0 == null)?null:errorEnum$$0.name()));
      parcel$$1.writeString(errorPojo$$1.error_message);
    }
  }

  @Override
  public ErrorPojo getParcel() {
    return errorPojo$$0;
  }

  public static final Creator<ErrorPojo$$Parcelable> CREATOR = new Creator<ErrorPojo$$Parcelable>() {
    public ErrorPojo$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new ErrorPojo$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public ErrorPojo$$Parcelable[] newArray(int size) {
      return new ErrorPojo$$Parcelable[size];
    }
  };

  /**
   * Reverses write(): an id seen before returns the stored instance, otherwise a new one is read.
   */
  public static ErrorPojo read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
    int id$$0 = parcel$$3.readInt();
    if (identityCollection$$1.containsKey(id$$0)) {
      // A reserved but unfilled id means an object refers to itself before it is fully built.
      if (identityCollection$$1.isReserved(id$$0)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (ErrorPojo) identityCollection$$1.get(id$$0);
    }
    ErrorPojo errorPojo$$2;
    // Reserves a slot before the fields are read so a nested reference can be detected.
    int localId$$0 = identityCollection$$1.reserve();
    errorPojo$$2 = new ErrorPojo();
    identityCollection$$1.put(localId$$0, errorPojo$$2);
    String errorEnum$$1 = parcel$$3.readString();
    errorPojo$$2.errorEnum = ((errorEnum$$1 == null)?null:Enum.valueOf(ErrorEnum.class, errorEnum$$1));
    errorPojo$$2.error_message = parcel$$3.readString();
    // Stored again under the writer's id so later back-references in the same parcel resolve to
    // this instance.
    identityCollection$$1.put(id$$0, errorPojo$$2);
    return errorPojo$$2;
  }

  @Override
  public int describeContents() {
    // Zero because the parcel carries no file descriptors.
    return 0;
  }
}
