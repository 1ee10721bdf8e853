package crashhandler;

import U1.e_2;

import b2.K_2;
import b2.m0_2;

public abstract class HandlerBase extends m0_2 implements K_2 {
    /**
     * The argument is ignored; construction goes through the private no-argument constructor.
     */
    public HandlerBase(e_2 ignored) {
        this();
    }

    private HandlerBase() {
    }
}
