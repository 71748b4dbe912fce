/*
 * Saves objects with Java serialization, one file per key under a cache_data folder in the app's
 * files directory, and reads them back by the same key. Saving null deletes the key's file, so a
 * later restore returns null. Read and write errors are printed and swallowed, and a failed read
 * gives null.
 */
package com.calvalio.android.yunpu.utils;

import com.calvalio.android.yunpu.config.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象缓存：序列化保存到应用目录下，按 key 取回
 */
public class CacheData {

    /**
     * Creates the folder on first use. The key is used directly as the file name, so it must be a
     * plain name without path separators.
     */
    private static File cacheFile(String key) {
        File dir = new File(MyApplication.getmContext().getFilesDir(), "cache_data");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key);
    }

    public static void saveObject(String key, Object object) {
        File file = cacheFile(key);
        if (object == null) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // A non-Serializable object fails this cast with ClassCastException, which the
            // IOException handler does not catch.
            out.writeObject((Serializable) object);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Object restoreObject(String key) {
        File file = cacheFile(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The caller must cast the result back to the type that was saved.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
