/*
 * Base class that gets a zzck from the given context when it is built and keeps it for subclasses.
 * It also keeps the application context, not the context passed in, and the ad format.
 */
package com.google.android.gms.ads.preload;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzck;

public class zzb {
    protected final zzck zza;
    private final AdFormat zzb_2;
    private final Context zzc;

    protected zzb(Context context, AdFormat adFormat) {
        zzck adClient = com.google.android.gms.ads.zzb.a(context);
        zza = adClient;
        zzc = context.getApplicationContext();
        zzb_2 = adFormat;
    }
}
