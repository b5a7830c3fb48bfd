package com.oblatia.sdk.core;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtils {

    /**
     * 外部存储根目录，不带结尾的分隔符。Paths of pictures picked on the device start with it.
     */
    public static String getLocalRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 外部存储根目录，带结尾的分隔符
     */
    public static String getRootPath() {
        return getLocalRootPath() + File.separator;
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    /**
     * 文件已存在时不做处理
     */
    public static void createFile(String path) throws IOException {
        new File(path).createNewFile();
    }

    /**
     * 覆盖写入文本
     *
     * @param charset 编码，空值为UTF-8
     */
    public static void writeFile(String path, String content, String charset) throws IOException {
        Writer writer = new OutputStreamWriter(new FileOutputStream(path), StringUtils.isEmpty(charset) ? "UTF-8" : charset);
        try {
            writer.write(content);
        } finally {
            writer.close();
        }
    }
}
