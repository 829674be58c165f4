/*
 * Gathers the details of one managed node for a page. initialize loads the node by key through the
 * login bean's node client, then fills string fields from the node record, from database queries
 * on the processor, chassis and logical-disk tables, from SNMP reads and from device associations;
 * the getters return those fields, mostly passed through htmlSafe. getCpuUtilization, getMemory
 * and getDiskUsage fetch SNMP lists afresh on each call, shape them into rows, and on the
 * controller's first request wire the model and view into it. initialize must run before these
 * three and before the database helpers, since it sets tm_constants, snmpData and myNode, which
 * they read.
 */
package com.hp.mx.portal.bladeime.bpv;

import com.hp.mx.core.client.MxNodeClient;
import com.hp.mx.core.nodemanager.DeviceAssociationObject;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.nodemanager.NodeAssociationsManager;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView;
import com.hp.mx.portal.bladeime.MonteroConstants;
import com.hp.mx.portal.bladeime.MonteroHelper;
import com.hp.mx.portal.bladeime.MonteroTableModel;
import com.hp.mx.portal.bladeime.SNMPDataCollector;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 *
 * Description: This bean collects the details required in bpv to build
 * the BladeSystem page.
 */

public class BPVBladeSystemBean extends MxBean {
    /**
     * Debug channel for this bean: level 1 is used to log caught errors, and initialize checks
     * level 15 to decide whether to dump every property to standard output.
     */
    private static final DebugSubsystem myDebug = DebugOutput.getDebugSubsystem("BPVBladeSystemBean", "Debug setting for the BPV BladeSystem Bean");

    /**
     * Taken from the login bean on the first initialize call only and then reused, both for the
     * main node and for every associated node looked up afterwards.
     */
    private MxNodeClient myNodeClient;
    /**
     * Loaded by initialize; getCpuInfoFromDb and getDiskDrivesFromDb read its device key, so they
     * fail into their catch blocks if called while this is still null.
     */
    private MxNode myNode = null;
    /**
     * Stored by initialize before any lookup, so getMyNodeId returns the requested key even when
     * loading the node fails.
     */
    private int myNodeId = 0;

    /**
     * Text properties start empty so that the getters and debug displays still return a value when
     * initialize stops partway through an error.
     */
    private String name = "";
    private String serialNumber = "";
    private String guid = "";
    private String model = "";
    private String location = "";
    private String contact = "";
    private String swDescription = "";
    private String enclosureBay = "";
    private String ipAddresses = "";
    private String dnsName = "";
    private String cpuType = "";
    private String memory = "";
    private String avgMemoryUtilization = "";
    private String diskUsage = "";
    private String fwRevision = "";
    private String enclFwRevision = "";
    private String iloIpAddresses = "";
    private String iloDnsName = "";
    private String iloFwRevision = "";
    /**
     * Stays 0 unless a Server or Desktop node without a management processor association of the Ia
     * kind has a positive MgmtProcToServer key.
     */
    private int iloNodeId = 0;
    /**
     * Defaults to false and is set only by the Server/Desktop branch of initialize.
     */
    private boolean hasIlo;

    private String iaIpAddresses = "";
    private String iaDnsName = "";
    /**
     * Starts as a single space and keeps that value when the SNMP firmware query for the Ia node
     * returns null or an empty list.
     */
    private String iaFwRevision=" ";
    private int    iaNodeId=0;
    /**
     * Set only by the Enclosure branch or the Server/Desktop branch of initialize; any other
     * device type leaves it false.
     */
    private boolean hasIa;

    /**
     * Null until initialize; the fallback firmware text, the table column headers, the CPU labels
     * and the error messages all come from its resource bundle rb.
     */
    private MonteroConstants tm_constants = null;
    private MonteroHelper m_MonteroHelper = null;
    MxLoginBean bpvLoginBean;

    /**
     * Joins IP address arrays into one display string, for example two addresses become "a, b".
     */
    private final String LIST_DELIMITER = ", ";
    /**
     * Created in initialize and shared by every SNMP read, including those made later by the three
     * table methods.
     */
    private SNMPDataCollector snmpData;

    /**
     * Creates a new instance of getting page specific resources
     */
    public BPVBladeSystemBean() {
    }


    // **********************************************************************
    //  Getters for the bean properties
    // **********************************************************************

    public String getName() {
        // Each text getter passes the stored value through the inherited htmlSafe before it
        // reaches the page.
        return htmlSafe(this.name);
    }

    public String getSerialNumber() {
        return htmlSafe(this.serialNumber);
    }

    public String getGuid() {
        return htmlSafe(this.guid);
    }

    public String getModel() {
        return htmlSafe(this.model);
    }

    public String getLocation() {
        return htmlSafe(this.location);
    }

    public String getContact() {
        return htmlSafe(this.contact);
    }

    public String getSwDescription() {
        return htmlSafe(this.swDescription);
    }

    public String getEnclosureBay() {
        return htmlSafe(this.enclosureBay);
    }

