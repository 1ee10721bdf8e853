/*
 * Abstract main coroutine dispatcher that supports delays; its public constructor ignores the
 * marker argument.
 */
package crashhandler;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class HandlerBase extends MainCoroutineDispatcher implements Delay {
    public HandlerBase(DefaultConstructorMarker ignored) {
        this();
    }

    private HandlerBase() {
    }
}
