/* Stand-in for the host portal's MxTool: a named tool for some device types (all when none are given); not part of the plug-in. */
package com.hp.mx.core.toolmanager;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MxTool {
    private final MxObjectID id = new MxObjectID(MxGUID.random());
    private final String name;
    private final List<String> deviceTypes;
    public final Map<String, String> clientAttributes = new HashMap<>();

    public MxTool(String name, String... deviceTypes) {
        this.name = name;
        this.deviceTypes = Arrays.asList(deviceTypes);
    }

    public String getName() {
        return name;
    }

    public String getClientAttribute(String attribute) {
        return clientAttributes.get(attribute);
    }

    public MxObjectID getObjectID() {
        return id;
    }

    public boolean appliesTo(MxNode node) {
        return deviceTypes.isEmpty() || deviceTypes.contains(node.getDeviceType());
    }
}