    public String getIpAddresses() {
        return htmlSafe(this.ipAddresses);
    }

    public String getDnsName() {
        return htmlSafe(this.dnsName);
    }

    public String getCpuType() {
        return htmlSafe(this.cpuType);
    }


    /**
     * Builds a table with one row per SNMP value, returning false when the SNMP list is null or
     * empty or when the controller reports it handled a message in the request, and true once the
     * model holds the rows. For two values 12 and 40 the rows are ["0 ", 12] and ["1 ", 40].
     */
    public boolean getCpuUtilization (MxNode node,MxTableView view,MonteroTableModel model, MxTableController controller,HttpServletRequest request,JspWriter out)throws java.io.IOException {

        String cpuUtilPOid="1.3.6.1.4.1.232.11.2.3.1.1.3";
        ArrayList cpuUtil = snmpData.getSNMPData(node, cpuUtilPOid,true); //gets list of cpuutilization
                                                                             //Format after adding (0 xxx) where 0 is cpu instance number
        if(cpuUtil==null ||cpuUtil.size()==0){
            return false;
        }

       ArrayList cpuUtilHeaders = null;
       ArrayList table = new  ArrayList();
       // The first cell is the list position followed by a space, so row labels run 0, 1, 2 in the
       // order the collector returned the values.
       for(int i=0;i<cpuUtil.size();i++){
           cpuUtilHeaders = new ArrayList();
           cpuUtilHeaders.add(i+" ");
           cpuUtilHeaders.add(cpuUtil.get(i));
           table.add(cpuUtilHeaders);
       }

       // Columns, view id, URL handler and the model/view wiring are set only on the controller's
       // first request; later requests reuse that setup and only get new data below.
       if(controller.isFirstTime()){
        model.setColumns(tm_constants.CPUUTIL_INFO_HEADERS);
        model.setDataVector(table);
        view.setId("CPU_UTIL_TABLE");
        view.setUrlHandler(request.getRequestURI());
        controller.setTableModel(model);
        controller.setTableView(view);
        model.fireTableDataChanged();
       }

       // When the controller handled a message from the request URL, the method returns false and
       // skips the data refresh below.
       if(controller.checkUrlForControllerMessages(request,out))
          return false;

         // cpuUtil is non-empty here because empty lists returned earlier, so every call that gets
         // this far replaces the model data with the freshly built rows.
         if(cpuUtil.size()>0){
         model.setDataVector(table);
         model.fireTableDataChanged();
        }
        return true;
    }


    /**
     * Places every SNMP value into a single row, so three values become one row of three cells
     * under the PHYMEM_INFO_HEADERS columns. It returns false on null or empty data or a handled
     * controller message, and true otherwise.
     */
    public boolean getMemory (MxNode node,MxTableView phyMemView,MonteroTableModel phyMemModel,MxTableController phyMemController,HttpServletRequest request,JspWriter out)throws java.io.IOException{

        String phyMemoryOid="1.3.6.1.4.1.232.11.2.13";
        ArrayList phyMemSnmpData = snmpData.getSNMPData(node, phyMemoryOid,true); //gets physical memory values, shown as a single table row
        if(phyMemSnmpData==null ||phyMemSnmpData.size()==0)
            return false;
        ArrayList phyMemHeaders = null;
        ArrayList table = new  ArrayList();

        phyMemHeaders = new ArrayList();
        for(int i=0;i<phyMemSnmpData.size();i++){
           phyMemHeaders.add(phyMemSnmpData.get(i));
        }
        table.add(phyMemHeaders);

        // Same first-request setup as the CPU table, with the view id ID_MEM_TABLE.
        if(phyMemController.isFirstTime()){
            phyMemModel.setColumns(tm_constants.PHYMEM_INFO_HEADERS);
            phyMemModel.setDataVector(table);
            phyMemView.setId("ID_MEM_TABLE");
            phyMemView.setUrlHandler(request.getRequestURI());
            phyMemController.setTableModel(phyMemModel);
            phyMemController.setTableView(phyMemView);
            phyMemModel.fireTableDataChanged();
        }

        // A handled controller message ends the call with false before the data is refreshed.
        if(phyMemController.checkUrlForControllerMessages(request,out))
          return false;

        if(phyMemSnmpData.size()>0){
            phyMemModel.setDataVector(table);
            phyMemModel.fireTableDataChanged();
        }
        return true;
    }

    /**
     * Returned as is, without htmlSafe; initialize stores a fixed placeholder text here.
     */
    public String getAvgMemoryUtilization() {
        return this.avgMemoryUtilization;
    }


