package com.drabevan.wenwo.dev.wenwo_android.utils

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager
import java.util.Locale

/**
 * Applies the language the user chose in the app (a locale string such as "zh_TW") to contexts,
 * and keeps that choice so later starts use it instead of the device language.
 */
object LocaleHelper {

    /**
     * Changing this key loses every kept language choice.
     */
    private const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"

    @JvmStatic
    fun getPersistedLanguage(context: Context, defaultLanguage: String): String =
            PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, defaultLanguage)!!

    /** Keeps [language] as the app's choice, applies it to [context] and returns a context in it. */
    @JvmStatic
    fun updateLocale(context: Context, language: String): Context {
        // apply() writes to disk in the background, but the new value is read back at once, so a
        // following wrapContext already uses it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply()
        return applyLocale(context, language)
    }

    /** A context in the kept language, or in the device language when none was chosen. */
    @JvmStatic
    fun wrapContext(context: Context): Context =
            applyLocale(context, getPersistedLanguage(context, Locale.getDefault().toString()))

    private fun applyLocale(context: Context, language: String): Context {
        // "zh_TW" gives Locale("zh", "TW"), "ko" gives Locale("ko"); any part after the second is
        // dropped.
        val parts = language.split("_")
        val locale = if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
        // Code that uses Locale.getDefault(), such as formatting, follows the choice too.
        Locale.setDefault(locale)
        // A copy, so the context's configuration is changed only through updateConfiguration
        // below.
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        // The context's own resources follow too, so code holding it (e.g. the application
        // context) reads strings in the new language.
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        // Callers must use the returned context for new resources to take effect.
        return context.createConfigurationContext(config)
    }
}
