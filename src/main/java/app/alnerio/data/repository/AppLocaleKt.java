/*
 * Declares an empty public final class without any declared members.
 */
package app.alnerio.data.repository;

public final class AppLocaleKt {
}
