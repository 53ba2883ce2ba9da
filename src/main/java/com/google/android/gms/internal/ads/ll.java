/*
 * Wraps a Cj delegate for an owner ml, which must not be null. a forwards each map to the delegate
 * with the owner in place of the incoming object, and the static b returns the delegate.
 */
package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.Objects;

final class ll implements Cj {
    final ml b;
    private final Cj a;

    public ll(ml owner, Cj delegate) {
        Objects.requireNonNull(owner);
        b = owner;
        a = delegate;
    }

    static Cj b(ll listener) {
        return listener.a;
    }

    @Override
    public final void a(Object obj, Map map) {
        su target = (su) obj;
        a.a(b, map);
    }
}
