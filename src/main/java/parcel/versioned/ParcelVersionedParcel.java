/*
 * Backs VersionedParcel with an Android Parcel. Writes append framed fields, and reads walk the
 * field headers to find a requested id. A write goes setOutputField, then the value writes, then
 * the next setOutputField or closeField to fill in the size. A read goes readField(id), then the
 * matching read calls. Sub-parcels share the parent's Parcel and method and class caches.
 */
package parcel.versioned;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;



import java.lang.reflect.Method;
import androidx.collection.ArrayMap;


/**
 * Reads and writes framed fields on a Parcel. Each field opened through setOutputField starts with
 * a size int and then the field id int. closeField patches the size in once the next field opens.
 */
public final class ParcelVersionedParcel extends VersionedParcel {
    /**
     * Id of the field being written, or -1 while none is open, in which case closeField does
     * nothing.
     */
    public int currentFieldId;
    public final int end;
    /**
     * Maps each written field id to the parcel offset of its size int, where closeField writes the
     * size.
     */
    public final SparseIntArray fieldPositions;
    public final Parcel parcel;
    public final String prefix;
    /**
     * Offset of the next field header not yet read. It starts at start and grows by each skipped
     * field's size.
     */
    public int position;
    /**
     * Id from the most recently read header, or -1 before any header is read.
     */
    public int nextFieldId;
    public final int start;

    public ParcelVersionedParcel(final Parcel parcel) {
        // Covers the parcel from its current position to its data size, with an empty prefix and
        // new caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelVersionedParcel(final Parcel parcel, final int start, final int end, final String prefix, final ArrayMap<String, Method> readCache, final ArrayMap<String, Method> writeCache, final ArrayMap<String, Class> classCache) {
        super(readCache, writeCache, classCache);
        this.fieldPositions = new SparseIntArray();
        this.currentFieldId = -1;
        this.nextFieldId = -1;
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.prefix = prefix;
    }

    @Override
    public final ParcelVersionedParcel createSubParcel() {
        final Parcel parcel = this.parcel;
        int position;
        // The sub-parcel starts at the parcel's current position. It ends at the next unread
        // header, or at this parcel's end while position is still at start. Its prefix gains two
        // spaces.
        if ((position = this.position) == this.start) {
            position = this.end;
        }
        return new ParcelVersionedParcel(parcel, parcel.dataPosition(), position, this.prefix + "  ", readCache, writeCache, classCache);
    }

    @Override
    public final boolean readBoolean() {
        // Booleans are stored as ints, and any non-zero value reads as true.
        return this.parcel.readInt() != 0;
    }

    @Override
    public final byte[] readByteArray() {
        // Length -1 stands for null, matching writeByteArray. An empty array has length 0 and reads
        // back as empty, not null.
        final int length = this.parcel.readInt();
        if (length < 0) {
            return null;
        }
        final byte[] array = new byte[length];
        this.parcel.readByteArray(array);
        return array;
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public final boolean readField(final int fieldId) {
        // Skips forward field by field until the requested field id is reached
        while (true) {
            final int position = this.position;
            final int end = this.end;
            boolean found = true;
            if (position < end) {
                final int nextFieldId = this.nextFieldId;
                if (nextFieldId == fieldId) {
                    return true;
                }
                // Ids are compared as decimal strings, not as numbers. Once the header's id sorts
                // after the requested one, the search stops with false.
                if (String.valueOf(nextFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                    return false;
                }
                // Reads the next header and moves past it. The size counts from the size int
                // itself, so a field holding one int has size 12 and moves position by 12. The
                // parcel is left at that field's payload.
                this.parcel.setDataPosition(this.position);
                final int size = this.parcel.readInt();
                this.nextFieldId = this.parcel.readInt();
                this.position += size;
            }
            else {
                // At the end of the range, only the last header read can still match.
                if (this.nextFieldId != fieldId) {
                    found = false;
                }
                return found;
            }
        }
    }

    @Override
    public final int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        // Parcelables are loaded with this class's class loader.
        return this.parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public final String readString() {
        return this.parcel.readString();
    }

    @Override
    public final void setOutputField(final int currentFieldId) {
        this.closeField();
        this.currentFieldId = currentFieldId;
        // Records where the size int goes, then writes a 0 placeholder and the id, so each header
        // is 8 bytes.
        this.fieldPositions.put(currentFieldId, this.parcel.dataPosition());
        this.writeInt(0);
        this.writeInt(currentFieldId);
    }

    @Override
    public final void writeBoolean(final boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void writeByteArray(final byte[] array) {
        if (array != null) {
            this.parcel.writeInt(array.length);
            this.parcel.writeByteArray(array);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public final void writeCharSequence(final CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public final void writeInt(final int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public final void writeParcelable(final Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void writeString(final String value) {
        this.parcel.writeString(value);
    }

    // Writes the size of the current field back at its start
    public final void closeField() {
        // The size is the distance from the field's start to the current position, header
        // included: a field opened at 100 that holds one int ends at 112 and gets size 12. The
        // last field keeps its 0 placeholder until closeField runs.
        final int currentFieldId = this.currentFieldId;
        if (currentFieldId >= 0) {
            final int value = this.fieldPositions.get(currentFieldId);
            final int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(value);
            this.parcel.writeInt(dataPosition - value);
            this.parcel.setDataPosition(dataPosition);
        }
    }
}