    /**
     * Checks the database count of logical disks first and stops with false when it is zero, then
     * reads three SNMP lists (names, sizes, usage) and zips them by position. For example names
     * [C:, D:], sizes [100, 200] and usage [40, 10] give rows [C:, 100, 40] and [D:, 200, 10]. Any
     * null or empty list also ends the call with false.
     */
    public boolean getDiskUsage (MxNode node,MxTableView diskView,MonteroTableModel diskModel,MxTableController diskController,HttpServletRequest request,JspWriter out)throws java.io.IOException{

        int numDrives = 0;
        // The helper also returns 0 when its query fails, so a database error hides the table just
        // as zero disks would.
        numDrives = getDiskDrivesFromDb();//gets number of logical disks from db
        if(numDrives==0)
          return false;
        ArrayList diskName = null;
        String dskNamePOid="1.3.6.1.4.1.232.11.2.4.1.1.2";
        diskName = snmpData.getSNMPData(node, dskNamePOid,false); //gets list of disknames
        if(diskName==null ||diskName.size()==0)
            return false;

        ArrayList diskSize = null;
        String dskSizePOid="1.3.6.1.4.1.232.11.2.4.1.1.3";
        diskSize = snmpData.getSNMPData(node, dskSizePOid,true); //gets list of disksize table index of diskname and disksize should be same
        if(diskSize==null ||diskSize.size()==0)
           return false;

        ArrayList diskUsage = null;
        String dskUsgPOid="1.3.6.1.4.1.232.11.2.4.1.1.5";
        diskUsage = snmpData.getSNMPData(node, dskUsgPOid,true); //gets list of disk usage, table index should match diskname
        if(diskUsage==null ||diskUsage.size()==0)
           return false;

        ArrayList diskUtilHeaders = null;
       ArrayList diskTable = new  ArrayList();
       // The usage list sets the row count, so the name and size lists need at least as many
       // entries, because all three are read at the same index.
       for(int i=0;i<diskUsage.size();i++){
           diskUtilHeaders = new ArrayList();
           diskUtilHeaders.add(diskName.get(i));
           diskUtilHeaders.add(diskSize.get(i));
           diskUtilHeaders.add(diskUsage.get(i));
           diskTable.add(diskUtilHeaders);
       }

        // First-request setup for the disk table, with the view id DSK_SPC_TABLE and the
        // DISKUTIL_INFO_HEADERS columns.
        if(diskController.isFirstTime()){
            diskModel.setColumns(tm_constants.DISKUTIL_INFO_HEADERS);
            diskModel.setDataVector(diskTable);
            diskView.setId("DSK_SPC_TABLE");
            diskView.setUrlHandler(request.getRequestURI());
            diskController.setTableModel(diskModel);
            diskController.setTableView(diskView);
            diskModel.fireTableDataChanged();
        }

        // A handled controller message returns false and leaves the model data as it was.
        if(diskController.checkUrlForControllerMessages(request,out))
          return false;

        if(diskUsage.size()>0){
           diskModel.setDataVector(diskTable);
           diskModel.fireTableDataChanged();
        }

      return true;
    }

    public String getFwRevision() {
        return htmlSafe(this.fwRevision);
    }

    public String getEnclFwRevision() {
        return htmlSafe(this.enclFwRevision);
    }

    public String getIloIpAddresses() {
        return htmlSafe(this.iloIpAddresses);
    }

    public String getIaIpAddresses() {
        return htmlSafe(this.iaIpAddresses);
    }

    public String getIloDnsName() {
        return htmlSafe(this.iloDnsName);
    }

    public String getIaDnsName() {
        return htmlSafe(this.iaDnsName);
    }

    public String getIloFwRevision() {
        return htmlSafe(this.iloFwRevision);
    }

    public String getIaFwRevision() {
        return htmlSafe(this.iaFwRevision);
    }

    /**
     * 0 means no linked management processor was found through MgmtProcToServer.
     */
    public int getIloNodeId() {
        return this.iloNodeId;
    }

    /**
     * Positive only when initialize found an associated Ia node; 0 otherwise.
     */
    public int getIaNodeId() {
        return this.iaNodeId;
    }

    public int getMyNodeId() {
        return this.myNodeId;
    }

    /**
     * True only when iloNodeId is positive; the ilo address, DNS name and firmware fields are
     * filled only in that case.
     */
    public boolean hasIlo() {
        return this.hasIlo;
    }

    public boolean hasIa() {
        return this.hasIa;
    }

