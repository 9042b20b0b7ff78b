/*
 * Static one-line helpers that read a drawer layout's root window insets or set an editor info's
 * content MIME types.
 */
package androidx.core.widget;

import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;

public final class TextViewCompat$$ExternalSyntheticApiModelOutline0 {
    public static WindowInsets m(DrawerLayout drawerLayout) {
        return drawerLayout.getRootWindowInsets();
    }

    /**
     * The array reference itself is stored, so later changes to the caller's array show through
     * the editor info.
     */
    public static void m(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
