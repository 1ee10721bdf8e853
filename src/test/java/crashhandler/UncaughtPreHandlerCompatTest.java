/*
 * Finds the UncaughtPreHandlerCompat that kotlinx-coroutines loaded into its internal handler
 * list, then raises an uncaught coroutine exception while a temporary thread handler captures it.
 * At the host's API level the handler's private preHandler field points at the handler itself, and
 * the exception still reaches the thread's handler. With SDK_INT forced to 27 the field is looked
 * up again and ends null, because this JVM's thread offers none. The finally block puts back
 * SDK_INT and the thread's handler, which later tests share.
 */
package crashhandler;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Build;

import java.lang.reflect.Field;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** kotlinx-coroutines hands uncaught exceptions to the handler it finds as a service. */
@RunWith(RobolectricTestRunner.class)
public class UncaughtPreHandlerCompatTest {

    private static Object preHandler(UncaughtPreHandlerCompat handler) throws Exception {
        // Reads the private field by reflection so each step's effect on it can be checked.
        Field field = UncaughtPreHandlerCompat.class.getDeclaredField("preHandler");
        field.setAccessible(true);
        return field.get(handler);
    }

    @Test
    public void coroutinesReachTheHandlerWhichLooksUpThePreHandlerOnlyOnApi26And27() throws Exception {
        // The class and field are internal to kotlinx-coroutines and are reached by name, so a
        // rename there makes this throw ClassNotFoundException or NoSuchFieldException.
        Field field = Class.forName("kotlinx.coroutines.CoroutineExceptionHandlerImplKt").getDeclaredField("handlers");
        field.setAccessible(true);
        UncaughtPreHandlerCompat handler = null;
        for (Object found : (List<?>) field.get(null)) {
            // If more than one instance is listed, the last one is kept.
            if (found instanceof UncaughtPreHandlerCompat) {
                handler = (UncaughtPreHandlerCompat) found;
            }
        }
        // Null here means the service was never registered, so coroutines would bypass this
        // handler.
        assertNotNull(handler);

        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        // A one-element array lets the lambda record the exception, since a lambda may capture
        // only effectively final locals.
        Throwable[] reported = new Throwable[1];
        thread.setUncaughtExceptionHandler((t, e) -> reported[0] = e);
        // Saved before it is overwritten so the finally block can restore it.
        int sdk = Build.VERSION.SDK_INT;
        try {
            RuntimeException failure = new RuntimeException("uncaught in a coroutine");
            // On the host's API level the handler does nothing and throws nothing.
            CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, failure);
            assertSame(handler, preHandler(handler));
            // kotlinx-coroutines ends by passing the exception to the current thread's uncaught
            // handler, so the captured failure is the same object.
            assertSame(failure, reported[0]);

            // On API 27 it looks the pre-handler up; this JVM's Thread has none, so none is called.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
            CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, failure);
            assertNull(preHandler(handler));
        } finally {
            // Restored in finally so a failed assertion cannot leave API 27 or the capturing
            // handler behind for later tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            thread.setUncaughtExceptionHandler(previous);
        }
    }
}
