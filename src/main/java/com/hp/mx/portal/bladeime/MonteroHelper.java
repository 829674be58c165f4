package com.hp.mx.portal.bladeime;

import com.hp.mx.core.client.MxNodeClient;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.tools.datacollection.persistencelayer.dataaccess.DataOperations;
import com.hp.mx.core.tools.datacollection.persistencelayer.databean.CIM_Chassis;
import com.hp.mx.portal.ui.MxLoginBean;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * 
 * ClassName:MonteroHelper 
 * Function: Class to program some common functions 
 */
public class MonteroHelper {

	private MxLoginBean m_loginBean;
    
    private MxNodeClient m_nodeClient;

	private MonteroConstants tm_constants = null;

	/**
	 * The constants must be initialized before convertMemory runs, because the MB and GB suffixes
	 * are read from them.
	 */
	public MonteroHelper(MonteroConstants cons) {
		tm_constants = cons;
	}

	/**
	 * check whether this is a re-initialization
	 * 
	 * @param loginBean
	 * @param constants
	 */
	public void init(MxLoginBean loginBean, MonteroConstants constants) {
		// This compares references, so only the same bean instance skips setup. m_nodeClient is
		// set only here, so every node lookup needs init to have run first.
		if (m_loginBean == loginBean)
			return;
		
		m_loginBean = loginBean;
		m_nodeClient = m_loginBean.getNodeCtlr();
	}


	/**
	 * This method will convert the size from bytes to MB and GB
	 * @param memory 
	 * 				total memory in bytes
	 * @return 
	 * 			total memory in MB or GB
	 */
	public String convertMemory(double memory) {
		
		String finalValue = null;
		// Zero gives a single space rather than "0 MB".
		if (memory == 0){ 
			return MonteroConstants.EMPTY_STRING;
		}
		if (memory >= MonteroConstants.GIGABYTES) {
			double gigabytes = memory / MonteroConstants.GIGABYTES;
			double remainder = memory - (gigabytes * MonteroConstants.GIGABYTES);
			finalValue = (gigabytes + remainder) + tm_constants.GB;
		} else {
			// Example: 524,288,000 bytes / 1,048,576 = 500.0, which gives "500.0 MB".
			finalValue = (memory / MonteroConstants.MEGABYTES) + " " + tm_constants.MB;
		}
		return finalValue;
	}

	/**
	 * This method will return the total memory present in a particular system.
	 * @param objectID 
	 * 			MxObjectID
	 * @return 
	 * 			String datatype having total memory(in GB or MB) of a system
	 * @algorithm
	 * 			The object id is passed as input to get the particular node from the Node Controller.
	 */
	public String getMemoryInformation(MxObjectID objectID) {
		
	    try {
	    	MxNode node = m_nodeClient.getNode(objectID, false);
	        // The value is multiplied by 1024 because convertMemory takes bytes. For example,
	        // 2,097,152 becomes 2,147,483,648 bytes.
	        return convertMemory(node.getTotalMemory() * MonteroConstants.KILOBYTES);
	    } catch(Exception ex) {
	    	// Any failure, including a failed node lookup, gives a single space.
	    	return MonteroConstants.EMPTY_STRING;
	    }
	}


	/**
	 * This method will return the OS present in a particular system.
	 * @param objectID 
	 * 			MxObjectID
	 * @return 
	 * 			String datatype having OS details of a system
	 * @algorithm
	 * 			The object id is passed as input to get the particular node from the Node Controller.
	 */
	public String getOSInformation(MxObjectID objectID) {
		try {
			MxNode node = m_nodeClient.getNode(objectID, false);
			return node.getOSNameStr();
		} catch (Exception ex) {
			return MonteroConstants.EMPTY_STRING;
		}	
	}
	
	
	
	/**
	 * This method will return the firmware revision of a chassis from the datacollection data.
	 * @param serialNumber 
	 * 			SerialNumber for getting all the other attributes from database
	 * @return 
	 * 			String datatype having the firmware revision
	 * @algorithm
	 * 			From the serial no, CIM_Chassis data bean is been populated and read operation 
	 * 			is performed to fetch the data. Version parameter is retrieved.
	 */
	public String getFirmwareRevision(String serialNumber) {
		// A null or empty serial number returns a single space without reading the database.
		if(null == serialNumber || serialNumber.equals("")){
			return MonteroConstants.EMPTY_STRING;
		}
		
		DataOperations dataOp = new DataOperations();

		CIM_Chassis cimChassisElement = new CIM_Chassis();

		// get models from cim_chassis
        
        String firmWareRev="" ;
        
		try {
			cimChassisElement.setSerialNumber(serialNumber);
			cimChassisElement.setSnapshotID(Long.valueOf(-1));

			Object[] cIMElementList = dataOp.read(cimChassisElement);

			// The first record with a non-empty version wins. If none has one, the last record's
			// version is returned, which may be null or empty, or "" when no record is found.
			for (int i = 0; i < cIMElementList.length; i++) {
				cimChassisElement = (CIM_Chassis) cIMElementList[i];
				firmWareRev = cimChassisElement.getVersion();
				if(null != firmWareRev && !firmWareRev.equals("")){
					return firmWareRev;
				}
				
			}
		} catch (Exception ex) {
			return MonteroConstants.EMPTY_STRING;
		}
		return firmWareRev;
	}
	
	
	/**
	 * This method will return the Model of a Device.
	 * @param objectID 
	 * 			MxObjectID
	 * @return 
	 * 			String datatype having Model Number
	 * @algorithm
	 * 			The model is read from the node.
	 * 			If model is not found then from the serial no, CIM_Chassis data bean is been populated and read operation 
	 * 			is performed to fetch the data. Model parameter is retrieved.
	 */
	
	public String getModel(MxObjectID objectID) {
		try {
			MxNode node = m_nodeClient.getNode(objectID, false);
			String modelName = node.getModel();
			// When the node has no model, chassis records are looked up by the node's serial
			// number. The first non-empty model wins, otherwise the last value read is returned.
			if(null == modelName || modelName.equals("")){
				DataOperations dataOp = new DataOperations();
				// model name is not there in node,
                // fetch from cim_chassis element
                
				CIM_Chassis cimChassisElement = new CIM_Chassis();
				cimChassisElement.setSerialNumber(node.getSerialNumber());
				cimChassisElement.setSnapshotID(Long.valueOf(-1));
				Object[] cIMElementList = dataOp.read(cimChassisElement);
				for (int i = 0; i < cIMElementList.length; i++) {
					cimChassisElement = (CIM_Chassis) cIMElementList[i];
					modelName = cimChassisElement.getModel();	
						if(null != modelName && !modelName.equals("")){
							return modelName;
						}
				}
			}
			return modelName;
		} catch (Exception e) {
			return MonteroConstants.EMPTY_STRING;
		}
	}
	

	    /**
	     * This method will return a boolean specifying whether IE or FireFox
	     * @param  
	     * 			request sent from JSP page
	     * @return 
	     * 			A boolean true if IE else False for FireFox
	     * @algorithm
	     * 			The User-Agent header of the request is checked for "Gecko".  
	     */
	    public static boolean isIe(HttpServletRequest request) {
	        String value = request.getHeader("user-agent");
	        // Any agent string without "Gecko", or no header at all, counts as IE, so this also
	        // returns true for other agents that lack that token.
	        int geckoIndex = (value == null) ? -1 : value.indexOf("Gecko");
	        return geckoIndex < 0;
	    }
}
