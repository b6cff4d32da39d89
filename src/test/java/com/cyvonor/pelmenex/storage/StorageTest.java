/*
 * Checks that Storage, reached through getInstances, keeps typed values and encrypted strings
 * until remove or clear drops them. It also checks that a Facebook user saved through one
 * FacebookSlot is read back by later new slots until one of them clears it. Each test first calls
 * SdkTestEnv.setUp.
 */
package com.cyvonor.pelmenex.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvonor.pelmenex.SdkTestEnv;
import com.cyvonor.pelmenex.mode.facebook.UserInfo;
import com.cyvonor.pelmenex.storage.facebook.FacebookSlot;
import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Storage's values and encrypted strings (J27); the Facebook user kept across instances (J28). */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Before
    public void setUp() throws Exception {
        SdkTestEnv.setUp();
    }

    @Test
    public void keepsValuesAndEncryptedStringsUntilRemovedOrCleared() {
        Storage storage = Storage.getInstances();
        storage.putString("name", "Ann");
        storage.putInteger("level", 12);
        storage.putLong("report_time", 1700000000123L);
        storage.putBoolean("muted", true);
        // The value includes a non-ASCII character, so the encryption round trip has to keep
        // multibyte text intact.
        storage.putEncryptedString("token", "secret-token-\u4e2d");

        assertEquals("Ann", storage.getString("name"));
        assertEquals(12, storage.getInteger("level"));
        assertEquals(Long.valueOf(1700000000123L), storage.getLong("report_time"));
        assertTrue(storage.getBoolean("muted"));
        // The raw string stored under an encrypted key must not contain the plain text; only
        // getDecryptString gives it back.
        assertFalse(storage.getString("token").contains("secret"));
        assertEquals("secret-token-\u4e2d", storage.getDecryptString("token"));
        assertNull(storage.getDecryptString("missing"));

        storage.remove("name");
        assertNull(storage.getString("name"));
        assertEquals(12, storage.getInteger("level"));
        storage.clear();
        // After clear, a missing integer reads as 0 rather than null, while a missing decrypted
        // string reads as null, as for the key that was never set.
        assertEquals(0, storage.getInteger("level"));
        assertNull(storage.getDecryptString("token"));
    }

    @Test
    public void facebookUserIsKeptAcrossSlotsUntilCleared() {
        // The user is saved through a throwaway slot, so the reads below prove it comes from
        // shared storage and not from that instance.
        new FacebookSlot().setUserInfo(new UserInfo("Ann", new AccessToken("EAAtoken", "app-1", "fb-42")));

        FacebookSlot slot = new FacebookSlot();
        assertEquals("Ann", slot.getUserName());
        assertEquals("fb-42", slot.getUserId());
        assertEquals("EAAtoken", slot.getAccessToken().getToken());

        // Setting null does not erase the stored user: a fresh slot still finds one, and only
        // clear removes it.
        slot.setUserInfo(null);
        assertNotNull(new FacebookSlot().getUserInfo());
        slot.clear();
        assertNull(new FacebookSlot().getUserInfo());
        assertNull(new FacebookSlot().getUserId());
    }
}
