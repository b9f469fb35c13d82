/*
 * Declares the abstract read and write operations of a versioned parcel and holds the three
 * reflection caches its subclasses use. The constructor stores the given maps as they are, so
 * parcels built from the same maps share their lookups. Fields are framed by id: readField(id) on
 * the reading side, and setOutputField(id) before a value is written.
 */
package parcel.versioned;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/** Base of the versioned parcels: the reflection caches and the framed field calls. */
public abstract class VersionedParcel {
    /**
     * Keyed by name strings; like the other two caches, this map is shared with whoever passed it
     * in.
     */
    public final ArrayMap<String, Method> readCache;
    public final ArrayMap<String, Method> writeCache;
    public final ArrayMap<String, Class> classCache;

    public VersionedParcel(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> classCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.classCache = classCache;
    }

    // Sub-parcel over the rest
    public abstract VersionedParcel createSubParcel();

    // Readers
    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    public abstract boolean readField(int id);

    public abstract int readInt();

    /**
     * The type is inferred at the call site, so a wrong target type fails as a ClassCastException
     * only where the value is used.
     */
    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    // Writers; setOutputField opens a field
    public abstract void setOutputField(int id);

    public abstract void writeBoolean(boolean v);

    public abstract void writeByteArray(byte[] v);

    public abstract void writeCharSequence(CharSequence v);

    public abstract void writeInt(int v);

    public abstract void writeParcelable(Parcelable v);

    public abstract void writeString(String v);
}
