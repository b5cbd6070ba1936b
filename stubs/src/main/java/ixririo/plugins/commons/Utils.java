// Stand-in for the maker's commons library (not served): slots and Russian plural cases.
package ixririo.plugins.commons;

public class Utils {

    public static int toSlot(int x, int y) {
        return y * 9 + x;
    }

    /** The word for the number: one (1, 21), few (2-4, 22-24) or many (0, 5-20, 25...). */
    public static String selectCase(int number, String one, String few, String many) {
        int n = Math.abs(number) % 100;
        if (n >= 11 && n <= 14) return many;
        if (n % 10 == 1) return one;
        if (n % 10 >= 2 && n % 10 <= 4) return few;
        return many;
    }

    public static String numeralInCase(int number, String one, String few, String many) {
        return number + " " + selectCase(number, one, few, many);
    }
}
