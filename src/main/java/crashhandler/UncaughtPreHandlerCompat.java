/*
 * Coroutine exception handler that, on API 26 and 27, forwards an uncaught coroutine exception to
 * the platform's uncaught-exception pre-handler, found by reflection on Thread. The lookup runs
 * once, and its result (the method or null) is cached in preHandler. On any other API level
 * handleException does nothing.
 */
package crashhandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import android.os.Build;

import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtPreHandlerCompat extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds "this" until the reflective lookup has run, then the found method or null
    private volatile Object preHandler = this;

    public UncaughtPreHandlerCompat() {
        super(CoroutineExceptionHandler.Key);
    }

    /**
     * Returns the cached result once the field no longer holds this. Otherwise it looks up the
     * method and accepts it only if it is public and static; null is cached when the method is
     * missing, not public static, or the lookup throws.
     */
    private final Method findPreHandler() {
        Object cached = this.preHandler;
        if (cached != this) {
            return (Method) cached;
        }
        Method found = null;
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                found = declaredMethod;
            }
            this.preHandler = found;
            return found;
        } catch (Throwable unused) {
            this.preHandler = null;
            return null;
        }
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // O <= SDK_INT < P limits this to API 26 and 27.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Method preHandlerMethod = findPreHandler();
            Object invoke;
            try {
                // The method is static, so it is invoked with a null receiver; reflection failures
                // are rethrown unchecked.
                invoke = preHandlerMethod != null ? preHandlerMethod.invoke(null) : null;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            // A missing method, a null result or a result that is not a handler all skip
            // forwarding.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = invoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) invoke : null;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
