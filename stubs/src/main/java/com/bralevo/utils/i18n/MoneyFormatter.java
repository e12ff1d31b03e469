// Stand-in for the maker's money formatter: cents to text with separators and the currency sign.
package com.bralevo.utils.i18n;

import java.util.Map;

public class MoneyFormatter {

    private final Map<String, String> signsByLowerCaseCode;
    private final String decimalSeparator;
    private final String groupSeparator;
    private final String currencyCode;
    private final boolean keepZeroDecimalNumber;
    private final Boolean signPrefix;

    public MoneyFormatter(Map<String, String> signsByLowerCaseCode, String decimalSeparator, String groupSeparator,
                          String currencyCode, boolean keepZeroDecimalNumber, Boolean signPrefix) {
        this.signsByLowerCaseCode = signsByLowerCaseCode;
        this.decimalSeparator = decimalSeparator;
        this.groupSeparator = groupSeparator;
        this.currencyCode = currencyCode;
        this.keepZeroDecimalNumber = keepZeroDecimalNumber;
        this.signPrefix = signPrefix;
    }

    public String formatAmount(long cents) {
        return formatAmount(cents, keepZeroDecimalNumber);
    }

    public String formatAmount(long cents, boolean withDecimalZeros) {
        long abs = Math.abs(cents);
        StringBuilder number = new StringBuilder(Long.toString(abs / 100));
        for (int i = number.length() - 3; i > 0; i -= 3) {
            number.insert(i, groupSeparator);
        }
        long decimals = abs % 100;
        if (decimals != 0 || withDecimalZeros) {
            number.append(decimalSeparator).append(decimals < 10 ? "0" : "").append(decimals);
        }
        String sign = signsByLowerCaseCode.getOrDefault(currencyCode.toLowerCase(), currencyCode);
        String text = Boolean.FALSE.equals(signPrefix) ? number + sign : sign + number;
        return (cents < 0 ? "-" : "") + text;
    }
}