    /**
     * Used to get all the data for the page
     * @param constants - resource constants
     * @param loginBean - needed for connection info
     * @param nodeId - key of the node to show
     */
    public void initialize(MonteroConstants constants, MxLoginBean loginBean, int nodeId) {
        // Assigned first because everything after it, including the error handling in the catch
        // block, reads the resource bundle through this field.
        tm_constants = constants;
        final String METHOD_NAME = "initialize()";
        myDebug.enter(METHOD_NAME);

        // Start with helper
        m_MonteroHelper = new MonteroHelper(tm_constants);

        // Initialize base class properties
        initialize(loginBean, "BPVBladeSystems");
        // Stored before the try block so the key survives a failed load.
        myNodeId = nodeId;

        snmpData = new SNMPDataCollector(tm_constants);

        // Get the data...
        try {
            // The node client is fetched only when not already held, so repeated initialize calls
            // on one bean reuse it.
            if (myNodeClient == null) {
                myNodeClient = myLoginBean.getNodeCtlr();
            }
            // Every field below depends on this node; a failed lookup or a null result raises an
            // exception that lands in the Throwable catch, leaving the remaining fields at their
            // defaults.
            myNode = myNodeClient.getNodeByKey(myNodeId,true);
            serialNumber = myNode.getSerialNumber();
            guid = (myNode.getGUID()).toString();
            name = myNode.getNameString();
            model = myNode.getModel();
            location = myNode.getLocation();
            contact = myNode.getContact();
            swDescription = myNode.getOSNameStr();
            enclosureBay = myNode.getEnclosureName();

            ipAddresses = stringArrayToString(myNode.getIPAddressArray(), LIST_DELIMITER);

            dnsName = myNode.getHostName();
            // Must follow the node lookup, because the query is keyed by myNode's device key.
            cpuType = getCpuInfoFromDb();
            // The node's total memory is multiplied by KILOBYTES before the helper turns it into
            // display text.
            memory = m_MonteroHelper.convertMemory(myNode.getTotalMemory() * MonteroConstants.KILOBYTES);
            avgMemoryUtilization ="[Not implemented!]";
            fwRevision = myNode.getSysROMVersion();
            // A null or empty ROM version is replaced by the bundle's default.fw.version text, so
            // the page never shows a blank firmware value.
            if (fwRevision == null || fwRevision.length() == 0) {
                fwRevision = tm_constants.rb.getString("default.fw.version");
            }

            /*
            ** For enclosure firmware get the chassis version from the db
            */
            enclFwRevision = getEnclosureFwInfoFromDb();
            // getEnclosureFwInfoFromDb looks up the chassis by getSerialNumber(), so it must run
            // after serialNumber is set from the node and before the Rack branch below rewrites
            // it.
            if (enclFwRevision == null || enclFwRevision.length() == 0) {
                enclFwRevision = tm_constants.rb.getString("default.fw.version");
            }

            // The device type is compared case-insensitively against Rack, Switch, Enclosure,
            // Server and Desktop; the checks are separate ifs, and at most one of these branches
            // matches a given type.
            String t = myNode.getDeviceType();
            if("Rack".equalsIgnoreCase(t)) {

                MxNode serverNode=null;
                int enclosureKey = 0;
                int nodeid = 0;
                // For a Rack, each device associated with this node is searched in turn for its
                // own associated devices, looking for one whose type is Server.
                Vector v = NodeAssociationsManager.getDefaultManager().getDevicesThatHaveAssociations(myNodeId,false);
                // The first Server found ends both loops. When no associated device is a Server,
                // serverNode is null and serialNumber is cleared below.
                outer:
                for( int i=0;i<v.size();i++) {
                    DeviceAssociationObject dao = (DeviceAssociationObject)v.elementAt(i);
                    enclosureKey=dao.getDeviceKey();
               
                    Vector v1 = NodeAssociationsManager.getDefaultManager().getDevicesThatHaveAssociations(enclosureKey,true);
                    for(int j=0;j<v1.size();j++) {
                        DeviceAssociationObject dao1 = (DeviceAssociationObject)v1.elementAt(j);
                        nodeid=dao1.getDeviceKey();

                        // Each candidate is loaded to read its device type; non-matching nodes are
                        // reset to null, so after both loops serverNode holds the first Server or
                        // stays null.
                        serverNode = myNodeClient.getNodeByKey(nodeid,true);
                        if("Server".equalsIgnoreCase(serverNode.getDeviceType()))
                            break outer;
                        serverNode = null;
                    }
                }

                //get serialnumber of Enclosure using OID=1.3.6.1.4.1.232.22.2.2.1.1.3
                ArrayList ser = (serverNode == null) ? null : snmpData.getSNMPData(serverNode, "1.3.6.1.4.1.232.22.2.2.1.1.3",false); //gets serial number of the associated proc this corresponds to the serial number of enclosure
                // The first SNMP value from the Server becomes the serial number; with no Server
                // or no data, serialNumber becomes empty, replacing the node's own serial.
                if(ser!=null && ser.size()>0)
                    serialNumber = (String)ser.get(0);
                else
                    serialNumber= "";
            }

            if("Switch".equalsIgnoreCase(t)) {
                // Get switch FW revision using OIDs
                ArrayList arFwRev = snmpData.getSNMPData(myNode, "1.3.6.1.4.1.232.22.2.6.1.1.1.10.1.1", false);
                // The alternate OID is queried only when the first one returns a null or empty
                // list. If both do, fwRevision keeps the value set above, which may be
                // default.fw.version.
                if (arFwRev != null && arFwRev.size() > 0) {
                    // Only the first returned value is used as the firmware revision.
                    fwRevision = (String)arFwRev.get(0); //using FW1
                }
                else {
                    // Fall back to the alternate OID
                    ArrayList arJmFwRev = snmpData.getSNMPData(myNode, "1.3.6.1.2.1.47.1.1.1.1.9", false);
                    if (arJmFwRev != null && arJmFwRev.size() > 0) {
                        fwRevision = (String)arJmFwRev.get(0);
                    }
                }
            }

            // For an Enclosure, the first associated device that itself has a positive
            // MgmtProcToEnclosure key is taken as the Ia node, and the search stops there.
            if("Enclosure".equalsIgnoreCase(t)) {
                Vector v = NodeAssociationsManager.getDefaultManager().getDevicesThatHaveAssociations(myNodeId,false);
                int myDeviceKey = 0;
                int dKey=0;
                for( int i=0;i<v.size();i++) {
                    DeviceAssociationObject dao = (DeviceAssociationObject)v.elementAt(i);
                    myDeviceKey=dao.getDeviceKey();

                    dKey = NodeAssociationsManager.getDefaultManager().getAssociatedDeviceKey(myDeviceKey,"MgmtProcToEnclosure");
                    if( dKey>0) {
                        iaNodeId = myDeviceKey;
                        break;
                    }

                }

                // hasIa is true exactly when the search above found a positive key.
                hasIa = (iaNodeId>0 ? true:false);
                if( hasIa ) {
                    // The Ia node is loaded so its addresses, DNS name and SNMP firmware value can
                    // be shown beside the enclosure.
                    MxNode iaNode = myNodeClient.getNodeByKey(iaNodeId,true);
                    iaIpAddresses = stringArrayToString(iaNode.getIPAddressArray(), LIST_DELIMITER);
                    iaDnsName = iaNode.getHostName();
                    ArrayList iaSnmpData = snmpData.getSNMPData(iaNode,"1.3.6.1.4.1.232.22.2.3.1.1.1.8",false);
                    // A null or empty result keeps the default iaFwRevision.
                    if (iaSnmpData != null && iaSnmpData.size() > 0)
                        iaFwRevision = (String)iaSnmpData.get(0); //firmware revision of the first management processor
                }
            }

            // Server and Desktop share one block: they differ in the association name used to find
            // the Ia processor, and a Server also needs that processor to be linked to an
            // enclosure.
            if( "Server".equalsIgnoreCase(t) || "Desktop".equalsIgnoreCase(t) ){
                int dKey=0;
                if( "Server".equalsIgnoreCase(t) ) {
                    dKey =  NodeAssociationsManager.getDefaultManager().getAssociatedDeviceKey(myNodeId, "MgmtProcToServer_Ia");
                    // hasIa requires both keys to be positive: the server's management processor
                    // and that processor's enclosure link.
                    int enclosureKey = NodeAssociationsManager.getDefaultManager().getAssociatedDeviceKey(dKey, "MgmtProcToEnclosure");
                    if( dKey>0 && enclosureKey>0)
                        hasIa = true;
                }

                if( "Desktop".equalsIgnoreCase(t) ) {
                   dKey =  NodeAssociationsManager.getDefaultManager().getAssociatedDeviceKey(myNodeId, "MgmtProcToDesktop_Ia");
                   if( dKey>0)
                        hasIa = true;
                 }

                // With an Ia processor found, its details are loaded and the ilo check in the else
                // branch is skipped, so the two kinds never both get filled here.
                if(hasIa) {
                    iaNodeId = dKey;
                    MxNode iaNode = myNodeClient.getNodeByKey(iaNodeId,true);
                    iaIpAddresses = stringArrayToString(iaNode.getIPAddressArray(), LIST_DELIMITER);
                    iaDnsName = iaNode.getHostName();
                    ArrayList iaSnmpData = snmpData.getSNMPData(iaNode,"1.3.6.1.4.1.232.22.2.3.1.1.1.8",false);
                    // A null or empty result leaves iaFwRevision at its starting single space.
                    if (iaSnmpData != null && iaSnmpData.size() > 0)
                        iaFwRevision = (String)iaSnmpData.get(0); //firmware revision of the first management processor
                }
                else {
                    // Check for iLo
                    iloNodeId = NodeAssociationsManager.getDefaultManager().getAssociatedDeviceKey(myNodeId,
                    "MgmtProcToServer");
                    // A positive MgmtProcToServer key counts as a linked ilo processor.
                    hasIlo = (iloNodeId > 0 ? true : false);

                    // May as well get the details while we're at it
                    if (hasIlo) {
                        MxNode iloNode = myNodeClient.getNodeByKey(iloNodeId, true);
                        iloIpAddresses = stringArrayToString(iloNode.getIPAddressArray(), LIST_DELIMITER);
                        iloDnsName = iloNode.getHostName();
                        // Unlike the Ia firmware, which comes from SNMP, this value is read from
                        // the node record's ROM version.
                        iloFwRevision = iloNode.getSysROMVersion();
                    } //end get iLo details
                } //end check for linked iLo
            } //end check for iLo or Ia for blades

            // At debug level 15 the loaded properties are printed to standard output right after
            // loading.
            if (myDebug.check(15)) {
                displayBeanProps();
            }
        }
        catch (Throwable e) {
            // Any Throwable, including runtime errors from null nodes or arrays, ends loading:
            // fields assigned so far keep their values, and a localized error message is added for
            // the page and logged with the exception.
            addErrorMessage(tm_constants.rb.getString("error.initialize.noControllers"));
            myDebug.log(1,tm_constants.rb.getString("error.initialize.noControllers")+ "\n" + e);
            e.printStackTrace();
        }
        // Exit is logged on both the normal and the error path, because the catch does not
        // rethrow.
        myDebug.exit(METHOD_NAME);
    }


