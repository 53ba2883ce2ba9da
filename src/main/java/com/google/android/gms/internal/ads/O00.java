/*
 * Keeps a long fixed at construction; b stores it with putLong under the key cldut in the a field
 * of the given NC, while a does nothing.
 */
package com.google.android.gms.internal.ads;

public final class O00 implements B30 {
    private final long a;

    public O00(long value) {
        a = value;
    }

    @Override
    public final void a(Object obj) {
    }

    @Override
    public final void b(Object obj) {
        ((NC) obj).a.putLong("cldut", a);
    }
}
