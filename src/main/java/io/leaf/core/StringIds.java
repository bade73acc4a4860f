/*
 * Gives core code fixed names for the string resources it reads, such as error titles, support
 * prompts and button labels. These names decouple core code from the resource names.
 */
package io.leaf.core;

/**
 * The string resources that core code reads.
 */
public final class StringIds {
    public static final int alertClipboardMessage = R.string.alert_clipboard_message;
    /**
     * Field and resource names can differ, as here: app_language reads R.string.app_lang. Search
     * by the resource on the right-hand side.
     */
    public static final int app_language = R.string.app_lang;
    public static final int contactSupport = R.string.contact_support;
    public static final int default_button_text = R.string.default_button_text;
    public static final int default_error_header = R.string.default_error_header;
    public static final int default_error_message = R.string.default_error_message;
    public static final int default_second_button_text = R.string.default_second_button_text;
    public static final int errorMessageFormat = R.string.error_message_format;
    public static final int errorScreenMessage = R.string.error_screen_message;
    public static final int errorScreenTitle = R.string.error_screen_title;
    public static final int navigateActionTitle = R.string.navigate_action_title;
    public static final int networkErrorMessage = R.string.network_error_message;
    public static final int networkErrorTitle = R.string.network_error_title;
    public static final int ok = R.string.ok;
    public static final int subscription_absence = R.string.subscription_absence;
    public static final int unknownErrorMessage = R.string.unknown_error_message;
    public static final int unknownErrorTitle = R.string.unknown_error_title;
    public static final int writeToSupport = R.string.write_to_support;
}
