/*
 * Exercises FileUitls's data file for one category, "cat", with a key placed in the "analysis_sp"
 * preferences under STORE_KEY_DATA_ENC. Two saved events must come back as a two-entry array with
 * the newest first, while the raw text from getDatafromFile must not contain the word "event".
 * deleteDotFile must leave an empty array, and delete must remove the file at the path built from
 * getDotFilePath and getAnalysisFileName.
 */
package com.example.analysis.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.example.analysis.constans.Constants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUitlsTest {

    @Test
    public void savesJoinsReadsAndDeletesEncryptedDataFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The key is committed before any save, so every save and read below runs with it in
        // place.
        context.getSharedPreferences("analysis_sp", Context.MODE_PRIVATE).edit()
                .putString(Constants.STORE_KEY_DATA_ENC, "0123456789abcdef").commit();

        FileUitls.saveCustomFile(new JSONObject().put("event", 1), context, "cat");
        FileUitls.saveCustomFile(new JSONObject().put("event", 2), context, "cat");

        JSONArray saved = FileUitls.getLocalJsonArrayStr(context, "cat");
        assertEquals(2, saved.length());
        // Newest first: the second save, event 2, sits at index 0 and the first at index 1.
        assertEquals(2, saved.getJSONObject(0).getInt("event"));
        assertEquals(1, saved.getJSONObject(1).getInt("event"));
        // The raw stored text lacks the plain key name, so it is not the JSON as saved.
        assertFalse(FileUitls.getDatafromFile(context, "cat").contains("event"));

        FileUitls.deleteDotFile(context, "cat");
        // Reading after deleteDotFile gives an empty array rather than failing.
        assertEquals(0, FileUitls.getLocalJsonArrayStr(context, "cat").length());

        FileUitls.saveCustomFile(new JSONObject().put("event", 3), context, "cat");
        // Rebuilds the category's file path from the directory and file-name helpers, after a new
        // save has recreated the file.
        File file = new File(FileUitls.getDotFilePath(context), FileUitls.getAnalysisFileName("cat"));
        // delete reports true for the file it removed.
        assertTrue(FileUitls.delete(file.getPath()));
        assertFalse(file.exists());
    }
}
