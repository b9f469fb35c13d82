/*
 * Writes six fields of different types into one Parcel, each opened by setOutputField, and closes
 * the last with closeField. It then reads them back by field id, including through a sub-parcel
 * that starts partway in. Writer and readers share the same Parcel, so its data position is reset
 * before reading.
 */
package parcel.versioned;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelVersionedParcelTest {
    @Test
    public void writesFramedFieldsAndReadsThemById() {
        Parcel parcel = Parcel.obtain();
        ParcelVersionedParcel out = new ParcelVersionedParcel(parcel);
        out.setOutputField(1);
        out.writeInt(7);
        out.setOutputField(2);
        out.writeString("s");
        out.setOutputField(3);
        out.writeBoolean(true);
        out.setOutputField(4);
        out.writeByteArray(new byte[]{1, 2});
        out.setOutputField(5);
        out.writeCharSequence("cs");
        out.setOutputField(6);
        out.writeParcelable(new Rect(1, 2, 3, 4));
        // Only the last field is closed explicitly; the earlier fields end when the next
        // setOutputField is called.
        out.closeField();

        parcel.setDataPosition(0);
        ParcelVersionedParcel in = new ParcelVersionedParcel(parcel);
        // The rest after field 1 (size, id, int: 12 bytes) holds no field 1.
        parcel.setDataPosition(12);
        // createSubParcel starts at the parcel's current position, so setting that position to 12
        // skips field 1.
        ParcelVersionedParcel rest = in.createSubParcel();
        assertFalse(rest.readField(1));
        // Field 2 is still found after the failed search for field 1.
        assertTrue(rest.readField(2));
        assertEquals("s", rest.readString());

        // The first reader still finds field 1 after the sub-parcel has read from the shared
        // parcel.
        assertTrue(in.readField(1));
        assertEquals(7, in.readInt());
        assertTrue(in.readField(2));
        assertEquals("s", in.readString());
        assertTrue(in.readField(3));
        assertTrue(in.readBoolean());
        assertTrue(in.readField(4));
        assertArrayEquals(new byte[]{1, 2}, in.readByteArray());
        assertTrue(in.readField(5));
        assertEquals("cs", in.readCharSequence().toString());
        assertTrue(in.readField(6));
        assertEquals(new Rect(1, 2, 3, 4), in.readParcelable());
        // No field 7 was written, so readField reports false instead of throwing.
        assertFalse(in.readField(7));
        // Neither reader may use the Parcel after it is recycled.
        parcel.recycle();
    }
}
