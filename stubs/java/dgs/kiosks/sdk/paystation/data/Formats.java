/*
 * Stand-in for the maker's kiosk SDK (not available): how amounts are shown; 1250 cents are
 * "12.50zł".
 */
package dgs.kiosks.sdk.paystation.data;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Formats {

    public static DecimalFormat getDecimalFormat() {
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
    }

    public static String getCurrencySymbol() {
        return "zł";
    }

    public static String formatCurrency(int cents) {
        return getDecimalFormat().format(cents / 100.0) + getCurrencySymbol();
    }
}
