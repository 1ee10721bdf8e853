/*
 * Checks the three outcomes of ObjectWrapper.Stub.asInterface. No binder gives null, and a Stub in
 * this process comes back as the same object. Any other binder is wrapped in an ObjectWrapperProxy
 * that hands back that binder.
 */
package objectwrapper;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** asInterface for no binder, a same-process one and a remote one. */
@RunWith(RobolectricTestRunner.class)
public class ObjectWrapperTest {

    @Test
    public void asInterfaceGivesNullTheLocalObjectOrAProxy() {
        assertNull(ObjectWrapper.Stub.asInterface(null));

        ObjectWrapper.Stub local = new ObjectWrapper.Stub() {
        };
        assertSame(local, ObjectWrapper.Stub.asInterface(local));

        // A plain Binder has no local interface attached, so asInterface has to wrap it in a
        // proxy.
        Binder remote = new Binder();
        ObjectWrapper proxy = ObjectWrapper.Stub.asInterface(remote);
        assertTrue(proxy instanceof ObjectWrapperProxy);
        assertSame(remote, proxy.asBinder());
    }
}
