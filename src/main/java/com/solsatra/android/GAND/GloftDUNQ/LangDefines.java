/*
 * Three-letter language codes with matching indexes 0 to 5; each _IDX pairs with the _STR of the
 * same prefix, for example LANG_JP_IDX is 4 and goes with "jpn".
 */
package com.solsatra.android.GAND.GloftDUNQ;

public class LangDefines
{
    static final String LANG_FR_STR = "fra";
    static final String LANG_DE_STR = "deu";
    static final String LANG_IT_STR = "ita";
    static final String LANG_SP_STR = "spa";
    static final String LANG_JP_STR = "jpn";
    static final String LANG_EN_STR = "eng";
    
    static final int LANG_FR_IDX = 0;
    static final int LANG_DE_IDX = LANG_FR_IDX + 1;
    static final int LANG_IT_IDX = LANG_FR_IDX + 2;
    static final int LANG_SP_IDX = LANG_FR_IDX + 3;
    static final int LANG_JP_IDX = LANG_FR_IDX + 4;
    static final int LANG_EN_IDX = LANG_FR_IDX + 5;
}
