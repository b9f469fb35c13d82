package parcel.versioned;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/** Base of the versioned parcels: the reflection caches and the framed field calls. */
public abstract class a_2 {
    public final ArrayMap<String, Method> a;
    public final ArrayMap<String, Method> b;
    public final ArrayMap<String, Class> c;

    public a_2(ArrayMap<String, Method> a, ArrayMap<String, Method> b, ArrayMap<String, Class> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    // Sub-parcel over the rest
    public abstract a_2 a();

    // Readers
    public abstract boolean e();

    public abstract byte[] f();

    public abstract CharSequence g();

    public abstract boolean h(int id);

    public abstract int i();

    public abstract <T extends Parcelable> T j();

    public abstract String k();

    // Writers; m opens a field
    public abstract void m(int id);

    public abstract void n(boolean v);

    public abstract void o(byte[] v);

    public abstract void p(CharSequence v);

    public abstract void q(int v);

    public abstract void r(Parcelable v);

    public abstract void s(String v);
}
