/*
 * Looks up a device GUID from a chassis serial number through the management database, and fills
 * the power supply table from six SNMP column lists read from a node. getBladeGuidIDPowerSupply
 * maps serial to chassis system name, then system name to a device GUID, using one pooled
 * connection for both queries. getPowerSupplyDetailsTable fetches every column first, joins them
 * row by row, wires the model, controller and view on the controller's first use, and replaces the
 * model data on each call that continues past the controller's URL message check.
 */
package com.hp.mx.portal.bladeime;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * PowerSupplyDataBean.java
 */
public class PowerSupplyDataBean
{
    /** debug on this page */
    private boolean dev_Debug = false;
    /**
     * Passed to SNMPDataCollector and the source of POWERSUPPLY_COLUMN_HEADERS for the table
     * model.
     */
    private MonteroConstants tm_constants = null;
    /**
     * Created on the first table request and reused by every later call on this bean.
     */
    private SNMPDataCollector snmpData = null;

    /**
     * constructor
     */
    public PowerSupplyDataBean(MonteroConstants c)
    {
        tm_constants = c;
    }

    /**
     * This method is used to get the node guid for the device
     * by matching the serial number with SystemName &
     * Guid with SystemName
     *
     **/
    public String getBladeGuidIDPowerSupply(String serialNo)
    {
        // Declared outside the try so the finally block can close whatever was opened before a
        // failure.
        ResultSet rs1 = null;
        ResultSet rs2 = null;
        PreparedStatement pstmt1 = null;
        PreparedStatement pstmt2 = null;
        StringBuffer query1 = null;
        Connection thisConnection = null;

        try
        {
            String systemName = "";
            String mxGuidBld="";
            String guid ="";

            // Joins chassis rows to rack rows on matching node and snapshot ids, so only chassis
            // tied to a rack row yield a system name for the given serial number.
            query1 = new StringBuffer(
                "SELECT CIM_CHASSIS.dc_SystemName FROM CIM_CHASSIS INNER JOIN CIM_RACK ");
            query1.append("ON CIM_CHASSIS.NODEID = CIM_RACK.NODEID AND CIM_CHASSIS.SNAPSHOTID = ");
            query1.append("CIM_RACK.SNAPSHOTID WHERE CIM_CHASSIS.SERIALNUMBER=?");

            // The connection comes from the default database pool and is handed back with
            // releaseConnection in the finally block.
            thisConnection = com.hp.mx.database.DatabaseManager.getDefaultDatabase().getConnection("JDBCConnector.connect()");

            pstmt1 = thisConnection.prepareStatement(query1.toString());
            pstmt1.clearParameters();
            pstmt1.setString(1, serialNo);

            rs1 = pstmt1.executeQuery();
            // Each chassis system name is tried in turn; an empty or null name skips the device
            // query.
            while (rs1.next())
            {
                systemName = rs1.getString(1);
                if ((systemName != null) && !(systemName.equals("")))
                {
                    query1 = new StringBuffer(
                            "select MxGUID from devices where Name =? or fulldnsname =?");

                    // The device lookup runs on the connection that is already open.
                    pstmt2 = thisConnection.prepareStatement(query1.toString());
                    pstmt2.clearParameters();
                    pstmt2.setString(1, systemName);
                    pstmt2.setString(2, systemName);

                    rs2 = pstmt2.executeQuery();
                    while (rs2.next())
                    {
                        // When several devices match by Name or fulldnsname, the last row read is
                        // the one kept.
                        guid = rs2.getString(1);
                    }
                    // Closed inside the loop because a new statement is prepared for each system
                    // name.
                    rs2.close();
                    pstmt2.close();
                }
                if (!((guid == null) || (guid.equals(""))))
                {
                    // stop at the first matching guid
                    mxGuidBld = guid;
                    break;
                }
            }
            if (dev_Debug)
                System.out.println("PowerSupplyDataBean.java : Guid:"+mxGuidBld);
              // A serial number with no matching chassis, or no device with a GUID, gives an empty
              // string rather than null.
              return mxGuidBld;

        }
        catch (SQLException sQL)
        {
        }
        catch (Exception e)
        {
        }
        finally
        {
            // Result sets and statements are closed before the connection is released to the pool.
            try
            {

                if (rs1 != null)
                {
                    rs1.close();
                    rs1 = null;
                }
                if (pstmt1 != null)
                {
                    pstmt1.close();
                    pstmt1 = null;
                }
                if (rs2 != null)
                {
                    rs2.close();
                    rs2 = null;
                }
                if (pstmt2 != null)
                {
                    pstmt2.close();
                    pstmt2 = null;
                }
                if (thisConnection != null)
                {
                    com.hp.mx.database.DatabaseManager.getDefaultDatabase().releaseConnection(thisConnection);
                    thisConnection = null;
                }
            }
            catch (SQLException sql)
            {
            }
            catch (Exception e)
            {
            }
        }

        // Reached only after a caught exception, so null signals a failed lookup while an empty
        // string signals no match.
        return null;

    }

