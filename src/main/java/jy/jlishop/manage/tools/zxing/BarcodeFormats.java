package jy.jlishop.manage.tools.zxing;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * What the scan screen looks for: QR codes (payment codes), or the one-dimensional barcodes
 * printed on courier waybills.
 */
public final class BarcodeFormats {

    public static final Collection<BarcodeFormat> QR_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);

    public static final Collection<BarcodeFormat> EXPRESS_FORMATS = EnumSet.of(BarcodeFormat.CODE_128,
            BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.ITF,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E);

    private BarcodeFormats() {
    }
}
