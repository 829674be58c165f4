/* Stand-in for the host portal's device status values and their bubble-up order; not part of the plug-in. */
package com.hp.mx.core.nodemanager;

public enum DeviceStatusType {
    UNKNOWN(0, 0), DISABLED(9, 1), NORMAL(1, 2), INFORMATIONAL(2, 3), MINOR(3, 4), MAJOR(4, 5), CRITICAL(5, 6);

    private final int value;
    private final int bubbleRank;

    DeviceStatusType(int value, int bubbleRank) {
        this.value = value;
        this.bubbleRank = bubbleRank;
    }

    /** Values the host does not know are UNKNOWN. */
    public static DeviceStatusType getStatusTypeByVal(int value) {
        for (DeviceStatusType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return UNKNOWN;
    }

    /** True when this status is worse than the other one when bubbling up a tree. */
    public boolean greaterThanBubbleUp(DeviceStatusType other) {
        return bubbleRank > other.bubbleRank;
    }

    public int getStatusValue() {
        return value;
    }
}
