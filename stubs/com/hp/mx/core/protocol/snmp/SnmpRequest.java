/* Stand-in for the host portal's SNMP request: GET-NEXT against the agent stand-in (SnmpMib) at the device address; not part of the plug-in. */
package com.hp.mx.core.protocol.snmp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SnmpRequest {
    private String address;
    private String community;
    private String timeout;
    private String retries;
    private final List<String[]> varbinds = new ArrayList<>();
    private SnmpResponse response = new SnmpResponse(new ArrayList<>());

    public void setDeviceAddress(String address) {
        this.address = address;
    }

    public void setCommunityName(String community) {
        this.community = community;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setNumberOfRetries(String retries) {
        this.retries = retries;
    }

    /** Varbinds written as oid[id], separated by commas; replaces those asked before. */
    public void setAsn1Numbers(String numbers) {
        clearSnmpReqInfo();
        Matcher m = Pattern.compile("([0-9.]+)\\[(\\d+)\\]").matcher(numbers);
        while (m.find()) {
            addSnmpGetVarbind(m.group(1), m.group(2));
        }
    }

    public void clearSnmpReqInfo() {
        varbinds.clear();
    }

    public void addSnmpGetVarbind(String oid, String id) {
        varbinds.add(new String[] {oid, id});
    }

    /** Asks for the successor of every varbind; one past the end comes back as an error varbind. */
    public void SnmpGetNext() {
        List<SnmpResponseVarBind> answers = new ArrayList<>();
        for (String[] vb : varbinds) {
            int id = Integer.parseInt(vb[1]);
            Map.Entry<String, String> next = SnmpMib.next(address, vb[0]);
            answers.add(next == null ? new SnmpResponseVarBind(id, vb[0], null, true)
                                     : new SnmpResponseVarBind(id, next.getKey(), next.getValue(), false));
        }
        response = new SnmpResponse(answers);
    }

    public SnmpResponse getResponseVarbinds() {
        return response;
    }
}
