package com.obviria.asscoreboard.util;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

/**
 * Utility class for parsing and converting color formats in Minecraft text.
 * 
 * Supported formats:
 * - Legacy color codes (&): Standard Minecraft color codes using & prefix, including hex colors
 * - Legacy section codes (§)
 * 
 * Processing flow:
 * 1. & codes are converted to legacy section codes (§)
 * 2. The section-coded text is parsed into a Component
 */
public final class ColorUtil {

    private static final LegacyComponentSerializer AMPERSAND_SERIALIZER =
            LegacyComponentSerializer.builder()
                    .character('&')
                    .hexColors()
                    .build();

    // Hex colours in the server's § form (§x§r§r§g§g§b§b), so they survive the round trip.
    private static final LegacyComponentSerializer SECTION_SERIALIZER =
            LegacyComponentSerializer.builder()
                    .hexColors()
                    .useUnusualXRepeatedCharacterHexFormat()
                    .build();

    private ColorUtil() {
        // Throwing here also stops instantiation through reflection, not just through normal
        // calls.
        throw new UnsupportedOperationException("Utility class cannot be instantiated");
    }

    /**
     * Parses a string with & color codes into Minecraft color codes (§).
     * 
     * @param text the text with color codes to parse
     * @return the text with all color codes converted to § format
     */
    public static String parse(String text) {
        // Null returns null here, while parseToComponent returns an empty component for null.
        if (text == null) {
            return null;
        }

        return SECTION_SERIALIZER.serialize(parseToComponent(text));
    }

    public static Component parseToComponent(String text) {
        if (text == null) {
            return Component.empty();
        }

        // & codes, including hex, are turned into § codes first. The result is then parsed as §
        // text, so input mixing & and § codes resolves both.
        String sectionText = SECTION_SERIALIZER.serialize(AMPERSAND_SERIALIZER.deserialize(text));
        return SECTION_SERIALIZER.deserialize(sectionText);
    }
}
