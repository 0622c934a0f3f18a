package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import org.junit.Test;

import app.session.UserManager;
import server.Db;

/** The network layer: the app's own services against the stand-in server. */
public class NetworkTest extends AppTestBase {

    @Test
    public void signedInProfileTokenAndSettingsLandInUserManager() {
        Db.User account = newAccount("5550001", "secret1", "Ada");
        account.setting.addProperty("comment", 0);
        PersonInfo info = signIn("5550001", "secret1");

        assertEquals(account.id, info.getId());
        assertEquals(account.imToken, info.getToken());
        assertEquals(account.id, server.uidForImToken(info.getToken()));
        assertEquals(account.id, UserManager.getCurrentUser().getId());
        assertEquals("Ada", UserManager.getCurrentUser().getNick());
        assertTrue(idleUntil(() -> UserManager.getUserSetting() != null));
        assertTrue(UserManager.isLoggedIn());
    }
}
