/*
 * Holds fixed integer identifiers for alpha and font-related attributes as compile-time constants,
 * so other code can refer to each attribute by name instead of by number. The fontProvider values
 * run in consecutive order.
 */
package app.res;

public final class Attrs {
    public static final int alpha = 2130903079;
    public static final int font = 2130903172;
    public static final int fontProviderAuthority = 2130903174;
    public static final int fontProviderCerts = 2130903175;
    public static final int fontProviderFetchStrategy = 2130903176;
    public static final int fontProviderFetchTimeout = 2130903177;
    public static final int fontProviderPackage = 2130903178;
    public static final int fontProviderQuery = 2130903179;
    public static final int fontStyle = 2130903180;
    public static final int fontVariationSettings = 2130903181;
    public static final int fontWeight = 2130903182;
    public static final int ttcIndex = 2130903320;
}
