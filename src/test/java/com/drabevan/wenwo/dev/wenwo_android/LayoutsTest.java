/*
 * Robolectric tests of the app's resources. The first inflates every XML file in the module's
 * layout folder under AppTheme and gathers each failure, so one run reports them all. The second
 * checks that the literal ids used in code name the expected string and layout.
 */
package com.drabevan.wenwo.dev.wenwo_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // Wrapping the application in AppTheme lets ?attr references in the layouts resolve while
        // inflating.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> broken = new ArrayList<>();
        // the app's own layouts (R.layout also holds the libraries' ones)
        for (String file : new File("src/main/res/layout").list()) {
            // The file name minus ".xml" is the R.layout field name. For example,
            // "dialog_progress_net.xml" becomes "dialog_progress_net".
            String name = file.replace(".xml", "");
            try {
                // A file without a matching R.layout field throws NoSuchFieldException and is
                // listed as broken. Inflating into a FrameLayout with attach true gives roots
                // their parent's layout params and lets <merge> roots inflate, which need a
                // parent.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context), true);
            } catch (Exception | Error e) {
                // Errors are caught too, so a view class that fails to load is listed rather than
                // stopping the loop.
                broken.add(name + ": " + e);
            }
        }
        assertTrue(broken.size() + " layouts do not inflate:\n" + String.join("\n", broken), broken.isEmpty());
    }

    @Test
    public void numericIdsInTheCodeResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        // BaseRequest.onBannedToast: getString(2131689844); ProgressNetDialog: setContentView(2131427474)
        assertEquals("toast_account_banned", context.getResources().getResourceEntryName(2131689844));
        // Comparing the text as well shows that the literal id reads the same string as the named
        // one.
        assertEquals(context.getString(R.string.toast_account_banned), context.getString(2131689844));
        assertEquals(R.layout.dialog_progress_net, 2131427474);
    }
}
