/*
 * Provider whose b call pulls an NI from the wrapped provider each time and returns a new rH built
 * from it and the Kr.f executor.
 */
package com.google.android.gms.internal.ads;

public final class lI implements KA0 {
    private final UA0 a;

    private lI(dI module, UA0 provider) {
        a = provider;
    }

    public static lI a(dI module, UA0 provider) {
        return new lI(module, provider);
    }

    @Override
    public final Object b() {
        NI source = (NI) a.b();
        return new rH(source, Kr.f);
    }
}
