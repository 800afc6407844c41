/*
 * Click action that opens one destination for an app, chosen by kind: 0 website, 1 source code, 2
 * repository, 3 license, 4 the system app-details settings, and anything else an Exodus Privacy
 * report. Every destination except the settings screen goes through openUrl.
 */
package app.alnerio.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import app.alnerio.data.model.FDroidApp

import app.alnerio.helper.openUrl

import java.net.URLEncoder
import java.util.Locale
import java.util.regex.Pattern

public class AppDetailLinkAction(
    private val context: Context,
    private val app: FDroidApp,
    private val kind: Int
) : () -> Unit {
  public override fun invoke() {
      when (kind) {
          0 -> {
              openUrl(context, app.website)
              return
          }
          1 -> {
              openUrl(context, app.sourceCode)
              return
          }
          2 -> {
              openUrl(context, app.repositoryUrl)
              return
          }
          3 -> {
              var license: String = app.license.trim()
              if (!license.startsWith("http://", false) &&
                  !license.startsWith(
                      "https://",
                      false
                  )
                ) {
                  // First token that looks like an SPDX identifier, else the whole text
                  var spdxId: String = license.split(
                              " ",
                              "OR",
                              "AND",
                              "/",
                              "|",
                              ","
                          )
                          .map { it.trim() }
                          .firstOrNull { Pattern.compile("^[A-Za-z0-9.+-]+$").matcher(it).matches() }
                          ?: license
                  var url: String = "https://spdx.org/licenses/$spdxId.html"
                  // Any token picked from the split already matches the pattern, so this test
                  // fails only when the whole license text was used as the fallback.
                  if (Pattern.compile("^[A-Za-z0-9.+-]+$").matcher(spdxId).matches()) {
                      license = url
                  } else {
                      // The search query is the license text plus " license", URL-encoded. For
                      // example, "(c)" becomes "%28c%29+license".
                      val encode: String = URLEncoder.encode(license + " license", "UTF-8")
                      license = "https://www.duckduckgo.com/search?q=" + encode
                  }
              }
              openUrl(context, license)
              return
          }
          4 -> {
              var packageName: String = app.packageName
              // The package: URI selects this app's own settings page. The NEW_TASK flag lets the
              // start work when context is not an Activity.
              var intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
              intent.setData(Uri.parse("package:$packageName"))
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
              context.startActivity(intent)
              return
          }
          else -> {
              var packageName: String = app.packageName
              var supported: Set<String> = setOf("cs", "de",
                  "el", "en", "es", "et", "fr", "id", "it", "ja", "nl", "no", "pl", "pt", "pt-br",
                  "ro", "ru", "sv", "tr", "uk", "zh-hans")
              var locale: Locale = Locale.getDefault()
              // language is the first subtag of the locale tag. country and script are empty
              // strings when the locale leaves them unset.
              var language: String = locale.toLanguageTag().substringBefore('-').lowercase()
              var country: String = locale.country.lowercase()
              var script: String = locale.script.lowercase()
              // Report languages to try, most specific first, English as fallback
              var candidates: List<String> = buildList {
                  // For zh_CN the candidates are zh-hans, zh-cn, zh and en, so zh-hans is chosen.
                  // For pt_PT they are pt-pt, pt and en, and "pt" wins. For de_AT, "de" wins.
                  if (language == "zh" &&
                      (script == "hans" ||
                          setOf("cn", "sg").contains(country)))
                    {
                      add("zh-hans")
                  } else if (language == "pt" && country == "br") {
                      add("pt-br")
                  }
                  if (!language.isBlank() &&
                      !country.isBlank())
                    {
                      add(language + "-" + country)
                  }
                  if (!language.isBlank()) {
                      add(language)
                  }
                  add("en")
              }
              var current: String? = candidates.firstOrNull { supported.contains(it) }
              // Every candidate list ends with "en", which is supported, so a match is always
              // found.
              var reportLanguage: String = current ?: "en"
              openUrl(context, "https://reports.exodus-privacy.eu.org/$reportLanguage/reports/$packageName/latest/")
              return
          }
      }
  }
}
