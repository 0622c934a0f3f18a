/*
 * Turns double amounts into two-decimal price text through one shared instance, since the
 * constructor is private. formatPrice raises tiny positive amounts to the smallest price and sends
 * every other value, zero and negatives included, to formatTwoDecimals.
 */
package app.core.base.module.pendant.format;

import java.util.Arrays;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class PriceFormatter {

    public static final PriceFormatter INSTANCE = new PriceFormatter();

    private PriceFormatter() {
    }

    // Any positive amount up to one cent is shown as the smallest displayable price.
    @NotNull
    public final String formatPrice(double price) {
        // For example 0.003 gives "0.01", while 0 and 0.02 go to formatTwoDecimals and give "0.00"
        // and "0.02".
        return (price > ((double) 0) && price <= 0.01d) ? "0.01" : formatTwoDecimals(price);
    }

    @NotNull
    public final String formatTwoDecimals(double value) {
        Object[] args = {Double.valueOf(value)};
        String pattern = "%.2f";
        Locale locale = Locale.US;
        // Locale.US keeps the decimal separator a dot on any device locale, so 2.5 gives "2.50"
        // and 3.14159 gives "3.14".
        return String.format(locale, pattern, Arrays.copyOf(args, args.length));
    }
}