    /**
     * Writes the collected error messages and the main properties as rows of an HTML debug table,
     * each string passed through fixBlankHtmlString.
     */
    public void displayBeanPropsHtml(JspWriter out) throws IOException {
        StringBuffer sb = new StringBuffer();

        // Build the list of all the error messages
        Iterator it = errorMessageList.iterator();
        while (it.hasNext()) {
            // Each message becomes "<LI>text<BR>", so two messages give "<LI>a<BR><LI>b<BR>" in
            // one table cell.
            sb.append("<LI>" + it.next() + "<BR>");
        }

        debugTableStart(out,"BEAN PROPERTIES FOR BPVBladeSystemBean");
        displayDebugTableRow(out,"errorMessageList",fixBlankHtmlString(sb.toString()));
        displayDebugTableRow(out,"name",fixBlankHtmlString(name));
        displayDebugTableRow(out,"serialNumber",fixBlankHtmlString(serialNumber));
        displayDebugTableRow(out,"guid",fixBlankHtmlString(guid));
        displayDebugTableRow(out,"model",fixBlankHtmlString(model));
        displayDebugTableRow(out,"location",fixBlankHtmlString(location));
        displayDebugTableRow(out,"contact",fixBlankHtmlString(contact));
        displayDebugTableRow(out,"swDescription",fixBlankHtmlString(swDescription));
        displayDebugTableRow(out,"enclosureBay",fixBlankHtmlString(enclosureBay));
        displayDebugTableRow(out,"ipAddresses",fixBlankHtmlString(ipAddresses));
        displayDebugTableRow(out,"dnsName",fixBlankHtmlString(dnsName));
        displayDebugTableRow(out,"cpuType",fixBlankHtmlString(cpuType));
        displayDebugTableRow(out,"memory",fixBlankHtmlString(memory));
        displayDebugTableRow(out,"avgMemoryUtilization",fixBlankHtmlString(avgMemoryUtilization));
        displayDebugTableRow(out,"diskUsage",fixBlankHtmlString(diskUsage));
        displayDebugTableRow(out,"fwRevision",fixBlankHtmlString(fwRevision));
        displayDebugTableRow(out,"iloIpAddresses",fixBlankHtmlString(iloIpAddresses));
        displayDebugTableRow(out,"iloDnsName",fixBlankHtmlString(iloDnsName));
        displayDebugTableRow(out,"iloFwRevision",fixBlankHtmlString(iloFwRevision));
        // The int is turned into text by concatenating it with an empty string.
        displayDebugTableRow(out,"iloNodeId",""+iloNodeId);
        displayDebugTableRow(out,"hasIlo",Boolean.toString(hasIlo));
        debugTableFinish(out);
    }

