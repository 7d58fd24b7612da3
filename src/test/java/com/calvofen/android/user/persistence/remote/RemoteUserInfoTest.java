/*
 * Checks RemoteUserInfo's derived fields: the location joins province, city and district with a
 * comma and space, skipping empty parts, and gender reads back as an integer.
 */
package com.calvofen.android.user.persistence.remote;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteUserInfoTest {

    @Test
    public void locationJoinsTheNonEmptyParts() {
        final RemoteUserInfo info = new RemoteUserInfo();
        // With nothing set the location is an empty string, not null.
        assertEquals("", info.getLocation());
        info.setProvince("Zhejiang");
        info.setCity("");
        info.setDistrict("Xihu");
        assertEquals("Zhejiang, Xihu", info.getLocation());
        info.setCity("Hangzhou");
        assertEquals("Zhejiang, Hangzhou, Xihu", info.getLocation());
    }

    @Test
    public void genderReadsZeroFromBadText() {
        final RemoteUserInfo info = new RemoteUserInfo();
        assertEquals(0, info.getGender());
        // Text that is not a number, stored under the gender key, reads as 0, the same as unset.
        info.put(RemoteUserInfo.GENDER, "female");
        assertEquals(0, info.getGender());
        info.setGender(1);
        assertEquals(1, info.getGender());
    }
}
