/*
 * Robolectric tests for the face-liveness flows that SPWalletApi.liveIdentify and
 * liveIdentifyAndAuth start from the host, on SPWalletFlowBase's server and host. The helpers
 * follow the chain of pages: entry, agreement, liveness, result, and for the auth flow an ID-card
 * check. Each page is built from the intent the one before started, and the final intent is
 * delivered back to the entry with newIntent, which reports to the callback stored in results.
 * Image files are written to a temporary folder, and their path is passed in through the
 * wallet.camera.image system property. Other tests cover the agreement's licence refusal, the
 * ID-card status polling of both check pages, and real-name query failures on both entry pages.
 */
package com.velvilor.wallet.ksface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvilor.wallet.R;
import com.velvilor.wallet.SPWalletFlowBase;
import com.velvilor.wallet.api.SPWalletApi;
import com.velvilor.wallet.face.ui.SPFaceLivenessEntryActivity;
import com.velvilor.wallet.face.ui.SPIDcardCheckActivity;
import com.velvilor.wallet.face.ui.SPIDcardCheckFailActivity;
import com.velvilor.wallet.ksface.ui.SPAgreementActivity;
import com.velvilor.wallet.ksface.ui.SPFaceLiveIdentifyResultActivity;
import com.velvilor.wallet.ksface.ui.SPLivenessActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class SPFaceLiveTest extends SPWalletFlowBase {
    /**
     * A folder the JUnit rule creates before each test and deletes after it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Callback reports as "code message", in order.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * The entry page of the current flow, kept so later pages' results can be handed back to it.
     */
    private ActivityController<SPFaceLivenessEntryActivity> entry;

    /** An image file, as the camera stand-in takes it. */
    public static File image(TemporaryFolder tmp, String name) throws Exception {
        File file = tmp.newFile(name);
        // A 16 by 16 RGB image, all black, written as PNG.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** liveIdentify as a host calls it: the entry it opens, and the agreement page it opens in turn. */
    private Intent openAgreement() {
        // The ticket passed here is what the liveness request sends to the server.
        SPWalletApi.liveIdentify(host, "ticket1", (code, msg, ext) -> results.add(code + " " + msg));
        entry = Robolectric.buildActivity(SPFaceLivenessEntryActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        Intent agreement = shadowOf(entry.get()).getNextStartedActivity();
        assertEquals(SPAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        return agreement;
    }

    /**
     * Liveness begun behind the agreement page's licence check, with the extras that page gives;
     * the result page it opens.
     */
    private static SPFaceLiveIdentifyResultActivity liveness(Intent agreement) {
        // Copies the two extras the agreement intent carries; a missing type_key becomes -1.
        Intent live = new Intent(RuntimeEnvironment.getApplication(), SPLivenessActivity.class)
                .putExtra("type_key", agreement.getIntExtra("type_key", -1))
                .putExtra("ticket_key", agreement.getStringExtra("ticket_key"));
        SPLivenessActivity liveness = Robolectric.buildActivity(SPLivenessActivity.class, live).setup().get();
        // Runs the liveness page's posted work, after which it has started the result page.
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(SPFaceLiveIdentifyResultActivity.class,
                shadowOf(liveness).getNextStartedActivity()).setup().get();
    }

    @Test
    public void agreementLicenceCheckRefuses() throws Exception {
        // Camera and storage permissions are granted, so the submit tap is not held by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SPAgreementActivity page = Robolectric.buildActivity(SPAgreementActivity.class, openAgreement()).setup().get();
        page.findViewById(R.id.wifipay_authentication_submit_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("联网授权失败", ShadowToast.getTextOfLatestToast());
        // The refusal shows only the toast and starts no next page.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void liveIdentifyAndAuthChecksTheIdCardAndReports() throws Exception {
        // The camera takes this PNG file as its image.
        System.setProperty("wallet.camera.image", image(tmp, "face.png").getPath());
        SPWalletApi.liveIdentifyAndAuth(host, "ticket2", (code, msg, ext) -> results.add(code + " " + msg));
        entry = Robolectric.buildActivity(SPFaceLivenessEntryActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // The user is real-named: the agreement page follows.
        waitFor(() -> shadowOf(entry.get()).peekNextStartedActivity() != null);
        Intent agreement = shadowOf(entry.get()).getNextStartedActivity();
        assertEquals(SPAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        SPFaceLiveIdentifyResultActivity result = liveness(agreement);
        waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
        // The base class's next builds the ID-card check from the result page's started intent.
        SPIDcardCheckActivity check = next(result, SPIDcardCheckActivity.class);
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        // The check page's final intent goes back to the entry, which reports one success to the
        // callback.
        entry.newIntent(shadowOf(check).getNextStartedActivity());
        assertEquals("[0 活体身份证校验成功]", results.toString());
    }

    @Test
    public void livenessSendsFramesShowsResultAndReports() throws Exception {
        File image = image(tmp, "face.png");
        System.setProperty("wallet.camera.image", image.getPath());
        List<JSONObject> sent = new ArrayList<>();
        // Records each discern request's parameters and answers success with no data.
        server.register("/bioassay/v1/discern.htm", params -> { sent.add(params); return WalletServer.ok(null); });
        SPFaceLiveIdentifyResultActivity result = liveness(openAgreement());
        TextView status = result.findViewById(R.id.tv_status);
        waitFor(() -> status.getText().length() > 0);
        assertEquals(result.getString(R.string.wifipay_face_live_success), status.getText().toString());
        assertEquals("ticket1", sent.get(0).getString("bioassayTicket"));
        // The best face image is sent as the file's bytes in Base64 without line breaks.
        assertEquals(Base64.encodeToString(Files.readAllBytes(image.toPath()), Base64.NO_WRAP), sent.get(0).getString("faceidImageBest"));
        // Delivering the result page's intent to the entry makes it report success and finish.
        entry.newIntent(shadowOf(result).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[0 活体校验成功]", results.toString());
        assertTrue(entry.get().isFinishing());
    }

    /**
     * The ID-card check of either flow, its query answered with the status: the page it opens, and
     * the times of its queries on the main looper's clock.
     */
    private Intent checkIdCard(Class<? extends Activity> screen, String status, List<Long> queries) throws Exception {
        server.register("/bioassay/v1/queryAuthResult.htm", params -> {
            queries.add(SystemClock.uptimeMillis());
            JSONObject result = new JSONObject();
            result.put("bioassayAuthStatus", status);
            return WalletServer.ok(result);
        });
        Activity check = Robolectric.buildActivity(screen, new Intent().putExtra("ticket", "ticket3")).setup().get();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(check).peekNextStartedActivity() != null;
        });
        return shadowOf(check).getNextStartedActivity();
    }

    @Test
    public void idCardCheckFailsOnAFailedOrLastPendingStatusAndWaitsOnTheLooper() throws Exception {
        // The same checks run against the check page in both the face and ksface packages.
        for (Class<? extends Activity> screen : Arrays.asList(SPIDcardCheckActivity.class,
                com.velvilor.wallet.ksface.ui.SPIDcardCheckActivity.class)) {
            // CopyOnWriteArrayList lets the answer handler add times while the test thread reads
            // the list.
            List<Long> queries = new CopyOnWriteArrayList<>();
            assertEquals(SPIDcardCheckFailActivity.class.getName(), checkIdCard(screen, "FAIL", queries).getComponent().getClassName());
            // Pending: asked again 3, 5 and 7 s later on the main looper, which is not held meanwhile.
            queries.clear();
            assertEquals(SPIDcardCheckFailActivity.class.getName(), checkIdCard(screen, "ING", queries).getComponent().getClassName());
            // One first query plus three retries gives four queries.
            assertEquals(4, queries.size());
            for (int i = 1; i < 4; i++) {
                // For retries one to three, 1000 + 2000 × i gives minimum gaps of 3000, 5000 and
                // 7000 ms.
                assertTrue(queries.get(i) - queries.get(i - 1) >= 1000 + 2000 * i);
            }
        }
    }

    @Test
    public void livenessEntryReportsARealNameQueryThatFails() throws Exception {
        // Both a failure answer and a success without data count as a failed real-name query.
        for (JSONObject answer : Arrays.asList(WalletServer.fail("9999", "查询失败"), WalletServer.ok(null))) {
            server.register("/query/v3/queryInfos.htm", params -> answer);
            for (Class<? extends Activity> screen : Arrays.asList(SPFaceLivenessEntryActivity.class,
                    com.velvilor.wallet.ksface.ui.SPFaceLivenessEntryActivity.class)) {
                SPWalletApi.liveIdentifyAndAuth(host, "ticket4", (code, msg, ext) -> results.add(code + " " + msg));
                // The started intent is pointed at each entry class in turn, so both packages'
                // pages get the same extras.
                Activity page = Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity().setClass(host, screen)).setup().get();
                waitFor(page::isFinishing);
            }
        }
        // Two answers times two pages give four reports, each with code 2 and "取消".
        assertEquals("[2 取消, 2 取消, 2 取消, 2 取消]", results.toString());
    }
}
