/* Stand-in for the host portal's debug output registry; not part of the plug-in. */
package com.hp.mx.utilities;

import java.util.HashMap;
import java.util.Map;

public class DebugOutput {
    private static final Map<String, DebugSubsystem> SUBSYSTEMS = new HashMap<>();

    public static synchronized DebugSubsystem getDebugSubsystem(String name, String description) {
        return SUBSYSTEMS.computeIfAbsent(name, DebugSubsystem::new);
    }
}
