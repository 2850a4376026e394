/*
 * Converts a Member to and from an Android Parcel under Parceler's ParcelWrapper contract. The
 * static write emits an identity key and then the member's eighteen values in a fixed order, and
 * the static read consumes them in that same order. An IdentityCollection passed through one pass
 * lets a Member already seen be sent as a bare key. writeToParcel and CREATOR are the Android
 * entry points, and each starts a fresh collection, so this sharing only holds within a single
 * pass.
 */
package com.norbelia.jfh.adapro;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Member$$Parcelable
    implements Parcelable, ParcelWrapper<Member>
{

    public Member$$Parcelable(Member member)
    {
        member$$0 = member;
    }

    /**
     * Returns the cached Member for a key seen earlier in this pass. A key that is still reserved
     * means that object is only partly built, so it throws instead of looping.
     */
    public static Member read(Parcel parcel, IdentityCollection identityCollection)
    {
        int key = parcel.readInt();
        if(identityCollection.containsKey(key))
        {
            if(identityCollection.isReserved(key))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (Member)identityCollection.get(key);
        } else
        {
            // The new instance is registered under a reserved slot before any of its fields are
            // read.
            int reserved = identityCollection.reserve();
            Member member = new Member();
            identityCollection.put(reserved, member);
            // This read order must match write exactly. Moving a line on either side shifts every
            // later value into the wrong setter.
            member.realmSet$city(parcel.readString());
            member.realmSet$rating(parcel.readString());
            member.realmSet$organisation(parcel.readString());
            // Any int other than 1 reads as false.
            member.realmSet$active(parcel.readInt() == 1);
            member.realmSet$branch(parcel.readString());
            member.realmSet$balance(parcel.readString());
            member.realmSet$phone(parcel.readString());
            member.realmSet$dob(parcel.readString());
            member.realmSet$intro(parcel.readString());
            member.realmSet$name(parcel.readString());
            member.realmSet$bank_name(parcel.readString());
            member.realmSet$acc_no(parcel.readString());
            member.realmSet$designation(parcel.readString());
            member.realmSet$ifsc(parcel.readString());
            member.realmSet$email(parcel.readString());
            member.realmSet$passcode(parcel.readString());
            member.realmSet$memberid(parcel.readString());
            member.realmSet$bank_city(parcel.readString());
            // Files the finished member under the key read from the stream, so later references to
            // that key return this same object.
            identityCollection.put(key, member);
            return member;
        }
    }

    /**
     * getKey returns -1 for a member not yet written in this pass. Such a member gets a new key
     * followed by all eighteen values; a repeat writes only its key.
     */
    public static void write(Member member, Parcel parcel, int flags, IdentityCollection identityCollection)
    {
        int key = identityCollection.getKey(member);
        if(key != -1)
        {
            parcel.writeInt(key);
        } else
        {
            parcel.writeInt(identityCollection.put(member));
            parcel.writeString(member.realmGet$city());
            parcel.writeString(member.realmGet$rating());
            parcel.writeString(member.realmGet$organisation());
            // Encoded as 1 or 0 because the read side tests for 1.
            parcel.writeInt(member.realmGet$active() ? 1 : 0);
            parcel.writeString(member.realmGet$branch());
            parcel.writeString(member.realmGet$balance());
            parcel.writeString(member.realmGet$phone());
            parcel.writeString(member.realmGet$dob());
            parcel.writeString(member.realmGet$intro());
            parcel.writeString(member.realmGet$name());
            parcel.writeString(member.realmGet$bank_name());
            parcel.writeString(member.realmGet$acc_no());
            parcel.writeString(member.realmGet$designation());
            parcel.writeString(member.realmGet$ifsc());
            parcel.writeString(member.realmGet$email());
            parcel.writeString(member.realmGet$passcode());
            parcel.writeString(member.realmGet$memberid());
            parcel.writeString(member.realmGet$bank_city());
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public Member getParcel()
    {
        return member$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // A new IdentityCollection on every call means duplicates are only collapsed within this
        // one write.
        write(member$$0, parcel, flags, new IdentityCollection());
    }

    public static final Parcelable.Creator<Member$$Parcelable> CREATOR = new Parcelable.Creator<Member$$Parcelable>() {

        public Member$$Parcelable createFromParcel(Parcel parcel)
        {
            // Reads with its own fresh collection, which matches writeToParcel.
            return new Member$$Parcelable(Member$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Member$$Parcelable[] newArray(int size)
        {
            return new Member$$Parcelable[size];
        }

    }
;
    private Member member$$0;

}
