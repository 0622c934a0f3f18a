/*
 * Turns a price in cents into display text through the price_param string resource.
 */
package app.pay.format;

import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public final class PriceFormatter {
    public static final PriceFormatter INSTANCE = new PriceFormatter();

    private PriceFormatter() {
    }

    @Nullable
    public final String formatPrice(int priceCent) {
        String formatPrice;
        try {
            // Cents become units, e.g. 1999 → 19.99, 1500 → 15 and 1050 → 10.5, because #.## drops
            // trailing zeros; US symbols keep the point as the separator.
            float priceFloat = priceCent / 100f;
            formatPrice = ResourceUtils.formatString(R.string.price_param, new Object[]{new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Float.valueOf(priceFloat))});
        } catch (Exception e) {
            // On any failure the plain float string is returned without the resource text, e.g.
            // 1500 → 15.0.
            formatPrice = String.valueOf(priceCent / 100.0f);
        }
        return formatPrice;
    }
}
