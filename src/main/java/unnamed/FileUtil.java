/*
 * Saves byte arrays as files in an app-private image/ad directory. The directory is on external
 * app storage when it is mounted, otherwise under internal files. getImageDir creates the
 * directory and a .nomedia marker when they are missing, and saveFile writes into it, returning
 * the File or null on any failure.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 *文件工具
 */
public class FileUtil {
    /**
     * 是否有外部存储
     */
    public static boolean isExternalStorageMounted(){
        // Only MEDIA_MOUNTED counts as available; read-only and every other state fall back to
        // internal storage.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    public static String getImageDir(Context context) {
        File image = null;
        if (isExternalStorageMounted()) {
            image = context.getExternalFilesDir("image/ad");
        } else {
            image = new File(context.getFilesDir(), "image/ad");
        }

        // mkdirs creates any missing parent directories; its result is not checked here, and
        // saveFile checks that the directory exists instead.
        if (!image.exists()) {
            image.mkdirs();
        }
        // A .nomedia file tells the Android media scanner to skip this directory, so saved share
        // images stay out of gallery apps.
        File nomedia = new File(image.getAbsolutePath(), ".nomedia");
        if (!nomedia.exists()) {
            try {
                boolean result = nomedia.createNewFile();
                Logger.of(FileUtil.class).debug("创建createNoMediaFile：" + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return image.getAbsolutePath();
    }
    /**
     * Writes fileData to fileName inside the image directory and returns the File, or null if the
     * directory is missing, the file cannot be created or the write throws.
     */
    public static File saveFile(final Context context,String fileName, byte[] fileData) {
        File destFile = null;
        File imageDir = new File(FileUtil.getImageDir(context));//创建文件夹，分享图片存储的地方
        if(imageDir.exists()){
            destFile = new File(imageDir,fileName);//需要存储的文件名
            if (!destFile.exists()) {
                try {
                    destFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            FileOutputStream fileOutputStream = null;
            try {
                // FileOutputStream opened without append truncates the file, so an earlier image
                // of the same name is fully replaced.
                fileOutputStream = new FileOutputStream(destFile);
                fileOutputStream.write(fileData,0,fileData.length);
                fileOutputStream.flush();
            }catch (Exception e) {
                e.printStackTrace();
                return null;
            }finally {
                // The stream is closed in finally, so it is released on both the success and the
                // failure path.
                StreamUtil.closeQuietly(fileOutputStream);
            }
            return destFile;
        }
        return null;
    }
}
