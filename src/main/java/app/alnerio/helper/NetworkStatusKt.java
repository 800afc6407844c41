/*
 * Static helpers that call Android platform and ICU APIs directly. They cover locale lists and ICU
 * locales, HTML parsing, job trigger data, storage and user-lock state, multi-window mode,
 * keyboard shortcuts and popup heights. Most methods forward a single call and keep no state of
 * their own. Locale lists move between LocaleListCompat and the platform LocaleList as a
 * comma-separated language-tag string. Two methods do more: one inserts dropped drag content into
 * an edit text, and one registers an UnmeteredConnectionCallback as the body of a Compose
 * disposable effect.
 */
package app.alnerio.helper;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.ClipData;
import android.content.Context;
import android.content.res.Configuration;
import android.icu.text.DecimalFormatSymbols;
import android.icu.util.ULocale;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.os.UserManager;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.view.DragEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatPopupWindow;
import androidx.compose.animation.core.Transition$animateTo$lambda$2$0$$inlined$onDispose$1;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.scrollcapture.ScrollCapture;
import androidx.compose.ui.text.platform.AndroidTextPaint;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.ContentInfoCompat$BuilderCompat;
import androidx.core.view.ContentInfoCompat$CompatImpl;
import androidx.core.view.ViewCompat;

import app.alnerio.MainActivity$onCreate$lambda$0$5$0$$inlined$onDispose$1;

import coil.util._Utils$$ExternalSyntheticBUOutline0;

import j$.util.stream.IntStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt__IterablesKt;

public abstract class NetworkStatusKt {
    /**
     * The argument must be a ULocale at runtime or the cast throws ClassCastException; ICU fills
     * in the likely script and region, so a bare "en" becomes en_Latn_US.
     */
    public static ULocale addLikelySubtags(Object obj) {
        return ULocale.addLikelySubtags((ULocale) obj);
    }

    public static IntStream chars(CharSequence charSequence) {
        return _Utils$$ExternalSyntheticBUOutline0.m$1(charSequence);
    }

    public static IntStream codePoints(CharSequence charSequence) {
        return _Utils$$ExternalSyntheticBUOutline0.m(charSequence);
    }

    public static LocaleList createLocaleList(Locale... localeArr) {
        return new LocaleList(localeArr);
    }

    public static LocaleList forLanguageTags(String str) {
        return LocaleList.forLanguageTags(str);
    }

    public static ULocale forLocale(Locale locale) {
        return ULocale.forLocale(locale);
    }

    /**
     * Flag 0 selects legacy mode, in which block-level elements are separated by blank lines.
     */
    public static Spanned fromHtml(String str) {
        return Html.fromHtml(str, 0);
    }

    /**
     * Records a locale change in a delta configuration. When configuration2's locales differ from
     * configuration's, configuration3 takes both the list and the single locale field from
     * configuration2; equal lists leave configuration3 untouched. For example, old [en-US] against
     * new [fr-FR] writes fr-FR into the delta.
     */
    public static void generateConfigDelta_locale(Configuration configuration, Configuration configuration2, Configuration configuration3) {
        LocaleList locales;
        LocaleList locales2;
        locales = configuration.getLocales();
        locales2 = configuration2.getLocales();
        if (!locales.equals(locales2)) {
            configuration3.setLocales(locales2);
            configuration3.locale = configuration2.locale;
        }
    }

    public static LocaleList getDefault() {
        return LocaleList.getDefault();
    }

    public static DecimalFormatSymbols getInstance(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }

