package com.hp.mx.portal.bladeime;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Specifies various constants and fetches the Values for those constants from the resource file
 * according to the Locale.
 *
 */
public class MonteroConstants {

	public static final char COMMA = ',';

	public static final char COLON = ':';

	/**
	 * This is a single space, not a zero-length string, and the helper methods return it for
	 * missing or failed values.
	 */
	public static final String EMPTY_STRING = " ";

	// size multipliers in bytes
	public static final int KILOBYTES = 1024;

	/**
	 * 1024 * 1024 = 1,048,576 bytes.
	 */
	public static final int MEGABYTES = KILOBYTES * KILOBYTES;

	/**
	 * 1024 * 1,048,576 = 1,073,741,824 bytes. This still fits in an int (max 2,147,483,647), but
	 * one more factor of 1024 would overflow.
	 */
	public static final int GIGABYTES = KILOBYTES * MEGABYTES;

	// speed in gigahertz
	public static final double GIGAHERTZ = 1000;

	public String MB = null;

	public String GB = null;

    // column headers
    public String[] BLADES_COLUMN_HEADERS = null;
    public String[] OTHER_COLUMN_HEADERS = null;
    public String[] RACK_COLUMN_HEADERS = null;
    public String[] POWERSUPPLY_COLUMN_HEADERS = null;
    public String[][] BLADES_TOOLS = null;
    public String[][] SWITCHES_TOOLS = null;
    public String[][] COMMON_TOOLS = null;

	// popup window include

	public String[] CPUUTIL_INFO_HEADERS = null;

	public String[] DISKUTIL_INFO_HEADERS = null;

	public String[] SELECTED_DEVFOL_HEADERS = null;

	public String[] PHYMEM_INFO_HEADERS = null;

	// tree language objects
	public String COLLECTIONS = null;

	public String RACKS = null;

	public String ENCLOSURES = null;

	public String SWITCHES = null;

	public String BLADES = null;

	public String DESKTOPS = null;

	public String VMS = null;

	public String FOLDER = null;

	// tree label objects
	public String COLLECTIONS_LABEL = null;

	public String RACKS_LABEL = null;

	public String ENCLOSURES_LABEL = null;

	public String SWITCHES_LABEL = null;

	public String BLADES_LABEL = null;

	public String DESKTOPS_LABEL = null;

	public String VMS_LABEL = null;

	public String FOLDER_LABEL = null;

	// common label objects
	public String COLLECTION_MEMBERSHIP = null;

	public ResourceBundle rb = null;

	private Locale m_oldLocale = null;

	/**
	 * This is the constructor for MonteroConstants
	 *
	 */
	MonteroConstants() {
	}

