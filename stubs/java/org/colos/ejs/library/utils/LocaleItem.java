// Stand-in for the EJS library's LocaleItem: a locale that a simulation's texts and pages can be given in.
package org.colos.ejs.library.utils;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public class LocaleItem {
  private static final LocaleItem DEFAULT_ITEM = new LocaleItem(null);
  private final Locale locale;

  private LocaleItem(Locale _locale) { locale = _locale; }

  /** "_default_" gives the default item, "es" or "es_ES" the item of that locale when "es" is an ISO language; else null. */
  public static LocaleItem getLocaleItem(String _name) {
    if ("_default_".equals(_name)) return DEFAULT_ITEM;
    String[] parts = _name.split("_");
    if (!Arrays.asList(Locale.getISOLanguages()).contains(parts[0])) return null;
    return new LocaleItem(parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]));
  }

  public boolean isDefaultItem() { return locale == null; }

  @Override
  public boolean equals(Object _other) {
    return _other instanceof LocaleItem && Objects.equals(locale, ((LocaleItem) _other).locale);
  }

  @Override
  public int hashCode() { return Objects.hashCode(locale); }
}
