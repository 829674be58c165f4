/* Stand-in for the host portal's date formatting; not part of the plug-in. */
package com.hp.mx.portal.ui;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MxDateAndTime {
    private final DateFormat format;

    public MxDateAndTime(Locale locale, TimeZone timeZone) {
        format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);
        format.setTimeZone(timeZone);
    }

    public String getDateTimeStringSIMFormat(Date date) {
        return format.format(date);
    }
}