	/**
	 * This method initializes the MonteroConstants with the given locale (initilaize if locale
	 * changed or 1st time)
	 * 
	 * @param loc
	 *            the Locale obj to be used for initialization
	 * @return void
	 * @algorithm loads labels, headers, titles from the Montero resource file(Exception is caught
	 *            if any errors happen
	 */
	public void initialize(Locale loc) {
		// Loading is skipped when the new locale has the same display name as the last one,
		// compared ignoring case. The first call always loads.
		if (m_oldLocale != null
				&& m_oldLocale.getDisplayName().equalsIgnoreCase(loc.getDisplayName())) {
			return;
		}
		// The locale is recorded before loading. A load that stops part way clears it, so the
		// next call loads again.
		m_oldLocale = loc;

		// A missing key or an unparsable count ends loading at that point. Fields assigned before
		// it keep the new values and the rest keep their previous ones.
		try {
			rb = ResourceBundle.getBundle("com.hp.mx.portal.res.MonteroI18N", m_oldLocale);

			MB = rb.getString("MB");
			GB = rb.getString("GB");

			COLLECTIONS = rb.getString("COLLECTIONS");
			RACKS = rb.getString("RACKS");
			ENCLOSURES = rb.getString("ENCLOSURES");
			SWITCHES = rb.getString("SWITCHES");

			BLADES = rb.getString("BLADES");
			DESKTOPS = rb.getString("DESKTOPS");
			VMS = rb.getString("VMS");

			COLLECTION_MEMBERSHIP = rb.getString("COLLECTION_MEMBERSHIP");
			FOLDER = rb.getString("FOLDER");

			COLLECTIONS_LABEL = rb.getString("COLLECTIONS_LABEL");
			RACKS_LABEL = rb.getString("RACKS_LABEL");
			ENCLOSURES_LABEL = rb.getString("ENCLOSURES_LABEL");
			SWITCHES_LABEL = rb.getString("SWITCHES_LABEL");

			BLADES_LABEL = rb.getString("BLADES_LABEL");
			DESKTOPS_LABEL = rb.getString("DESKTOPS_LABEL");
			VMS_LABEL = rb.getString("VMS_LABEL");
			FOLDER_LABEL = rb.getString("FOLDER_LABEL");

			// blades table column headers
            BLADES_COLUMN_HEADERS = loadOneDArray("BLADES_COLUMN_HEADERS");
            OTHER_COLUMN_HEADERS = loadOneDArray("OTHER_COLUMN_HEADERS");
            RACK_COLUMN_HEADERS = loadOneDArray("RACK_COLUMN_HEADERS");


			CPUUTIL_INFO_HEADERS = loadOneDArray("CPUUTIL_INFO_HEADERS");
			DISKUTIL_INFO_HEADERS = loadOneDArray("DISKUTIL_INFO_HEADERS");
			SELECTED_DEVFOL_HEADERS = loadOneDArray("SELECTED_DEVFOL_HEADERS");
			POWERSUPPLY_COLUMN_HEADERS = loadOneDArray("POWERSUPPLY_COLUMN_HEADERS");
			PHYMEM_INFO_HEADERS = loadOneDArray("PHYMEM_INFO_HEADERS");

            //tools
            BLADES_TOOLS = loadTwoDArray("BLADES_TOOLS");
            SWITCHES_TOOLS = loadTwoDArray("SWITCHES_TOOLS");
            COMMON_TOOLS = loadTwoDArray("COMMON_TOOLS");

		} catch (Exception e) {
			m_oldLocale = null;
		}

	}

	/**
	 * This method reads values of property file and stores into the string array.
	 * 
	 * @param theKey
	 *            the name of key by which the count of propety file is to be read.
	 * @return String[]
	 * @algorithm reads count from property file and based on the count creates array of that size.
	 *            Iterates through the Resource bundle from "1" to count.
	 */
	private String[] loadOneDArray(String theKey) {
		// Keys are numbered from 1. With RACK_COLUMN_HEADERS_COUNT=3, the keys
		// RACK_COLUMN_HEADERS_1 to _3 fill indexes 0 to 2. A non-numeric count throws
		// NumberFormatException and a negative count throws NegativeArraySizeException.
		int count = Integer.parseInt(rb.getString(theKey + "_COUNT"));
		String[] ret = new String[count];
		for (int i = 0; i < count; i++) {
			ret[i] = rb.getString(theKey + "_" + (i + 1));
		}
		return ret;
	}

    /**
     * Each row is a [name, id] pair. With COMMON_TOOLS_COUNT=2, COMMON_TOOLS_NAME_1 and
     * COMMON_TOOLS_ID_1 fill row 0, and the _2 keys fill row 1.
     */
    private String[][] loadTwoDArray(String theKey) {
        int count = Integer.parseInt(rb.getString(theKey + "_COUNT"));
        String[][] ret = new String[count][2];
        for (int i = 0; i < count; i++) {
            ret[i][0] = rb.getString(theKey + "_NAME_" + (i + 1));
            ret[i][1] = rb.getString(theKey + "_ID_" + (i + 1));
        }
        return ret;
    }
}
