// Stand-in for the BidMachine SDK's entry class: its version constant.
package io.bidmachine;

public class BidMachine {
    public static final String VERSION = "3.0.0";
}
