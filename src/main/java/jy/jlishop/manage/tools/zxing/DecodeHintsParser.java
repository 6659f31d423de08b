package jy.jlishop.manage.tools.zxing;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decode hints a caller may put in the scan screen's intent, each under its DecodeHintType name:
 * a boolean for the flag hints, a String or an int[] for the others.
 */
public final class DecodeHintsParser {

    private DecodeHintsParser() {
    }

    public static Map<DecodeHintType, Object> parse(Intent intent) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return hints;
        }
        for (DecodeHintType type : DecodeHintType.values()) {
            Object value = extras.get(type.name());
            if (value instanceof Boolean && (Boolean) value) {
                hints.put(type, Boolean.TRUE);
            } else if (value instanceof String || value instanceof int[]) {
                hints.put(type, value);
            }
        }
        return hints;
    }
}
