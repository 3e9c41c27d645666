/*
 * Robolectric test that takes MainActivity through full start-up, then checks that the fragment in
 * fragment_container has HomeFragment as its current screen and that the search view, documents
 * list and camera button are in the activity's view tree.
 */
package com.seldenex.docus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.seldenex.docus.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainActivityShowsHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The home screen sits in the host fragment's own child manager as its primary navigation
        // fragment, not directly in the activity's manager.
        Fragment home = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(home instanceof HomeFragment);
        assertNotNull(activity.findViewById(R.id.search_view));
        assertNotNull(activity.findViewById(R.id.documents_list));
        assertNotNull(activity.findViewById(R.id.button_camera));
    }
}
