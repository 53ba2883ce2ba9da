/*
 * Hands each object, cast to el, to a new Hl run on the Kr.f executor together with this instance;
 * the Jl must not be null.
 */
package com.google.android.gms.internal.ads;

import java.util.Objects;

final class Il implements Tr {
    final Jl a;

    Il(Jl jl) {
        Objects.requireNonNull(jl);
        a = jl;
    }

    @Override
    public final void a(Object obj) {
        el item = (el) obj;
        Kr.f.execute(new Hl(this, item));
    }
}