    /**
     * For debug
     * Display all properties to stdout
     */
    public void displayBeanProps() {

        // Called from initialize when debug level 15 is on; writes to standard output rather than
        // to the page.
        System.out.println("");
        System.out.println("BEAN PROPERTIES FOR BPVBladeSystemBean");

        System.out.println("\tname = " + name);
        System.out.println("\tserialNumber = " + serialNumber);
        System.out.println("\tguid = " + guid);
        System.out.println("\tmodel = " + model);
        System.out.println("\tlocation = " + location);
        System.out.println("\tcontact = " + contact);
        System.out.println("\tswDescription = " + swDescription);
        System.out.println("\tenclosureBay = " + enclosureBay);
        System.out.println("\tipAddresses = " + ipAddresses);
        System.out.println("\tdnsName = " + dnsName);
        System.out.println("\tcpuType = " + cpuType);
        System.out.println("\tmemory = " + memory);
        System.out.println("\tavgMemoryUtilization = " + avgMemoryUtilization);
        System.out.println("\tdiskUsage = " + diskUsage);
        System.out.println("\tfwRevision = " + fwRevision);
        System.out.println("\tiloIpAddresses = " + iloIpAddresses);
        System.out.println("\tiloDnsName = " + iloDnsName);
        System.out.println("\tiloFwRevision = " + iloFwRevision);
        System.out.println("\thasIlo = " + hasIlo);
        System.out.println("\tiloNodeId = " + iloNodeId);
    }