    /**
     * Serializes the platform list to tags and parses them back, so [en-US, fr-FR] travels as
     * "en-US,fr-FR" and keeps its order.
     */
    public static LocaleListCompat getLocales(Configuration configuration) {
        return LocaleListCompat.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static int getMaxAvailableHeight(AppCompatPopupWindow appCompatPopupWindow, View view, int i, boolean z) {
        return appCompatPopupWindow.getMaxAvailableHeight(view, i, z);
    }

    public static String getScript(Object obj) {
        return ((ULocale) obj).getScript();
    }

    /**
     * This array and the one from getTriggeredContentUris are filled only for jobs started by a
     * content trigger, and are null otherwise.
     */
    public static String[] getTriggeredContentAuthorities(JobParameters jobParameters) {
        return jobParameters.getTriggeredContentAuthorities();
    }

    public static Uri[] getTriggeredContentUris(JobParameters jobParameters) {
        return jobParameters.getTriggeredContentUris();
    }

    public static boolean isDeviceProtectedStorage(Context context) {
        return context.isDeviceProtectedStorage();
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        return activity.isInMultiWindowMode();
    }

    /**
     * Looks up UserManager with the class-based getSystemService and asks whether the current
     * user's credential storage is unlocked.
     */
    public static boolean isUserUnlocked(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }

    public static LocaleList localeListForLanguageTags(String str) {
        return LocaleList.forLanguageTags(str);
    }

    /**
     * Inserts dropped content at the drop position of the edit text. All edits between
     * beginBatchEdit and endBatchEdit form one batch, and the finally block closes that batch even
     * when receiving the content throws.
     */
    public static void onDropForTextView(DragEvent dragEvent, AppCompatEditText appCompatEditText, Activity activity) {
        int offsetForPosition;
        // Permissions are requested before the clip is read, so content URIs carried by the drop
        // can be opened when the content is received.
        activity.requestDragAndDropPermissions(dragEvent);
        // The drop coordinates are mapped to a character offset, and the caret moves there, so the
        // received content lands at the drop point and not at the old selection.
        offsetForPosition = appCompatEditText.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
        appCompatEditText.beginBatchEdit();
        try {
            Selection.setSelection((Spannable) appCompatEditText.getText(), offsetForPosition);
            ClipData clipData = dragEvent.getClipData();
            // From API 31 the builder is created from the clip and the source in one constructor.
            // Older releases set the clip and source fields of a CompatImpl directly. Both paths
            // build the payload handed to performReceiveContent.
            ContentInfoCompat$BuilderCompat builderCompat;
            // Source 3 marks the content as coming from drag and drop
            if (Build.VERSION.SDK_INT >= 31) {
                builderCompat = new ScrollCapture(clipData, 3);
            } else {
                ContentInfoCompat$CompatImpl compatImpl = new ContentInfoCompat$CompatImpl();
                builderCompat = compatImpl;
                compatImpl.mClip = clipData;
                compatImpl.mSource = 3;
            }
            // The payload goes to the view's receive-content listener when one is set, and
            // otherwise to the view's own fallback handling.
            ViewCompat.performReceiveContent(appCompatEditText, builderCompat.build());
        } finally {
            appCompatEditText.endBatchEdit();
        }
    }

    public static void onProvideKeyboardShortcuts(Window.Callback callback, List list, Menu menu, int i) {
        callback.onProvideKeyboardShortcuts(list, menu, i);
    }

    /**
     * Body of a Compose DisposableEffect that keeps mutableState in step with whether the default
     * network is unmetered. With no manager, or below API 24 where registerDefaultNetworkCallback
     * does not exist, nothing is registered and the state keeps its value. Otherwise the callback
     * is registered, and the manager and callback are passed to the returned dispose result.
     */
    public static final DisposableEffectResult rememberUnmeteredConnection$lambda$4$0(ConnectivityManager connectivityManager, MutableState mutableState, DisposableEffectScope disposableEffectScope) {
        if (connectivityManager == null || Build.VERSION.SDK_INT < 24) {
            return new Transition$animateTo$lambda$2$0$$inlined$onDispose$1((byte) 1);
        }
        UnmeteredConnectionCallback unmeteredConnectionCallback = new UnmeteredConnectionCallback(mutableState, connectivityManager);
        connectivityManager.registerDefaultNetworkCallback(unmeteredConnectionCallback);
        return new MainActivity$onCreate$lambda$0$5$0$$inlined$onDispose$1(disposableEffectScope, connectivityManager, unmeteredConnectionCallback);
    }

    /**
     * Replaces the process-wide default locale list, converting the compat list through its
     * language tags.
     */
    public static void setDefaultLocales(LocaleListCompat localeListCompat) {
        LocaleList localeList;
        localeList = LocaleList.forLanguageTags(localeListCompat.mImpl.toLanguageTags());
        LocaleList.setDefault(localeList);
    }

    /**
     * Writes the compat list into the configuration by the same tag round trip that getLocales
     * uses.
     */
    public static void setLocales(Configuration configuration, LocaleListCompat localeListCompat) {
        configuration.setLocales(LocaleList.forLanguageTags(localeListCompat.mImpl.toLanguageTags()));
    }

    /**
     * Maps each Compose locale to its platform Locale and applies the resulting list to the paint.
     * The ArrayList is presized from the list's size, or 10 when the size is unknown. The list
     * must hold at least one locale, because the platform rejects an empty text locale list on a
     * paint.
     */
    public static void setTextLocales(AndroidTextPaint androidTextPaint, androidx.compose.ui.text.intl.LocaleList localeList) {
        ArrayList platformLocales = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(localeList, 10));
        for (androidx.compose.ui.text.intl.Locale locale : (List<androidx.compose.ui.text.intl.Locale>) localeList.localeList) {
            platformLocales.add(locale.platformLocale);
        }
        // The array copy and the new LocaleList keep the input order, and that order sets the
        // paint's locale preference.
        Locale[] locales = (Locale[]) platformLocales.toArray(new Locale[0]);
        Locale[] localesCopy = Arrays.copyOf(locales, locales.length);
        androidTextPaint.setTextLocales(new LocaleList(localesCopy));
    }

    public static LocaleList getLocaleList(Configuration configuration) {
        return configuration.getLocales();
    }

    public static void setTextLocales(TextView textView, LocaleList localeList) {
        textView.setTextLocales(localeList);
    }
}