    /**
     * This method is used to populate the vector for PowerSupply table
     */
    public boolean getPowerSupplyDetailsTable(MxNode node, MonteroTableModel pwrModel,MxTableController pwrController,HttpServletRequest request,MxTableView pwrView, JspWriter out)
    	throws IOException
    {
    	/* Get interface for GetSnmpData */
        if(snmpData==null)
            snmpData  = new SNMPDataCollector(tm_constants);

        // Holds the six cells of one row; a fresh list is made for each row.
        ArrayList  pwrSupTableData =null;

        /* Get  BayNumber information using snmp module */
        String oidBay = "1.3.6.1.4.1.232.22.2.5.1.1.1.3.1.2";
        // Each column is fetched separately, and a null or empty result for any of them returns
        // false before the model is touched.
        ArrayList pwrSupBayTable = snmpData.getSNMPData(node, oidBay,true);
        if(pwrSupBayTable ==null ||(pwrSupBayTable != null && pwrSupBayTable.size()==0))
            return false;

        /* Get  pwrSupSrlNumTable information using snmp module */
        String oidSrlNum = "1.3.6.1.4.1.232.22.2.5.1.1.1.5.1.2";
        ArrayList pwrSupSrlNumTable = snmpData.getSNMPData(node, oidSrlNum,false);
        if(pwrSupSrlNumTable ==null ||(pwrSupSrlNumTable != null && pwrSupSrlNumTable.size()==0))
            return false;

        /* Get  pwrFrmRevTable information using snmp module */
        String oidFrmRev = "1.3.6.1.4.1.232.22.2.5.1.1.1.8.1.2";
        ArrayList pwrFrmRevTable = snmpData.getSNMPData(node, oidFrmRev,false);
        if(pwrFrmRevTable ==null ||(pwrFrmRevTable != null && pwrFrmRevTable.size()==0))
            return false;

        /* Get  pwrMxOpTable information using snmp module */
        String oidMxOp = "1.3.6.1.4.1.232.22.2.5.1.1.1.9.1.2";
        ArrayList pwrMxOpTable = snmpData.getSNMPData(node, oidMxOp,true);
        if(pwrMxOpTable ==null ||(pwrMxOpTable != null && pwrMxOpTable.size()==0))
            return false;

        /* Get  pwrIntakeTempTable information using snmp module */
        String oidIntakeTemp = "1.3.6.1.4.1.232.22.2.5.1.1.1.12.1.2";
        ArrayList pwrIntakeTempTable = snmpData.getSNMPData(node, oidIntakeTemp,true);
        if(pwrIntakeTempTable ==null ||(pwrIntakeTempTable != null && pwrIntakeTempTable.size()==0))
            return false;

        /* Get  pwrOutTakeTempTable information using snmp module */
        String oidOutTake = "1.3.6.1.4.1.232.22.2.5.1.1.1.13.1.2";
        ArrayList pwrOutTakeTempTable = snmpData.getSNMPData(node, oidOutTake,true);
        if(pwrOutTakeTempTable ==null ||(pwrOutTakeTempTable != null && pwrOutTakeTempTable.size()==0))
            return false;

        // Row i takes element i of each column list, in the order the lists were fetched; the bay
        // list sets the row count. For example, four bays give four rows of six cells.
        ArrayList table = new ArrayList();

        for (int i = 0; i < pwrSupBayTable.size(); i++)
        {
      	  pwrSupTableData = new ArrayList();
      	  pwrSupTableData.add(pwrSupBayTable.get(i));
      	  pwrSupTableData.add(pwrSupSrlNumTable.get(i));
      	  pwrSupTableData.add(pwrFrmRevTable.get(i));
      	  pwrSupTableData.add(pwrMxOpTable.get(i));
      	  pwrSupTableData.add(pwrIntakeTempTable.get(i));
      	  pwrSupTableData.add(pwrOutTakeTempTable.get(i));

      	  table.add(pwrSupTableData);
        }

        /*The table model will be constructed only once based on the check performed */
        if (pwrController.isFirstTime())
        {
            // On the controller's first use, the view gets its id and the request URI as its URL
            // handler, and the model gets its column headers and first data before being attached
            // to the controller.
            pwrView.setId("PWR_SUP_TABLE");
            pwrView.setUrlHandler(request.getRequestURI());

            pwrModel.setColumns(tm_constants.POWERSUPPLY_COLUMN_HEADERS);
            pwrModel.setDataVector(table);
            pwrController.setTableModel(pwrModel);
            pwrController.setTableView(pwrView);
            pwrModel.fireTableDataChanged();
        }

        // When the controller finds a message of its own in the request URL, the method returns
        // false before the fresh rows are applied.
        if ( pwrController.checkUrlForControllerMessages(request, out) )
          return false;

        // The freshly read rows replace the model's data on every call that gets this far, so
        // repeated requests show current SNMP values.
        if(table.size()>0){
            pwrModel.setDataVector(table);
            pwrModel.fireTableDataChanged();
        }

        return true;
   }

}
