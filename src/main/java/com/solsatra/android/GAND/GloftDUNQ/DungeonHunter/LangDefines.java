/*
 * Pairs each supported language's index with its three-letter ISO 639-2 code; constants with the
 * same LANG_xx prefix belong together.
 */
package com.solsatra.android.GAND.GloftDUNQ.DungeonHunter;

public class LangDefines
{
    static final int LANG_FR_IDX = 0;
    static final int LANG_DE_IDX = 1;
    static final int LANG_IT_IDX = 2;
    static final int LANG_SP_IDX = 3;
    static final int LANG_JP_IDX = 4;
    static final int LANG_EN_IDX = 5;
    
    static final String LANG_FR_STR = "fra";
    static final String LANG_DE_STR = "deu";
    static final String LANG_IT_STR = "ita";
    static final String LANG_SP_STR = "spa";
    static final String LANG_JP_STR = "jpn";
    static final String LANG_EN_STR = "eng";
}
