/*
 * Maps each Language value to a locale code and a bundled font. setLocaleLanguage rewrites the
 * locale on the context's Resources so that later string lookups through them resolve in that
 * language, and getTypeface loads the matching font file from assets.
 */
package com.selmeria.skyagriweatherindia.business;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.selmeria.skyagriweatherindia.entities.Language;

import java.util.Locale;

public class LanguageManager {
    /**
     * Returns two-letter language codes; any Language value not listed here falls back to "en".
     */
    public static String getLanguageResourceName(Language id) {
        switch (id) {
            case ENGLISH:
                return "en";
            case HINDI:
                return "hi";
            case GUJARATI:
                return "gu";
            case PUNJABI:
                return "pa";
            case MARATHI:
                return "mr";
            case ORIYA:
                return "or";
            case TELUGU:
                return "te";
            case KANNADA:
                return "kn";
        }
        return "en";
    }

    /**
     * Updates the existing Resources configuration in place rather than building a new context, so
     * the change reaches whatever uses these Resources afterwards.
     */
    public static void setLocaleLanguage(Context context, Language id) {
        Locale myLocale = new Locale(LanguageManager.getLanguageResourceName(id));
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Each call loads a new Typeface from the asset file. Hindi, Gujarati, Telugu and Marathi
     * share Akshar.ttf, and a Language value with no case returns null.
     */
    public static Typeface getTypeface(Context context, Language id) {
        Typeface type = null;
        switch (id) {
            case ENGLISH:
                type = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/MyriadPro-Regular.otf");
                break;
            case HINDI:
                type = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Akshar.ttf");
                break;
            case GUJARATI:
                type = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Akshar.ttf");
                break;
            case TELUGU:
                type = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Akshar.ttf");
                break;
            case PUNJABI:
                type = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/raavi.ttf");
                break;
            case MARATHI:
                type = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Akshar.ttf");
                break;
            case ORIYA:
                type = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Lohit-Oriya.ttf");
                break;
            case KANNADA:
                type = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/AponaLohit.ttf");
                break;

        }
        return type;
    }
}
