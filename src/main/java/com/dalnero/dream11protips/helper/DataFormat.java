package com.dalnero.dream11protips.helper;

/**
 * Number formatting for amounts.
 */
public class DataFormat {

    /**
     * Groups a whole number the Indian way: the last three digits, then pairs, so "150000" gives
     * "1,50,000". Text that is no whole number comes back unchanged.
     */
    public static String IndianFormat(String value) {
        long number;
        try {
            number = Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
        String digits = String.valueOf(Math.abs(number));
        StringBuilder builder = new StringBuilder();
        int end = digits.length();
        int start = Math.max(0, end - 3);
        builder.insert(0, digits.substring(start, end));
        while (start > 0) {
            end = start;
            start = Math.max(0, end - 2);
            builder.insert(0, digits.substring(start, end) + ",");
        }
        return number < 0 ? "-" + builder : builder.toString();
    }
}
