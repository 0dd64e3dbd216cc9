package butterknife.internal;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Test support: ButterKnife's click listener turns every listener off after a click until a message
 * it posts to the main thread turns them on again. Robolectric drops that message when a test ends,
 * where a device would run it; Robolectric calls this reset after each test, so each test starts
 * with clicks turned on.
 */
public class ClickGuardReset implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        DebouncingOnClickListener.enabled = true;
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
