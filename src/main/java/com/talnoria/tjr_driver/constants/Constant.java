package com.talnoria.tjr_driver.constants;

public class Constant {

    public static final String MESSAGE_TYPE_TEXT = "text";

    // Transaction types as the server sends them.
    public static final String CREDIT = "credit";
    public static final String DEBIT = "debit";
    public static final String REQUESTED = "requested";
}
