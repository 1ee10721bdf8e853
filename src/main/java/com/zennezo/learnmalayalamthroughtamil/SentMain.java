/*
 * Reuses the whole WordMain screen for sentences; the constructor swaps the fields before onCreate
 * reads them, because the activity object exists before onCreate runs.
 */
package com.zennezo.learnmalayalamthroughtamil;

/**
 * WordMain for sentences: their arrays, and favorites in the "sent" category.
 */
public class SentMain extends WordMain {
    public SentMain() {
        textArray = R.array.tamil_sent;
        meaningArray = R.array.malay_sent;
        audioArray = R.array.t_sent;
        category = "sent";
        itemName = "Sentence";
    }
}
