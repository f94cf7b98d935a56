package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The parts of an {@link InitResult} while the device checks collect them: the score, the codes
 * of all checks, the motion and network codes, the labels of the checks and the errors met.
 */
public final class ResultBuilder {
    public int version;
    public List warnings = new ArrayList();
    public List errors = new ArrayList();
    public HashMap attributes = new HashMap();
    public List ids = new ArrayList();
    public List codes = new ArrayList();
}
