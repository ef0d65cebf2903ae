/*
 * Holds four fixed arrays of attribute ids: one with a single id and three groups of consecutive
 * ids, of 12, 7 and 11 entries.
 */
package app.alarm.wiring;

public abstract class StyleableIds {
    public static final int[] attrIdsSingle = new int[]{
        2130904351
    };
    public static final int[] attrIdsGroupOne = new int[]{
        2130903961, 2130903962, 2130903963, 2130903964, 2130903965, 2130903966, 2130903967, 2130903968, 2130903969, 2130903970, 2130903971, 2130903972
    };
    public static final int[] attrIdsGroupTwo = new int[]{
        2130904055, 2130904056, 2130904057, 2130904058, 2130904059, 2130904060, 2130904061
    };
    public static final int[] attrIdsGroupThree = new int[]{
        2130904189, 2130904190, 2130904191, 2130904192, 2130904193, 2130904194, 2130904195, 2130904196, 2130904197, 2130904198, 2130904199
    };
}
