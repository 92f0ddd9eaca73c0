/*
 * Stores records per name as encrypted JSON arrays in files under an analytics folder in the app's
 * files directory. saveCustomFile reads and decrypts the existing array, puts the new record
 * first, and hands the joined text to saveLogFile. saveLogFile deletes a file over 2 MB before
 * calling saveDataToFile, which encrypts with a key kept in SpUtil. Reading goes through
 * getDatafromFile and getLocalJsonArrayStr with the same key, and getAnalysisFileName gives both
 * sides the same file name.
 */
package com.example.analysis.tool;

import android.content.Context;
import android.text.TextUtils;

import com.example.analysis.constans.Constants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUitls {

    /**
     * 1024 * 1024 * 2 = 2,097,152 bytes; isBigFile checks for a length strictly above this.
     */
    private static final long BIG_FILE_SIZE = 1024 * 1024 * 2;

    public static String getFilePath(Context context) {
        if (context == null) {
            return "";
        }

        return context.getFilesDir().getPath();
    }

    public static File getDotFilePath(Context context) {
        String filePath = getFilePath(context);
        File file = new File(filePath, "analytics");
        if(!file.exists()){
            file.mkdirs();
        }
        return file;
    }

    /**
     * 保存 自定义的埋点数据
     *
     * @param jsonObject
     * @param context
     * @param name
     */
    public static void saveCustomFile(JSONObject jsonObject, Context context, String name) {
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject);

            // An empty file makes the new record the whole array, and getDatafromFile also creates
            // the file if it is missing.
            String dataFileStr = getDatafromFile(context, name);
            JSONArray array = null;
            if (TextUtils.isEmpty(dataFileStr)) {
                array = jsonArray;
            } else {
                // Reads and decrypts the file again. If that gives null (no key or bad JSON),
                // joinJSONArray keeps only the new record, and otherwise the new record comes
                // before the older ones.
                JSONArray dataFileArray = getLocalJsonArrayStr(context, name);
                array = joinJSONArray(jsonArray, dataFileArray);
            }

            saveLogFile(array.toString(), name, context);
        } catch (Exception g) {
            ALogger.w(g.getLocalizedMessage());
        }
    }

    /**
     * 保存 埋点日志的数据
     *
     * @param newJsonArrayString
     * @param context
     * @param name
     */
    public synchronized static  void saveLogFile(String newJsonArrayString, String name, Context context) {
        // Synchronized on the class, so only one thread runs this method at a time. The given
        // string replaces the whole file.
        try {
            String fileName = getAnalysisFileName(name);
            File fdir = new File(getDotFilePath(context), fileName);
            // An over-size file is deleted and a fresh File made for the same path, so the write
            // starts from a new file.
            if (isBigFile(fdir)) {
                fdir.delete();
                fdir = new File(getDotFilePath(context), fileName);
                saveDataToFile(fdir, newJsonArrayString, context);
            } else {
                saveDataToFile(fdir, newJsonArrayString, context);
            }
        } catch (Exception e) {
            ALogger.w(e.getLocalizedMessage());
        }
    }

    public static void saveDataToFile(File file, String content, Context context){
        BufferedWriter writer = null;
        try {
            if (!file.exists()) {
                file.createNewFile();//如果文件不存在,就动态创建文件
            }
            // With no key stored under STORE_KEY_DATA_ENC, or an empty encryption result, the
            // method returns without writing. A file just created above then stays empty.
            String key = SpUtil.getInstance(context).getData(Constants.STORE_KEY_DATA_ENC, "");
            if (TextUtils.isEmpty(key)) return;
            String aesContent = EncryptUtil.encrypt(content, key);
            if (TextUtils.isEmpty(aesContent)) return;
            // Append is false, so the encrypted text, written as UTF-8, overwrites the file.
            writer = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8"));
            writer.write(aesContent);
        } catch (Exception e) {
            ALogger.w(e.getLocalizedMessage());
        }  finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                ALogger.w(e.getLocalizedMessage());
            }
        }
        System.out.println("文件写入成功！");
    }

    public static boolean isBigFile(File file) {
        return file.exists() && file.length() > BIG_FILE_SIZE;
    }

    ////////////////////// get json data from file
    public static JSONArray getLocalJsonArrayStr(Context context, String name) {
        try {
            String content = getDatafromFile(context, name);
            String key = SpUtil.getInstance(context).getData(Constants.STORE_KEY_DATA_ENC, "");
            // No key gives null, while an empty decrypt result gives an empty array.
            if (TextUtils.isEmpty(key)) return null;
            String aesContent = EncryptUtil.decrypt(content, key);
            if (TextUtils.isEmpty(aesContent)) return new JSONArray();
            return new JSONArray(aesContent);
        } catch (JSONException g) {
            ALogger.w(g.getLocalizedMessage());
        }
        return null;
    }

    public static String getDatafromFile(Context context, String name) {
        String fileName = getAnalysisFileName(name);
        File fdir = new File(getDotFilePath(context), fileName);
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Reading creates an empty file when none exists, so a new name yields an empty
            // string.
            if (!fdir.exists()) {
                fdir.createNewFile();//如果文件不存在,就动态创建文件
            }
            FileInputStream fileInputStream = new FileInputStream(fdir);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String temp;
            // Lines are joined without separators, so line breaks in the stored text are dropped.
            while ((temp = bufferedReader.readLine()) != null) {
                stringBuilder.append(temp);
            }

            bufferedReader.close();
        }  catch (IOException e) {
            ALogger.w(e.getLocalizedMessage());
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                ALogger.w(e.getLocalizedMessage());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * For example, name "click" maps to analysis_jsonArray_click.txt.
     */
    public static String getAnalysisFileName(String name) {
        return "analysis_jsonArray_" + name + ".txt";
    }

    public static void deleteDotFile(Context context, String name) {
        String fileName = getAnalysisFileName(name);
        File fdir = new File(getDotFilePath(context), fileName);
        fdir.delete();
    }


    /**
     * Takes a full path and deletes it only when it is an existing regular file; directories and
     * missing paths give false.
     */
    public static boolean delete(String fileName) {
        File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            return deleteFile(fileName);
        }
        return false;
    }

    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }


    /**
     * 合并JSONArray的数据
     *
     * @param jsonArray1
     * @param jsonArray2
     * @return JSONArray 合并后的JSONArray的数据
     */
    public static JSONArray joinJSONArray(JSONArray jsonArray1, JSONArray jsonArray2) {
        JSONArray joinedArray = null;
        // Both inputs null gives null, and if only one is null the other array is returned
        // unchanged.
        if (null == jsonArray1 && null == jsonArray2) {
            return null;
        } else if (null == jsonArray2 && null != jsonArray1) {
            return jsonArray1;
        } else if (null == jsonArray1 && null != jsonArray2) {
            return jsonArray2;
        } else if (null != jsonArray1 && null != jsonArray2) {
            // Builds the merged text from each element's toString, with a comma between the parts
            // only when the second array is non-empty, then parses it back. For example, [{"a":1}]
            // and [{"b":2}] give [{"a":1},{"b":2}]. An element that is not a JSONObject makes the
            // cast throw, and null is returned.
            StringBuilder sb = new StringBuilder();
            try {
                int arrayLen = jsonArray1.length();
                for (int i = 0; i < arrayLen; i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray1.get(i);
                    if (i == arrayLen - 1) {
                        sb.append(jsonObject.toString());
                    } else {
                        sb.append(jsonObject.toString());
                        sb.append(",");
                    }
                }
                int array2Len = jsonArray2.length();
                if (array2Len > 0) {
                    sb.append(",");
                }
                for (int i = 0; i < array2Len; i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray2.get(i);
                    if (i == array2Len - 1) {
                        sb.append(jsonObject.toString());
                    } else {
                        sb.append(jsonObject.toString());
                        sb.append(",");
                    }
                }
                sb.insert(0, "[").append("]");
                joinedArray = new JSONArray(sb.toString());
            } catch (Exception e) {
                // 合并失败时返回 null
            }
            return joinedArray;
        }

        return null;
    }
}
