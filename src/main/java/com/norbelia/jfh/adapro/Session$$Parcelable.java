/*
 * Flattens a Session into an Android Parcel and rebuilds it, meeting the Parceler library's
 * ParcelWrapper contract. writeToParcel starts a fresh IdentityCollection and calls write, which
 * emits an int identity key and then the Session's fields. CREATOR.createFromParcel calls read
 * with its own fresh collection, and read takes the key and then the fields in the same order.
 * Through the collection, a Session reached twice in one write or read goes out once and comes
 * back as one shared instance.
 */
package com.norbelia.jfh.adapro;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Session$$Parcelable implements Parcelable, ParcelWrapper<Session> {

    /**
     * The wrapped instance, set only by the constructor and returned by getParcel, whether it came
     * from a caller or from read.
     */
    private Session session$$0;

    public Session$$Parcelable(Session session$$2) {
        session$$0 = session$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection per call shares back-references only within this one parcel
        // write, never across separate writes.
        write(session$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Static and taking the caller's IdentityCollection, so a Session nested in a larger object
     * can be written into a shared map. The sequence below is the wire format: read must consume
     * the same 28 values (25 strings, then ints at positions 6, 17 and 20) in exactly this order,
     * or every later field is misread.
     */
    public static void write(Session session$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(session$$1);
        // getKey gives -1 for an instance not yet in the map; any other value means this object
        // was already written, so only its key goes out. Example: writing one Session twice with
        // one map emits its key plus 28 fields the first time and the bare key the second.
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            identity$$0 = identityMap$$0.put(session$$1);
            parcel$$0.writeInt(identity$$0);
            parcel$$0.writeString(session$$1.realmGet$signature());
            parcel$$0.writeString(session$$1.realmGet$rating());
            parcel$$0.writeString(session$$1.realmGet$sessionid());
            parcel$$0.writeString(session$$1.realmGet$no_questions());
            parcel$$0.writeString(session$$1.realmGet$videofile());
            // isfav, live and recorded are the only int fields; the rest go out as strings, and
            // Parcel.writeString accepts null.
            parcel$$0.writeInt(session$$1.realmGet$isfav());
            parcel$$0.writeString(session$$1.realmGet$posted());
            parcel$$0.writeString(session$$1.realmGet$division());
            parcel$$0.writeString(session$$1.realmGet$subdivision());
            parcel$$0.writeString(session$$1.realmGet$to_ts());
            parcel$$0.writeString(session$$1.realmGet$session_description());
            parcel$$0.writeString(session$$1.realmGet$price());
            parcel$$0.writeString(session$$1.realmGet$thumbfile());
            parcel$$0.writeString(session$$1.realmGet$place());
            parcel$$0.writeString(session$$1.realmGet$lang());
            parcel$$0.writeString(session$$1.realmGet$views());
            parcel$$0.writeInt(session$$1.realmGet$live());
            parcel$$0.writeString(session$$1.realmGet$from_ts());
            parcel$$0.writeString(session$$1.realmGet$filmed());
            parcel$$0.writeInt(session$$1.realmGet$recorded());
            parcel$$0.writeString(session$$1.realmGet$tags());
            parcel$$0.writeString(session$$1.realmGet$no_assessments());
            parcel$$0.writeString(session$$1.realmGet$member_bio());
            parcel$$0.writeString(session$$1.realmGet$topic());
            // designation precedes category and interviewerid here although Session declares
            // interviewerid first; only the matching order in read matters.
            parcel$$0.writeString(session$$1.realmGet$designation());
            parcel$$0.writeString(session$$1.realmGet$category());
            parcel$$0.writeString(session$$1.realmGet$interviewerid());
            parcel$$0.writeString(session$$1.realmGet$memberid());
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is reported.
        return 0;
    }

    @Override
    public Session getParcel() {
        return session$$0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the wrapper from a
     * parcel.
     */
    public static final Parcelable.Creator<Session$$Parcelable> CREATOR = new Creator<Session$$Parcelable>() {
        @Override
        public Session$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Session$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size];
        }
    };

    /**
     * Returns the existing instance when the key read first was already seen in this map.
     * Otherwise it builds a new Session and fills it field by field in write's order.
     */
    public static Session read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved key points at an object still being built; reaching it again means the
            // graph loops back into an unfinished instance, so reading stops with an exception.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Session) identityMap$$1.get(identity$$1);
        }

        // The new Session is stored under a freshly reserved key before any field is read. It is
        // stored under the key taken from the parcel only at the end, once all 28 fields are set.
        int identity$$2 = identityMap$$1.reserve();
        Session session$$0 = new Session();
        identityMap$$1.put(identity$$2, session$$0);

        session$$0.realmSet$signature(parcel$$1.readString());
        session$$0.realmSet$rating(parcel$$1.readString());
        session$$0.realmSet$sessionid(parcel$$1.readString());
        session$$0.realmSet$no_questions(parcel$$1.readString());
        session$$0.realmSet$videofile(parcel$$1.readString());
        // readInt must sit exactly where write used writeInt; a swap on either side shifts every
        // following field.
        session$$0.realmSet$isfav(parcel$$1.readInt());
        session$$0.realmSet$posted(parcel$$1.readString());
        session$$0.realmSet$division(parcel$$1.readString());
        session$$0.realmSet$subdivision(parcel$$1.readString());
        session$$0.realmSet$to_ts(parcel$$1.readString());
        session$$0.realmSet$session_description(parcel$$1.readString());
        session$$0.realmSet$price(parcel$$1.readString());
        session$$0.realmSet$thumbfile(parcel$$1.readString());
        session$$0.realmSet$place(parcel$$1.readString());
        session$$0.realmSet$lang(parcel$$1.readString());
        session$$0.realmSet$views(parcel$$1.readString());
        session$$0.realmSet$live(parcel$$1.readInt());
        session$$0.realmSet$from_ts(parcel$$1.readString());
        session$$0.realmSet$filmed(parcel$$1.readString());
        session$$0.realmSet$recorded(parcel$$1.readInt());
        session$$0.realmSet$tags(parcel$$1.readString());
        session$$0.realmSet$no_assessments(parcel$$1.readString());
        session$$0.realmSet$member_bio(parcel$$1.readString());
        session$$0.realmSet$topic(parcel$$1.readString());
        session$$0.realmSet$designation(parcel$$1.readString());
        session$$0.realmSet$category(parcel$$1.readString());
        session$$0.realmSet$interviewerid(parcel$$1.readString());
        session$$0.realmSet$memberid(parcel$$1.readString());
        identityMap$$1.put(identity$$1, session$$0);
        return session$$0;
    }
}
