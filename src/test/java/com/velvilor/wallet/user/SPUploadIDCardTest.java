/*
 * Tests the ID-card photo page in Robolectric. setUp makes both upload paths record which picture
 * field arrived, grants the camera, starts an identity check and builds the upload page from the
 * intent the host started. takePhoto takes a side through the picture dialog and the capture
 * screen, which reads the image file named by a system property, and returns the capture result to
 * the page. results keeps each callback code as text, and uploads keeps the picture fields in the
 * order the server received them.
 */
package com.velvilor.wallet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.velvilor.core.util.SPBehaviorUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.SPWalletFlowBase;
import com.velvilor.wallet.api.SPWalletApi;
import com.velvilor.wallet.face.ui.SPFaceLivenessEntryActivity;
import com.velvilor.wallet.ksface.SPFaceLiveTest;
import com.velvilor.wallet.ksface.ui.SPAgreementActivity;
import com.velvilor.wallet.user.activity.realname.activity.SPGetIDCardActivity;
import com.velvilor.wallet.user.activity.realname.activity.SPUploadIDCardActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class SPUploadIDCardTest extends SPWalletFlowBase {
    /**
     * Gives each test its own folder for the image files, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final List<String> results = new ArrayList<>();
    private final List<String> uploads = new ArrayList<>();
    private SPUploadIDCardActivity page;

    @Before
    public void setUp() throws Exception {
        // The click guard's time is static and outlives the previous test, whose clock was later.
        // Without this reset, the first taps could be dropped as double clicks.
        resetClickGuard();
        for (String n : new String[]{"1", "2"}) {
            // With n = "2" the path is uploadPhoto02.htm and the field read is picData2. An empty
            // value is recorded as "empty" instead of its field name.
            server.register("/realname/v1/uploadPhoto0" + n + ".htm", params -> {
                uploads.add(params.getString("picData" + n).isEmpty() ? "empty" : "picData" + n);
                return WalletServer.ok(null);
            });
        }
        // Grants the camera up front so taking a picture does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A code of 0 is recorded as "0".
        SPWalletApi.startIdentityCheck(host, "info", (code, msg, ext) -> results.add(code + ""));
        // setup() takes the page through its lifecycle up to resumed.
        page = Robolectric.buildActivity(SPUploadIDCardActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The double-click guard keeps the last click time across tests, whose clocks start over. */
    private static void resetClickGuard() throws Exception {
        Field lastClick = SPBehaviorUtil.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        // The target is null because the field is static.
        lastClick.setLong(null, 0);
    }

    @After
    public void tearDown() throws Exception {
        resetClickGuard();
    }

    /** Taps a side, picks the camera in the dialog and takes the given file as the photo. */
    private void takePhoto(int side, String name) throws Exception {
        // Lets two seconds of the paused main-looper clock pass and runs what is due, so taps
        // follow each other with time between them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.findViewById(side).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_picture).performClick();
        // The intent the page started for a result, used to build the capture screen and to match
        // the result handed back.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        // ConUtil.takePicture reads this property, so the capture screen takes this file as the
        // photo.
        System.setProperty("wallet.camera.image", SPFaceLiveTest.image(tmp, name).getPath());
        SPGetIDCardActivity capture = Robolectric.buildActivity(SPGetIDCardActivity.class, camera.intent).setup().get();
        capture.findViewById(R.id.btn_take_picture).performClick();
        // Delivers the capture screen's result code and intent to the page as if that screen had
        // returned.
        shadowOf(page).receiveResult(camera.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    private void upload() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.findViewById(R.id.wifipay_upload_btn_confirm).performClick();
    }

    @Test
    public void uploadsBothSidesAndReports() throws Exception {
        takePhoto(R.id.add_idcard_front, "front.jpg");
        takePhoto(R.id.add_idcard_behind, "back.jpg");
        upload();
        waitFor(() -> !results.isEmpty());
        // The front is uploaded before the back, each with a non-empty picture.
        assertEquals("[picData1, picData2]", uploads.toString());
        assertEquals("[0]", results.toString());
        assertEquals(page.getString(R.string.wifipay_upload_success), ShadowToast.getTextOfLatestToast());
        // A successful upload reports 0, shows the success toast and closes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void missingBackPhotoIsRefusedAndLeavingCancels() throws Exception {
        takePhoto(R.id.add_idcard_front, "front.jpg");
        upload();
        // With only the front taken, confirming is refused with a toast.
        assertEquals(page.getString(R.string.wifipay_no_select_bg), ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.wifipay_title_left).performClick();
        // Leaving through the title's left button reports 2.
        assertEquals("[2]", results.toString());
    }

    /** Liveness for a user without real name: the ID upload first, then liveness with the name and ID number. */
    @Test
    public void livenessWithoutRealNameGoesOnWithTheUploadedCard() throws Exception {
        server.register("/query/v3/queryInfos.htm", params -> {
            JSONObject info = new JSONObject();
            info.put("trueName", "张三");
            // The ID number appears only after both uploads have reached the handlers from setUp.
            // Until then the user has no real name, which sends liveness to the upload page first.
            info.put("certNo", uploads.size() == 2 ? "110101199001011234" : null);
            return WalletServer.ok(info);
        });
        SPWalletApi.liveIdentifyAndAuth(host, "ticket1", (code, msg, ext) -> results.add(code + ""));
        SPFaceLivenessEntryActivity entry = Robolectric.buildActivity(SPFaceLivenessEntryActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits until the entry screen has started its next page, which must be the upload page.
        waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        page = next(entry, SPUploadIDCardActivity.class);
        takePhoto(R.id.add_idcard_front, "front.jpg");
        takePhoto(R.id.add_idcard_behind, "back.jpg");
        // Drops what the entry screen started so far, so the next started intent is the one that
        // follows the upload.
        shadowOf(entry).clearNextStartedActivities();
        upload();
        waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent agreement = shadowOf(entry).getNextStartedActivity();
        assertEquals(SPAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("张三", agreement.getStringExtra("name_key"));
        // The name and ID number come from the second cards query, made after the upload.
        assertEquals("110101199001011234", agreement.getStringExtra("cerNo_key"));
        assertTrue(page.isFinishing());
        // No callback yet: the flow goes on to the agreement page instead of ending.
        assertEquals("[]", results.toString());
    }
}
