// Stands in for the maker's skytool library (zx.com.skytool): string checks.
package zx.com.skytool;

public class ZxStringUtil {
    /** True for null, blank and "null" (callers test "" + value, which gives "null" for a null value). */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }
}
