/*
 * Fixed table of selectable languages. Each entry holds a numeric id, a key name, a display title
 * and a locale code such as en or hi. The constructor is private, so ENUM_VALUES is the complete
 * set of instances.
 */
package com.galrifen.universal.localization;

public final class LanguageEnum {
    /**
     * Language Collections
     */
    public static final LanguageEnum[] ENUM_VALUES = new LanguageEnum[]{
            new LanguageEnum("SYSTEM_LANG", 0, "System Language", ""),
            new LanguageEnum("English", 1, "English", "en"),
            new LanguageEnum("Arabic", 2, "Arabic", "ar"),
            new LanguageEnum("Filipino", 3, "Filipino", "fil"),
            new LanguageEnum("Italian", 4, "Italian", "it"),
            new LanguageEnum("German", 5, "German", "de"),
            new LanguageEnum("French", 6, "French", "fr"),
            new LanguageEnum("Spanish", 7, "Spanish", "es"),
            new LanguageEnum("Hindi", 8, "Hindi", "hi")

    };
    /**
     * Language ID
     */
    public final int LANGUAGE_ID;
    /**
     * Language Name
     */
    public final String LANGUAGE_NAME;
    /**
     * Language Title
     */
    public final String LANGUAGE;
    /**
     * Language Code
     */
    public final String LANGUAGE_CODE;

    /**
     * Ids run from 0 to 8 in array order, so an id can also be used as an index into ENUM_VALUES.
     */
    private LanguageEnum(String name, int id, String language, String langCode) {
        LANGUAGE_ID = id;
        LANGUAGE_NAME = name;
        LANGUAGE = language;
        LANGUAGE_CODE = langCode;
    }
}
