/*
 * Picks the top-level navigation layout for the four app sections from the screen width, and shows
 * an optional dismissible alert banner above the content. The caller owns the selection.
 * selectedIndex decides which item is highlighted and onNavigate receives the tapped item's index,
 * so the highlight moves only when the caller passes a new index. Settings come from a
 * SettingsRepository resolved through Koin and drive the banner decision. Dismissing the banner
 * writes its id back through the same repository.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Update
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alnerio.R
import app.alnerio.data.repository.AlertBanners
import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.ui.components.AlertBanner
import java.time.LocalDate
import kotlinx.coroutines.launch
import org.koin.compose.currentKoinScope

/**
 * Both layouts render from this list in order. The third value is the index passed to onNavigate
 * and compared with selectedIndex, so indices 0 to 3 must match the caller's screen order and the
 * literals used in SidebarNavigation.
 */
val navItems = listOf(
    NavItem(R.string.nav_browse, Icons.Filled.Explore, 0),
    NavItem(R.string.nav_updates, Icons.Filled.Update, 1),
    NavItem(R.string.nav_favorites, Icons.Filled.Favorite, 2),
    NavItem(R.string.nav_settings, Icons.Filled.Settings, 3),
)

@Composable
fun MobileMainScaffold(
    selectedIndex: Int,
    onNavigate: (Int) -> Unit,
    content: @Composable () -> Unit,
) {
    val koin = currentKoinScope()
    // Keyed on the Koin scope, so the repository lookup runs once per scope rather than on every
    // recomposition.
    val settingsRepository = remember(koin) { koin.get<SettingsRepository>() }
    // Until settingsFlow emits, the banner check reads dismissedAlertBannerIds from a default
    // AppSettings().
    val settings by settingsRepository.settingsFlow.collectAsState(initial = AppSettings())
    // Wide screens get a navigation rail, narrow ones a bottom navigation bar.
    val isWide = LocalConfiguration.current.screenWidthDp >= 900

    // Keeps the banner while today is on or before its expiryDate, because isAfter is false on the
    // expiry day itself. From the next day the filtered list is empty and firstOrNull gives null.
    // LocalDate.now() is read on each recomposition.
    val visibleBanners = listOf(AlertBanners.KEEP_ANDROID_OPEN).filter { !LocalDate.now().isAfter(it.expiryDate) }.firstOrNull()
    // The banner is hidden when the stored dismissed ids contain this literal. It must equal the
    // string appended by both dismiss handlers below, or dismissing would never hide the banner.
    val effectiveBanner = if (visibleBanners == null || settings.dismissedAlertBannerIds.contains("keep_android_open_2026")) null else visibleBanners
    // The scope belongs to this composition, so a pending settings write is cancelled if the
    // scaffold leaves the composition.
    val scope = rememberCoroutineScope()

    // A screenWidthDp of 1000 takes this rail branch, while 600 takes the bottom-bar branch. A
    // rotation that changes the width recomposes into the other branch.
    if (isWide) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            effectiveBanner?.let { banner ->
                AlertBanner(
                    banner,
                    {
                        // Appends the banner id to the stored dismissed ids. Once settingsFlow
                        // emits the new settings, effectiveBanner becomes null and the banner is
                        // removed.
                        scope.launch {
                            settingsRepository.repo.update { current ->
                                current.copy(dismissedAlertBannerIds = current.dismissedAlertBannerIds + "keep_android_open_2026")
                            }
                        }
                    },
                )
            }
            // weight(1f) gives the row all the height left below the banner.
            Row(modifier = Modifier.weight(1f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                val scheme = MaterialTheme.colorScheme
                NavigationRail(
                    modifier = Modifier.fillMaxHeight(),
                    containerColor = scheme.surfaceContainerLow,
                    contentColor = scheme.onSurfaceVariant,
                    header = { Spacer(modifier = Modifier.height(8.dp)) },
                ) {
                    navItems.forEach { item ->
                        val label = stringResource(item.labelResId)
                        // The disabled colors matter only for a disabled item, and no item here
                        // passes enabled, so each one uses the selected or unselected colors.
                        NavigationRailItem(
                            selected = selectedIndex == item.index.toInt(),
                            onClick = { onNavigate(item.index.toInt()) },
                            icon = { Icon(item.icon, contentDescription = label) },
                            label = { Text(label) },
                            colors = NavigationRailItemDefaults.colors(
                                selectedIconColor = scheme.onPrimaryContainer,
                                selectedTextColor = scheme.onPrimaryContainer,
                                indicatorColor = scheme.primaryContainer,
                                unselectedIconColor = scheme.onSurfaceVariant,
                                unselectedTextColor = scheme.onSurfaceVariant,
                                disabledIconColor = scheme.onSurfaceVariant.copy(alpha = 0.38f),
                                disabledTextColor = scheme.onSurfaceVariant.copy(alpha = 0.38f),
                            ),
                        )
                    }
                }
                VerticalDivider()
                // weight(1f) lets the content take all the width left after the rail and divider.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    content()
                }
            }
        }
    } else {
        // Scaffold reserves room for the bottom bar and supplies it as paddingValues, which the
        // column applies so the bar does not cover the banner or content.
        Scaffold(
            bottomBar = {
                val scheme = MaterialTheme.colorScheme
                NavigationBar(
                    containerColor = scheme.surfaceContainerLow,
                    contentColor = scheme.onSurfaceVariant,
                ) {
                    navItems.forEach { item ->
                        val label = stringResource(item.labelResId)
                        NavigationBarItem(
                            selected = selectedIndex == item.index.toInt(),
                            onClick = { onNavigate(item.index.toInt()) },
                            icon = { Icon(item.icon, contentDescription = label) },
                            label = { Text(label) },
                            colors = NavigationBarItemDefaults.colors(
                                selectedIconColor = scheme.onPrimaryContainer,
                                selectedTextColor = scheme.onPrimaryContainer,
                                indicatorColor = scheme.primaryContainer,
                                unselectedIconColor = scheme.onSurfaceVariant,
                                unselectedTextColor = scheme.onSurfaceVariant,
                                disabledIconColor = Color.Unspecified,
                                disabledTextColor = Color.Unspecified,
                            ),
                        )
                    }
                }
            },
            content = { paddingValues ->
                Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                    // Here the banner sits inside the padded content area rather than above the
                    // whole layout. Its dismiss handler matches the wide branch.
                    effectiveBanner?.let { banner ->
                        AlertBanner(
                            banner,
                            {
                                scope.launch {
                                    settingsRepository.repo.update { current ->
                                        current.copy(dismissedAlertBannerIds = current.dismissedAlertBannerIds + "keep_android_open_2026")
                                    }
                                }
                            },
                        )
                    }
                    // weight(1f) gives the content the height left under the banner, or the whole
                    // padded area when no banner shows.
                    Box(modifier = Modifier.weight(1f)) {
                        content()
                    }
                }
            },
        )
    }
}