    // **********************************************************************
    // HELPER ROUTINES
    // **********************************************************************


    private String stringArrayToString(String[] array, String delimiter) {
        // The delimiter goes only between elements: an empty array gives "", one element gives
        // that element alone, and three give "a, b, c". A null array throws NullPointerException,
        // which initialize's catch absorbs.
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<array.length; i++) {
            if (i > 0) {
                sb.append(delimiter);
            }
            sb.append(array[i]);
        }
        return sb.toString();

    }


    /**
     * Gets a CPU speed in MHz or GHz depending on value
     * @return friendly CPU Speed
     */
    private String friendlyCPUSpeed(String strSpeed) {
        // Set up cpu speed (it is given to us in MHz)
        int speed;
        // The input is a speed in MHz as text; unparseable or non-positive input leaves the empty
        // string as the result.
        String strCpuSpeed = "";

        try
        {
            speed = Integer.parseInt(strSpeed);
        }
        catch (NumberFormatException ex)
        {
            speed = 0;
        }

        // Speeds at or above the GIGAHERTZ constant are divided by it and labelled with the GHz
        // bundle text; smaller ones keep the MHz value and the MHz label, for example 800 becomes
        // "800" plus the MHz label.
        if (speed > 0){
            StringBuffer sb = new StringBuffer("");
            NumberFormat nf = NumberFormat.getInstance();
            // Zero to two fraction digits, so whole values print with no decimals;
            // NumberFormat.getInstance also applies the default locale's grouping and decimal
            // marks.
            nf.setMinimumFractionDigits(0);
            nf.setMaximumFractionDigits(2);
            if (speed >= MonteroConstants.GIGAHERTZ) {
                sb.append(nf.format(speed / MonteroConstants.GIGAHERTZ));
                sb.append(" ");
                sb.append(tm_constants.rb.getString("cpu.abbreviation.ghz"));
            }
            else {
                sb.append(nf.format(speed));
                sb.append(" ");
                sb.append(tm_constants.rb.getString("cpu.abbreviation.mhz"));
            }
            strCpuSpeed = sb.toString();
        }
        return strCpuSpeed;
    }


    /**
     * Converts a SQL date and time to the SIM time format
     * @return SIM time
     */
    private String convertSQLDateTimetoSIMTime(Timestamp sqlDateTime) {

        String simTime = "";

        if (sqlDateTime != null && sqlDateTime.toString().length() > 0)
        {
            Date date = new Date(sqlDateTime.getTime());
            MxDateAndTime mxdate = new MxDateAndTime(myLoginBean.getLocale(),
                                                    myLoginBean.getTimeZone());
            simTime = mxdate.getDateTimeStringSIMFormat(date);
        }

        return simTime;

    }


    /**
     * Get CPU info from db
     * @return cpu info
     */
    private String getCpuInfoFromDb() {
        // Starts with the bundle's unknown label and replaces it only when at least one processor
        // row exists. The result is then "count * speed name", for example two rows named X at 800
        // give "2 * 800 <MHz label> X".
        StringBuffer cpuInfo = new StringBuffer(tm_constants.rb.getString("label.unknown"));
        boolean cpuKnown = false;

        Connection myConnection = null;
        Statement stmt = null;
        ResultSet rSet = null;

        try
        {
            myConnection = DatabaseManager.getDefaultDatabase().getConnection("BPVBladeSystemBean.getCpuInfoFromDb");
            stmt = myConnection.createStatement();

            StringBuffer sb = new StringBuffer();
            // Rows with an empty Name are excluded, and the node's device key is appended as the
            // NodeId to match.
            sb.append("SELECT Name, CurrentClockSpeed FROM CIM_Processor where Name != '' and NodeId = ");

            sb.append(this.myNode.getDeviceKey());

            rSet = stmt.executeQuery(sb.toString());
            int cpuCount=0;
            String cpuDescription = "";
            String cpuSpeed = "";

            while(rSet.next())
            {
                cpuCount++;
                // Only the first row's name is kept; later rows still add to the count.
                if (cpuDescription.length() == 0)
                    cpuDescription = rSet.getString("Name");
                // If a row's speed yields empty text, the next row's speed is tried, so the first
                // usable speed wins.
                if (cpuSpeed.length() == 0)
                    cpuSpeed = friendlyCPUSpeed(rSet.getString("CurrentClockSpeed"));
                cpuKnown = true;
            }

            if (cpuKnown)
            {
                // The default label is cleared only when rows were found; on zero rows or a query
                // error the unknown label is returned.
                cpuInfo.delete(0, cpuInfo.length());
                cpuInfo.append(cpuCount);
                cpuInfo.append(" * ");
                cpuInfo.append(cpuSpeed);
                cpuInfo.append(" ");
                cpuInfo.append(cpuDescription);
            }

        }
        catch(java.sql.SQLException ex)
        {
            System.out.println();
            // Errors are logged and swallowed, so the caller always gets a string back.
            myDebug.log(1,"[" + tm_constants.rb.getString("BPV_BLADE_SYSTEM_BEAN") + "]" + ex);
            ex.printStackTrace();
        }
        catch(Exception ex)
        {
            myDebug.log(1,"[" + tm_constants.rb.getString("BPV_BLADE_SYSTEM_BEAN") + "]" + ex);
            ex.printStackTrace();
        }
        finally
        {

            // Close failures are ignored, and the connection is released in its own try so a
            // failed close cannot keep it from going back to the DatabaseManager.
            try
            {
                if (rSet != null)
                    rSet.close();
                if (stmt != null)
                    stmt.close();
            }
            catch (SQLException ignore)
            {
            }

            try
            {
                DatabaseManager.getDefaultDatabase().releaseConnection(myConnection);
            }
            catch (SQLException ignore)
            {
            }
        }
        return cpuInfo.toString();
    }


 
    
    /**
     * Counts the logical-disk rows for this node's device key; it returns 0 when there is no row
     * and when the query or connection fails.
     */
    private int getDiskDrivesFromDb() {
        Connection myConnection = null;
        Statement stmnt = null;
        ResultSet rSet = null;
        int count = 0;

        try
        {
            myConnection = DatabaseManager.getDefaultDatabase().getConnection("BPVBladeSystemBean.getDiskUsageFromDb");
            stmnt = myConnection.createStatement();
            StringBuffer sb2=new StringBuffer();
            sb2.append("SELECT  count(*) FROM CIM_LogicalDisk WHERE NodeId = ");
            sb2.append(this.myNode.getDeviceKey());

            rSet = stmnt.executeQuery(sb2.toString());
            // count(*) yields one row, and the next() check leaves the count at 0 if none comes
            // back.
            if(rSet.next())
                count = rSet.getInt(1);
        }
        catch(java.sql.SQLException ex)
        {
            System.out.println();
            myDebug.log(1,"[" + tm_constants.rb.getString("BPV_BLADE_SYSTEM_BEAN") + "]" + ex);
            ex.printStackTrace();
        }
        catch(Exception ex)
        {
            myDebug.log(1,"[" + tm_constants.rb.getString("BPV_BLADE_SYSTEM_BEAN") + "]" + ex);
            ex.printStackTrace();
        }
        finally
        {

            try
            {
                if (rSet != null)
                    rSet.close();
                if (stmnt != null)
                    stmnt.close();
            }
            catch (SQLException ignore)
            {
            }

            try
            {
                // Released in a separate try from the statement close, so the connection is
                // returned even when closing fails.
                DatabaseManager.getDefaultDatabase().releaseConnection(myConnection);
            }
            catch (SQLException ignore)
            {
            }
        }
        return count;
    }

    /**
     * Finds chassis rows whose SerialNumber equals this bean's serial and whose version is not a
     * single space. The version is read as a double and rendered with Double.toString, so a stored
     * 3 becomes "3.0" and 2.5 stays "2.5"; no match or an error gives "".
     */
    private String getEnclosureFwInfoFromDb()
    {
      String enclVersion = "";
      double enclVer = 0;

      Connection myConnection = null;
      PreparedStatement stmnt = null;
      ResultSet rSet = null;

      try
      {
        myConnection = DatabaseManager.getDefaultDatabase()
                            .getConnection("BPVBladeSystemBean.getEnclosureInfoFromDb");
        stmnt = myConnection.prepareStatement(
                "SELECT  version,SerialNumber FROM CIM_Chassis where SerialNumber = ? and version!= ' '");
        // The serial is bound as a parameter rather than concatenated into the SQL; it is the
        // htmlSafe form returned by getSerialNumber.
        stmnt.setString(1, this.getSerialNumber());

        rSet = stmnt.executeQuery();
        while (rSet.next())
        {
        	// Each row overwrites the previous one, so with several matches the last row read
        	// decides the result, and the query sets no ordering.
        	enclVer = rSet.getDouble("version");
            enclVersion = Double.toString(enclVer);
        }
      }
      catch (java.sql.SQLException ex)
      {
        System.out.println();
        myDebug.log(1,
                    "[" + tm_constants.rb.getString("BPV_BLADE_SYSTEM_BEAN") + "]" + ex);
        ex.printStackTrace();
      }
      catch (Exception ex)
      {
        myDebug.log(1,
                    "[" + tm_constants.rb.getString("BPV_BLADE_SYSTEM_BEAN") + "]" + ex);
        ex.printStackTrace();
      }
      finally
      {

        try
        {
          if (rSet != null)
            rSet.close();
          if (stmnt != null)
            stmnt.close();
        }
        catch (SQLException ignore)
        {}

        try
        {
          DatabaseManager.getDefaultDatabase().releaseConnection(myConnection);
        }
        catch (SQLException ignore)
        {}
      }
      // Empty when no row matched or the query failed; initialize then substitutes the bundle's
      // default firmware text.
      return enclVersion;
    }

}
