/*
 * Turns three incoming calls into calls on the stored PreloadCallbackV2. J passes its string
 * straight to c, U3 converts its error with b before calling a, and f5 builds a ResponseInfo with
 * ResponseInfo.d before calling b.
 */
package com.google.android.gms.ads.preload;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.client.zzcg;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzea;

final class zza extends zzcg {
    PreloadCallbackV2 zza;

    @Override
    public final void J(String str) {
        zza.c(str);
    }

    @Override
    public final void U3(String str, zze adError) {
        zza.a(str, adError.b());
    }

    @Override
    public final void f5(String str, zzea responseInfoParcel) {
        zza.b(str, ResponseInfo.d(responseInfoParcel));
    }
}
