/*
 * Checks that UserDataStore keeps an account across instances. One instance, from getInstance, is
 * given a user id, a password, a profile and a flag. A second instance is then built through the
 * private constructor. It must read every value back, including the profile's nested fields and
 * its Date.
 */
package galrovik.usa3f0.cecommon.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import galrovik.usa3f0.cecommon.data.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class UserDataStoreTest {
    /** What one instance stores, a new one (as after a process restart) reads back from the preferences. */
    @Test
    public void accountIsReadBackByAFreshInstance() throws Exception {
        UserProfile profile = new UserProfile();
        profile.Id = 7;
        profile.Name = "Ann";
        profile.VipLevel = 2;
        // The birthday is a fixed millisecond value, so the equality check after the round trip is
        // exact.
        profile.Birthday = new Date(1166219103000L);
        UserDataStore store = UserDataStore.getInstance();
        store.setUserId(7L);
        store.setPassword("38ynz682");
        store.setProfile(profile);
        store.setLogoSigned(true);

        // The constructor is private, so reflection is the only way to get a second instance
        // beside the singleton. The new object has to read back what the first one stored rather
        // than share its memory.
        Constructor<UserDataStore> restart = UserDataStore.class.getDeclaredConstructor();
        restart.setAccessible(true);
        UserDataStore fresh = restart.newInstance();
        assertEquals(Long.valueOf(7L), fresh.getUserId());
        assertEquals("38ynz682", fresh.getPassword());
        assertEquals(7, fresh.getProfile().Id);
        assertEquals("Ann", fresh.getProfile().Name);
        assertEquals(2, fresh.getProfile().VipLevel);
        assertEquals(profile.Birthday, fresh.getProfile().Birthday);
        // The flag stored with setLogoSigned(true) is read back through isLoggedOut().
        assertTrue(fresh.isLoggedOut());
    }
}
