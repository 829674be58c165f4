/* Stand-in for the host portal's debug subsystem: messages up to its level go to standard error once enabled; not part of the plug-in. */
package com.hp.mx.utilities;

public class DebugSubsystem {
    private final String name;
    private boolean enabled;
    private int level;

    public DebugSubsystem(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean check(int messageLevel) {
        return enabled && messageLevel <= level;
    }

    public void log(int messageLevel, String message) {
        if (check(messageLevel)) {
            System.err.println("[" + name + "] " + message);
        }
    }

    public void severe(String message) {
        log(0, message);
    }

    public void exception(Throwable t) {
        log(0, String.valueOf(t));
    }

    public void enter(String method) {
        log(20, "enter " + method);
    }

    public void exit(String method) {
        log(20, "exit " + method);
    }
}
