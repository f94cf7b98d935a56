package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

/**
 * Parses one element of a delimited list of script tokens.
 */
public interface ElementParser {

    Object execute(List tokens);
}
