/*
 * Process-wide crash handler. Once init registers the single instance as the default handler, any
 * uncaught exception closes all activities through ActivityStack. It then writes the stack trace
 * to a file under JLiShop/crashlog on external storage and kills the process.
 */
package jy.jlishop.manage.tools;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

import jy.jlishop.manage.jlishopPro.ActivityStack;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler INSTANCE = new CrashHandler();

    //保证只有一个CrashHandler实例
    public static CrashHandler getInstance(){
        return INSTANCE;
    }

    //初始化，注册ExceptionHandler
    public void init(){
        Thread.setDefaultUncaughtExceptionHandler(INSTANCE);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();

        //退出程序
        ActivityStack.getInstance().finishAll(); //关闭所有Activtiy

        File rootFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/JLiShop/crashlog");

        if(!rootFile.exists()) {
            rootFile.mkdirs();
        }

        try {
            // 打印的流
            PrintStream printStream = new PrintStream(rootFile.getAbsolutePath() + "/" + System.currentTimeMillis() + "_crashlog.txt");
            ex.printStackTrace(printStream);
            ex.printStackTrace();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // System.exit(1) runs only if killProcess has not already ended the process.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
