/*
 * Walks one SNMP subtree on a managed node with repeated GET-NEXT requests and returns the values
 * found, in walk order, as a list of strings. getSNMPData first checks the global SNMP setting,
 * the node's working address and its SNMP support, and returns null if any check fails. It then
 * fills a single request with the node's address, monitor community, timeout and retry count. Each
 * loop pass reads one variable, stops at an error or at the first OID outside the subtree, and
 * stores the value. A value can be converted from hex, and empty or unparseable values become the
 * localized not-available text.
 */
package com.hp.mx.portal.bladeime;

import com.hp.mx.core.nodemanager.MgmtProtoType_t;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.protocol.snmp.SnmpRequest;
import com.hp.mx.core.protocol.snmp.SnmpResponse;
import com.hp.mx.core.protocol.snmp.SnmpResponseVarBind;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.nodesecurity.MxNodeSecurityHandler;

import java.util.ArrayList;

/**
 * This class is used to collect SNMP Data from the Management Agents.
 * This is a utility class.
 */
public class SNMPDataCollector
{
	public static final String UNKNOWN_CPQ_DEVICE = "Unknown HP SNMP Device";
	
    private boolean dev_Debug = false;
    private MonteroConstants tm_constants = null;
	
	/**
	 * The constants are kept only for the NOT_AVAILABLE lookup in its resource bundle, so they are
	 * used only when a value is empty or fails hex conversion.
	 */
	public SNMPDataCollector(MonteroConstants mc)
	{
		tm_constants = mc;
	}

	/**
	 * Null means the walk was not attempted, while an empty list means nothing was found under
	 * pOid; pOid should have no trailing dot, since the subtree test appends one.
	 */
	public ArrayList getSNMPData(MxNode deviceObject, String pOid, boolean convert)
    {
	    SnmpRequest snmpReq = new SnmpRequest();
	    // The default "checked" makes SNMP count as enabled when the property is absent; any other
	    // stored value disables collection.
	    String snmpEnabled = GlobalSettings.getProperty("snmp_check_state", "checked");
		if (snmpEnabled.equals("checked") == false)
		{
			if (dev_Debug)
			{
				System.out.println("SNMPDataCollector.java :snmpEnabled.equals(\"checked\")");
			}
			return null;
		}
        if (deviceObject.getWorkingAddress() == null)
        {
            if(dev_Debug)
            {
                System.out.println("SNMPDataCollector.java :deviceObject.getWorkingAddress()");
            }
            return null;
        }

        if (deviceObject.getIsProtocolSupported(MgmtProtoType_t.SNMP_PROTO) == false)
        {
            if(dev_Debug)
            {
                System.out.println("SNMPDataCollector.java :deviceObject.getIsProtocolSupported(MgmtProtoType_t.SNMP_PROTO) ");
            }
            return null;
        }

        snmpReq.setDeviceAddress(deviceObject.getWorkingAddress());
        snmpReq.setCommunityName(MxNodeSecurityHandler.getSnmpMonitorCommunityString(deviceObject));
        // Timeout and retry counts are passed as strings by concatenating them with an empty
        // string.
        snmpReq.setTimeout("" + deviceObject.getSnmpTimeOut());
        snmpReq.setNumberOfRetries("" +deviceObject.getSnmpRetry());

        ArrayList resval = new ArrayList();
        
            	
    	//Walk through the SNMP Tree
        String val;
        String currOid = pOid;
        // The first GET-NEXT starts from pOid itself, so the first variable returned is the first
        // one inside its subtree.
        snmpReq.setAsn1Numbers(currOid+"[0]");
        while (true)
        {
            snmpReq.SnmpGetNext();
            
            SnmpResponse curResp = snmpReq.getResponseVarbinds();
            // Only the varbind with id 0 is read, since each request carries one variable.
            SnmpResponseVarBind vb = curResp.findById(0);
            // A missing or error varbind ends the walk, and the values collected so far are still
            // returned.
            if (vb == null || vb.isError())
            {
                if(dev_Debug)
                {
                    System.out.println("SNMPDataCollector.java : End of the snmp walk.");
                }
                break;
            }
            val = vb.getValue();
            String oid = vb.getOid();
    	    // GET-NEXT keeps going past the subtree, so the first OID outside the pOid subtree ends
    	    // the walk.
    	    if ((oid.startsWith(pOid + ".") != true))
            {	   
		// For example, with pOid "1.3.6.1.2.1.1" a returned "1.3.6.1.2.1.10.1" stops the walk,
		// because it lacks the "1.3.6.1.2.1.1." prefix.
		break;
            }
	    
            if (dev_Debug)
            {
                System.out.println("SNMPDataCollector.java :Value from the Tree:" +val);
                System.out.println("SNMPDataCollector.java :Oid from the Tree:" +oid);
            }
            // Advancing to the returned OID makes the next GET-NEXT continue after it; without
            // this the same variable would be fetched forever.
            currOid = oid;
            if(convert)
            {
            	try{
            		// The value is read as hex, so "1F" becomes "31"; "0x1F" or "FFFFFFFF", which
            		// is out of int range, throws and becomes the not-available text.
            		val = Integer.toString(Integer.parseInt(val,16));
            	}catch(NumberFormatException e){
            		val = tm_constants.rb.getString("NOT_AVAILABLE");
            	}
            }
            //if the value obtained for this OID is empty string, it is replaced with the "not available" text
            if ("".equals(val))
            	val = tm_constants.rb.getString("NOT_AVAILABLE");
            resval.add(val);
            // The previous varbind is cleared so that the next request carries exactly one
            // variable, which keeps findById(0) pointing at it.
            snmpReq.clearSnmpReqInfo();
            snmpReq.addSnmpGetVarbind(currOid, "0");                    
        }
        return resval;
    }
}
