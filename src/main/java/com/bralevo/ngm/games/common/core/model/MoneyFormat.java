/*
 * Plain holder of the five formatting values from the platform; every field starts null and stays
 * null until its setter runs.
 */
package com.bralevo.ngm.games.common.core.model;

/**
 * Money format the platform sends; a null value means "use the config's default".
 */
public class MoneyFormat {

    private String currencyCode;
    private String currencySign;
    private String decimalSeparator;
    private String groupSeparator;
    /**
     * A boxed Boolean, so it can be null where a primitive could not, and callers that unbox
     * isSignPrefix() without a null check throw NullPointerException. The config's own sign prefix
     * defaults to true when its entry is missing.
     */
    private Boolean signPrefix;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public void setDecimalSeparator(String decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
    }

    public String getGroupSeparator() {
        return groupSeparator;
    }

    public void setGroupSeparator(String groupSeparator) {
        this.groupSeparator = groupSeparator;
    }

    public Boolean isSignPrefix() {
        return signPrefix;
    }

    public void setSignPrefix(Boolean signPrefix) {
        this.signPrefix = signPrefix;
    }
}
