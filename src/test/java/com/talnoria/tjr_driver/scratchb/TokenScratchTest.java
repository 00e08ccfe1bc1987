package com.talnoria.tjr_driver.scratchb;

import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.iid.FirebaseInstanceId;
import com.talnoria.tjr_driver.AppTestBase;
import com.talnoria.tjr_driver.services.MyFcmListenerService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TokenScratchTest extends AppTestBase {
    @Test
    public void token() throws Exception {
        System.out.println("first: '" + MyFcmListenerService.getCurrentToken() + "'");
        com.google.android.gms.tasks.Task<?> t = FirebaseInstanceId.getInstance().getInstanceId();
        for (int i = 0; i < 100 && !t.isComplete(); i++) { Thread.sleep(50); shadowOf(android.os.Looper.getMainLooper()).idle(); }
        System.out.println("complete=" + t.isComplete() + " ok=" + (t.isComplete() && t.isSuccessful()) + " ex=" + (t.isComplete() ? t.getException() : null));
        System.out.println("after: '" + MyFcmListenerService.refereshedToken() + "'");
        Robolectric.setupService(MyFcmListenerService.class).onNewToken("tok-1");
        System.out.println("new: '" + MyFcmListenerService.refereshedToken() + "' current '" + MyFcmListenerService.getCurrentToken() + "'");
    }
}
