/*
 * Only the constructor is shown. It is package-private, so instances are made inside
 * objectwrapper, and it hands the binder and the interface descriptor to zza.
 */
package objectwrapper;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

/**
 * The ObjectWrapper of another process: calls go through the remote binder under the descriptor
 * that Stub answers to.
 */
public class ObjectWrapperProxy extends zza implements ObjectWrapper {
    ObjectWrapperProxy(IBinder remote) {
        super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
