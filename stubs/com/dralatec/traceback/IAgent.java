// Stand-in for the crash-reporting agent's interface that the agent hands to its integrations.
package com.dralatec.traceback;

public interface IAgent {
}
