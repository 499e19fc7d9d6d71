package kd.bos.dataentity.entity;

/**
 * Stand-in for the platform's localized text: holds one text for the current language.
 */
public class LocaleString {

    private String localeValue;

    public LocaleString() {
    }

    public LocaleString(String localeValue) {
        this.localeValue = localeValue;
    }

    public String getLocaleValue() {
        return localeValue;
    }

    @Override
    public String toString() {
        return localeValue;
    }
}
