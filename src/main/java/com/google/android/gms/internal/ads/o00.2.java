/*
 * Provider that builds a new m00 from nine providers on each b call. Providers a, b and f are cast
 * to concrete types and read through their own accessors, and the rest through b(). Results reach
 * m00 in field order a through i. The last provider must yield a Long, which is unboxed, so a null
 * there throws a NullPointerException.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class o00 implements KA0 {
    private final UA0 a;
    private final UA0 b;
    private final UA0 c;
    private final UA0 d;
    private final UA0 e;
    private final UA0 f;
    private final UA0 g;
    private final UA0 h;
    private final UA0 i;

    private o00(UA0 a, UA0 b, UA0 c, UA0 d, UA0 e, UA0 f, UA0 g, UA0 h, UA0 i) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    /**
     * The argument order maps straight onto the fields a through i, and so onto the m00
     * constructor order in b.
     */
    public static o00 a(UA0 a, UA0 b, UA0 c, UA0 d, UA0 e, UA0 f, UA0 g, UA0 h, UA0 i) {
        return new o00(a, b, c, d, e, f, g, h, i);
    }

    @Override
    public final Object b() {
        Context context = ((Hv) a).a();
        String value = ((ZC) b).b();
        String str = (String) c.b();
        AB ab = (AB) d.b();
        U80 u80 = (U80) e.b();
        l80 options = ((cD) f).c();
        OO oo = (OO) g.b();
        PB pb = (PB) h.b();
        long longValue = ((Long) i.b()).longValue();
        return new m00(context, value, str, ab, u80, options, oo, pb, longValue);
    }
}
