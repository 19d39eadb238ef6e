package app.compose;

import b1.O_2;

public abstract class LongKeys {
    public static final long keyOne;

    public static final long keyTwo;

    public static final long keyThree;
    public static final long keyFour;
    public static final long keyFive;
    public static final long keySix;

    static {
        // Results of these two calls are discarded, but the calls still run, in this order, during
        // class initialization.
        O_2.e(4291869951L);
        keyOne = O_2.e(4291609308L);
        keyTwo = O_2.e(4293900488L);
        O_2.e(4284895396L);
        keyThree = O_2.e(4284636017L);
        keyFour = O_2.e(4286403168L);
        keyFive = O_2.e(4284856393L);
        keySix = O_2.e(4294596613L);
    }
}
