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
        out.m(1);
        out.q(7);
        out.m(2);
        out.s("s");
        out.m(3);
        out.n(true);
        out.m(4);
        out.o(new byte[]{1, 2});
        out.m(5);
        out.p("cs");
        out.m(6);
        out.r(new Rect(1, 2, 3, 4));
        out.closeField();

        parcel.setDataPosition(0);
        ParcelVersionedParcel in = new ParcelVersionedParcel(parcel);
        // The rest after field 1 (size, id, int: 12 bytes) holds no field 1.
        parcel.setDataPosition(12);
        ParcelVersionedParcel rest = in.a();
        assertFalse(rest.h(1));
        assertTrue(rest.h(2));
        assertEquals("s", rest.k());

        assertTrue(in.h(1));
        assertEquals(7, in.i());
        assertTrue(in.h(2));
        assertEquals("s", in.k());
        assertTrue(in.h(3));
        assertTrue(in.e());
        assertTrue(in.h(4));
        assertArrayEquals(new byte[]{1, 2}, in.f());
        assertTrue(in.h(5));
        assertEquals("cs", in.g().toString());
        assertTrue(in.h(6));
        assertEquals(new Rect(1, 2, 3, 4), in.j());
        assertFalse(in.h(7));
        parcel.recycle();
    }
}
