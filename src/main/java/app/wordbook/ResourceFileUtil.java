/*
 * Handles downloaded resource archives and file chores for word-book data. downloadResource hands
 * the URL to DownloadManager and, in the success callback, stores a per-type marker in
 * AppPreferences, unpacks the archive in place and, for word books, flattens the unpacked folders,
 * locates data.json and hands it to DataControl for parsing; failures post a ShowErrorEvent on the
 * default EventBus. The other helpers list, find, move or sample files and JSON entries
 * independently, except containsFileNamed, which builds on listFilesWithSuffix.
 */
package app.wordbook;

import archive.ZipUtil;

import android.content.Context;
import android.util.Log;

import net.lingala.zip4j.exception.ZipException;

import com.bravano.vvportal.BaseApplication;

import logging.AppLogger;

import app.prefs.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import data.DataControl;

import com.alibaba.fastjson.JSONArray;

import events.ShowErrorEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class ResourceFileUtil {
    private static String tag = "Pader_CommenUtil";

    /**
     * Downloads downloadUrl into dirPath, then unpacks fileName there. fileType 0 is a word book and
     * gets extra parsing; 1 and 2 are only unpacked. fileType 1 never raises a ShowErrorEvent.
     */
    public static void downloadResource(final Context context, String downloadUrl, final String dirPath, final String fileName,
                                        final int fileType, final String value) {
        Log.e(tag, ">>>>>> 下载路径 <<<<< " + downloadUrl);
        // The callbacks below assume the transfer has left the archive at dirPath/fileName.
        DownloadManager.getInstance().download(downloadUrl, dirPath, new DownloadManager.DownloadListener() {
            @Override
            public void onDownloadFailed() {
                if (fileType != 1) {// 数据文件下载失败。
                    Log.v("DataUpdatesTools", " （资源zip）下载失败. FileType== " + fileType);
                    ShowErrorEvent event = new ShowErrorEvent();
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onDownloadSuccess() {
                // 弄个标记，写入文件
                switch (fileType) {
                    // The marker is stored before unpacking, so it is recorded even when
                    // extraction or parsing then fails. A fileType other than 0, 1 or 2 stores no
                    // marker and takes the plain unzip path.
                    case 0:
                        AppPreferences.saveWordsMark(value);
                        break;
                    case 1:
                        AppPreferences.saveResourceMark(value);
                        break;
                    case 2:
                        AppPreferences.saveAttachmentMark(value);
                        break;
                }

                try {
                    // 解压文件
                    if (fileType == 0) {
                        // 单词书特殊处理
                        ZipUtil.extract(new File(dirPath, fileName), new File(dirPath), false);

                    } else {
                        // 非单词书普通操作
                        ZipUtil.unzip(new File(dirPath, fileName), new File(dirPath));
                    }

                    // 如果是单词，进一步处理解压后数据
                    if (fileType == 0) {
                        // dirPath must be an existing directory, since moveJsonToRoot iterates its
                        // listing without a null check; afterwards subfolders are named word and
                        // the JSON file is data.json.
                        moveJsonToRoot(dirPath);// 将json文件移动到根目录

                        // json文件需要单独解析
                        String dataPath = context.getExternalFilesDir(null).getPath() +
                                "/book/" + DataControl.bookId + "/" + BaseApplication.instance.getUserInfo().id + "/wordsdata/word/";
                        // Null when no data.json exists under dataPath; that value is passed on as
                        // is, and any exception from parsing is caught below and reported.
                        String jsonPath = findFileByName(new File(dataPath), "data.json");
                        try {
                            DataControl control = new DataControl();
                            control.parseWordsData(context, jsonPath, DataControl.bookId, DataControl.bookName);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.v("DataUpdatesTools", " 单词数据解压异常. errorMessage== " + e.getMessage());
                            ShowErrorEvent event = new ShowErrorEvent();
                            EventBus.getDefault().post(event);
                        }
                    }
                } catch (ZipException e) {
                    e.printStackTrace();

                    if (fileType != 1) {// 数据文件解压失败。
                        Log.v("DataUpdatesTools", " （资源zip）下载解压异常. FileType== " + fileType
                                + "errorMessage== " + e.getMessage());
                        ShowErrorEvent event = new ShowErrorEvent();
                        EventBus.getDefault().post(event);
                    }
                }
            }

            // Progress updates are ignored.
            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * 检查文件夹，不存在则新建
     *
     * @param dirPath 文件夹路径
     */
    public static void ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {// 目录不存在，创建目录
            // mkdirs also creates missing parent directories; its boolean result is not checked.
            dir.mkdirs();
        }
    }

    /**
     * 列出指定文件夹中指定后缀名的文件
     *
     * @param strPath  文件夹的路径
     * @param suffix   文件后缀名
     */
    public static ArrayList<String> listFilesWithSuffix(String strPath, String suffix) {
        ArrayList<String> fileNameList = new ArrayList<>();
        File f = new File(strPath);
        File[] files = f.listFiles();
        // A missing path or a plain file is logged and yields an empty list; subdirectories are
        // never descended into.
        if (!f.exists() || !f.isDirectory()) {
            AppLogger.log("<WebApp> File is Empty." + strPath);
            return fileNameList;
        }

        if (files == null) {
            return fileNameList;
        }

        for (int i = 0; i < files.length; i++) {
            if (!files[i].isDirectory()) {// 普通文件
                String fileName = files[i].getName();
                // The name is trimmed and lowercased but suffix is used as given, so only a
                // lowercase suffix can match: ".json" matches "DATA.JSON", while ".JSON" matches
                // nothing.
                if (fileName.trim().toLowerCase().endsWith(suffix)) {
                    // Bare file names are collected, not paths.
                    fileNameList.add(fileName);
                }
            }
        }
        return fileNameList;
    }

    /**
     * 将解压后的json文件集中到word的根目录下的data.json下。
     *
     * @param filePath word单词的根目录。
     */
    public static void moveJsonToRoot(String filePath) {
        File file = new File(filePath);
        File files[] = file.listFiles();
        // Each directory entry is renamed to word under filePath and then descended into, so
        // nested folders become a chain word/word/...; each .json file is renamed to data.json in
        // its own folder. Rename results are not checked.
        for (File file1 : files) {
            if (file1.isDirectory()) {
                File rootJson = new File(filePath, "word");
                file1.renameTo(rootJson);

                moveJsonToRoot(filePath + "/" + "word");
            }
            if (file1.isFile()) {
                String fileName = file1.getName();
                if (fileName.trim().toLowerCase().endsWith(".json")) {
                    File rootJson = new File(filePath, "data.json");
                    file1.renameTo(rootJson);
                }
            }
        }
    }

    /**
     * 在原有数据中，随机挑选几条，组成新的数据
     *
     * @param reservedNum 最多挑选几条数据
     */
    public static JSONArray pickRandomSubset(JSONArray list, int reservedNum) {
        JSONArray subList = new JSONArray();
        // 随机减少list的变量
        if (list.size() <= reservedNum) {
            return list;
        }

        Random rand = new Random();
        for (int i = 0; i < reservedNum; i++) {
            // Picks without repetition by removing each chosen element from list, so the caller's
            // list shrinks: from 5 items with reservedNum 2, 2 are returned and 3 remain.
            // remove(Object) deletes the first equal element, which may sit before index item.
            int item = rand.nextInt(list.size());
            subList.add(list.get(item));

            list.remove(list.get(item));
        }
        return subList;
    }

    /**
     * 通过文件名，找到文件。
     * <p>
     * 1. 这里文件名需要加上文件后缀名。
     * 2. 用来捕捉json文件。
     */
    private static String findFileByName(File strWordJsonPath, String fileName) {

        File[] children = strWordJsonPath.listFiles();
        if (null != children) {
            for (File child : children) {
                // Depth-first: a folder's match is returned before later siblings are checked, and
                // the first match in listing order wins.
                if (child.isDirectory()) {// 如果这个文件是一个文件夹，递归调用自己
                    String wFileName = findFileByName(child, fileName);
                    if (wFileName != null) {
                        return wFileName;
                    }
                } else if (child.getName().equals(fileName)) {
                    return child.getAbsolutePath();
                }
            }
        }

        // Null when nothing matches or the directory cannot be listed.
        return null;
    }

    public static boolean containsFileNamed(String strPath, String fileName, String suffix) {
        boolean hasFileName = false;
        ArrayList<String> wsResList = listFilesWithSuffix(strPath, suffix);
        // Only top-level files ending in suffix are considered, and the name must match exactly,
        // including case.
        for (String str : wsResList) {
            if (str.equals(fileName)) {
                hasFileName = true;
            }
        }

        return hasFileName;
    }
}
